/*
 * Lets a logged-in user reset the password with an SMS code. The activity is itself the
 * TextWatcher for the password, repeat and code boxes, so the submit button is clickable only
 * while all three hold non-blank text. The code button starts a thread that posts the stored tok,
 * mobile and device, and its reply returns as message 2. The submit button, once isSubmit passes,
 * starts a thread that posts the MD5 of the password with the code, and its reply returns as
 * message 1. A countdown on the code button is driven by "com.tj.yy.SMSRECEIVER" broadcasts,
 * received from onCreate until onDestroy.
 */
package com.tj.yy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.data.ShowValCodeVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @Description 修改密码
 */
public class UpdatePassActivity extends NoticeListenerActivity implements TextWatcher {
    private String TAG = "UpdataPassActivity";
    private String tok, mobile;
    // 顶部标题
    private TextView topTitle;

    /**
     * telEdit starts with the stored mobile. Its text feeds only the length checks in onClick and
     * isSubmit, while both requests send the mobile field read in onCreate.
     */
    private EditText telEdit, passEdit, repassEd, valcodeEd;
    private Button codeBtn, repwdBut;
    
    private RelativeLayout showPass_rel;
    
    private CheckBox showPass;

    private UIBroadCaseReceiver receiver;

    private String errorStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepass);
        PreferencesConfig p = new PreferencesConfig(this);
        tok = p.getTok();
        mobile = p.getMob();
        initView();
        // Registration here is paired with unregisterReceiver in onDestroy.
        receiver = new UIBroadCaseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tj.yy.SMSRECEIVER");
        registerReceiver(receiver, filter);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        repwdBut = (Button) findViewById(R.id.repwdBut);
        repwdBut.setOnClickListener(this);
        repwdBut.setClickable(false);
        telEdit = (EditText) findViewById(R.id.telEdit);
        telEdit.setText(mobile);
        passEdit = (EditText) findViewById(R.id.passEd);
        repassEd = (EditText) findViewById(R.id.repassEd);
        valcodeEd = (EditText) findViewById(R.id.codeEdit);
        showPass_rel = (RelativeLayout) findViewById(R.id.showPass_rel);
        
        passEdit.addTextChangedListener(this);
        repassEd.addTextChangedListener(this);
        valcodeEd.addTextChangedListener(this);
        
        // Clicking the row flips the checkbox, which fires the listener set below; showPass is
        // assigned a few lines later, before any click can arrive.
        showPass_rel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPass.setChecked(!showPass.isChecked());
			}
		});
        
        showPass = (CheckBox) findViewById(R.id.showPass);
        showPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if (isChecked){
					passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Puts the cursor at the end of the text after switching between visible and
				// masked characters.
				passEdit.setSelection(passEdit.getText().toString().length());
			}
		});

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("修改密码");
        ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setImageResource(R.drawable.back);
        topLeftbtn.setOnClickListener(this);
        codeBtn = (Button) findViewById(R.id.codeBtn);
        codeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topLeftbtn: {
            finish();
            this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
            break;
        }
        case R.id.codeBtn: {
            String telCode = telEdit.getText().toString().trim();
            // Only the length is checked here, so any 11-character trimmed text starts the
            // request.
            if (telCode.length() == 11) {
                valGetCode(telCode);
            } else
                Toast.makeText(this, "输入正确的手机号", 1).show();
            break;
        }
        case R.id.repwdBut: {
            String codeStr = valcodeEd.getText().toString().trim();
            String telStr = telEdit.getText().toString().trim();
            String passStr = passEdit.getText().toString().trim();
            String repassStr = repassEd.getText().toString().trim();
            if (isSubmit(telStr, passStr, repassStr, codeStr)) {
                updataPass(telStr, codeStr, passStr, tok);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * 获取验证码
     * 
     * @param telCode
     */
    private void valGetCode(String telCode) {
        // The request reads tok and mobile from the fields set in onCreate; its reply arrives on
        // mUIHandler as message 2.
        new Thread(valGetCode_Runnable).start();
    }

    // 获取验证码线程
    private Runnable valGetCode_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("mob", mobile);
            params.put("device", DeviceValue.getDevice(UpdatePassActivity.this));
            String register_result = URLConnectionUtil.doPost(
                    "http://apps.app.example:52659/user/mobile", params);
            Message msg = mUIHandler.obtainMessage(2, 1, 0, register_result);
            mUIHandler.sendMessage(msg);
        }
    };

    /**
     * 修改密码
     * 
     * @param telStr
     * @param codeStr
     * @param passStr
     * @param tok
     */
    private void updataPass(String telStr, String codeStr, String passStr,
            String tok) {
        // Kept in fields because the runnable takes no parameters; the phone number and tok
        // arguments are not copied, and the runnable uses the fields set in onCreate.
        this.passStr = passStr;
        this.codeStr = codeStr;
        new Thread(updataPass_Runnable).start();

    }

    private String passStr = "";
    private String codeStr = "";
    
    private Runnable updataPass_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("mob", mobile);
            // The password is sent as the digest from Md5ConvertUtils. Putting tok a second time
            // replaces the same map entry with the same value.
            params.put("passwd", Md5ConvertUtils.md5(passStr));
            params.put("code", codeStr);
            params.put("tok", tok);
            String refresh_result = URLConnectionUtil.doPost(
                    "http://apps.app.example:52659/setting/repwd", params);
            Message msg = mUIHandler.obtainMessage(1, 1, 0, refresh_result);
            mUIHandler.sendMessage(msg);
        }
    };

    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Reset for each message, so a toast appears only for an error set while handling the
            // current one.
            errorStr = "";
            String result = (String) msg.obj;
            switch (msg.what) {
            case 1: {
                // 获取修改密码成功
                Log.d(TAG, "正确" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int sta = jsonObj.getInt("sta");
                    if (sta == 1) {
                        Toast.makeText(UpdatePassActivity.this, "修改成功", 0).show();
                        UpdatePassActivity.this.finish();
                        UpdatePassActivity.this.overridePendingTransition(
                                R.anim.in_from_left, R.anim.out_to_right);
                    } else {
                        // optString falls back to an empty string, so a failed status without an
                        // err field ends with no toast.
                        errorStr = jsonObj.optString("err", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorStr = "服务器出现错误";
                }
                break;
            }
            case 2: {
                // 获取验证码成功
                Log.d(TAG, "获取验证码正确" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int sta = jsonObj.getInt("sta");
                    if (sta == 1) {
                        // The button stays disabled until a broadcast with a time above 60
                        // re-enables it through UIBroadCaseReceiver; the service is addressed by
                        // action within this package.
                        codeBtn.setEnabled(false);
                        Intent valServiceIntent = new Intent();
                        valServiceIntent.setAction("com.tj.yy.SMSSENDSERVICE");
                        valServiceIntent.setPackage(getPackageName());
                        startService(valServiceIntent);
                    } else {
                        errorStr = jsonObj.getString("err");
                        // After a failed status, message 41 is queued, which disables the button
                        // and starts the same service. The error toast for the current message
                        // shows first, and message 41 clears errorStr before it runs, so it adds
                        // no toast.
                        Message msg1 = mUIHandler.obtainMessage(41);
                        msg1.sendToTarget();
                    }
                } catch (JSONException e) {
                    errorStr = "服务器出现错误";
                    Message msg2 = mUIHandler.obtainMessage(41);
                    msg2.sendToTarget();
                }
                break;
            }
            case 41: {
                codeBtn.setEnabled(false);
                Intent valServiceErrIntent = new Intent();
                valServiceErrIntent.setAction("com.tj.yy.SMSSENDSERVICE");
                valServiceErrIntent.setPackage(getPackageName());
                startService(valServiceErrIntent);
                break;
            }
            }
            if (!TextUtils.isEmpty(errorStr))
            			T.showShort(UpdatePassActivity.this, ErrTip.errConvert(errorStr,UpdatePassActivity.this));
        }
    };

    /**
     * 提交校验
     * 
     * @param tel
     * @param passStr
     * @param repassStr
     * @param codeStr
     * @return
     */
    private boolean isSubmit(String tel, String passStr, String repassStr,
            String codeStr) {
        // Only returns true when the two passwords match, the phone number has 11 characters, the
        // password has more than 5, and the code check passes.
        boolean flag = false;
        boolean codeFlag = false;
        // While ShowValCodeVo's flag is off, the code is not checked at all; once the flag is on,
        // the code must be exactly four characters.
        if (ShowValCodeVo.isShowFlag()) {
            if (codeStr.length() == 4) {
                codeFlag = true;
            }
        } else
            codeFlag = true;

        if (!passStr.equals(repassStr)) {
            Toast.makeText(this, "两次密码输入不一致，从检查后重试", Toast.LENGTH_SHORT).show();
        } else if ((((tel.length() == 11 & passStr.length() > 5) & codeFlag))) {
            flag = true;
        } else {
            // Any failed check other than a password mismatch turns the code requirement on for
            // later submissions. Only the first failing reason is toasted.
            ShowValCodeVo.setShowFlag(true);
            if (tel.length() != 11) {
                Toast.makeText(this, "电话号码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
            } else if (passStr.length() <= 5) {
                Toast.makeText(this, "密码输入有误，从检查后重试", Toast.LENGTH_SHORT)
                        .show();
            } else if (!codeFlag) {
                Toast.makeText(this, "验证码输入有误，从检查后重试", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        return flag;
    }

    public class UIBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "time" extra reads as 61 and resets the button. A time of 15 shows "重新获取
            // 45s" and keeps the button disabled, so values from 0 to 60 count down from 60 to 0
            // seconds.
            int i = intent.getIntExtra("time", 61);
            if (i > 60) {
                codeBtn.setText("获取验证码");
                codeBtn.setEnabled(true);
                codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                codeBtn.setText("重新获取 " + (60 - i) + "s");
                codeBtn.setEnabled(false);
                codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// All three watched fields must be non-empty after trimming; telEdit is not watched, so
		// editing only the phone number leaves the button unchanged.
		if ((passEdit.getText().toString().trim().length() > 0) && repassEd.getText().toString().trim().length() > 0 && valcodeEd.getText().toString().trim().length() > 0){
			repwdBut.setClickable(true);
			repwdBut.setBackgroundResource(R.drawable.button_bg_theme);
		}else {
			repwdBut.setClickable(false);
			repwdBut.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}
}
