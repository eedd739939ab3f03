/*
 * Collects a feedback title and description, caps each by a weighted length, and posts them to a
 * server with the session token, channel, device info and app version. Text watchers on both
 * fields trim overlong input, update the remaining-count labels and set flags that make the submit
 * button clickable only when both fields hold text. Submitting runs the POST on a new thread,
 * which passes the response string to mHandler on the main thread as message 0. The handler
 * forwards a non-null result as message 1 for JSON parsing, or a null one as 2457 to show a
 * network error. The submitting flag blocks repeat submits until a failure clears it.
 */
package com.tj.yy;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity implements View.OnClickListener {

	private TextView topTitle;
	private ImageView topLeftbtn;

	private TextView countTitle;
	private TextView countDesc;
	/** 标题 */
	private EditText feedTitleEdit;
	/** 详情 */
	private EditText feedDescView;


	private String TAG = "FeedbackActivity";
	private PreferencesConfig preferences;
	/**
	 * 会话id
	 */
	private String tok = "";
	/**
	 * Filled in onCreate from the integer UMENG_CHANNEL manifest metadata as a string (for example
	 * 5 becomes "5"); stays empty if the package lookup fails.
	 */
	private String UMENG_CHANNEL = "";
	private Button submitBtn;
	/** 输入检测标志 */
	private boolean titleFlag = false;
	private boolean descFlag = false;
	private String title = "";
	private String desc = "";

	/**
	 * Message code the worker thread uses to hand the raw response to mHandler.
	 */
	private static final int submit = 0;


	private Runnable submit_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("channel", UMENG_CHANNEL);
			paramMap.put("phonemodel", getPhoneInfo());
			paramMap.put("title", title);
			paramMap.put("context", desc);
			paramMap.put("version", YYApplication.getInstance().getVersion());
			// Runs off the main thread; doPost's result may be null, which the handler treats as a
			// network failure.
			Message msg = mHandler.obtainMessage(submit, 0, 0, URLConnectionUtil.doPost("http://apps.feedback.example:52659/msg/advice", paramMap));
			mHandler.sendMessage(msg);
		}
	};

	private String errorStr = "";
	private boolean submitting = false;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case submit:
				String result1 = (String) msg.obj;
				// Only non-null responses reach case 1, so its own null check never skips here.
				if (result1 != null) {
					Logger.json(result1.toString());
					Message msgA1 = mHandler.obtainMessage(1);
					msgA1.obj = result1;
					msgA1.sendToTarget();
				} else {
					errorStr = "网络不给力";
					Message msgA1 = mHandler.obtainMessage(2457);
					msgA1.sendToTarget();
				}
				break;
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						// A "sta" of 1 closes the screen and leaves submitting set, because the
						// activity is ending; any other value shows the converted "err" text and
						// allows another try.
						if (jsonObj.getInt("sta") == 1) {
							Toast.makeText(FeedbackActivity.this, "感谢支持，因为有你，我们会努力做得更好", Toast.LENGTH_SHORT).show();
							FeedbackActivity.this.finish();
							FeedbackActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						} else {
							submitting = false;
							errorStr = jsonObj.getString("err");
							T.showShort(FeedbackActivity.this, ErrTip.errConvert(errorStr, FeedbackActivity.this));
						}
					} catch (JSONException e) {
						submitting = false;
						errorStr = "网络不给力";
						T.showShort(FeedbackActivity.this, ErrTip.errConvert(errorStr, FeedbackActivity.this));
					}
				}
				break;
			case 2457:
				submitting = false;
				Toast.makeText(FeedbackActivity.this, ErrTip.errConvert(errorStr, FeedbackActivity.this), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		preferences = new PreferencesConfig(FeedbackActivity.this);
		tok = preferences.getTok();
		initView();
		try {
			ApplicationInfo appInfo = FeedbackActivity.this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			UMENG_CHANNEL = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("建议与反馈");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		// Starts disabled; setSubmitBtn enables it once both watchers report text.
		submitBtn.setClickable(false);
		
		
		countTitle = (TextView) findViewById(R.id.countTitle);
		feedTitleEdit = (EditText) findViewById(R.id.feedTitleEdit);
		
		feedTitleEdit.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;// 声明光标开始和末尾数据
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				editStart = feedTitleEdit.getSelectionStart();
				editEnd = feedTitleEdit.getSelectionEnd();
				// Detached while trimming so the deletions in the loop do not re-enter
				// afterTextChanged; re-attached after the cursor is restored.
				feedTitleEdit.removeTextChangedListener(this);
				// Each pass deletes the character before the cursor. Example: 16 Chinese
				// characters weigh 32, so typing "a" at the end gives 33 and one pass removes that
				// "a".
				while (calculateLength(s.toString()) > 32) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				feedTitleEdit.setSelection(editStart);
				feedTitleEdit.addTextChangedListener(this);

				// Shows the remaining weighted units, e.g. 32 - 20 = 12.
				countTitle.setText("" + (32 - calculateLength(s.toString())));
				if(s.length() > 0){
					titleFlag = true;
				}else{
					titleFlag = false;
				}
				setSubmitBtn();
				title = s.toString().trim();
			}
		});

		countDesc = (TextView) findViewById(R.id.countDesc);
		feedDescView = (EditText) findViewById(R.id.feedDescView);
		
		feedDescView.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;// 声明光标开始和末尾数据
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				editStart = feedDescView.getSelectionStart();
				editEnd = feedDescView.getSelectionEnd();
				feedDescView.removeTextChangedListener(this);
				// Same trimming as the title, with a 200-unit cap on the description.
				while (calculateLength(s.toString()) > 200) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				feedDescView.setSelection(editStart);
				feedDescView.addTextChangedListener(this);

				countDesc.setText("" + (200 - calculateLength(s.toString())));
				if(s.length() > 0){
					descFlag = true;
				}else{
					descFlag = false;
				}
				setSubmitBtn();
				desc = s.toString().trim();
			}
		});
	}

	private void setSubmitBtn(){
		if(titleFlag && descFlag){
			submitBtn.setClickable(true);
			submitBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
		}else{
			submitBtn.setClickable(false);
			submitBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The back button finishes with the same slide animation used after a successful submit.
		switch (v.getId()) {
		case R.id.topLeftbtn:
			FeedbackActivity.this.finish();
			FeedbackActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.submitBtn:
			submit();
			break;
		}
	}
	
	/**
	 * Weights code points 1 to 126 as 1 unit and every other char, including non-ASCII, as 2. For
	 * example, "ab中" gives 1 + 1 + 2 = 4. Math.round changes nothing because only whole numbers
	 * are added.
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
	
	private void submit(){
		// Ignores taps while a request is in flight; the flag is cleared only in the failure
		// branches of mHandler.
		if (submitting) {
			return;
		}
		submitting = true;
		new Thread(submit_Runnable).start();
	}

	private String getPhoneInfo() {
		// Produces "model,sdkInt,release", sent as the phonemodel parameter.
		return Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}
}
