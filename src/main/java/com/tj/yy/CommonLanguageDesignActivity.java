/*
 * Edits the user's list of up to five quick phrases, stored in preferences as one string joined by
 * "-". gainCommonLanguage splits that string into commonLanguageArr before initView builds the
 * adapter from it. The "添加" button appends a placeholder, delItem removes an entry, and the save
 * button joins the adapter's list and writes it back.
 */
package com.tj.yy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.CommonLanguageAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.widget.view.RecentListView;

import java.util.ArrayList;

public class CommonLanguageDesignActivity extends NoticeListenerActivity {
	public static CommonLanguageDesignActivity instance;
	private ImageView topLeftbtn;
	private RecentListView phraseRec;
	private TextView topRight;
	private TextView topTitle;
	private Button saveBtn;
	private ArrayList<String> commonLanguageArr;
	private CommonLanguageAdapter adapter;
	private PreferencesConfig config;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonlanguagedesign);
		// Must run before initView, because the adapter is built from the list this fills.
		gainCommonLanguage();
		instance = this;
		initView();
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	private void gainCommonLanguage(){
		config=new PreferencesConfig(this);
		String date = config.getCommonLanguage();
		// A saved phrase containing "-" comes back as separate entries, and an empty stored string
		// gives one blank entry.
		String dateStr[] = date.split("-");
		commonLanguageArr=new ArrayList<String>();
		
		for(int i =0;i<dateStr.length;i++){
			if(!dateStr[i].equals("-")){
				commonLanguageArr.add(dateStr[i]);
			}
		}
	}
	
	private void initView() {
		phraseRec = (RecentListView)findViewById(R.id.phraseRec);
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("常用语设置");
		topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("添加");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		adapter=new CommonLanguageAdapter(this, commonLanguageArr);
		phraseRec.setAdapter(adapter);
		saveBtn=(Button)findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.saveBtn:
			// Stays null when the list is empty, and in that case null is what gets saved.
			String common = null;
			for(int i=0;i<adapter.getCommonLanguageArr().size();i++){
				if(common == null){
					common = (String) adapter.getCommonLanguageArr().get(i);
				}else{
					common = common + "-" +adapter.getCommonLanguageArr().get(i);
				}
			}
			config = new PreferencesConfig(this);
			config.updateCommonLanguage(common);
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();;
			break;
		case R.id.topRight:
			// A size above 4 means five phrases already exist, so this keeps the list at five or
			// fewer.
			if(commonLanguageArr.size()>4){
				Toast.makeText(this, "常用语最多五条", Toast.LENGTH_SHORT).show();
				return;
			}
			commonLanguageArr.add("请输入要添加的常用语");					
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Removes from commonLanguageArr and refreshes the adapter; the position must be inside the
	 * list, or remove throws.
	 */
	public void delItem(int position) {
		commonLanguageArr.remove(position);
		adapter.notifyDataSetChanged();
	}
}
