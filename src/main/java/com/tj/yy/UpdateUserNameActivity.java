/*
 * Edits the nickname. onCreate loads the token and current nickname, and initView shows it with
 * the cursor at the end. onClick rejects empty trimmed input with a toast, or else posts it on a
 * worker thread. mUIHandler parses the response on the main thread; on success it stores the
 * nickname the server returns and closes the screen, and failures are toasted after
 * ErrTip.errConvert.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * 昵称
 */
public class UpdateUserNameActivity extends NoticeListenerActivity {

	private Button updateNnBtn;

	private String nn;

	private String tok;

	private EditText et_nickname;

	private TextView topTitle;

	private String TAG = "UpdataUserNameActivity";

	private PreferencesConfig preferences;

	private String errorStr = "";

	private UpdatePersonalInfoVo infoVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateusername);
		// Shadows the preferences field, which initView assigns afterwards for the handler to use.
		PreferencesConfig preferences = new PreferencesConfig(UpdateUserNameActivity.this);
		tok = preferences.getTok();
		nn = preferences.getNn();
		initView();
	}

	private void initView() {
		updateNnBtn = (Button) findViewById(R.id.updateNnBtn);
		updateNnBtn.setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("修改昵称");

		ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);

		et_nickname = (EditText) findViewById(R.id.et_nickname);
		// 设置输入的软键盘不回车；
		et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter key events are consumed so the nickname stays on one line; a null event
				// falls through to the default action.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// 显示原数据
		et_nickname.setText(nn);
		// 默认定位编辑框的末尾
		et_nickname.setSelection(et_nickname.getText().length());
		preferences = new PreferencesConfig(UpdateUserNameActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn: {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		case R.id.updateNnBtn: {
			// Overwrites nn, which held the stored nickname, with the trimmed input; the runnable
			// reads this field when the thread runs.
			nn = et_nickname.getText().toString().trim();
			if (nn.length() > 0) {
				updataNN();
			} else {
				Toast.makeText(UpdateUserNameActivity.this, "昵称输入的不对哦.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

	private void updataNN() {
		final Thread thr = new Thread(updataNN_Runnable);
		thr.start();
	}

	private Runnable updataNN_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("nn", nn);
			params.put("tok", tok);
			// Sent as key "nn" with the value under the parameter of the same name; the other edit
			// screens post to the same URL with their own key.
			params.put("key", "nn");
			String responseStr = URLConnectionUtil
					.doPost("http://api.example:52659/personal/einfo", params);
			Message msgg = mUIHandler.obtainMessage(1, 1, 0, responseStr);
			mUIHandler.sendMessage(msgg);
		}
	};

	/**
	 * Bound to the main looper because it is created with the activity, so the callback can finish
	 * the activity; what 1 carries the response string in obj.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 清空错误信息
			errorStr = "";
			String msgStr = (String) msg.obj;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.d(TAG, "正确" + msgStr);
				PersonalInfoAnalysis analysis = new PersonalInfoAnalysis();
				try {
					infoVo = analysis.personalInfoAnalysis(msgStr);
					if (infoVo.getSta().intValue() == 1) {
						// Stores the nickname from the parsed response, not the typed text, so the
						// saved value is whatever the server returned.
						preferences.savePersonalNnInfo(infoVo.getNn());
						finish();
					} else {
						errorStr = infoVo.getErr();
					}
				} catch (JSONException e) {
					Log.e(TAG, "解析错误:" + e);
					// A response that fails to parse is reported as a network failure.
					errorStr = "网络不给力";
				}
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				Toast.makeText(UpdateUserNameActivity.this, ErrTip.errConvert(errorStr, UpdateUserNameActivity.this), Toast.LENGTH_SHORT).show();
			}
		}
	};

}
