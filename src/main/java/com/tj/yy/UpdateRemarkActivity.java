/*
 * Edits the personal note, capped at 30 units where ASCII characters count as one and others as
 * two. initView prefills the note passed in the "remark" intent extra, and a watcher trims any
 * overflow and refreshes the remaining-count label. onClick sends the trimmed text on a worker
 * thread without a length check. mUIHandler parses the response on the main thread and either
 * saves the note and closes the screen, or toasts the server's error text.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.analysis.PersonalInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.UpdatePersonalInfoVo;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 个人说明
 */
public class UpdateRemarkActivity extends NoticeListenerActivity {

	private String remark;

	private String updRemark;

	private String tok;

	private PreferencesConfig preferences;

	private EditText editRemark;

	private TextView topTitle;

	private TextView countRemark;

	private Button updataRemarkBtn;

	private String TAG = "UpdataRemarkActivity";

	private String errorStr = "";

	private UpdatePersonalInfoVo infoVo;

	/**
	 * 个人说明的最大输入字接数
	 */
	private static final int MAX_COUNT = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateremark);
		// This local variable shadows the field; the field is assigned at the end of initView and
		// is the one the handler saves through.
		PreferencesConfig preferences = new PreferencesConfig(UpdateRemarkActivity.this);
		tok = preferences.getTok();
		remark = getIntent().getStringExtra("remark");
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("个人说明");

		ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);
		// 剩余的记数
		countRemark = (TextView) findViewById(R.id.countRemark);
		editRemark = (EditText) findViewById(R.id.editRemark);
		// 设置输入的软键盘不回车；
		editRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		editRemark.addTextChangedListener(new TextWatcher() {

			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Cursor positions are read before any deletion, so overflow is removed from just
				// before the cursor rather than from the end.
				editStart = editRemark.getSelectionStart();
				editEnd = editRemark.getSelectionEnd();
				// Detached while deleting so that the edits made here do not re-enter this method;
				// it is reattached once the text fits.
				editRemark.removeTextChangedListener(this);
				// Example: 15 Chinese characters count as 30. Typing "a" at the end gives 31 with
				// the cursor at 16, so range 15..16 is deleted, the count returns to 30 and the
				// cursor ends at 15. With the cursor at 0, the last character is deleted instead.
				// Each pass removes at least one character, so the loop ends.
				while (calculateLength(s.toString()) > MAX_COUNT) {
					if (editStart > 0) {
						s.delete(editStart - 1, editEnd);
						editStart--;
						editEnd--;
					} else {
						s.delete(s.length() - 1, s.length());
					}
				}
				editRemark.setSelection(editStart);
				editRemark.addTextChangedListener(this);
				setLeftCount();
			}

		});
		// Fires the watcher, so the remaining-count label is also set from the prefilled note.
		editRemark.setText(remark);
		// 光标移到尾部
		editRemark.setSelection(editRemark.getText().length());
		updataRemarkBtn = (Button) findViewById(R.id.updataRemarkBtn);
		updataRemarkBtn.setOnClickListener(this);

		preferences = new PreferencesConfig(UpdateRemarkActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn: {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		case R.id.updataRemarkBtn: {
			updRemark = editRemark.getText().toString().trim();
			// 请求接口
			uodataRemark();
			break;
		}
		}
	}

	/**
	 * 网络请求
	 */
	private void uodataRemark() {
		final Thread thr = new Thread(uodataRemark_Runnable);
		thr.start();
	}

	private Runnable uodataRemark_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("remark", updRemark);
			params.put("key", "remark");
			String responseStr = URLConnectionUtil
					.doPost("http://api.example:52659/personal/einfo", params);
			// 定义消息
			Message msgg = mUIHandler.obtainMessage(1, 1, 0, responseStr);
			mUIHandler.sendMessage(msgg);
		}
	};

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 清空错误信息
			errorStr = "";
			String msgStr = (String) msg.obj;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.d(TAG, "成功" + msgStr);
				PersonalInfoAnalysis analysis = new PersonalInfoAnalysis();
				try {
					infoVo = analysis.personalInfoAnalysis(msgStr);
					if (infoVo.getSta().intValue() == 1) {
						// Saves the locally typed note rather than a value from the response.
						preferences.savePersonalRemarkInfo(updRemark);
						finish();
					} else {
						errorStr = infoVo.getErr();
					}
				} catch (JSONException e) {
					Log.e(TAG, "解析错误" + e);
					errorStr = "网络不给力";
				}
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				// The error text is shown as received, without the ErrTip conversion the other
				// edit screens apply.
				Toast.makeText(UpdateRemarkActivity.this, errorStr, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 计算字接长度，中文为两个字节，英文为一个字节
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

	/**
	 * 设置剩余字接数
	 */
	private void setLeftCount() {
		// For "ab中" the label shows 30 - 4 = 26; the watcher keeps the count at or below 30, so
		// the label does not go negative.
		countRemark.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	/**
	 * 获取用户输入的字接数
	 *
	 */
	private long getInputCount() {
		return calculateLength(editRemark.getText().toString());
	}

}
