/*
 * Drives a phone-number quick login screen: the user requests an SMS code, types it and submits.
 * The server reply, a second login through YYHuanXin and local saving then lead either to the main
 * screen or to a profile-completion screen. Network requests run on plain background threads and
 * pass their JSON replies to mUIHandler as messages, and the handler chains its own follow-up
 * messages (41, 1, 2457, LOGINED_AND_HXLOGINED) to move through the steps. A 60-second
 * TimerCountDown, whose start time is persisted through PreferenceTip, gates the code button even
 * across activity restarts. Flags shared by the text watchers, click handler, handler and timer
 * (isSMSing, isLogining, isTimeCountDown) stop duplicate requests.
 */
package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.tj.yy.LoginActivity;
import com.tj.yy.R;
import com.tj.yy.RegistActivity;
import com.tj.yy.TermActivity;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.RegexUtils;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.LoginUserInfoVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.vo.data.ShowValCodeVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the YYHuanXin login outcome through onYYHuanXinFinished and handles every clickable
 * widget in one onClick switch keyed by view id.
 */
public class CommonLoginActivity extends NoticeListenerActivity implements
        YYHuanXin.YYHuanXinFinished, View.OnClickListener {

    /**
     * These annotated fields are filled by ButterKnife.bind in onCreate and must not be used
     * before that call.
     */
    @Bind(R.id.topTitle)
    TextView topTitle;
    @Bind(R.id.telEdit)
    EditText telEdit;
    @Bind(R.id.valcodeEdit)
    TextView valcodeEdit;
    @Bind(R.id.agreeCheckBox)
    CheckBox agreeCheckBox;
    @Bind(R.id.agreeTxt)
    TextView agreeTxt;
    @Bind(R.id.regBtn)
    Button regBtn;
    @Bind(R.id.common_loginBtn)
    Button commonLoginBtn;
    @Bind(R.id.regist_loginBtn)
    Button registLoginBtn;
    @Bind(R.id.codeBtn)
    Button codeBtn;

    /**
     * Each DAO receives one array of base data from the login reply in the LOGINED_AND_HXLOGINED
     * step.
     */
    private PriceTagDao priceTagDao;
    private ClfsDao clfsDao;
    private MyClfsDao myclfsDao;
    private StagDao stagDao;

    /**
     * Set true when a code is requested and false when a login is submitted.
     */
    private boolean isGetCodeIng = false;
    private PreferencesConfig preferences;
    private Dialog loadingDialog;

    private String TAG = "CommonLoginActivity";

    /**
     * Only one countdown is kept; every place that replaces an existing one cancels it first, so
     * two timers never update the button together.
     */
    private TimerCountDown timeBack;
    /**
     * True from the first tick until onFinish; while set, the phone watcher leaves the code button
     * alone, so typing cannot re-enable it mid-countdown.
     */
    private boolean isTimeCountDown = false;
    private PreferenceTip tipPre;
    /**
     * Carries the server error, or a local message, from where a failure is detected to the 41 or
     * 2457 handler case that shows it.
     */
    private String errorStr = "";

    private YYHuanXin yyHuanXin;
    /**
     * Message codes for mUIHandler; they must stay distinct from 1, 7, 8, 41 and 2457, which share
     * the same switch.
     */
    private static final int HXLOGIN_ERR = 3;
    private static final int LOGINED_AND_HXLOGINED = 5;
    /**
     * Profile state from the login reply: "0" leads to the main screen and "1" to the
     * profile-completion screen; read again in LOGINED_AND_HXLOGINED.
     */
    private String edit = "";

    private LoginUserInfoVo infoVo;
    private Integer screenWidth;
    private Dialog exitTipDialog;
    private Integer exitTimes = 0;
    /**
     * Push client id sent with the login request; quickLogin fills it.
     */
    private String cid = "";
    /**
     * Stays "NONE" only if the package lookup throws.
     */
    private String UMENG_CHANNEL = "NONE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quicklogin);
        ButterKnife.bind(this);
        priceTagDao = new PriceTagDao(this);
        clfsDao = new ClfsDao(this);
        myclfsDao = new MyClfsDao(this);
        stagDao = new StagDao(this);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is missing or not an int, so such a case is
            // sent as "0", not "NONE".
            UMENG_CHANNEL = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        agreeTxt.setOnClickListener(this);
        commonLoginBtn.setOnClickListener(this);
        registLoginBtn.setOnClickListener(this);
        tipPre = new PreferenceTip(this);
        preferences = new PreferencesConfig(this);
        topTitle.setText("快速登录");
        yyHuanXin = new YYHuanXin();
        yyHuanXin.setYyHuanXinFinished(this);
        regBtn.setOnClickListener(this);
        // Submit stays disabled until turnBtn finds a valid phone, a non-empty code and the terms
        // accepted.
        regBtn.setClickable(false);
        loadingDialog = LoadingDialog.createDialog(this);
        // Restores the countdown across restarts by comparing the stored start time with now.
        long beginTime = Long.parseLong(tipPre.getRegBeginTime());
        long endTime = System.currentTimeMillis();
        L.d(TAG, "begin:" + beginTime
                + "--- end:" + endTime
                + "  :" + (endTime - beginTime));
        if ((endTime - beginTime) / (1000) > 60 && isGetCodeIng) {
            codeBtn.setText("短信验证码");
            codeBtn.setClickable(true);
            codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
        } else if ((endTime - beginTime) / (1000) <= 60) {
            // Example: a code requested 20 s ago gives (60 - 20) * 1000 = 40000 ms, so the button
            // resumes counting from 40 s; after onFinish the stored time is "0", the elapsed time
            // is huge and no timer starts.
            timeBack = new TimerCountDown((60 - (endTime - beginTime) / 1000) * 1000, 1000);
            timeBack.start();
        }
        // Mirrors the checkbox into isCheckedAgree and recomputes the submit button.
        agreeCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            isCheckedAgree = true;
                            turnBtn();
                        } else {
                            isCheckedAgree = false;
                            turnBtn();
                        }
                    }
                });
        codeBtn.setOnClickListener(this);
        // The code button starts disabled; the phone watcher enables it once the field holds 11
        // characters.
        codeBtn.setClickable(false);
        telEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a countdown runs the watcher does nothing, including skipping turnBtn, so
                // the countdown text and disabled state stay intact.
                if (!isTimeCountDown) {
                    // Only the trimmed length is tested here; the RegexUtils check on the phone
                    // happens when the code button is tapped.
                    if (s.toString().trim().length() == 11) {
                        // isSMSing keeps the button disabled while a code request is in flight.
                        if (!isSMSing) {
                            codeBtn.setClickable(true);
                            codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
                        }
                    } else {
                        codeBtn.setClickable(false);
                        codeBtn.setTextColor(getResources().getColor(R.color.grey_a));
                    }
                    turnBtn();
                }
            }
        });
        valcodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                turnBtn();
            }
        });
    }


    private boolean isSMSing = false;
    private boolean isLogining = false;

    /**
     * Starts true, so turnBtn treats the terms as accepted until the checkbox reports a change.
     */
    private boolean isCheckedAgree = true;

    /**
     * 设置按钮是否可以点击
     */
    private void turnBtn() {
        // Example: a phone passing the check, code "12" and terms accepted enable the orange
        // button, although isSubmit later rejects any code whose length is not 4.
        if (RegexUtils.checkMobileNumber(telEdit.getText().toString().trim()) &&
                valcodeEdit.getText().toString().trim().length() > 0 && isCheckedAgree) {
            regBtn.setClickable(true);
            regBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
        } else {
            regBtn.setClickable(false);
            regBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
        }
    }

    /**
     * Phone number handed to the background runnables; it is written before each thread starts, so
     * the runnable reads that request's value.
     */
    private String telString = "";

    /**
     * 获取验证码
     */
    private void valGetCode(String tel) {
        // Marks a request in flight before the thread starts, so the phone watcher does not
        // re-enable the button meanwhile.
        isSMSing = true;
        telString = tel;
        new Thread(valGetCode_Runnable).start();
    }

    /**
     * Runs off the main thread so the blocking POST does not stall the UI; the reply string, which
     * the handler treats as a network failure when null, is posted as VALGETCODE.
     */
    private Runnable valGetCode_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("type", "6");
            paramMap.put("mob", telString);
            paramMap.put("device", DeviceValue.getDevice(CommonLoginActivity.this));
            Message msg = mUIHandler.obtainMessage(VALGETCODE, 0, 0,
                    URLConnectionUtil.doPost("http://api.example:52659/user/mobile", paramMap, 5000));
            mUIHandler.sendMessage(msg);
        }
    };
    /**
     * Message codes for the two network replies.
     */
    private final int VALGETCODE = 7, QUICKLOGIN = 8;
    private String telStr;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there, including those from background runnables, and views may be touched. Replies are
     * parsed here, and each follow-up step is sent back to this same handler.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result_json = "";
            switch (msg.what) {
                // Code-request reply: sta "1" stores a start time and runs a full countdown, any
                // other sta shows the server error, and a null reply becomes message 41.
                case VALGETCODE:
                    result_json = (String) msg.obj;
                    loadingDialog.dismiss();
                    if (result_json != null) {
                        L.json(result_json);
                        if ("1".equals(Anal_JsonResult.getSta(result_json))) {
                            errorStr = "";
                            Log.d(TAG, "获取验证码正确" + result_json);
                            // isSMSing stays true on success; onFinish clears it when the
                            // countdown ends.
                            codeBtn.setClickable(false);

                            tipPre.setRegBeginTime(System.currentTimeMillis() + "");
                            // Cancels a countdown resumed in onCreate, so only the new 60 s timer
                            // drives the button.
                            if (timeBack != null) timeBack.cancel();
                            timeBack = new TimerCountDown(60000, 1000);
                            timeBack.start();
                        } else if (!"1".equals(Anal_JsonResult.getSta(result_json))) {
                            isSMSing = false;
                            errorStr = Anal_JsonResult.getErr(result_json);
                            // An empty error string shows no toast.
                            if (!"".equals(errorStr)) {
                                Toast.makeText(CommonLoginActivity.this,
                                        ErrTip.errConvert(errorStr, CommonLoginActivity.this),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        isSMSing = false;
                        errorStr = getResources().getString(R.string.err_net_wrong);
                        // Message 41 shows errorStr and still starts a full 60 s countdown, so
                        // after a network failure the code button stays disabled for a minute.
                        Message msg1 = mUIHandler.obtainMessage(41);
                        msg1.sendToTarget();
                    }
                    break;
                // Login reply: on sta "1", message 1 follows with either the full parse (edit "0")
                // or a minimal uid/tok/edit object (edit "1"); other sta values go to 2457 and a
                // null reply to 41.
                case QUICKLOGIN:
                    loadingDialog.dismiss();
                    String login_result_json = (String) msg.obj;
                    if (login_result_json != null) {
                        L.json(login_result_json);
                        LoginUserInfoAnalysis analysis = new LoginUserInfoAnalysis();
                        try {
                            // Parsed before sta is checked; a JSONException from the JSONObject
                            // below lands in the catch, which clears isLogining so the user can
                            // retry.
                            infoVo = analysis.analysisLoginUserInfo(login_result_json);
                            if ("1".equals(Anal_JsonResult.getSta(login_result_json))) {
                                errorStr = "";
                                edit = Anal_JsonResult.getEdit(login_result_json);
                                if ("0".equals(edit)) {
                                    Message msg1 = mUIHandler.obtainMessage(1);
                                    msg1.sendToTarget();
                                } else if ("1".equals(edit)) {
                                    // 信息未完善时只取登录所需的字段
                                    JSONObject result = new JSONObject(login_result_json);
                                    // Replaces the full parse with only the fields that message 1
                                    // and the completion screen use.
                                    infoVo = new LoginUserInfoVo();
                                    infoVo.setUid(result.optString("uid"));
                                    infoVo.setTok(result.optString("tok"));
                                    infoVo.setEdit(result.optInt("edit"));
                                    mUIHandler.obtainMessage(1).sendToTarget();
                                }
                            } else {
                                errorStr = Anal_JsonResult.getErr(login_result_json);
                                // Case 2457 resets isLogining and clears input according to
                                // errorStr.
                                mUIHandler.obtainMessage(2457).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isLogining = false;
                            Toast.makeText(CommonLoginActivity.this,
                                    ErrTip.errConvert(getResources().getString(R.string.err_net_wrong), CommonLoginActivity.this),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        isSMSing = false;
                        isLogining = false;
                        errorStr = getResources().getString(R.string.err_net_wrong);
                        // Clears both in-flight flags, so the user can retry once the countdown
                        // started by 41 ends.
                        mUIHandler.obtainMessage(41).sendToTarget();
                    }
                    break;
                case 41:
                    Toast.makeText(CommonLoginActivity.this,
                            ErrTip.errConvert(errorStr, CommonLoginActivity.this), Toast.LENGTH_SHORT).show();

                    // Every failure routed here, from a code request or a login, gets the same 60
                    // s pause.
                    tipPre.setRegBeginTime(System.currentTimeMillis() + "");
                    if (timeBack != null) timeBack.cancel();
                    timeBack = new TimerCountDown(60000, 1000);
                    timeBack.start();
                    loadingDialog.dismiss();
                    break;
                // Saves tok, uid and an MD5 of tok as the password, then starts the YYHuanXin
                // login with uid and tok; its outcome returns through onYYHuanXinFinished.
                case 1:
                    preferences.setTok(infoVo.getTok());
                    preferences.setUid(infoVo.getUid());
                    // This password is replaced by pwIsMD5 when onYYHuanXinFinished reports
                    // outcome 1.
                    preferences.setPass(Md5ConvertUtils.md5(infoVo.getTok()));
                    yyHuanXin.setYyHuanXinFinished(CommonLoginActivity.this);
                    yyHuanXin.HXLogin(infoVo.getUid(), infoVo.getTok(), CommonLoginActivity.this, infoVo.getTok());
                    break;
                // On "MC_ERROR" the phone is kept and only the code is cleared; any other error
                // clears both. Clearing fires the text watchers, and the code watcher's turnBtn
                // disables submit.
                case 2457:
                    isLogining = false;
                    if ("MC_ERROR".equals(errorStr)) {
                        valcodeEdit.setText("");
                    } else {
                        telEdit.setText("");
                        valcodeEdit.setText("");
                    }
                    Toast.makeText(CommonLoginActivity.this, ErrTip.errConvert(errorStr, CommonLoginActivity.this), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    break;
                // arg2 is 1 only for the -1 outcome of onYYHuanXinFinished, which shows the
                // network toast; arg2 0 only logs the message.
                case HXLOGIN_ERR:
                    String err_message = (String) msg.obj;
                    if (err_message != null) {
                        L.i(err_message);
                    }
                    isLogining = false;
                    if (msg.arg2 == 1) {
                        Toast.makeText(CommonLoginActivity.this,
                                ErrTip.errConvert(getResources().getString(R.string.err_net_wrong), CommonLoginActivity.this),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reached after both logins; edit picks the destination, and each branch finishes
                // this activity so Back does not return here.
                case LOGINED_AND_HXLOGINED:
                    if ("0".equals(edit)) {
                        UserInfo infoUser = new UserInfo();
                        infoUser.setUid(infoVo.getUid());
                        infoUser.setIscom(infoVo.getIscom());
                        infoUser.setUurl(infoVo.getUurl());
                        infoUser.setSex(infoVo.getSex());
                        infoUser.setRemark(infoVo.getRemark());
                        infoUser.setNn(infoVo.getNn());
                        infoUser.setAnum(infoVo.getAnum());
                        infoUser.setCity(infoVo.getCity());
                        infoUser.setQscore(infoVo.getQscore());
                        infoUser.setIsava(infoVo.getIsava());
                        infoUser.setQnum(infoVo.getQnum());
                        infoUser.setWeixin(infoVo.getWeixin());
                        infoUser.setEmail(infoVo.getEmail());
                        infoUser.setAge(infoVo.getAge());
                        infoUser.setCompany(infoVo.getCompany());
                        infoUser.setAscore(infoVo.getAscore());
                        infoUser.setQq(infoVo.getQq());
                        // Profile fields copied from infoVo are saved with tok and refresh; telStr
                        // is the phone read at submit time.
                        preferences.saveUserInfo(infoUser, infoVo.getTok(), infoVo.getRefresh());
                        preferences.saveUpdateEdit(infoVo.getEdit());
                        preferences.saveUserMob(telStr);
                        //基础数据存数据库
                        priceTagDao.insertPtag(infoVo.getPtagArr());
                        // Base data arrays from the reply are written to the four local tables
                        // before leaving.
                        clfsDao.insertClfs(infoVo.getClfsArr());
                        myclfsDao.insertMyClfs(infoVo.getMyclfsArr());
                        stagDao.insertStag(infoVo.getStagArr());

                        //跳转A002
                        HashMap<String, String> updateMap = new HashMap<>();
                        // Update info travels as strings; date and forces are turned into text
                        // with + "".
                        updateMap.put("desc", infoVo.getUp_desc());
                        updateMap.put("vstr", infoVo.getUp_vstr());
                        updateMap.put("remark", infoVo.getUp_remark());
                        updateMap.put("sys", infoVo.getUp_sys());
                        updateMap.put("date", infoVo.getUp_date() + "");
                        updateMap.put("forces", infoVo.getUp_forces() + "");
                        updateMap.put("url", infoVo.getUp_url());

                        ShowValCodeVo.setShowFlag(false);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("listarr", infoVo.getListArr());
                        // entryType 1, the list and the update map travel in the Intent extras to
                        // A002_MainActivity.
                        mBundle.putSerializable("entryType", 1);
                        mBundle.putSerializable("update", updateMap);
                        Intent intent = new Intent(CommonLoginActivity.this, A002_MainActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        finish();
                    } else if ("1".equals(edit)) {
                        // 保存电话号码，edit 1 为完善信息，0 为登陆到首页
                        preferences.saveUserMob(telStr);
                        // The profile-completion path saves only the mobile number, since the
                        // minimal infoVo from QUICKLOGIN holds no profile fields.
                        L.i("telStr-------------", telStr);
                        Intent intent = new Intent(CommonLoginActivity.this, A014_ImproveActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };


    private String codeString = "";
    /**
     * Sends code, phone, device, location, city, channel, IMEI, app version and push client id to
     * the quick sign-in endpoint off the main thread, and posts the reply, or null, as QUICKLOGIN.
     */
    private Runnable quickLogin_Runnable = new Runnable() {
        @Override
        public void run() {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("code", codeString);
            paramMap.put("mob", telString);
            // The second put replaces the first, so mob carries telStr, which onClick reads from
            // the phone field just before calling quickLogin with the same text.
            paramMap.put("mob", telStr);
            paramMap.put("device", DeviceValue.getDevice(CommonLoginActivity.this));
            // posxy is "lat,lng" from the stored location, e.g. "31.2,121.4".
            paramMap.put("posxy", YYApplication.getInstance().getSpUtil().getLoc().getLat() + "," + YYApplication.getInstance().getSpUtil().getLoc().getLng());
            paramMap.put("city", YYApplication.getInstance().getSpUtil().getLoc().getDesc());
            paramMap.put("channel", UMENG_CHANNEL);
            paramMap.put("imei", telManager.getDeviceId());
            paramMap.put("version", YYApplication.getInstance().getVersion());
            paramMap.put("cid", cid);
            Message msg = mUIHandler.obtainMessage(QUICKLOGIN, 0, 0,
                    URLConnectionUtil.doPost("http://api.example:52659/user/quicksign", paramMap, 5000));
            mUIHandler.sendMessage(msg);
        }
    };

    /**
     * 登陆
     */
    private void quickLogin(String tel, String code) {
        // Set before the thread starts, so further taps on submit are ignored until a failure path
        // clears it.
        isLogining = true;
        telString = tel;
        codeString = code;
        int time = 0;
        // Tries up to five times to get the push client id; a null or empty result keeps looping
        // until the count reaches 5, and the request is then sent with whatever cid holds.
        while (("".equals(cid) || cid == null) && time < 5) {
            time++;
            cid = PushManager.getInstance().getClientid(this);
        }
        new Thread(quickLogin_Runnable).start();
    }

    //-----------------------------环信登录回调
    @Override
    public void onYYHuanXinFinished(String username, String pwIsMD5, int yyhuanxincode, int code, String message) {
        // Maps the YYHuanXin outcome to handler messages so the follow-up runs on the main thread:
        // -1 reports a failure with the network toast, 1 saves the returned password and proceeds,
        // and 2 reports silently and still proceeds when code is 1.
        switch (yyhuanxincode) {
            case -1:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code, 1, message));
                break;
            case 1:
                preferences.setPass(pwIsMD5);
                Message msg = mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED);
                msg.sendToTarget();
                break;
            case 2:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code, 0, message));
                // Both messages are queued in order, so HXLOGIN_ERR resets isLogining before
                // LOGINED_AND_HXLOGINED navigates away.
                if (1 == code) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED));
                }
                break;
        }
    }

    /**
     * @param tel           电话号码
     * @param valcodeStr    短信验证码
     * @param isCheckedBool 确认条款
     */
    private boolean isSubmit(String tel, String valcodeStr, boolean isCheckedBool) {
        // Checks run in the order phone, terms, code length, and only the first failing one shows
        // a toast; e.g. a bad phone with the terms unchecked reports only the phone.
        boolean bool = false;
        // The code must be exactly four characters, while turnBtn accepts any non-empty code.
        if (RegexUtils.checkMobileNumber(tel) &&
                valcodeStr.length() == 4 && isCheckedBool) {
            bool = true;
        } else if (!RegexUtils.checkMobileNumber(tel)) {
            Toast.makeText(this, "手机号不是常见11位手机号码，请确认后重新输入", Toast.LENGTH_SHORT).show();
        } else if (!isCheckedBool) {
            Toast.makeText(this, "请确认条款后重试", Toast.LENGTH_SHORT).show();
        } else if (valcodeStr.length() != 4) {
            Toast.makeText(this, "验证码输入有误，请确认后重试", Toast.LENGTH_SHORT).show();
        }
        return bool;
    }

    /**
     * One listener for every clickable view, dispatched by id; exitBtn belongs to the dialog from
     * exitDialog, which registers this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.regBtn:
                String valcodeStr;
                    telStr = telEdit.getText().toString().trim();
                    valcodeStr = valcodeEdit.getText().toString().trim();
                // isLogining blocks a second submit while a login runs; telStr read here is reused
                // for mob and saveUserMob.
                if (!isLogining && isSubmit(telStr, valcodeStr, isCheckedAgree)) {
                    isGetCodeIng = false;
                    quickLogin(telStr, valcodeStr);
                }
                break;
            case R.id.codeBtn:
                isGetCodeIng = true;
                // The loading dialog is shown before validation; an invalid phone goes through
                // 2457, which dismisses it, shows errorStr and clears both fields.
                loadingDialog.show();
                String telCode = telEdit.getText().toString().trim();
                if (RegexUtils.checkMobileNumber(telCode)) {
                    valGetCode(telCode);
                } else {
                    errorStr = "手机号不是常见11位手机号码，请确认后重新输入";
                    Message msg = mUIHandler.obtainMessage(2457);
                    msg.sendToTarget();
                }
                break;
            case R.id.agreeTxt:
                Intent intent = new Intent(this, TermActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.common_loginBtn:
                HashMap<String, String> map1 = new HashMap<>();
                // Records an analytics event with an empty attribute map, then opens the password
                // login screen for a result.
                MobclickAgent.onEventValue(this, "Quick2LoginActivity", map1, 1);
                Intent loginIntent = new Intent(CommonLoginActivity.this, LoginActivity.class);
                startActivityForResult(loginIntent, LOGIN_BACK);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.regist_loginBtn:
                HashMap<String, String> map2 = new HashMap<>();
                MobclickAgent.onEventValue(this, "Quick2RegisterActivity", map2, 1);
                Intent registIntent = new Intent(CommonLoginActivity.this, RegistActivity.class);
                startActivityForResult(registIntent, REGIST_BACK);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    /**
     * Request codes for onActivityResult: login returning 2 opens registration and registration
     * returning 1 opens login, so the two screens can hand over to each other.
     */
    private final int REGIST_BACK = 1;
    private final int LOGIN_BACK = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_BACK && resultCode == 2) {
            Intent registIntent = new Intent(CommonLoginActivity.this, RegistActivity.class);
            startActivityForResult(registIntent, REGIST_BACK);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (requestCode == REGIST_BACK && resultCode == 1) {
            Intent loginIntent = new Intent(CommonLoginActivity.this, LoginActivity.class);
            startActivityForResult(loginIntent, LOGIN_BACK);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (resultCode == 100) {
            // Result 100 from any request closes this activity too.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop touching views and preferences after
        // destroy.
        if (timeBack != null) {
            timeBack.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the code button during the wait; it is built with a total duration and a 1000 ms
     * tick.
     */
    private class TimerCountDown extends CountDownTimer {

        public TimerCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 45000 ms left shows "45s"; integer division drops the remainder.
            codeBtn.setText("重新获取 " + millisUntilFinished / 1000 + "s");
            codeBtn.setClickable(false);
            codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
            isTimeCountDown = true;
            if (millisUntilFinished == 0) {
                tipPre.setRegBeginTime("0");
            }
        }

        @Override
        public void onFinish() {
            codeBtn.setText("短信验证码");
            // isSMSing is cleared first, so the button is re-enabled whenever the phone field
            // passes RegexUtils.checkMobileNumber.
            isSMSing = false;
            if (RegexUtils.checkMobileNumber(telEdit.getText().toString().trim())) {
                if (!isSMSing) {
                    codeBtn.setClickable(true);
                    codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                codeBtn.setClickable(false);
                codeBtn.setTextColor(getResources().getColor(R.color.grey_a));
            }
            isTimeCountDown = false;
            // Resetting the stored start time to "0" makes the next onCreate see a large elapsed
            // time and start no countdown.
            tipPre.setRegBeginTime("0");
        }
    }

    /**
     * Builds and shows a centered, untitled exit dialog that an outside touch does not dismiss;
     * its exitBtn closes the activity through onClick.
     */
    private void exitDialog() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）

        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_exittip, null);
        exitTipDialog = new Dialog(this);
        exitTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exitTipDialog.setContentView(exitLayout);
        exitTipDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = exitTipDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 75% of the screen, e.g. 1080 px gives 810 px, and alpha 0.95 leaves the
        // window slightly translucent.
        p.width = (int) (screenWidth * 0.75);
        p.alpha = 0.95f;
        dialogWindow.setAttributes(p);
        exitTipDialog.show();

        Button exitBtn = (Button) exitLayout.findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(this);
    }
}
