/*
 * Shows the withdrawal rules as a title and a body. The views are first filled from the pair
 * cached in PreferenceTip, and a background thread then fetches the current rules as JSON.
 * mHandler receives the raw response on the main thread. When sta is 1 it caches the new
 * title/context pair and redraws both views; otherwise it turns the server's err code into a
 * toast. Because the cache is rewritten on each successful fetch, a later visit starts with the
 * last fetched text.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现规则
 */
public class AppluCashRulesActivity extends NoticeListenerActivity {

	private TextView topTitle;
	private ImageView topLeftbtn;
	private TextView titleView, descView;
	private PreferenceTip preference;
	private ArrayList<String> itemArr;

	/**
	 * Holds the server's err code so ErrTip.errConvert can map it to a user-facing message.
	 */
	private String errorStr = "";
	/**
	 * 读取规则
	 */
	private static final int READ_RULES = 1001;
	/**
	 * A Handler built without a Looper binds to the thread that creates it, which is the main
	 * thread here, so view updates are made there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READ_RULES:
				String jsonResult = (String) msg.obj;
				JSONObject jsonObj;
				// A null response skips all handling, so the cached text stays on screen without
				// any message.
				if (jsonResult != null) {
					try {
						jsonObj = new JSONObject(jsonResult);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							itemArr = new ArrayList<String>();
							itemArr.add(jsonObj.getString("title"));
							itemArr.add(jsonObj.getString("context"));
							// The pair is saved first and the views are then filled from the
							// stored copy, so the screen and the cache show the same text.
							preference.setCashRule(itemArr);
							ArrayList<String> infoArr = preference
									.getCashRule();
							// Carriage returns in the server text are turned into newlines so the
							// TextView breaks lines there.
							titleView
									.setText(infoArr.get(0).replace("\r", "\n"));
							descView
									.setText(infoArr.get(1).replace("\r", "\n"));

						} else {
							errorStr = jsonObj.getString("err");
							Toast.makeText(AppluCashRulesActivity.this, ErrTip.errConvert(errorStr, AppluCashRulesActivity.this),
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						// Malformed JSON, or a missing sta, title, context or err field, ends up
						// here with a generic failure toast.
						e.printStackTrace();
						Toast.makeText(AppluCashRulesActivity.this, "读取规则失败",
								Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
		};
	};

	private Runnable refresh_Runnable = new Runnable() {
		public void run() {
			HashMap<String, String> param = new HashMap<String, String>();
			// Runs on the thread started by readData, because a network call on the main thread is
			// refused by Android.
			String rulesUrl = "http://share.vendor.example/static/drawrule.json";
			String urlstr = URLConnectionUtil.doGet(rulesUrl, param);
			// Passes the raw body, or null, to the main thread as msg.obj under READ_RULES.
			Message msg = mHandler.obtainMessage(READ_RULES, 1, 0, urlstr);
			mHandler.sendMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycashrules);
		preference = new PreferenceTip(this);
		initView();
		readData();
	}

	private void initView() {

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("提现规则");

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		descView = (TextView) findViewById(R.id.descView);

		// Shows the cached title (index 0) and body (index 1) right away, before any network
		// result arrives.
		ArrayList<String> infoArr = preference.getCashRule();
		titleView.setText(infoArr.get(0).replace("\r", "\n"));
		descView.setText(infoArr.get(1).replace("\r", "\n"));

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

	private void readData() {
		Thread th = new Thread(refresh_Runnable);
		th.start();
	}

}
