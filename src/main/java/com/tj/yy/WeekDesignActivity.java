/*
 * Lets the user pick which weekdays a reminder repeats on, then saves that choice on the server
 * and in preferences. onCreate reads the token and the stored day string, and initView turns that
 * string into the seven selectweek flags and shows a check image for each set flag. Clicking a day
 * row toggles one flag and its image. The done button encodes the flags, submit posts them from a
 * background thread, and mUIHandler handles the reply, storing the saved string and closing the
 * screen only when the reply's sta is 1.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.HeadApproverVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekDesignActivity extends NoticeListenerActivity {

	private String TAG = "WeekDesignActivity";

	/**
	 * One flag per day, with index 0 for the Sunday row through 6 for the Saturday row; the done
	 * button reads only this array when building what it sends.
	 */
	private boolean[] selectweek = new boolean[7];

	private TextView topTitle;

	private ImageView topLeftbtn;

	private TextView topRight;
	private LinearLayout SundayLayout;
	private LinearLayout MondayLayout;
	private LinearLayout TuesdayLayout;
	private LinearLayout WednesdayLayout;
	private LinearLayout ThursdayLayout;
	private LinearLayout FirdayLayout;
	private LinearLayout SaturdayLayout;

	private ImageView dayImg;
	private ImageView oneImg;
	private ImageView twoImg;
	private ImageView threeImg;
	private ImageView fourImg;
	private ImageView fiveImg;
	private ImageView sixImg;

	private String errorStr = "";
	private String date = "";
	
	/**
	 * Stored form of the choice, set in onClick before submit and written to preferences only
	 * after a successful reply: "0" means no day, "1" means every day, and anything else is a
	 * comma list of indices.
	 */
	private String saveStr = "";

	private PreferencesConfig preferencesConfig;

	private String tok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weekdesign);

		preferencesConfig = new PreferencesConfig(this);
		tok = preferencesConfig.getTok();
		date = preferencesConfig.getRemindDesign_DATE();
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("重复");

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("完成");
		topRight.setOnClickListener(this);
		topRight.setVisibility(View.VISIBLE);

		SundayLayout = (LinearLayout) findViewById(R.id.SundayLayout);
		MondayLayout = (LinearLayout) findViewById(R.id.MondayLayout);
		TuesdayLayout = (LinearLayout) findViewById(R.id.TuesdayLayout);
		WednesdayLayout = (LinearLayout) findViewById(R.id.WednesdayLayout);
		ThursdayLayout = (LinearLayout) findViewById(R.id.ThursdayLayout);
		FirdayLayout = (LinearLayout) findViewById(R.id.FirdayLayout);
		SaturdayLayout = (LinearLayout) findViewById(R.id.SaturdayLayout);

		SundayLayout.setOnClickListener(this);
		MondayLayout.setOnClickListener(this);
		TuesdayLayout.setOnClickListener(this);
		WednesdayLayout.setOnClickListener(this);
		ThursdayLayout.setOnClickListener(this);
		FirdayLayout.setOnClickListener(this);
		SaturdayLayout.setOnClickListener(this);

		dayImg = (ImageView) findViewById(R.id.dayImg);
		oneImg = (ImageView) findViewById(R.id.oneImg);
		twoImg = (ImageView) findViewById(R.id.twoImg);
		threeImg = (ImageView) findViewById(R.id.threeImg);
		fourImg = (ImageView) findViewById(R.id.fourImg);
		fiveImg = (ImageView) findViewById(R.id.fiveImg);
		sixImg = (ImageView) findViewById(R.id.sixImg);

		// An empty stored string leaves every flag false and the check images as the layout sets
		// them.
		if (date.length() > 0) {
			System.out.println(date);
			
			for (int i = 0; i < selectweek.length; i++) {
				selectweek[i] = false;
			}
			
			if("0".equals(date)) {
				//原先什么都没有选择，不操作
			} else if("1".equals(date)) {
				//全部选择了
				for (int i = 0; i < selectweek.length; i++) {
					selectweek[i] = true;
				}
			} else {
				// Each piece must parse to 0..6, otherwise parseInt or the array index throws.
				// Because split drops trailing empty strings, "0," restores just index 0.
				String[] dateStr = date.split(",");
				for (int i = 0; i < dateStr.length; i++) {
					selectweek[Integer.parseInt(dateStr[i])] = true;
				}
			}
			
			designImgColor(selectweek[0], dayImg);
			designImgColor(selectweek[1], oneImg);
			designImgColor(selectweek[2], twoImg);
			designImgColor(selectweek[3], threeImg);
			designImgColor(selectweek[4], fourImg);
			designImgColor(selectweek[5], fiveImg);
			designImgColor(selectweek[6], sixImg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topLeftbtn: {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}

		case R.id.topRight: {

			String str_sendweek = "";
			int allmark = 0;
			int zoremark = 0;
			// Builds a comma list of selected indices while counting set and unset flags; for
			// example, with Monday and Wednesday set, this gives "1,3," and allmark 2, and the
			// trim below leaves "1,3".
			for (int i = 0; i < selectweek.length; i++) {
				if (selectweek[i]) {
					str_sendweek += i+",";
					allmark++;
				} else {
					zoremark++;
				}
			}
			if(str_sendweek.length() >0){
				str_sendweek = str_sendweek.substring(0, str_sendweek.length()-1);
			}
			// With all seven set, the full list is sent but the "1" marker is saved; with none
			// set, "-1" is sent and "0" is saved.
			if (allmark == 7) {
				str_sendweek = "0,1,2,3,4,5,6";
				saveStr = "1";
			} else if (zoremark == 7) {
				str_sendweek = "-1";
				saveStr = "0";
			} else {
				// A single selection gets a trailing comma so it cannot be read back as a marker:
				// with only Sunday set, "0" is sent but "0," is saved, which initView parses as
				// index 0 rather than as no day.
				saveStr = allmark == 1 ? str_sendweek + "," : str_sendweek;
			}
			submit(str_sendweek);

			break;
		}

		// Each day row flips its flag and shows or hides its check image together, so the images
		// keep matching selectweek.
		case R.id.SundayLayout: {
			if (!selectweek[0]) {
				dayImg.setVisibility(View.VISIBLE);
				selectweek[0] = true;
			} else {
				dayImg.setVisibility(View.INVISIBLE);
				selectweek[0] = false;
			}
			break;
		}

		case R.id.MondayLayout: {
			if (!selectweek[1]) {
				oneImg.setVisibility(View.VISIBLE);
				selectweek[1] = true;
			} else {
				oneImg.setVisibility(View.INVISIBLE);
				selectweek[1] = false;
			}
			break;
		}

		case R.id.TuesdayLayout: {
			if (!selectweek[2]) {
				twoImg.setVisibility(View.VISIBLE);
				selectweek[2] = true;
			} else {
				twoImg.setVisibility(View.INVISIBLE);
				selectweek[2] = false;
			}
			break;
		}

		case R.id.WednesdayLayout: {
			if (!selectweek[3]) {
				threeImg.setVisibility(View.VISIBLE);
				selectweek[3] = true;
			} else {
				threeImg.setVisibility(View.INVISIBLE);
				selectweek[3] = false;
			}
			break;
		}

		case R.id.ThursdayLayout: {
			if (!selectweek[4]) {
				fourImg.setVisibility(View.VISIBLE);
				selectweek[4] = true;
			} else {
				fourImg.setVisibility(View.INVISIBLE);
				selectweek[4] = false;
			}
			break;
		}

		case R.id.FirdayLayout: {
			if (!selectweek[5]) {
				fiveImg.setVisibility(View.VISIBLE);
				selectweek[5] = true;
			} else {
				fiveImg.setVisibility(View.INVISIBLE);
				selectweek[5] = false;
			}
			break;
		}

		case R.id.SaturdayLayout: {
			if (!selectweek[6]) {
				sixImg.setVisibility(View.VISIBLE);
				selectweek[6] = true;
			} else {
				sixImg.setVisibility(View.INVISIBLE);
				selectweek[6] = false;
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Shows img when item is true; otherwise it hides img while keeping its space in the layout.
	 */
	private void designImgColor(boolean item, ImageView img) {
		if (item) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hand-off slot that submit writes on the calling thread and submit_Runnable reads on the
	 * worker thread; the onClick local of the same name shadows it.
	 */
	private String str_sendweek = "";

	// 保存提醒设置
	private void submit(String str_sendweek) {
		this.str_sendweek = str_sendweek;
		// Each call starts a new thread, so the network post does not run on the thread that
		// handles clicks.
		new Thread(submit_Runnable).start();
	}

	private Runnable submit_Runnable = new Runnable() {

		@Override
		public void run() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tok", tok);
			map.put("day", str_sendweek);

			// Sends tok and the day string; whatever string doPost returns is passed to the
			// handler as msg.obj.
			String result = URLConnectionUtil.doPost(
					"http://apps.example:52659/setting/remind",
					map);
			
			// A what of 1 selects the parse branch in handleMessage; arg1 is not read there.
			Message msg = mUIHandler
					.obtainMessage(1, 1, 0, result);
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the activity, and its messages are handled on that thread.
	 */
	private Handler mUIHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {

			// Cleared on each message so that a previous failure's text is not shown again.
			errorStr = "";
			String result = (String) msg.obj;

			switch (msg.what) {

			case 1: {

				Log.d(TAG, "日期设置成功"+result);
				HeadApproverVo personalVo = new HeadApproverVo();

				try {
					JSONObject object = new JSONObject(result);
					int sta = object.getInt("sta");

					personalVo.setSta(sta);

					// Only a sta of 1 persists saveStr and closes the screen, so preferences stay
					// unchanged on any other sta or on an unparsable reply.
					if (sta == 1) {
						
						preferencesConfig.updateRemindDesign_DATE(saveStr);

						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else {
						errorStr = "网络不给力";
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误"+e);
					errorStr = "网络不给力";
				}

				break;
			}
			default: {
				break;
			}
			}

			// On any failure, a short toast shows errorStr after ErrTip.errConvert converts it,
			// and the screen stays open so the user can try again.
			if (!TextUtils.isEmpty(errorStr))
				Toast.makeText(WeekDesignActivity.this,
						ErrTip.errConvert(errorStr, WeekDesignActivity.this),
						Toast.LENGTH_SHORT).show();

		}
	};

}
