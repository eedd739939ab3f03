/*
 * Shows a feature introduction made of a title, a description and two images. On create it fills
 * the views at once from values cached by PreferenceTip. A worker thread then fetches fresh JSON
 * and posts it to mHandler, which runs on the main thread. The handler parses the reply, saves the
 * four values back to the cache and repaints the same views from the cache. The cache therefore
 * serves as both the first display and the store for the next launch, so preference must exist
 * before initView reads it.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeansIntroActivity extends NoticeListenerActivity implements DownLoadImageService.onImageGroupListener{
	private String TAG = "MeansIntroActivity";
	private TextView topTitle;
	private ImageView topLeftbtn;
	private PreferenceTip preference;
	private ArrayList<String> meansArr;
	/**
	 * Error text shown as a short toast after each handled message; an empty value means no toast
	 * is shown.
	 */
	private String errorStr = "";
	private static final int REFRESH_UI = 0x0000;
	/**
	 * Runs on a worker thread because network calls are not allowed on the main thread. It only
	 * fetches the data and hands the raw response string to mHandler as msg.obj, leaving all
	 * parsing and view work to the handler.
	 */
	private Runnable refresh_Runnable = new Runnable(){
		@Override
		public void run() {
			HashMap<String,Object> params = new HashMap<String,Object>();
			String responseStr = URLConnectionUtil.doGet("http://share.questions.example/static/funcintroduction.json", params);
			Message msg = mHandler.obtainMessage(REFRESH_UI, 0, 0, responseStr);
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * safely touch the views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_UI:
				String str_json = (String)msg.obj;
				JSONObject jsonObj;
				JSONArray imgArrObj;
				try {
					jsonObj = new JSONObject(str_json);
					int sta = jsonObj.getInt("sta");
					// A sta of 1 marks success; any other value leaves the views unchanged and
					// takes the server's err text instead.
					if(sta == 1){
						// The list order is fixed: 0 is the title, 1 the description, and 2 and 3
						// are image URLs; initView and the lines below read it by these indexes.
						// If imgs holds fewer than two entries, getString throws and the
						// JSONException branch sets the error text.
						meansArr = new ArrayList<String>();
						meansArr.add(jsonObj.getString("title"));
						meansArr.add(jsonObj.getString("context"));
						imgArrObj = jsonObj.getJSONArray("imgs");
						meansArr.add(imgArrObj.getString(0));
						meansArr.add(imgArrObj.getString(1));;
						preference.saveFuncIntro(meansArr);
						/**************************替换图片***************************/
						ArrayList<String> infoArr = preference.getFunc();
						// Carriage returns become newlines so the TextView breaks lines there; for
						// example "a\rb" shows as two lines.
						titleView.setText(infoArr.get(0).replace("\r", "\n"));
						descView.setText(infoArr.get(1).replace("\r", "\n"));
						// An empty or null URL skips the Picasso load and leaves the image view as
						// it is.
						if(infoArr.get(2) != null && infoArr.get(2).length()>0)
							Picasso.with(MeansIntroActivity.this).load(infoArr.get(2)).into(img1);
						if(infoArr.get(3) != null && infoArr.get(3).length()>0)
							Picasso.with(MeansIntroActivity.this).load(infoArr.get(3)).into(img2);
					}else{
						errorStr = jsonObj.getString("err");
					}
				} catch (JSONException e) {
					errorStr = "解析错误";
				}
				break;
			default:
				break;
			}
			if(!"".equals(errorStr))
				T.showShort(MeansIntroActivity.this, errorStr);
		}
	};

	private TextView titleView;
	
	private TextView descView;
	private ImageView img1;
	private ImageView img2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meansintro);
		preference = new PreferenceTip(this);
		initView();
		// Started after initView so the cached content is on screen while the request runs.
		new Thread(refresh_Runnable).start();
	}
	
	private void initView(){
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("功能介绍");
		topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.titleView);
		descView = (TextView)findViewById(R.id.descView);
		// Shows the last saved introduction before any network reply arrives, indexed the same way
		// as the list built in mHandler.
		ArrayList<String> infoArr = preference.getFunc();
		titleView.setText(infoArr.get(0).replace("\r", "\n"));
		descView.setText(infoArr.get(1).replace("\r", "\n"));
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		if(infoArr.get(2) != null && infoArr.get(2).length()>0)
			Picasso.with(MeansIntroActivity.this).load(infoArr.get(2)).into(img1);
		if(infoArr.get(3) != null && infoArr.get(3).length()>0)
			Picasso.with(MeansIntroActivity.this).load(infoArr.get(3)).into(img2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onImageGroupFinish(boolean success, String url) {
	}
}
