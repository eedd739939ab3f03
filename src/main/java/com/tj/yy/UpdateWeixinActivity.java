/*
 * Edits the WeChat ID passed in the "weixin" extra. initView prefills it, and a watcher enables
 * the submit button only while the trimmed text is non-empty. onClick posts the trimmed ID to the
 * einfo endpoint from a worker thread, then forwards every click to
 * NoticeListenerActivity.onClick. mUIHandler handles the reply on the main thread: on status 1 it
 * saves the typed ID and closes, and otherwise it toasts a fixed network message through
 * ErrTip.errConvert.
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
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.UpdatePersonalInfoVo;

import java.util.HashMap;

import org.json.JSONException;

public class UpdateWeixinActivity extends NoticeListenerActivity {

	private Button updateWeixinBtn;

	private String tok;

	private EditText updateWeixinEdit;

	private String TAG = "UpdateChatActivity";

	private PreferencesConfig preferences;

	private String weixin;

	private String errorStr = "";

	private UpdatePersonalInfoVo infoVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateweixin);
		PreferencesConfig preferences = new PreferencesConfig(UpdateWeixinActivity.this);
		tok = preferences.getTok();
		// Requires the starting intent to carry extras; with none, getExtras() returns null and
		// this call throws.
		weixin = getIntent().getExtras().getString("weixin");
		initView();
	}

	private void initView() {
		updateWeixinEdit = (EditText) findViewById(R.id.updateWeixinEdit);
		// 设置输入的软键盘不回车；
		updateWeixinEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// Done before the watcher is added, so the prefill does not run it.
		updateWeixinEdit.setText(weixin);
		// 默认定位编辑框的末尾
		updateWeixinEdit.setSelection(updateWeixinEdit.getText().length());

		updateWeixinBtn = (Button) findViewById(R.id.updateWeixinBtn);
		updateWeixinBtn.setOnClickListener(this);
		// Set after setOnClickListener, which makes a view clickable, so the button stays
		// non-clickable until the first edit runs the watcher.
		updateWeixinBtn.setClickable(false);

		// 监听edittext内容的改变
		updateWeixinEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the trimmed text, so input of only spaces keeps the button disabled: "  "
				// has a trimmed length of 0.
				if (updateWeixinEdit.getText().toString().trim().length() != 0) {
					updateWeixinBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
					updateWeixinBtn.setClickable(true);
				} else {
					updateWeixinBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
					updateWeixinBtn.setClickable(false);
				}
			}
		});

		TextView topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("修改微信");

		ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);

		preferences = new PreferencesConfig(UpdateWeixinActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateWeixinBtn: {
			etWeixin = updateWeixinEdit.getText().toString().trim();
			// Repeats the watcher's rule, so a tap that reaches here with blank input only shows a
			// prompt.
			if (etWeixin.length() > 0) {
				updateWeixin();
			} else {
				Toast.makeText(UpdateWeixinActivity.this, "请输入微信号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.topLeftbtn: {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		}
		// Runs for both buttons after the local handling, including after finish().
		super.onClick(v);
	}

	private String etWeixin;

	/**
	 * 网络请求
	 */
	private void updateWeixin() {
		final Thread thr = new Thread(updateWeixin_Runnable);
		thr.start();

	}

	private Runnable updateWeixin_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			// etWeixin is written in onClick just before the thread starts and is read here on the
			// worker thread.
			params.put("weixin", etWeixin);
			params.put("key", "weixin");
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
						// Saves the typed ID, not a value from the response.
						preferences.savePersonalWeixinInfo(etWeixin);
						finish();
					} else {
						// Any non-success status shows the same message as a parse failure; the
						// server's error text in the response is not used.
						errorStr = "网络不给力";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					errorStr = "网络不给力";
				}
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				Toast.makeText(UpdateWeixinActivity.this, ErrTip.errConvert(errorStr, UpdateWeixinActivity.this), Toast.LENGTH_SHORT).show();
			}
		}
	};

}
