/*
 * Shows and edits reminder settings: a question-push toggle, a sound toggle, and rows that open
 * the price, time, weekday and skill screens. Saved values come from PreferencesConfig, with the
 * toggles read in onCreate and the labels and weekday colours reread in onResume, so they refresh
 * whenever a child screen returns. Each toggle posts its new value with the token to the settings
 * endpoint on a worker thread. The push reply comes back through mUIHandler on the UI thread,
 * which stores the value and dismisses the loading dialog, while the sound reply is not read.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.open.utilview.togglebutton.ToggleButton;
import com.tj.yy.activity.A015_ChooseSkillActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.HeadApproverVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒设置Act
 * 
 */
public class RemindDesignActivity extends NoticeListenerActivity {

	private String TAG = "RemindDesignActivity";
	private ImageView topLeftbtn;
	private ToggleButton quesToggle, soundToggle;
	private LinearLayout costLayout, weekdesignLayout, timeLayout;
	private TextView priceTv, timeTv, dayTv, oneTv, twoTv, threeTv, fourTv,
			fiveTv, sixTv;
	private PreferencesConfig preferencesConfig;
	private TextView topTitle;
	private LinearLayout skill_lin;
	/**
	 * Reread for the current uid in each onResume and drives only the visibility of the skill tip
	 * icon.
	 */
	private boolean skillIsFirst = true;
	/**
	 * The what code of the message carrying the push-setting reply from quesPush_Runnable to
	 * mUIHandler.
	 */
	private static final int QUES_PUSH_FININSH = 0;
	private ImageView skillkMsgTip;
	private String errorStr = "";
	private Dialog loadingDialog;

	private String price, tok, date, time;
	/**
	 * Mirror the toggle states and are read by the runnables on worker threads, so each listener
	 * assigns them before starting its thread.
	 */
	private Boolean vol, quesPush;

	// 选择一周
	private boolean[] selectweek = new boolean[7];
	/**
	 * Taken from the launching intent; only the value "0" makes a result from the price or time
	 * screen close this screen too.
	 */
	private String type = "";
	private TextView topRight;
	/**
	 * The same request code is used for both the price and the time screen, so onActivityResult
	 * treats their results alike.
	 */
	private int PRICE_RECODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminddesign);
		loadingDialog = LoadingDialog.createDialog(this);
		// getStringExtra gives null when the extra is absent, and "0".equals(type) below then just
		// evaluates to false.
		type = getIntent().getStringExtra("type");
		preferencesConfig = new PreferencesConfig(this);
		tok = preferencesConfig.getTok();
		vol = preferencesConfig.getRemindDesign_VOL();
		quesPush = preferencesConfig.getRemindDesign_PUSH();

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("提醒设置");
		skillkMsgTip = (ImageView) findViewById(R.id.skill_msgTip);
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		quesToggle = (ToggleButton) findViewById(R.id.quesToggle);
		// The saved state is applied before the listener is registered, so restoring it does not
		// go through the listener below.
		if (quesPush) {
			quesToggle.setToggleOn();
		} else {
			quesToggle.setToggleOff();
		}
		quesToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// The field changes at once so the runnable sends the new value, but the stored
				// preference changes only when the server replies with sta 1.
				quesPush = on;
				loadingDialog.show();
				new Thread(quesPush_Runnable).start();
			}
		});
		soundToggle = (ToggleButton) findViewById(R.id.soundToggle);
		if (vol) {
			soundToggle.setToggleOn();
		} else {
			soundToggle.setToggleOff();
		}
		soundToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// The sound choice is saved locally even offline; the server is told, and vol
				// updated, only when getAPNType reports a network (not -1).
				preferencesConfig.updateRemindDesign_VOL(on);
				if (NetUtil.getAPNType(RemindDesignActivity.this) != -1) {
					vol = on;
					new Thread(soundPush_Runnable).start();
				}
			}
		});
		costLayout = (LinearLayout) findViewById(R.id.costLayout);
		costLayout.setOnClickListener(this);
		weekdesignLayout = (LinearLayout) findViewById(R.id.weekdesignLayout);
		weekdesignLayout.setOnClickListener(this);

		timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(this);

		skill_lin = (LinearLayout) findViewById(R.id.skill_lin);
		skill_lin.setOnClickListener(this);

		dayTv = (TextView) findViewById(R.id.dayTv);
		oneTv = (TextView) findViewById(R.id.oneTv);
		twoTv = (TextView) findViewById(R.id.twoTv);
		threeTv = (TextView) findViewById(R.id.threeTv);
		fourTv = (TextView) findViewById(R.id.fourTv);
		fiveTv = (TextView) findViewById(R.id.fiveTv);
		sixTv = (TextView) findViewById(R.id.sixTv);
	}

	@Override
	public void onResume() {
		super.onResume();
		skillIsFirst = preferencesConfig.getSkillIsFirst(preferencesConfig
				.getUserUid());
		if (skillIsFirst) {
			skillkMsgTip.setVisibility(View.VISIBLE);
		} else {
			skillkMsgTip.setVisibility(View.INVISIBLE);
		}
		price = preferencesConfig.getRemindDesign_PRICE();
		time = preferencesConfig.getRemindDesign_TIME();
		date = preferencesConfig.getRemindDesign_DATE();
		// Date encoding: "0" selects no day, "1" selects all seven, anything else is a comma list
		// of indices 0 to 6, with 0 mapped to dayTv. For example "2,5" highlights twoTv and
		// fiveTv. An empty string leaves the previous colours untouched.
		if (date.length() > 0) {
			// Cleared first so days dropped in the week screen lose their highlight when this
			// screen resumes.
			for (int i = 0; i < selectweek.length; i++) {
				selectweek[i] = false;
			}
			if ("0".equals(date)) {
				// 不选
			} else if ("1".equals(date)) {
				for (int i = 0; i < selectweek.length; i++) {
					selectweek[i] = true;
				}
			} else {
				String[] dateStr = date.split(",");
				for (int i = 0; i < dateStr.length; i++) {
					selectweek[Integer.parseInt(dateStr[i])] = true;
				}
			}
			designTvColor(selectweek[0], dayTv);
			designTvColor(selectweek[1], oneTv);
			designTvColor(selectweek[2], twoTv);
			designTvColor(selectweek[3], threeTv);
			designTvColor(selectweek[4], fourTv);
			designTvColor(selectweek[5], fiveTv);
			designTvColor(selectweek[6], sixTv);
		}

		priceTv = (TextView) findViewById(R.id.priceTv);
		L.d(TAG, price);
		// Only a stored value of exactly this eight-zero string shows the default label; any other
		// value shows the selected label.
		if (price.equals("0,0,0,0,0,0,0,0")) {
			priceTv.setText("自选价格");
		} else {
			priceTv.setText("已选定");
		}
		timeTv = (TextView) findViewById(R.id.timeTv);
		// An empty time string means no period is chosen yet.
		if (time.length() > 0) {
			timeTv.setText("已选定");
		} else {
			timeTv.setText("自选时段");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from the price or time screen closes this screen as well, but only
		// when it was opened with type "0".
		if (PRICE_RECODE == requestCode) {
			if (1 == resultCode && "0".equals(type)) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.topLeftbtn:
			// Back uses the reverse slide of the forward transitions below.
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			break;
		case R.id.timeLayout:
			Intent timeIntent = new Intent(this, DesignTimeActivity.class);
			startActivityForResult(timeIntent, PRICE_RECODE);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.skill_lin:

			Intent i_ChooseSkill = new Intent(RemindDesignActivity.this,
					A015_ChooseSkillActivity.class);
			startActivity(i_ChooseSkill);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.costLayout:
			Intent intent = new Intent(this, PriceDesignActivity.class);
			startActivityForResult(intent, PRICE_RECODE);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.weekdesignLayout:
			Intent weekIntent = new Intent(this, WeekDesignActivity.class);
			// Started without a result; its changes reach this screen through onResume rereading
			// the stored date.
			startActivity(weekIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	/**
	 * Built during field initialisation on the UI thread, so handleMessage runs there and may
	 * touch the dialog and views.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reset per message so an earlier error is not shown again.
			errorStr = "";
			switch (msg.what) {
			case QUES_PUSH_FININSH:
				String strjson = (String) msg.obj;
				L.d(TAG, "开关ques push" + strjson);
				HeadApproverVo personalVo = new HeadApproverVo();
				try {
					if (strjson != null) {

						JSONObject jsonObjectall = new JSONObject(strjson);
						// A missing sta becomes -1 and takes the error path.
						int sta = jsonObjectall.optInt("sta", -1);
						personalVo.setSta(sta);
						if (sta == 1) {
							// Only here is the push choice persisted. On failure quesPush and the
							// toggle keep the new value, while onCreate later restores the stored
							// one.
							preferencesConfig
									.updateRemindDesign_PUSH(quesPush);
						} else {
							errorStr = jsonObjectall.optString("err",
									"err unfound");
						}
					} else {
						// A null reply is reported as a network error.
						errorStr = "网络不给力";
					}

				} catch (JSONException e) {
					L.d(TAG, "解析错误" + e);
					errorStr = "Json解析错误";
				}
				// Dismissed after every outcome of this message, including a parse error.
				loadingDialog.dismiss();
				break;
			default:
				break;
			}
			// Any error text is passed through ErrTip.errConvert before being shown as a short
			// toast.
			if (!"".equals(errorStr)) {
				T.showShort(RemindDesignActivity.this,
						ErrTip.errConvert(errorStr, RemindDesignActivity.this));
			}
		};
	};

	// push setting change
	private Runnable quesPush_Runnable = new Runnable() {

		@Override
		public void run() {

			// Runs on a worker thread; the doPost result, possibly null, travels as msg.obj to
			// mUIHandler.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			// pub is "1" for on and "0" for off.
			params.put("pub", quesPush ? "1" : "0");
			Message msg = mUIHandler.obtainMessage(QUES_PUSH_FININSH, 0, 0,
					URLConnectionUtil.doPost("http://api.service.example:52659/setting/remind", params));
			mUIHandler.sendMessage(msg);

		}
	};
	// sound setting change
	private Runnable soundPush_Runnable = new Runnable() {

		@Override
		public void run() {

			// sound uses the opposite encoding to pub, so on sends "0".
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			// 声音开启 0; 声音关闭 1
			params.put("sound", vol ? "0" : "1");
			// The reply is discarded and no dialog is shown, so the outcome of this request never
			// reaches the UI.
			URLConnectionUtil.doPost("http://api.service.example:52659/setting/remind", params);

		}
	};

	// 星期变颜色
	private void designTvColor(boolean choose, TextView tv) {
		// Selected days use the theme colour; unselected ones use light grey.
		if (choose) {
			tv.setTextColor(getResources().getColor(R.color.theme_color));
		} else {
			tv.setTextColor(getResources().getColor(R.color.grey_ddd));
		}
	}
}
