/*
 * Lets a logged-in user rebind the account to a new mobile number: the user enters the number,
 * requests an SMS code, then submits the code with the password twice. Each button click copies
 * the inputs into fields and starts a background thread whose Runnable posts to a fixed endpoint.
 * The reply comes back as a String inside a Message to mUIHandler, which updates the views on the
 * main thread. A 60-second cooldown on the code button is driven by a CountDownTimer that saves
 * the current time and the remaining millis on every tick, so onResume can rebuild the countdown
 * after a pause. On success the new number is saved to preferences and the screen closes.
 */
package com.tj.yy.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.RegexUtils;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.UpdatePersonalInfoVo;
import com.tj.yy.vo.data.ShowValCodeVo;

import java.util.HashMap;
import java.util.Map;

public class A018_UpdateTelActicity extends NoticeListenerActivity {

    private String TAG = "A018_UpdateTelActicity";

    private PreferencesConfig preferences;

    /**
     * Session token, read once in onCreate and sent as "tok" with the rebind request.
     */
    private String tok;
    /**
     * Number captured at submit time; the handler saves it to preferences only when the server
     * answers sta "1".
     */
    private String tel;
    /**
     * Error code from the latest reply. It is reset at the start of each handler case, and empty
     * means no toast is shown.
     */
    private String errorStr = "";

    private EditText telEd;
    private EditText valcodeEd;
    private EditText passEd;
    private EditText repassEd;
    private Button codeBut;
    private Button updataTelBtn;

    private UpdatePersonalInfoVo infoVo;

    /**
     * Used as Message.what so the handler can tell which request a reply belongs to.
     */
    private final static int GET_CODE = 1000;
    private final static int UPDATE_TEL = 2000;

    //获取验证码传入参数
    private String valGetCode_type = "";
    private String valGetCode_mob = "";
    private String valGetCode_device = "";
    //更改手机号传入参数
    private String updataTel_tok = "";
    private String updataTel_mob = "";
    private String updataTel_code = "";
    private String updataTel_passwd = "";

    //获取手机验证码接口调用线程
    private Runnable valGetCode_Runnable = new Runnable() {
        @Override
        public void run() {
            // These fields are set in onClick before Thread.start, so this thread sees those
            // values.
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("type", valGetCode_type);
            paramMap.put("mob", valGetCode_mob);
            paramMap.put("device", valGetCode_device);
            // doPost's result, possibly null, travels as msg.obj; arg1 and arg2 are unused zeros.
            Message msg = mUIHandler.obtainMessage(GET_CODE, 0, 0, URLConnectionUtil
                    .doPost("http://api.example:52659/user/mobile", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };
    //重设手机号接口调用进程
    private Runnable updataTel_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", updataTel_tok);
            paramMap.put("mob", updataTel_mob);
            paramMap.put("code", updataTel_code);
            paramMap.put("passwd", updataTel_passwd);
            Message msg = mUIHandler.obtainMessage(UPDATE_TEL, 0, 0, URLConnectionUtil
                    .doPost("http://api.example:52659/personal/rebind", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };

    private CountDownTimer timer = null;

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing the
     * activity (the main thread), which makes touching views here allowed.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    String result = (String) msg.obj;
                    errorStr = "";
                    // A null result skips both branches with errorStr still empty, so the controls
                    // are only restored and no toast appears; any sta other than "1" or "0"
                    // behaves the same way.
                    if (result != null) {
                        Logger.json(result);
                        // On sta "1" the inner break jumps past the restore lines below, so the
                        // code button stays disabled until the timer's onFinish.
                        if ("1".equals(Anal_JsonResult.getSta(result))) {
                            errorStr = "";
                            //启动定时器
                            timer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Saving the tick time and the remaining millis on every tick
                                    // lets onResume work out how much cooldown is left after the
                                    // screen was paused.
                                    YYApplication.getInstance().getSpUtil().setUpdateTelCodeTimer(System.currentTimeMillis());
                                    YYApplication.getInstance().getSpUtil().setUpdateTelCodeLeftTime(millisUntilFinished);
                                    codeBut.setText("重新获取 " + millisUntilFinished / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    codeBut.setText("重新获取");
                                    codeBut.setEnabled(true);
                                    codeBut.setTextColor(getResources().getColor(R.color.theme_color));
                                    telEd.setEnabled(true);
                                }
                            };
                            timer.start();
                            break;
                        } else if ("0".equals(Anal_JsonResult.getSta(result))) {
                            errorStr = Anal_JsonResult.getErr(result);
                        }
                    }
                    // Reached only on failure; undoes the disabling done in onClick's codeBut
                    // case.
                    codeBut.setText("重新获取");
                    codeBut.setEnabled(true);
                    codeBut.setTextColor(getResources().getColor(R.color.theme_color));
                    telEd.setEnabled(true);
                    if (!"".equals(errorStr)) {
                        T.showShort(A018_UpdateTelActicity.this, ErrTip.errConvert(errorStr, A018_UpdateTelActicity.this));
                    }
                    break;
                case UPDATE_TEL:
                    String result2 = (String) msg.obj;
                    errorStr = "";
                    if (result2 != null) {
                        Logger.json(result2);
                        if ("1".equals(Anal_JsonResult.getSta(result2))) {
                            //成功重设手机号
                            errorStr = "";
                            preferences.saveUserMob(tel);
                            //关闭当前界面
                            A018_UpdateTelActicity.this.finish();
                            A018_UpdateTelActicity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        } else if ("0".equals(Anal_JsonResult.getSta(result2))) {
                            errorStr = Anal_JsonResult.getErr(result2);
                        }
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A018_UpdateTelActicity.this, ErrTip.errConvert(errorStr, A018_UpdateTelActicity.this));
                    }
                    // Runs in every case, including success while the activity is already
                    // finishing, so a failed submit can be retried.
                    updataTelBtn.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatetel);
        //获取个人信息
        PreferencesConfig config = new PreferencesConfig(this);
        // The token is read once; a later change to the stored token is not picked up by this
        // screen.
        tok = config.getTok();

        preferences = new PreferencesConfig(A018_UpdateTelActicity.this);
        updataTelBtn = (Button) findViewById(R.id.updataTelBut);
        updataTelBtn.setOnClickListener(this);
        // Submit starts non-clickable and becomes clickable only once the watcher below accepts
        // the number; during a request it is separately disabled with setEnabled.
        updataTelBtn.setClickable(false);

        telEd = (EditText) findViewById(R.id.telEd);
        valcodeEd = (EditText) findViewById(R.id.codeEdit);
        passEd = (EditText) findViewById(R.id.passEd);
        //监听回车键事件
        passEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes Enter key events so they trigger nothing further; actions without a
                // KeyEvent (event null) return false and get default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        repassEd = (EditText) findViewById(R.id.repassEd);
        //监听回车键事件
        repassEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        codeBut = (Button) findViewById(R.id.codeBut);
        codeBut.setOnClickListener(this);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("重设手机号");
        ImageView topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setImageResource(R.drawable.back);
        topLeftbtn.setOnClickListener(this);

        //获取验证码按钮不可用
        codeBut.setEnabled(false);
        codeBut.setTextColor(getResources().getColor(R.color.grey_ddd));
        //注册手机号控件文本变化监听器
        telEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit: a valid number enables both the code button and submit,
                // and anything else disables both and restores their grey styling.
                String telCode = telEd.getText().toString().trim();
                if (RegexUtils.checkMobileNumber(telCode)) {
                    codeBut.setEnabled(true);
                    codeBut.setTextColor(getResources().getColor(R.color.theme_color));
                    //更改提交按钮样式
                    updataTelBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
                    updataTelBtn.setClickable(true);
                } else {
                    codeBut.setEnabled(false);
                    codeBut.setTextColor(getResources().getColor(R.color.grey_ddd));
                    updataTelBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
                    updataTelBtn.setClickable(false);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeftbtn:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.codeBut:
                String telCode = telEd.getText().toString().trim();
                if (RegexUtils.checkMobileNumber(telCode)) {
                    valGetCode_device = DeviceValue.getDevice(A018_UpdateTelActicity.this);
                    valGetCode_mob = telCode;
                    // Fixed type value sent with this code request.
                    valGetCode_type = "3";
                    new Thread(valGetCode_Runnable).start();
                    //获取验证码按钮不可用
                    telEd.setEnabled(false);
                    codeBut.setEnabled(false);
                    codeBut.setTextColor(getResources().getColor(R.color.grey_ddd));
                } else {
                    T.showShort(A018_UpdateTelActicity.this, "输入正确的手机号");
                }
                break;
            case R.id.updataTelBut:
                // Kept in a field rather than a local because the handler needs it to save the
                // number on success.
                tel = telEd.getText().toString().trim();
                String valcode = valcodeEd.getText().toString().trim();
                String pass = passEd.getText().toString().trim();
                String repass = repassEd.getText().toString().trim();
                if (isTel(tel, valcode, pass, repass)) {
                    //校验通过，提交数据
                    updataTel_tok = tok;
                    updataTel_mob = tel;
                    updataTel_code = valcode;
                    // The password is sent as the MD5 hash of the trimmed input.
                    updataTel_passwd = Md5ConvertUtils.md5(pass);
                    new Thread(updataTel_Runnable).start();
                    //禁用提交
                    updataTelBtn.setEnabled(false);
                }
                break;
        }
        // After the local cases, every click is also passed to the parent's onClick.
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取当前时间距离获取短信验证码时间的时间差
        long elpsed_time = System.currentTimeMillis() - YYApplication.getInstance().getSpUtil().getUpdateTelCodeTimer();
        long left_time = YYApplication.getInstance().getSpUtil().getUpdateTelCodeLeftTime();

        // If at least the saved remaining time has passed, the cooldown is over.
        if (elpsed_time < left_time) {
            //获取验证码按钮不可用
            codeBut.setEnabled(false);
            codeBut.setTextColor(getResources().getColor(R.color.grey_ddd));
            timer = new CountDownTimer(left_time - elpsed_time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    YYApplication.getInstance().getSpUtil().setUpdateTelCodeTimer(System.currentTimeMillis());
                    YYApplication.getInstance().getSpUtil().setUpdateTelCodeLeftTime(millisUntilFinished);
                    codeBut.setText("重新获取 " + millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    codeBut.setText("重新获取");
                    codeBut.setEnabled(true);
                    codeBut.setTextColor(getResources().getColor(R.color.theme_color));
                    telEd.setEnabled(true);
                }
            };
            timer.start();
        } else if (timer != null) {
            //暂停时取消的倒计时已到，按倒计时结束恢复
            timer.onFinish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            // Stops ticks while hidden; the last saved tick values let onResume continue the
            // countdown.
            timer.cancel();
        }
    }

    /**
     * Returns true only when the two passwords match, the number is exactly 11 characters, the
     * password is at least 6 characters, and the code is exactly 4 characters. The code length is
     * checked only while ShowValCodeVo's flag is set. Example: "13800000000", code "1234",
     * passwords "abc123"/"abc123" pass when the flag is set.
     */
    private boolean isTel(String tel, String valcode, String pass, String repass) {
        boolean flag = false;
        boolean isCode = false;
        if (ShowValCodeVo.isShowFlag()) {
            isCode = (valcode.length() == 4);
        } else {
            isCode = true;
        }
        if (!pass.equals(repass)) {
            Toast.makeText(A018_UpdateTelActicity.this, "两次密码输入不一致，从检查后重试", Toast.LENGTH_SHORT).show();
        } else if (tel.length() == 11 & pass.length() > 5 & isCode) {
            flag = true;
        } else {
            // Any failure other than a password mismatch sets the shared flag, so later calls
            // demand a 4-character code. Only the first failing reason is shown, in the order
            // number, password, code.
            ShowValCodeVo.setShowFlag(true);
            if (tel.length() != 11) {
                Toast.makeText(A018_UpdateTelActicity.this, "电话号码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
            } else if (pass.length() <= 5) {
                Toast.makeText(A018_UpdateTelActicity.this, "密码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
            } else if (!isCode) {
                Toast.makeText(A018_UpdateTelActicity.this, "验证码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }
}
