/*
 * Lets the user change the account email. The edit box starts with the address passed in the
 * "email" intent extra, and the submit button only responds while the trimmed text is non-empty.
 * On click, isEmail checks the address, it is copied into the email and key fields, and a
 * background thread posts it with the stored tok. The reply comes back to mUIHandler as message 1.
 * A reply whose sta is 1 saves the new address through PreferencesConfig and closes the screen;
 * otherwise a toast is shown.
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
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.UpdatePersonalInfoVo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 
* @Description 修改邮箱
 */
public class UpdateEmailActivity extends NoticeListenerActivity {
private String TAG = "UpdateEmailActivity";
	
	private PreferencesConfig preferences;
	
	private EditText updateEmailEdit;
	private Button updateEmailBtn;
	
	private String tok, email, etEmail;
	
	private UpdatePersonalInfoVo infoVo;
	private String errorStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateemail);
		PreferencesConfig p = new PreferencesConfig(this);
		tok = p.getTok();
		email = getIntent().getStringExtra("email");
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
        updateEmailEdit = (EditText) findViewById(R.id.updateEmailEdit);
        // Reports Enter key events as handled, so pressing Enter runs no further editor action.
        updateEmailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
					return true;
				}
				return false;
			}
		});
        updateEmailEdit.setText(email);
        // 将光标设置到文本尾部  
        updateEmailEdit.setSelection(updateEmailEdit.getText().length());
        updateEmailEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Switches clickability and the background drawable together: orange when there is
				// text, light otherwise. The button is also set unclickable below, so it stays
				// inert until the first edit leaves text in the box.
				if (updateEmailEdit.getText().toString().trim().length() != 0){
					updateEmailBtn.setClickable(true);
					updateEmailBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
				} else{
					updateEmailBtn.setClickable(false);
					updateEmailBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
				}
			}
		});
        
        updateEmailBtn = (Button) findViewById(R.id.updateEmailBtn);
        updateEmailBtn.setOnClickListener(this);
        updateEmailBtn.setClickable(false);

		((TextView) findViewById(R.id.topTitle)).setText("修改邮箱");
		ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);
        
        preferences = new PreferencesConfig(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:{
			finish();
			UpdateEmailActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		case R.id.updateEmailBtn:{
			// The trimmed text is kept in etEmail because mUIHandler saves that field, not the
			// request field, once the server accepts the change.
			etEmail = updateEmailEdit.getText().toString().trim();
			String key = "email";
			if (isEmail(etEmail))
				updateEmail(etEmail, key);
			else{
				Toast.makeText(this, "请输入正确的邮箱账号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
		// The parent's click handling runs after the cases above, for every view, including the
		// two handled here.
		super.onClick(v);
	}

	/**
	 * 修改邮箱
	 * @param email
	 * @param key
	 */
	private void updateEmail(String email, String key) {
		// The runnable takes no arguments and reads these fields instead, so they must be set
		// before the thread starts.
		this.email = email;
		this.key = key;
		new Thread(updateEmail_Runnable).start();
	}

	/**
     * 判断email地址是否合理
     * 
     * @param email
     * @return boolean
     */
    public static boolean isEmail(String email) {
    	String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
    	Pattern p = Pattern.compile(str);
    	Matcher m = p.matcher(email);
    	return m.matches();
    }
	
	private Runnable updateEmail_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("email", email);
			params.put("key", key);
			String refresh_result = URLConnectionUtil.doPost("http://apps.app.example:52659/personal/einfo", params);
			Message msg = mUIHandler.obtainMessage(1, 1, 0,
					refresh_result);
			mUIHandler.sendMessage(msg);
		}
	};
	private String key = "";
	private Handler mUIHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared on every message, so only the reply being handled decides whether a toast
			// appears.
			errorStr = "";
			String result = (String) msg.obj;
			switch (msg.what){
			case 1: {
				// 获得修改成功
				Log.d(TAG, "成功" + result);
				PersonalInfoAnalysis personalInfoAnalysis = new PersonalInfoAnalysis();
				try {
					infoVo = personalInfoAnalysis.personalInfoAnalysis(result);
					if (infoVo.getSta() == 1) {
						// Saves the trimmed address taken at click time, then closes the screen. A
						// status other than 1 maps to a fixed network message rather than the
						// server's own text.
						preferences.savePersonalEmailInfo(etEmail);
						UpdateEmailActivity.this.finish();
					} else {
						errorStr = "网络不给力";
					}
				} catch (JSONException e) {
					errorStr = "解析错误" + e;
					e.printStackTrace();
				}
				break;
			}
			}
			if (!TextUtils.isEmpty(errorStr))
				T.showShort(UpdateEmailActivity.this, ErrTip.errConvert(errorStr,UpdateEmailActivity.this));
		}
	};

}
