/*
 * Shows the about-us screen. The title and description cached in PreferenceTip appear at once,
 * then a worker thread downloads fresh JSON and posts it to a Handler. The Handler saves and
 * redisplays the new text and toasts any error. The back arrow closes the screen, and two links
 * open the terms and feedback screens.
 */
package com.tj.yy;

import android.content.Intent;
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
 * 关于我们。
 */
public class AboutActivity extends NoticeListenerActivity {

	private String TAG = "AboutActivity";
	private String errorStr = "";
	private static final int READ_ABOUT = 10;
	private ImageView topLeftbtn;
	private TextView topTitle;
	private TextView descView;
	private TextView titleView;
	private TextView termBtn;
	private TextView advisBtn;

	private PreferenceTip preference;
	private ArrayList<String> itemArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must be created before initView, which reads the cached text from it.
		preference = new PreferenceTip(this);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("关于我们");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleView);
		descView = (TextView) findViewById(R.id.descView);
		// 先显示本地缓存的内容
		ArrayList<String> infoArr = preference.getAbout();
		titleView.setText(infoArr.get(0).replace("\r", "\n"));
		descView.setText(infoArr.get(1).replace("\r", "\n"));

		termBtn = (TextView) findViewById(R.id.termBtn);
		termBtn.setOnClickListener(this);
		advisBtn = (TextView) findViewById(R.id.advisBtn);
		advisBtn.setOnClickListener(this);
		// The HTTP request runs off the main thread, and its result comes back through mHandler.
		new Thread(refresh_Runnable).start();// 启动线程,读取关于我们的内容
	}

	private Runnable refresh_Runnable = new Runnable() {
		@Override
		public void run() {
			// obj carries the doGet result as it is; handleMessage reads only what and obj, not
			// arg1 or arg2.
			Message msg = mHandler.obtainMessage(READ_ABOUT, 1, 0,
					URLConnectionUtil.doGet("http://share.example/static/aboutus.json",
							new HashMap<String, String>()));
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Created while the activity is constructed, so it dispatches on that thread's looper, which
	 * lets handleMessage update views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READ_ABOUT:
				String jsonResult = (String) msg.obj; // 得到服务端的返回json
				if (jsonResult != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonResult);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							itemArr = new ArrayList<String>();
							itemArr.add(jsonObj.getString("title"));
							itemArr.add(jsonObj.getString("context"));
							// The text is saved first and then read back, so the screen shows the
							// same text that the next launch will show from the cache.
							preference.saveAboutUs(itemArr);
							ArrayList<String> infoArr = preference.getAbout();
							titleView.setText(infoArr.get(0).replace("\r", "\n"));
							descView.setText(infoArr.get(1).replace("\r", "\n"));
						} else {
							errorStr = jsonObj.getString("err");
						}
					} catch (JSONException e) {
						// Malformed JSON, or a missing sta, title, context or err key, ends up
						// here and is reported as a network error.
						errorStr = getResources().getString(R.string.err_net_wrong);
					}
					if (!"".equals(errorStr)) {
						Toast.makeText(AboutActivity.this, ErrTip.errConvert(errorStr, AboutActivity.this),
								Toast.LENGTH_SHORT).show();
					}
				}
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Passes the click to the NoticeListenerActivity base class before handling this screen's
		// own buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			// Back slides in from the left, while the two forward links below slide in from the
			// right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.termBtn:
			Intent intent = new Intent(AboutActivity.this, TermActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.advisBtn:
			Intent adviseIntent = new Intent(AboutActivity.this, FeedbackActivity.class);
			startActivity(adviseIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}
}
