/*
 * Shows the user-agreement screen with a titled header and a back button that finishes the
 * activity. It also holds a worker that requests the agreement JSON and posts the response to
 * mHandler under READ_AGREE.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;

public class PersonalAgreementActivity extends NoticeListenerActivity {

	private TextView topTitle;
	private ImageView topLeftbtn;
	/**
	 * Message code that ties the agreement response to its case in mHandler.
	 */
	private final static int READ_AGREE = 10;
	private TextView title;
	private TextView desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalagreement);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("用户协议");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.topTitle);
		desc = (TextView) findViewById(R.id.topTitle);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		default:
			break;
		}
	}
	private void readData(){
		// Runs the request off the UI thread because doGet blocks; the result reaches the UI
		// thread through mHandler.
		new Thread(refresh_Runnable).start();
	}

	// 获取用户协议
	private Runnable refresh_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The params map stays empty, so the request carries no parameters; msg.obj holds
			// whatever doGet returns.
			Message msg = mHandler.obtainMessage(READ_AGREE, 1, 0,URLConnectionUtil.doGet(
					"http://static.example/static/service.json", params));
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Created during field initialization on the thread that builds the activity, so handleMessage
	 * runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case READ_AGREE:
				
				break;
			default:
				break;
			}
		}
	};
}
