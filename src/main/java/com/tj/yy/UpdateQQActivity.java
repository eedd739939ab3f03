/*
 * Edits the user's QQ number. onCreate reads the token and current QQ from PreferencesConfig, and
 * initView prefills the field and enables the submit button only while the text is 5 to 17
 * characters long. onClick sends the trimmed value on a worker thread, which posts the raw
 * response to mUIHandler on the main thread. The handler parses the response with
 * PersonalInfoAnalysis and, on success, stores the new QQ and closes the screen. The fields nqq,
 * newqq and key are written on the main thread before the thread starts and are read afterwards.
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

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.analysis.PersonalInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.UpdatePersonalInfoVo;

import java.util.HashMap;

import org.json.JSONException;

public class UpdateQQActivity extends NoticeListenerActivity {

	private Button updateQQBtn;

	private String tok;

	private EditText updateQQedit;

	private String TAG = "UpdateQQActivity";

	private PreferencesConfig preferences;

	private String qq = "";

	private String errorStr = "";

	private UpdatePersonalInfoVo infoVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateqq);
		PreferencesConfig config = new PreferencesConfig(UpdateQQActivity.this);
		tok = config.getTok();
		qq = config.getQq();
		initView();
	}

	private void initView() {
		updateQQedit = (EditText) findViewById(R.id.updateQQEdit);

		// 设置输入的软键盘不回车；
		updateQQedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// 监听edittext内容的改变
		updateQQedit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher is registered before the button is looked up, so the setText below
				// fires it while updateQQBtn is still null; this check skips that call.
				if (updateQQBtn != null) {
					// Counts raw length, spaces included: "1234" (4) disables the button, "12345"
					// (5) enables it, and 18 characters disables it again.
					if (s.length() > 4 && s.length() < 18) {
						updateQQBtn.setClickable(true);
						updateQQBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
					} else {
						updateQQBtn.setClickable(false);
						updateQQBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
					}
				}
			}
		});
		if (qq.length()> 0) {
			updateQQedit.setText(qq);
			updateQQedit.setSelection(updateQQedit.getText().length());
		}

		updateQQBtn = (Button) findViewById(R.id.updateQQBtn);
		updateQQBtn.setOnClickListener(this);
		// Runs after the prefill and after setOnClickListener, so the button starts non-clickable
		// until the text changes again.
		updateQQBtn.setClickable(false);

		TextView topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("修改QQ");

		ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);

		preferences = new PreferencesConfig(UpdateQQActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateQQBtn: {
			nqq = updateQQedit.getText().toString().trim();
			String key = "qq";
			// Rechecked on the trimmed text because the watcher counts spaces: " 1234 " enables
			// the button but trims to 4 characters, so nothing is sent.
			if (nqq.length() > 4 && nqq.length() < 18) {
				updateQQ(nqq, key);
			}
			break;
		}
		case R.id.topLeftbtn: {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		}
	}

	private String nqq;

	private String newqq = "";

	private String key = "";

	/**
	 * Parks the arguments in fields because the shared runnable takes no parameters; each call
	 * starts a new thread that reads them.
	 */
	private void updateQQ(String qq, String type) {
		newqq = qq;
		key = type;
		final Thread thr = new Thread(updateQQ_Runnable);
		thr.start();
	}

	private Runnable updateQQ_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("qq", newqq);
			params.put("tok", tok);
			params.put("key", key);
			String responseStr = URLConnectionUtil
					.doPost("http://api.example:52659/personal/einfo", params);
			// what is 1 and obj is the response string; the handler acts only on what == 1.
			Message msgg = mUIHandler.obtainMessage(1, 1, 0, responseStr);
			mUIHandler.sendMessage(msgg);
		}
	};

	/**
	 * Created during field initialisation on the main thread, so it binds to the main looper and
	 * its callback may touch views and finish the activity.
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
				Log.d(TAG, "成功" + msgStr);
				PersonalInfoAnalysis analysis = new PersonalInfoAnalysis();
				try {
					infoVo = analysis.personalInfoAnalysis(msgStr);
					// A status of 1 counts as success, and the value stored is nqq, the trimmed
					// text read in onClick. Any other status shows the server's error text, and a
					// parse failure shows a fixed network message.
					if (infoVo.getSta().intValue() == 1) {
						preferences.savePersonalQqInfo(nqq);
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					} else {
						errorStr = infoVo.getErr();
					}
				} catch (JSONException e) {
					errorStr = "网络不给力";
				}
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(UpdateQQActivity.this, ErrTip.errConvert(errorStr, UpdateQQActivity.this));
			}
		}
	};

}
