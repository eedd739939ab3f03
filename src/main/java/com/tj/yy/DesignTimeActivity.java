/*
 * Edits the reminder periods. Stored period and selection strings are parsed into the parallel
 * lists timeArr and timeChooseArr, which DesignTimeAdapter shows. Two wheels edit whichever start
 * or end time getTime last opened. The all-time button and adding a period switch the mode. The
 * finish button builds the time value and posts it on a worker thread, and mUIHandler saves the
 * new strings and closes the screen only when the reply has sta 1.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.DesignTimeAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.DesignTimeVo;
import com.tj.yy.widget.wheel.view.OnWheelChangedListener;
import com.tj.yy.widget.wheel.view.WheelView;
import com.tj.yy.widget.wheel.view.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒时段设置：全时段或自选时段（开始至结束，滚轮选时间），完成时提交 time
 */
public class DesignTimeActivity extends NoticeListenerActivity implements OnWheelChangedListener {
	/**
	 * Set to this activity in onCreate.
	 */
	public static DesignTimeActivity instance = null;
	/**
	 * true means all-time mode: submission sends "0" and the saved selection string is left empty.
	 */
	public boolean isAllPrice = false;
	public Button allTimeBtn;
	public LinearLayout timeLayout;

	/**
	 * Two-digit labels whose index equals their value: HOURS holds "00" to "23" and MINUTES holds
	 * "00" to "59".
	 */
	private static final String[] HOURS = new String[24];
	private static final String[] MINUTES = new String[60];
	static {
		for (int i = 0; i < 60; i++) {
			MINUTES[i] = (i < 10 ? "0" : "") + i;
			if (i < 24) {
				// The hour labels reuse the first 24 minute strings, so i = 7 gives "07" in both.
				HOURS[i] = MINUTES[i];
			}
		}
	}

	private PreferencesConfig preferencesConfig;
	private String tok;
	private String errorStr = "";
	private String sendTime = "";
	private ArrayList<DesignTimeVo> timeArr = new ArrayList<DesignTimeVo>();
	private ArrayList<String> timeChooseArr = new ArrayList<String>();
	private DesignTimeAdapter adapter;
	private ListView timeList;
	private WheelView hourWheel, minuteWheel;
	private TextView editView;
	private int editType, editPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_designtime);
		instance = this;
		preferencesConfig = new PreferencesConfig(this);
		tok = preferencesConfig.getTok();
		// 已存时段如 "0800-1200,1400-1800,"，选中标记如 "1,0,"；未选标记时为全时段
		String time = preferencesConfig.getRemindDesign_TIME();
		// Selection flags line up by index with the accepted periods.
		String[] chooseStr = time.split(",");
		for (String s : preferencesConfig.getRemindDesign_TIMEALL().split(",")) {
			// Only 9-character entries are taken: characters 0–1 and 2–3 are the start hour and
			// minute, and 5–6 and 7–8 are the end hour and minute.
			if (s.length() == 9) {
				DesignTimeVo vo = new DesignTimeVo();
				vo.setAm(s.substring(0, 2) + ":" + s.substring(2, 4));
				vo.setPm(s.substring(5, 7) + ":" + s.substring(7, 9));
				// The flag index is the number of periods accepted so far; a period with no
				// matching flag gets "0".
				timeChooseArr.add(timeArr.size() < chooseStr.length ? chooseStr[timeArr.size()] : "0");
				timeArr.add(vo);
			}
		}
		isAllPrice = time.length() == 0;

		((TextView) findViewById(R.id.topTitle)).setText("时段设置");
		findViewById(R.id.topLeftbtn).setOnClickListener(this);
		TextView topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("完成");
		topRight.setOnClickListener(this);
		allTimeBtn = (Button) findViewById(R.id.allTimeBtn);
		allTimeBtn.setOnClickListener(this);
		if (isAllPrice) {
			allTimeBtn.setBackgroundResource(R.drawable.bg_themeborder);
			allTimeBtn.setTextColor(getResources().getColor(R.color.theme_color));
		}
		findViewById(R.id.screens_time_add).setOnClickListener(this);
		timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
		hourWheel = (WheelView) findViewById(R.id.screens_hour_wheel);
		hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, HOURS, Gravity.CENTER_HORIZONTAL));
		hourWheel.addChangingListener(this);
		minuteWheel = (WheelView) findViewById(R.id.screens_minute_wheel);
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, MINUTES, Gravity.CENTER_HORIZONTAL));
		minuteWheel.addChangingListener(this);
		timeList = (ListView) findViewById(R.id.screens_time_list);
		adapter = new DesignTimeAdapter(this, timeArr, timeChooseArr);
		timeList.setAdapter(adapter);
	}

	/**
	 * 打开滚轮编辑某时段的开始（type 0）或结束（type 1）时间
	 */
	public void getTime(TextView tv, int type, int position, String time) {
		// editView is null while the wheels are moved, so onChanged ignores any change events
		// caused by this positioning.
		editView = null;
		// time must be "HH:MM": "08:30" selects hour item 8 and minute item 30.
		hourWheel.setCurrentItem(Integer.parseInt(time.substring(0, 2)));
		minuteWheel.setCurrentItem(Integer.parseInt(time.substring(3, 5)));
		editView = tv;
		editType = type;
		editPosition = position;
		timeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (editView != null) {
			// Each wheel change writes the combined "HH:MM" value into both the visible TextView
			// and the period being edited.
			String time = HOURS[hourWheel.getCurrentItem()] + ":" + MINUTES[minuteWheel.getCurrentItem()];
			editView.setText(time);
			if (editType == 0) {
				timeArr.get(editPosition).setAm(time);
			} else {
				timeArr.get(editPosition).setPm(time);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.allTimeBtn:
			isAllPrice = true;
			allTimeBtn.setBackgroundResource(R.drawable.bg_themeborder);
			allTimeBtn.setTextColor(getResources().getColor(R.color.theme_color));
			timeLayout.setVisibility(View.GONE);
			// All-time mode also hides the wheels, so editing stops.
			adapter.allTime();
			break;
		case R.id.screens_time_add:
			// 新时段默认选中，重建适配器前先保留已有时段的选中状态
			String[] chooseStr = adapter.getChooseTime().split(",");
			for (int i = 0; i < timeArr.size(); i++) {
				timeChooseArr.set(i, chooseStr[i]);
			}
			DesignTimeVo vo = new DesignTimeVo();
			vo.setAm("08:00");
			vo.setPm("18:00");
			timeArr.add(vo);
			timeChooseArr.add("1");
			// Adding a period leaves all-time mode and greys the button back out.
			isAllPrice = false;
			allTimeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
			allTimeBtn.setTextColor(getResources().getColor(R.color.grey_a));
			timeLayout.setVisibility(View.GONE);
			// The list is rebound with a new adapter over the grown lists.
			adapter = new DesignTimeAdapter(this, timeArr, timeChooseArr);
			timeList.setAdapter(adapter);
			break;
		case R.id.topRight:
			// 提交选中的时段如 "0800-1200,1400-1800"；全时段为 "0"，一个未选为 "-1"
			String[] choose = adapter.getChooseTime().split(",");
			String[] all = adapter.getAllTime().split(",");
			sendTime = "";
			for (int i = 0; i < timeArr.size(); i++) {
				if ("1".equals(choose[i])) {
					sendTime += (sendTime.length() > 0 ? "," : "") + all[i];
				}
			}
			// All-time mode overrides any selected periods.
			if (isAllPrice) {
				sendTime = "0";
			} else if (sendTime.length() == 0) {
				sendTime = "-1";
			}
			// The request blocks, so it runs off the main thread and reads sendTime there.
			new Thread(timePush_Runnable).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the token and sendTime, then passes doPost's return value to mUIHandler as message 0.
	 */
	private Runnable timePush_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("time", sendTime);
			mUIHandler.sendMessage(mUIHandler.obtainMessage(0, 0, 0,
					URLConnectionUtil.doPost("http://apps.example:52659/setting/remind", params)));
		}
	};

	/**
	 * Created during field initialisation, which happens on the main thread, so replies are
	 * handled there.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stays the network-error text if the reply cannot be parsed; a null reply becomes "",
			// which JSONObject rejects.
			errorStr = "网络不给力";
			try {
				JSONObject jsonObjectall = new JSONObject(msg.obj == null ? "" : (String) msg.obj);
				errorStr = "";
				// On success the selection is saved empty in all-time mode, so the next onCreate
				// restores all-time mode; result code 1 tells the caller something changed.
				if (jsonObjectall.optInt("sta", -1) == 1) {
					preferencesConfig.updateRemindDesign_TIME(isAllPrice ? "" : adapter.getChooseTime());
					preferencesConfig.updateRemindDesign_TIMEALL(adapter.getAllTime());
					setResult(1);
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				} else {
					// Any other sta shows the reply's err field, or the default text when that
					// field is missing.
					errorStr = jsonObjectall.optString("err", "err unfound");
				}
			} catch (JSONException e) {
			}
			// An empty errorStr means success or an already closed screen, so nothing is shown.
			if (!"".equals(errorStr)) {
				T.showShort(DesignTimeActivity.this, ErrTip.errConvert(errorStr, DesignTimeActivity.this));
			}
		}
	};
}
