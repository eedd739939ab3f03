/*
 * Lets the user report a question or user by picking reasons from a fixed list and optionally
 * typing extra text, then posts the report to a server. onCreate reads the token and the "qid" and
 * "uid" extras, fills itemArr, and builds the views; the list's ReportAdapter holds which rows are
 * chosen. Tapping the right title button builds a "|"-joined reason string and calls submitReport,
 * which stores it in fields that submitReport_Runnable reads on a new thread. The runnable posts
 * what=1 to mHandler, which closes the screen on sta 1 or otherwise shows a converted error toast.
 */
package com.tj.yy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.ReportAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.widget.view.ListViewShowAll;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadReportActivity extends NoticeListenerActivity {

	private String TAG = "HeadReportActivity";

	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy, so other classes
	 * can reach this activity while it exists.
	 */
	public static HeadReportActivity instance;
	private TextView topTitle;
	private ImageView backView;
	private TextView topRight, headWordAmoutTv;// 发送按钮
	private ListViewShowAll reportList;
	private ReportAdapter adapter;
	private ArrayList<String> itemArr;
	private LinearLayout editLayout;
	private EditText otherEdit;
	/**
	 * Budget in calculateLength units, where ASCII counts one and any other char two, so 200
	 * allows about 100 Chinese characters.
	 */
	private static final int MAX_COUNT = 200;

	/**
	 * Tracks whether the custom-text area is shown; chooseReportEdit flips it on each call.
	 */
	private boolean isChooseEdit = false;// 是否启用自定义输入内容
	/**
	 * tok comes from preferences, qid and repUid from the intent extras; errorStr is reset for
	 * each handled message.
	 */
	private String tok = "", qid = "", errorStr = "", repUid = "";

	/**
	 * Runs off the main thread because doPost does network I/O; it reads report_reason and
	 * report_context, which submitReport sets just before starting it.
	 */
	private Runnable submitReport_Runnable = new Runnable() {

		@Override
		public void run() {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tok", tok);
			map.put("type", "1");
			map.put("qid", qid);
			map.put("uid", repUid);
			map.put("reason", report_reason);
			map.put("context", report_context);
			// obtainMessage(what=1, arg1=1, arg2=0, obj=response); mHandler checks only what and
			// casts obj to String.
			Message msg = mHandler.obtainMessage(1, 1, 0,
					URLConnectionUtil.doPost("http://api.example:52659/msg/report", map));
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * Written on the main thread by submitReport before the thread starts, so the runnable sees
	 * that call's values.
	 */
	private String report_reason="",report_context="";

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Cleared first so a toast appears only for an error from this message.
			errorStr = "";
			JSONObject jsonObj = null;
			final String result = (String) msg.obj;
			switch (msg.what) {

			case 1:// 提交举报内容
				Log.i(TAG, "举报消息：" + result);
				try {
					jsonObj = new JSONObject(result);
					// Server status 1 means accepted; the screen then closes with the same
					// slide-out animation as the back button.
					if (jsonObj.getInt("sta") == 1) {
						Toast.makeText(HeadReportActivity.this, "举报成功，我们会尽快处理.",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else {// 出现错误
						errorStr = jsonObj.getString("err");
					}
				} catch (JSONException e) {
					errorStr = "网络不给力";
				}
				break;
			}
			if (!TextUtils.isEmpty(errorStr))
				T.showShort(HeadReportActivity.this,
						ErrTip.errConvert(errorStr, HeadReportActivity.this));
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		instance = this;

		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();

		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		repUid = intent.getStringExtra("uid");

		itemArr = new ArrayList<String>();
		// Must run before initView because the adapter is built over itemArr.
		readReportData();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points here, so a newer instance created before this one is
		// destroyed keeps its reference.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		headWordAmoutTv = (TextView) findViewById(R.id.head_wordamout_tv);
		topTitle.setText("举报");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setImageResource(R.drawable.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("提交");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		reportList = (ListViewShowAll) findViewById(R.id.reportList);

		adapter = new ReportAdapter(this, itemArr, 2);
		reportList.setAdapter(adapter);

		otherEdit = (EditText) findViewById(R.id.otherEdit);
		otherEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Refreshes the remaining-count label on every edit.
				setLeftCount();

				String str = s.toString();
				// Newlines are stripped to keep the text on one line; setText fires this watcher
				// again, and the second pass finds no newline, so it stops after one extra call.
				if (str.contains("\n")) {
					str = str.replaceAll("\n", "");
					otherEdit.setText(str);
				}
			}
		});
	};

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.topRight:
			// When the adapter reports its last row chosen, typed text is required and its
			// calculateLength must exceed 12: seven Chinese characters give 14 and pass, while six
			// give 12 and are refused.
			if (adapter.getLastChooseState()) {// 最后一项为选中状态
				// 判断字符串长度是否大于12
				if (calculateLength(otherEdit.getText().toString().trim()) > 12) {
					ArrayList<Integer> chooseArr = adapter.getChoosed();

					if (chooseArr.size() > 0) {
						// Reasons are joined with "|" in the adapter's order; e.g. chosen indices
						// [0, 5] give "头像违规|其他", and because 5 is the last item, reportContext
						// becomes the trimmed typed text.
						StringBuffer repBuffer = new StringBuffer();
						String reportContext = "";
						repBuffer.append(itemArr.get(chooseArr.get(0)));
						if (chooseArr.get(0) == itemArr.size() - 1) {
							String otherStr = otherEdit.getText()
									.toString().trim();
							if (otherStr.length() > 0)
								reportContext = otherStr;
						}
						for (int i = 1; i < chooseArr.size(); i++) {
							repBuffer.append("|" + itemArr.get(chooseArr.get(i)));
							if (chooseArr.get(i) == itemArr.size() - 1) {
								String otherStr = otherEdit.getText()
										.toString().trim();
								if (otherStr.length() > 0)
									reportContext = otherStr;
							}
						}

						if (repBuffer.toString().trim().length() > 0)
							submitReport(repBuffer.toString().trim(),
									reportContext);
					} else {
						Toast.makeText(HeadReportActivity.this, "请选择正确的举报内容",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HeadReportActivity.this, "请输入多余六个字的举报内容",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Here no typed text is required; the reasons are joined with "|" the same way
				// before submitting.
				ArrayList<Integer> chooseArr = adapter.getChoosed();

				if (chooseArr.size() > 0) {
					StringBuffer repBuffer = new StringBuffer();
					String reportContext = "";
					repBuffer.append(itemArr.get(chooseArr.get(0)));
					for (int i = 1; i < chooseArr.size(); i++) {
						repBuffer.append("|" + itemArr.get(chooseArr.get(i)));
						if (chooseArr.get(i) == itemArr.size() - 1) {
							String otherStr = otherEdit.getText().toString()
									.trim();
							if (otherStr.length() > 0)
								reportContext = otherStr;
						}
					}

					if (repBuffer.toString().trim().length() > 0)
						submitReport(repBuffer.toString().trim(),
								reportContext);
				} else {
					Toast.makeText(HeadReportActivity.this, "请选择正确的举报内容",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}
	}

	/**
	 * 读取要显示的举报内容
	 */
	private void readReportData() {
		// The last entry is the free-text option, which onClick identifies by index itemArr.size()
		// - 1, so it must stay last.
		itemArr.add("头像违规");
		itemArr.add("昵称违规");
		itemArr.add("简介不符");
		itemArr.add("公司信息不实");
		itemArr.add("信息虚假");
		itemArr.add("其他");
	}

	/**
	 * 选择其它选项时显示或隐藏编辑框
	 */
	public void chooseReportEdit() {
		// The first call shows the edit area and opens the keyboard; the next hides it and toggles
		// the keyboard again, so the keyboard state follows the alternating calls.
		if (!isChooseEdit) {
			editLayout.setVisibility(View.VISIBLE);
			otherEdit.setFocusable(true);
			otherEdit.setFocusableInTouchMode(true);
			otherEdit.requestFocus();

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			isChooseEdit = true;
		} else {
			editLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			isChooseEdit = false;
		}
	}

	/**
	 * 提交举报内容
	 * 
	 * @param reason
	 *            举报原因
	 * @param context
	 *            举报内容
	 */
	private void submitReport(String reason, String context) {
		// Fields are set before start so the new thread reads this call's values.
		this.report_context = context;
		this.report_reason = reason;
		new Thread(submitReport_Runnable).start();
	}
	
	/**
	 * 计算字符串的长度按照每个中文两个字符计算
	 */
	private long calculateLength(CharSequence c) {
		// Sums per char: codes 1 to 126 add 1, any other code adds 2; e.g. "ab中" gives 1+1+2 = 4.
		// Math.round only turns the whole-number sum into a long.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	/**
	 * 显示剩余可输入字数
	 */
	private void setLeftCount() {
		// The value is not clamped, so input over 200 units shows a negative number.
		headWordAmoutTv.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	/**
	 * 完整字数
	 */
	private long getInputCount() {
		// Counts the untrimmed text, whereas the length check in onClick trims first.
		return calculateLength(otherEdit.getText().toString());
	}
}
