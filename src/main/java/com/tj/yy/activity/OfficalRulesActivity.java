/*
 * Shows the rules text for the official question feature, fetched once when the screen is created.
 * initView wires the header, hides the unused title view, reads the saved token and starts
 * rulese_Runnable on a background thread. mHandler then receives the JSON on the main thread and
 * either fills desc or shows an error toast.
 */
package com.tj.yy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.analysis.Anal_OfficalQues;
import com.tj.yy.analysis.Anal_OfficalQuesDetails;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;

/**
 * Description：官方抢答规则
 */
public class OfficalRulesActivity extends NoticeListenerActivity {
	/**
	 * Message code that routes the rules response in mHandler.
	 */
	private static final int DES_STRING = 10;// 描述
	private TextView title;
	private TextView desc;
	private String desString = "";
	private TextView topTitle;
	private RelativeLayout topLeftbtn;
	private String tok = "";
	private String errStr = "";
	private String TAG = "OfficalRulesActivity";
	private OfficalRulesActivity officalRulesActivity= this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalagreement);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		title = (TextView) findViewById(R.id.title);
		topLeftbtn = (RelativeLayout) findViewById(R.id.topLeft_relative);

		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		desc = (TextView) findViewById(R.id.desc);
		topTitle.setText(getResources().getString(R.string.offical_ques_rule));
		title.setVisibility(View.GONE);

		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();

		readData();
	}

	@Override
	public void onClick(View v) {
		// The base class handling runs first, then the back area closes this screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeft_relative:
			finish();
			break;
		default:
			break;
		}
	}

	// 读取信息
	private void readData() {
		new Thread(rulese_Runnable).start();
	}

	// 读取规则
	private Runnable rulese_Runnable = new Runnable() {
		public void run() {
			Message msg = null;
			HashMap<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("tok", tok);
			String jsonstr = URLConnectionUtil.doPost(
					"http://api.example:52659/ofred/rules", parmas);
			// The result is passed to the main thread, because desc can only be changed there.
			msg = mHandler.obtainMessage(DES_STRING, 0, 0, jsonstr);
			mHandler.sendMessage(msg);
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DES_STRING:
				errStr = "";
				String jsonStr = (String) msg.obj;
				if (jsonStr != null) {
					L.json(jsonStr);
					if ("1".equals(Anal_OfficalQues.getSta(jsonStr))) {
						// Each carriage return becomes a line break, so "a\r\nb" is shown as "a",
						// then a blank line, then "b".
						desc.setText(Anal_OfficalQues.getRules(jsonStr).replace("\r", "\n"));
					} else {
						errStr = Anal_OfficalQuesDetails.getErr(jsonStr);
					}
				} else {
					L.d(TAG, "网络错误：");
					// A null response from doPost is shown as the network error message.
					errStr = getResources().getString(R.string.err_net_wrong);
				}
				if (!"".equals(errStr)) {
					T.showShort(officalRulesActivity,ErrTip.errConvert(errStr,officalRulesActivity));
				}
				break;
			default:
				break;
			}
		}
	};
}
