/*
 * Lists the signed-in user's questions ten at a time in an XListView and shows their total count.
 * A worker thread posts the token and a start offset, and the reply comes back to the UI-thread
 * handler, which parses it, appends the page to questionalVolist (shared with the adapter) and
 * refreshes the list. Pulling to load more moves the offset by 10 and requests the next page. A
 * failed request moves the offset back and shows an error. Tapping a row opens that question by
 * its id.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.MyQuesAdapter;
import com.tj.yy.analysis.MyQuestionalAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.MyQuestionalVo;
import com.tj.yy.vo.MyQuestional_list;
import com.tj.yy.widget.kevin.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class MyQuestionActivity extends NoticeListenerActivity {

	private TextView topTitle;
	private ImageView topLeftbtn;
	private String TAG = "MyQuestionActivity";
	private XListView myQuestionList;
	private Dialog loadDialog;
	private TextView totleNum;
	private String tok;
	private String erroStr;
	private MyQuestionalVo questionalVo;
	/**
	 * The same list object backs the adapter, so pages are appended here and shown after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyQuestional_list> questionalVolist = new ArrayList<MyQuestional_list>();
	private MyQuesAdapter adapter;
	/**
	 * Offset of the next page; it moves in steps of 10, which matches size.
	 */
	private int start = 0;
	private int size = 10;
	private MyQuestionalAnalysis myQuestionalAnalysis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myques);
		loadDialog = LoadingDialog.createDialog(MyQuestionActivity.this);
		loadDialog.show();
		PreferencesConfig config = new PreferencesConfig(MyQuestionActivity.this);
		tok = config.getTok();
		// The request starts before initView and the adapter exist; this works because the handler
		// runs only after onCreate has returned on the main thread.
		gainQuestion();
		initView();
		myQuestionList.closeFooter();
		myQuestionList.setPullLoadEnable(true);
		myQuestionList.setPullRefreshEnable(false);
		myQuestionList.closeHead();
		myQuestionList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Moves the offset one page on without clearing the list, so the reply is appended
				// to what is shown.
				start = start + 10;
				new Thread(gainQuestion_Runnable).start();

			}
		});
		myQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Bundle mBundle = new Bundle();
				// One is subtracted from the clicked position to index questionalVolist, so
				// position 1 opens the first loaded question.
				mBundle.putString("qid", questionalVolist.get(position - 1).getQid());
				Intent intent = new Intent(MyQuestionActivity.this, A013_QuestionActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		adapter = new MyQuesAdapter(MyQuestionActivity.this, questionalVolist);
		myQuestionList.setAdapter(adapter);
	}

	private void initView() {
		myQuestionList = (XListView) findViewById(R.id.myQuestionList);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("我的提问");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		topLeftbtn.setImageResource(R.drawable.back);
		totleNum = (TextView) findViewById(R.id.totleNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		}
	}

	private void gainQuestion() {
		// A fresh load: offset back to 0 and old rows dropped before the first page is requested.
		start = 0;
		questionalVolist.clear();
		new Thread(gainQuestion_Runnable).start();
	}

	private Runnable gainQuestion_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			// The offset and page size are sent as strings.
			params.put("start", "" + start);
			params.put("size", "" + size);
			Message message = handler.obtainMessage(1, 1, 0,
					URLConnectionUtil.doPost(
							"http://api.example:52659/personal/myques",
							params));
			handler.sendMessage(message);
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			erroStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				Log.d(TAG, "正确" + result);
				myQuestionalAnalysis = new MyQuestionalAnalysis();
				try {
					questionalVo = myQuestionalAnalysis.analysisMyQues(result);
					// Status 1 means the page parsed and holds a question list; other statuses
					// give an error text.
					if (questionalVo.getSta() == 1) {
						ArrayList<MyQuestional_list> ques;
						ques = questionalVo.getQues();
						if (ques.size() > 0) {
							// A full page of 10 may have more behind it, so the load-more footer
							// is shown.
							if (ques.size() >= 10)
								myQuestionList.showFooter();
							questionalVolist.addAll(ques);
						} else {
							// An empty page ends paging: the footer is hidden and further
							// pull-to-load is turned off.
							myQuestionList.setHasValue(false);
							myQuestionList.closeFooter();
							myQuestionList.setPullLoadEnable(false);
						}
						totleNum.setText(questionalVo.getCount() + " 次");
						myQuestionList.stopLoadMore();
						adapter.notifyDataSetChanged();
						loadDialog.dismiss();
					}else{
						erroStr = questionalVo.getErr();
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误" + e);
					erroStr = "网络不给力";
				}
				break;
			}
			if(!TextUtils.isEmpty(erroStr)){
	        	T.showShort(MyQuestionActivity.this, ErrTip.errConvert(erroStr, MyQuestionActivity.this));
				myQuestionList.stopLoadMore();
				// Undoes the step from onLoadMore so the next try asks for the same page; e.g. a
				// failure at offset 10 goes back to 0, and at 0 it stays 0.
				start = Math.max(0, start - 10);
				loadDialog.dismiss();
	        }
		}
	};
}
