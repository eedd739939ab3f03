/*
 * Lets the user file a report: four fixed reasons fill a ReportAdapter list, and the last reason
 * pairs with a free-text box whose weighted length counts down from 200. Submitting joins the
 * chosen reason labels with "|" and keeps them, with the free text, in fields. It then posts them
 * with tok, qid and uid from a worker thread. mHandler gets the reply on the UI thread and closes
 * the screen on sta 1, or toasts an error. A public static field points at the live activity while
 * it exists.
 */
package com.tj.yy;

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

/**
 * 举报Activity
 * 
 */
public class ReportActivity extends NoticeListenerActivity {

	private String TAG = "ReportActivity";
	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to this activity, so an
	 * older instance's destroy cannot clear a newer one.
	 */
	public static ReportActivity instance;
	private TextView topTitle;
	private ImageView backView;
	private TextView topRight;
	private ListViewShowAll reportList;
	private ArrayList<String> itemArr;
	private ReportAdapter adapter;
	/**
	 * Flipped by each chooseReportEdit call to track whether the free-text area is showing.
	 */
	private boolean isChooseOther = false;
	private String tok = "";
	private String qid = "";
	private String errorStr = "";
	private String repUid = "";
	private EditText otherEdit;
	/**
	 * Measured in the weighted units of calculateLength, where non-ASCII characters count as two.
	 */
	private static final int MAX_COUNT = 200;
	private TextView headWordAmoutTv;
	private LinearLayout editLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		instance = this;
		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();
		Intent intent = getIntent();
		// Passed unchanged into the request; an absent extra yields null, which the HashMap
		// accepts.
		qid = intent.getStringExtra("qid");
		repUid = intent.getStringExtra("uid");
		itemArr = new ArrayList<String>();
		// The reason list must be filled before initView, because the adapter is built there over
		// itemArr.
		readReportData();
		initView();
	}

	@Override
	protected void onDestroy() {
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
		adapter = new ReportAdapter(this, itemArr, 1);
		reportList.setAdapter(adapter);
		otherEdit = (EditText) findViewById(R.id.otherEdit);
		otherEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The count is refreshed first. When a newline is stripped, setText fires this
				// watcher again with the clean text, which recounts and finds no newline, so the
				// re-entry stops after one pass.
				setLeftCount();
				String str = s.toString();
				if (str.contains("\n")) {
					str = str.replaceAll("\n", "");
					otherEdit.setText(str);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.topRight:
			// When the adapter's last-choice state is true, the trimmed free text must exceed 12
			// weighted units. Six Chinese characters give 12 and are refused, while seven give 14
			// and pass.
			if (adapter.getLastChooseState()) {
				String otherStr = otherEdit.getText().toString().trim();
				if (calculateLength(otherStr) > 12) {
					ArrayList<Integer> chooseArr = adapter.getChoosed();
					if (chooseArr.size() > 0) {
						StringBuffer repBuffer = new StringBuffer();
						String reportContext = "";
						// Labels are joined in chosen order; choices [0, 3] give "淫秽色情|其他".
						repBuffer.append(itemArr.get(chooseArr.get(0)));
						// Free text is sent only when the chosen index is the last item (size - 1,
						// so 3); this checks the first choice and the loop checks the rest.
						if (chooseArr.get(0) == itemArr.size() - 1 && otherStr.length() > 0) {
							reportContext = otherStr;
						}
						for (int i = 1; i < chooseArr.size(); i++) {
							repBuffer.append("|" + itemArr.get(chooseArr.get(i)));
							if (chooseArr.get(i) == itemArr.size() - 1) {
								otherStr = otherEdit.getText().toString().trim();
								if (otherStr.length() > 0) {
									reportContext = otherStr;
								}
							}
						}
						if (repBuffer.toString().trim().length() > 0) {
							submitReport(repBuffer.toString().trim(),
									reportContext);
						}
					} else {
						Toast.makeText(this, "请选择正确的举报内容",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入多余六个字的举报内容",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// This branch has no minimum length for the free text.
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
							if (otherStr.length() > 0) {
								reportContext = otherStr;
							}
						}
					}
					if (repBuffer.toString().trim().length() > 0) {
						submitReport(repBuffer.toString().trim(),
								reportContext);
					}
				} else {
					Toast.makeText(this, "请选择正确的举报内容",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void readReportData() {
		// The order fixes the indices the adapter reports, and the last entry must stay the
		// free-text option because index size - 1 is treated that way.
		itemArr.add("淫秽色情");
		itemArr.add("垃圾营销");
		itemArr.add("敏感信息");
		itemArr.add("其他");
	}

	/**
	 * 判断otheredit是否显示
	 */
	public void chooseReportEdit() {
		// toggleSoftInput flips the keyboard instead of setting it, so the keyboard matches the
		// edit area only while calls alternate with isChooseOther.
		if (!isChooseOther) {
			editLayout.setVisibility(View.VISIBLE);
			otherEdit.setFocusable(true);
			otherEdit.setFocusableInTouchMode(true);
			otherEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			isChooseOther = true;
		} else {
			editLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			isChooseOther = false;
		}

	}

	/**
	 * These hold the arguments for the single shared runnable, which reads them when it runs.
	 */
	private String report_reason = "";
	private String report_context = "";

	private void submitReport(final String report_reason,
			final String report_context) {
		this.report_context = report_context;
		this.report_reason = report_reason;
		// The thread starts after both fields are written, and Thread.start makes those writes
		// visible to the new thread.
		new Thread(submitReport_Runnable).start();
	}

	private Runnable submitReport_Runnable = new Runnable() {

		public void run() {

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("type", "0");
			params.put("qid", qid);
			params.put("uid", repUid);
			params.put("reason", report_reason);
			params.put("context", report_context);
			// Only what (1) is examined by mHandler; arg1 is not read.
			Message msg = mHandler.obtainMessage(1, 1, 0,
					URLConnectionUtil.doPost("http://api.service.example:52659/msg/report", params));
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * 举报消息handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			errorStr = "";
			String result = (String) msg.obj;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.i(TAG, "举报消息：" + result);
				// A null reply skips parsing and reports a network error.
				if (result == null) {
					errorStr = "网络不给力";
					break;
				}
				try {
					JSONObject jsonObj = new JSONObject(result);
					// getInt and getString throw JSONException when a key is missing, and that
					// also ends up as the network error text.
					if (jsonObj.getInt("sta") == 1) {
						Toast.makeText(ReportActivity.this, "举报成功，我们会尽快处理.",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else {
						errorStr = jsonObj.getString("err");
					}

				} catch (JSONException e) {
					errorStr = "网络不给力";
				}
				break;

			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(ReportActivity.this,
						ErrTip.errConvert(errorStr, ReportActivity.this));
			}
		}
	};

	/**
	 * Length of string, treat Chinese chars as two characters. 中文算两个字符
	 */
	private long calculateLength(CharSequence c) {
		// Characters with codes 1 to 126 add one and all others add two, so "ab中文" gives 2 + 4 =
		// 6. len only holds whole numbers, so the rounding is exact.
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
	 * 设置字数
	 */
	private void setLeftCount() {
		// For example, ten Chinese characters leave 200 - 20 = 180.
		headWordAmoutTv.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	/**
	 * 得到输入框已输入字数
	 */
	private long getInputCount() {
		// Counts the untrimmed text, while the submit check uses the trimmed text.
		return calculateLength(otherEdit.getText().toString());
	}
}
