/*
 * Collects a one-to-five star rating and a short text review for the question whose id arrives in
 * the "qid" intent extra, and posts them with the stored token. Star taps in onClick set the score
 * kept in deep, and a text watcher caps the review at a weighted length of 200 while showing the
 * units left. Submit reads that remaining count and starts a background thread that posts the
 * fields read from deep and eva. mUIHandler then handles the reply on the main thread, either
 * returning RESULT_OK to the caller or showing the converted error.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价一次问答
 * 
 * @ClassName: MyAskEvluateActivity
 */
public class MyAskEvluateActivity extends NoticeListenerActivity {
	private String TAG = "MyAskEvluateActivity";
	private String errorStr = "";
	private String qid, tok;
	private TextView topTitle, topRight;
	private ImageView solveStar_1, solveStar_2, solveStar_3, solveStar_4,
			solveStar_5;
	private ImageView backView;

	private TextView evluateCount;
	private EditText evluateEdit;
	/**
	 * Score sent as "totle"; it stays "5" if no star is tapped, and star N sets it to "N".
	 */
	private String deep = "5";
	/**
	 * Upper bound in calculateLength units, not characters, so it allows 200 ASCII characters or
	 * 100 CJK characters.
	 */
	private static final int MAX_COUNT = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaskevluate);
		qid = getIntent().getStringExtra("qid");

		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();
		initView();
	}

	/**
	 * 页面布局控制
	 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("您对Ta的评价");
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("提交");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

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

		evluateCount = (TextView) findViewById(R.id.evluateCount);
		evluateEdit = (EditText) findViewById(R.id.evluateEdit);

		// 监听edit，屏蔽回车
		evluateEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// A non-null Enter key event returns true, which consumes it so Enter adds
						// no new line or action. Events with a null KeyEvent fall through
						// unhandled.
						if (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
							return true;
						return false;

					}
				});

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
				editStart = evluateEdit.getSelectionStart();
				editEnd = evluateEdit.getSelectionEnd();
				// Detached while trimming so the deletions below do not call this watcher again;
				// it is re-attached once the text fits.
				evluateEdit.removeTextChangedListener(this);
				// Removes the character just before the cursor, stepping back one position each
				// pass, until the weighted length is at most 200. For example, a paste that
				// reaches 202 with the cursor at the end and a final CJK character drops that
				// character and leaves 200.
				while (calculateLength(s.toString()) > MAX_COUNT) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				evluateEdit.setSelection(editStart);
				evluateEdit.addTextChangedListener(this);
				// Rewrites the counter as units remaining; the submit check in onClick parses this
				// text back.
				setLeftCount();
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
		// Each star case fills stars 1 to N, empties the rest and records N as the score.
		case R.id.solveStar_1:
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
		case R.id.topRight:
			String evluateStr = evluateEdit.getText().toString();
			// size is the remaining count, so MAX_COUNT - size is the weighted length typed. At
			// least 12 units are needed, for example six CJK characters or twelve ASCII ones.
			int size = Integer.parseInt(evluateCount.getText().toString());
			if (MAX_COUNT - size >= 12) {
				// 符合要求提交
				submitEvaluate(evluateStr);
			} else {
				Toast.makeText(this, "请给Ta一个多于六个字的评价吧", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评价
	 */
	private String eva = "";

	private void submitEvaluate(String eva) {
		this.eva = eva;
		// The POST runs off the main thread, and its result comes back through mUIHandler.
		new Thread(submitEvaluate_Runnable).start();
	}

	/*
	 * 提交评价
	 */
	private Runnable submitEvaluate_Runnable = new Runnable() {
		@Override
		public void run() {

			HashMap<String, Object> params = new HashMap<>();
			params.put("tok", tok);
			params.put("qid", qid);
			params.put("totle", deep);
			params.put("context", eva);
			// what=1 tells mUIHandler to parse the raw response string carried in obj.
			Message msg = mUIHandler.obtainMessage(1, 1, 0,
					URLConnectionUtil.doPost(
							"http://api.example:52659/appraise/appraiseq", params));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 提交结果界面更新
	 * */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			errorStr = "";
			JSONObject jsonObj;
			int sta;
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				Log.i(TAG, "正确:" + result);
				try {
					jsonObj = new JSONObject(result);
					sta = jsonObj.getInt("sta");
					// A "sta" of 1 means success. Any other value takes the server's "err" string,
					// which ErrTip.errConvert turns into the toast text.
					switch (sta) {
					case 1:
						// 评价提交成功
						Intent data = new Intent();
						// Lets the calling screen learn through onActivityResult that the review
						// was stored.
						data.putExtra("evluate", true);
						setResult(RESULT_OK, data);
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
						break;

					default:
						errorStr = jsonObj.getString("err");
						break;
					}

				} catch (JSONException e) {
					Log.e(TAG, "错误:" + e);
					// A reply that is not valid JSON, or lacks "sta" or "err", is reported as a
					// network failure.
					errorStr = "网络不给力";
				}
				break;

			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(MyAskEvluateActivity.this,
						ErrTip.errConvert(errorStr, MyAskEvluateActivity.this));
			}
		}
	};

	/**
	 * Counts each char with code 1 to 126 as one unit and every other char as two. For example,
	 * "ab你" gives 1 + 1 + 2 = 4. The sum is always a whole number, so the rounding does not change
	 * it.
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
		return Math.round(len);
	}

	private void setLeftCount() {
		evluateCount.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(evluateEdit.getText().toString());
	}
}
