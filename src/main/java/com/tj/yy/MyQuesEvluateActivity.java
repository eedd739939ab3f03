/*
 * Shows a form for rating one answered question on three five-star scales (help depth, attitude,
 * reply speed) with a short text review, then posts it to the server. The question and user ids
 * come from the launching Intent and the token from stored preferences. Star taps update the
 * images and the score fields, and a TextWatcher keeps the review within a weighted length budget
 * while refreshing the remaining-count label. Submitting checks the length shown on that label,
 * then starts a background thread that posts the fields; the result comes back through mUIHandler,
 * which on success returns RESULT_OK to the caller and finishes, and otherwise shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuesEvluateActivity extends NoticeListenerActivity {
	private String TAG = "MyQuesEvluateActivity";
	/**
	 * Ids taken from the launching Intent's "qid" and "uid" extras in onCreate and sent unchanged
	 * with the submission.
	 */
	private String qid = "";
	private String uid = "";
	private String tok = "";
	/**
	 * The three scores are kept as strings "1" to "5" and sent as is; if no star in a row is
	 * tapped, that score is submitted as "5".
	 */
	private String deep = "5";
	private String att = "5";
	private String speed = "5";
	private String context = "";
	/**
	 * Server or parse error text for the current reply; mUIHandler clears it first and shows a
	 * toast only when it is non-empty.
	 */
	private String errorStr = "";
	/**
	 * Review text handed from readData to pulldata_Runnable, which reads it on the background
	 * thread.
	 */
	private String evluateStr = "";

	private ImageView backView;
	private TextView topTitle, topRight, evluateCount;
	private EditText evluateEdit;
	private ImageView solveStar_1, solveStar_2, solveStar_3, solveStar_4,
			solveStar_5;
	private ImageView attitudeStar_1, attitudeStar_2, attitudeStar_3,
			attitudeStar_4, attitudeStar_5;
	private ImageView speedStar_1, speedStar_2, speedStar_3, speedStar_4,
			speedStar_5;

	/**
	 * Written as an octal literal, but its value is simply 1; it is the what-code the runnable
	 * sends and mUIHandler switches on.
	 */
	static final int PULLDATA = 01;// 网络访问
	/**
	 * Budget in weighted units from calculateLength, not in chars: 200 ASCII characters, or 100
	 * CJK characters.
	 */
	private static final int MAX_COUNT = 200;

	/**
	 * Holds the activity so the Handler's inner code can pass it as a Context to Toast and ErrTip.
	 */
	private MyQuesEvluateActivity myQuesEvluateActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myquesevluate);
		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		uid = intent.getStringExtra("uid");
		myQuesEvluateActivity = this;
		PreferencesConfig preferences = new PreferencesConfig(this);
		// Session token read once here and sent as "tok" with the submission.
		tok = preferences.getTok();

		initView();
	}

	private void initView() {
		// 顶部
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("您对Ta的评价");
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("提交");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		// 帮助程度
		solveStar_1 = (ImageView) findViewById(R.id.solveStar_1);
		solveStar_1.setOnClickListener(this);
		solveStar_2 = (ImageView) findViewById(R.id.solveStar_2);
		solveStar_2.setOnClickListener(this);
		solveStar_3 = (ImageView) findViewById(R.id.solveStar_3);
		solveStar_3.setOnClickListener(this);
		solveStar_4 = (ImageView) findViewById(R.id.solveStar_4);
		solveStar_4.setOnClickListener(this);
		solveStar_5 = (ImageView) findViewById(R.id.solveStar_5);
		solveStar_5.setOnClickListener(this);
		// 服务态度
		attitudeStar_1 = (ImageView) findViewById(R.id.attitudeStar_1);
		attitudeStar_1.setOnClickListener(this);
		attitudeStar_2 = (ImageView) findViewById(R.id.attitudeStar_2);
		attitudeStar_2.setOnClickListener(this);
		attitudeStar_3 = (ImageView) findViewById(R.id.attitudeStar_3);
		attitudeStar_3.setOnClickListener(this);
		attitudeStar_4 = (ImageView) findViewById(R.id.attitudeStar_4);
		attitudeStar_4.setOnClickListener(this);
		attitudeStar_5 = (ImageView) findViewById(R.id.attitudeStar_5);
		attitudeStar_5.setOnClickListener(this);
		// 回复速度
		speedStar_1 = (ImageView) findViewById(R.id.speedStar_1);
		speedStar_1.setOnClickListener(this);
		speedStar_2 = (ImageView) findViewById(R.id.speedStar_2);
		speedStar_2.setOnClickListener(this);
		speedStar_3 = (ImageView) findViewById(R.id.speedStar_3);
		speedStar_3.setOnClickListener(this);
		speedStar_4 = (ImageView) findViewById(R.id.speedStar_4);
		speedStar_4.setOnClickListener(this);
		speedStar_5 = (ImageView) findViewById(R.id.speedStar_5);
		speedStar_5.setOnClickListener(this);
		// 评价文字
		evluateCount = (TextView) findViewById(R.id.evluateCount);
		evluateEdit = (EditText) findViewById(R.id.evluateEdit);
		// Runs after each edit to cut the text back to MAX_COUNT units, refresh the remaining
		// count and strip line breaks.
		evluateEdit.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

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
				// The cursor position before trimming; deletion starts just before it so text the
				// user just typed is removed first.
				editStart = evluateEdit.getSelectionStart();
				editEnd = evluateEdit.getSelectionEnd();

				// 超出字数时从光标处向前删除
				evluateEdit.removeTextChangedListener(this);
				// Deletes one char before the cursor per pass until the weighted length fits; e.g.
				// 99 CJK chars (198) plus typed "ab" gives 200 and stays, but a further "c" makes
				// 201 and one pass removes it.
				while (calculateLength(s.toString()) > MAX_COUNT) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				// Puts the cursor back where trimming stopped, after the deletions have moved it.
				evluateEdit.setSelection(editStart);

				evluateEdit.addTextChangedListener(this);
				// Refreshes the label that the submit button later parses as the remaining count.
				setLeftCount();

				String str = s.toString();
				// Newlines are removed with setText; since the listener is attached again, that
				// call runs this method once more on the cleaned text, which updates the count.
				if (str.contains("\n")) {
					str = str.replaceAll("\n", "");
					evluateEdit.setText(str);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The parent's onClick runs first for every tap, before the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		// 顶部
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// 帮助程度
		case R.id.solveStar_1:
			// Tapping star N fills stars 1 to N, empties the rest and stores N as the score; the
			// attitude and speed rows below follow the same pattern.
			solveStar_1.setImageResource(R.drawable.star_all_big);
			solveStar_2.setImageResource(R.drawable.star_null_big);
			solveStar_3.setImageResource(R.drawable.star_null_big);
			solveStar_4.setImageResource(R.drawable.star_null_big);
			solveStar_5.setImageResource(R.drawable.star_null_big);
			deep = "1";
			break;
		case R.id.solveStar_2:
			solveStar_1.setImageResource(R.drawable.star_all_big);
			solveStar_2.setImageResource(R.drawable.star_all_big);
			solveStar_3.setImageResource(R.drawable.star_null_big);
			solveStar_4.setImageResource(R.drawable.star_null_big);
			solveStar_5.setImageResource(R.drawable.star_null_big);
			deep = "2";
			break;
		case R.id.solveStar_3:
			solveStar_1.setImageResource(R.drawable.star_all_big);
			solveStar_2.setImageResource(R.drawable.star_all_big);
			solveStar_3.setImageResource(R.drawable.star_all_big);
			solveStar_4.setImageResource(R.drawable.star_null_big);
			solveStar_5.setImageResource(R.drawable.star_null_big);
			deep = "3";
			break;
		case R.id.solveStar_4:
			solveStar_1.setImageResource(R.drawable.star_all_big);
			solveStar_2.setImageResource(R.drawable.star_all_big);
			solveStar_3.setImageResource(R.drawable.star_all_big);
			solveStar_4.setImageResource(R.drawable.star_all_big);
			solveStar_5.setImageResource(R.drawable.star_null_big);
			deep = "4";
			break;
		case R.id.solveStar_5:
			solveStar_1.setImageResource(R.drawable.star_all_big);
			solveStar_2.setImageResource(R.drawable.star_all_big);
			solveStar_3.setImageResource(R.drawable.star_all_big);
			solveStar_4.setImageResource(R.drawable.star_all_big);
			solveStar_5.setImageResource(R.drawable.star_all_big);
			deep = "5";
			break;
		// 服务态度
		case R.id.attitudeStar_1:
			// Attitude row: the same fill rule as above, stored in att.
			attitudeStar_1.setImageResource(R.drawable.star_all_big);
			attitudeStar_2.setImageResource(R.drawable.star_null_big);
			attitudeStar_3.setImageResource(R.drawable.star_null_big);
			attitudeStar_4.setImageResource(R.drawable.star_null_big);
			attitudeStar_5.setImageResource(R.drawable.star_null_big);
			att = "1";
			break;
		case R.id.attitudeStar_2:
			attitudeStar_1.setImageResource(R.drawable.star_all_big);
			attitudeStar_2.setImageResource(R.drawable.star_all_big);
			attitudeStar_3.setImageResource(R.drawable.star_null_big);
			attitudeStar_4.setImageResource(R.drawable.star_null_big);
			attitudeStar_5.setImageResource(R.drawable.star_null_big);
			att = "2";
			break;
		case R.id.attitudeStar_3:
			attitudeStar_1.setImageResource(R.drawable.star_all_big);
			attitudeStar_2.setImageResource(R.drawable.star_all_big);
			attitudeStar_3.setImageResource(R.drawable.star_all_big);
			attitudeStar_4.setImageResource(R.drawable.star_null_big);
			attitudeStar_5.setImageResource(R.drawable.star_null_big);
			att = "3";
			break;
		case R.id.attitudeStar_4:
			attitudeStar_1.setImageResource(R.drawable.star_all_big);
			attitudeStar_2.setImageResource(R.drawable.star_all_big);
			attitudeStar_3.setImageResource(R.drawable.star_all_big);
			attitudeStar_4.setImageResource(R.drawable.star_all_big);
			attitudeStar_5.setImageResource(R.drawable.star_null_big);
			att = "4";
			break;
		case R.id.attitudeStar_5:
			attitudeStar_1.setImageResource(R.drawable.star_all_big);
			attitudeStar_2.setImageResource(R.drawable.star_all_big);
			attitudeStar_3.setImageResource(R.drawable.star_all_big);
			attitudeStar_4.setImageResource(R.drawable.star_all_big);
			attitudeStar_5.setImageResource(R.drawable.star_all_big);
			att = "5";
			break;
		// 回复速度
		case R.id.speedStar_1:
			// Reply speed row: the same fill rule, stored in speed.
			speedStar_1.setImageResource(R.drawable.star_all_big);
			speedStar_2.setImageResource(R.drawable.star_null_big);
			speedStar_3.setImageResource(R.drawable.star_null_big);
			speedStar_4.setImageResource(R.drawable.star_null_big);
			speedStar_5.setImageResource(R.drawable.star_null_big);
			speed = "1";
			break;
		case R.id.speedStar_2:
			speedStar_1.setImageResource(R.drawable.star_all_big);
			speedStar_2.setImageResource(R.drawable.star_all_big);
			speedStar_3.setImageResource(R.drawable.star_null_big);
			speedStar_4.setImageResource(R.drawable.star_null_big);
			speedStar_5.setImageResource(R.drawable.star_null_big);
			speed = "2";
			break;
		case R.id.speedStar_3:
			speedStar_1.setImageResource(R.drawable.star_all_big);
			speedStar_2.setImageResource(R.drawable.star_all_big);
			speedStar_3.setImageResource(R.drawable.star_all_big);
			speedStar_4.setImageResource(R.drawable.star_null_big);
			speedStar_5.setImageResource(R.drawable.star_null_big);
			speed = "3";
			break;
		case R.id.speedStar_4:
			speedStar_1.setImageResource(R.drawable.star_all_big);
			speedStar_2.setImageResource(R.drawable.star_all_big);
			speedStar_3.setImageResource(R.drawable.star_all_big);
			speedStar_4.setImageResource(R.drawable.star_all_big);
			speedStar_5.setImageResource(R.drawable.star_null_big);
			speed = "4";
			break;
		case R.id.speedStar_5:
			speedStar_1.setImageResource(R.drawable.star_all_big);
			speedStar_2.setImageResource(R.drawable.star_all_big);
			speedStar_3.setImageResource(R.drawable.star_all_big);
			speedStar_4.setImageResource(R.drawable.star_all_big);
			speedStar_5.setImageResource(R.drawable.star_all_big);
			speed = "5";
			break;
		case R.id.topRight:
			// Local copy of the typed review; readData stores it in the field the background task
			// sends.
			String evluateStr = evluateEdit.getText().toString();
			// The label holds the remaining count, so 200 minus it is the weighted length already
			// typed.
			int size = Integer.parseInt(evluateCount.getText().toString());
			// Needs at least 12 weighted units, i.e. 6 CJK or 12 ASCII characters; e.g. 5 CJK
			// chars give 10 used (190 left), which shows the toast and does not submit.
			if ((200 - size) < 12)
				Toast.makeText(this, "评价字数不少于6字", Toast.LENGTH_SHORT).show();// 评价不少于6字
			else
				readData(evluateStr);
			break;
		}
	}

	// 读取网络数据
	private void readData(String dataStr) {
		// Stored in a field because the shared Runnable takes no arguments.
		evluateStr = dataStr;
		// The network post runs off the UI thread; its reply reaches mUIHandler as a PULLDATA
		// message.
		new Thread(pulldata_Runnable).start();
	}

	// 获取当前内容字符数
	private long getInputCount() {
		// Weighted length of what is in the edit box now.
		return calculateLength(evluateEdit.getText().toString());
	}

	/**
	 * Counts chars 1 to 126 as one unit and every other char, CJK included, as two; e.g. "ab你"
	 * gives 1 + 1 + 2 = 4.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		// The sum is a whole number, so rounding just turns it into a long.
		return Math.round(len);
	}

	private void setLeftCount() {
		// E.g. after typing "你好" (4 units) the label shows 196.
		evluateCount.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	// 提交评价
	private Runnable pulldata_Runnable = new Runnable() {
		// Runs on a worker thread and reads the scores and review as they stand when it runs.
		public void run() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("qid", qid);
			params.put("uid", uid);
			params.put("deep", deep);
			params.put("speed", speed);
			params.put("att", att);
			params.put("context", evluateStr);
			String url = "http://api.example:52659/appraise/appraisea";
			// The doPost result is passed as the message object, which mUIHandler casts back to
			// String.
			Message message = mUIHandler.obtainMessage(PULLDATA, 0, 0,
					URLConnectionUtil.doPost(url, params));
			mUIHandler.sendMessage(message);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 收起键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard still shown for the review box as the screen closes.
		imm.hideSoftInputFromWindow(evluateEdit.getWindowToken(), 0);
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views and finish().
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			errorStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			case PULLDATA:
				Log.i(TAG, "正确:" + result);
				try {
					// Expects a JSON object with an int "sta"; a missing field or unparsable text
					// ends in the catch below.
					JSONObject jsonObj = new JSONObject(result);
					int sta = jsonObj.getInt("sta");
					// Success: the caller receives RESULT_OK with "evluate" set to true and this
					// screen closes with a slide animation.
					if (sta == 1) {
						// 将评价状态传到展示活动
						Intent data = new Intent();
						data.putExtra("evluate", true);
						setResult(RESULT_OK, data);
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else
						errorStr = jsonObj.getString("err");
				} catch (JSONException e) {
					Log.e(TAG, "错误:" + e);// 出错
					// Parse failures show a generic network message instead of the raw exception.
					errorStr = "网络不给力";
				}
				break;
			}
			if (!TextUtils.isEmpty(errorStr))// 出错提示
				Toast.makeText(myQuesEvluateActivity,
						ErrTip.errConvert(errorStr, myQuesEvluateActivity),
						Toast.LENGTH_SHORT).show();
		}
	};

}
