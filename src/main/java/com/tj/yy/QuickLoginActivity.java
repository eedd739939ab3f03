/*
 * Phone-and-password login screen that signs the user in to the app server and then to YYHuanXin
 * before opening the next screen. Three text watchers call turnBtn on every edit, so the login
 * button is enabled only while both fields are filled and, when the code panel is shown, the typed
 * code matches the drawn one. A click runs isSubmit, then loginUser posts the form; its callback
 * writes infoVo and errorStr and posts a message code to mUIHandler. Message 1 starts the
 * YYHuanXin login, whose result comes back through onYYHuanXinFinished as message 5 or
 * HXLOGIN_ERR. The static ShowValCodeVo flag is set after every failed attempt and cleared on
 * success, so the code panel outlives this activity instance.
 */
package com.tj.yy;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A014_ImproveActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.activity.YYHuanXin;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.utils.CodeUtils;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.LoginUserInfoVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.vo.data.ShowValCodeVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished {
	private String TAG = "LoginActivity";
	private ImageView codeImgView; //验证码
	private EditText telEdit;   // 手机
	private EditText passEdit;  //密码
	private EditText codeEdit;  // 验证码
	private CheckBox showPassCheckBtn;//显示密码
	private LinearLayout forgetLayout;//忘记密码
	private Button loginBtn;   //登录按钮
	/**
	 * Created on the UI thread at the end of onCreate; the request callback and
	 * onYYHuanXinFinished post message codes to it, and its handleMessage performs the navigation
	 * and storage that follow a login attempt.
	 */
	private Handler mUIHandler;
	/**
	 * Text of the verification image now on screen; each createNewBitmap call is followed by
	 * getCode so this always matches the drawn image, and turnBtn and isSubmit compare codeEdit
	 * against it.
	 */
	private String code = "";
	private static final int HXLOGIN_ERR = 3;   //环信登录失败
    /**
     * The handler switch tests this value as the literal 5, so both must stay equal.
     */
    private static final int LOGINED_AND_HXLOGINED = 5;    //两种登录成功
	private YYHuanXin yyHuanXin;// 环信
	private LinearLayout valcodeLayout; //验证码
	private String telStr; //手机号
	/**
	 * Trimmed raw password; the server receives only its MD5, but HXLogin is given this raw text.
	 */
	private String passAllStr ; //密码
	private String errorStr = ""; // 错误信息
	private TextView titleView;
	private TextView topRightView;
	/**
	 * Assigned in the request callback before message 1 is posted, then read by handler messages
	 * 1, 2 and 5.
	 */
	private LoginUserInfoVo infoVo;
	private PriceTagDao priceTagDao;
	private ClfsDao clfsDao;
	private MyClfsDao myclfsDao;
	private StagDao stagDao;
	/**
	 * Push client id sent with the login; it may stay null or empty, in which case loginUser asks
	 * the push SDK again.
	 */
	private String cid = "";
	/**
	 * Stays "NONE" only if the package lookup throws; otherwise it is replaced by the manifest
	 * value.
	 */
	private String UMENG_CHANNEL = "NONE";;//渠道信息
	private PreferencesConfig preferences;
	/**
	 * True from the start of loginUser until an error message is handled; while set, login clicks
	 * are ignored.
	 */
	private boolean isLogining = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The listener is registered before any HXLogin call, so every YYHuanXin result reaches
		// onYYHuanXinFinished.
		yyHuanXin = new YYHuanXin();
		yyHuanXin.setYyHuanXinFinished(this);
        preferences = new PreferencesConfig(this);
		cid = PushManager.getInstance().getClientid(this);
        // A non-empty id refreshes the cache, an empty one falls back to the cached id, and a null
        // id is left null.
        if (cid != null){
            if (cid.length()>0){
                preferences.setCidCache(cid);
            } else{
                cid = preferences.getCid();
            }
        }

		try {
			ApplicationInfo ai = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is absent, which would give the channel "0".
			UMENG_CHANNEL = ai.metaData.getInt("UMENG_CHANNEL")+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		priceTagDao = new PriceTagDao(this);
		clfsDao = new ClfsDao(this);
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);
		// Must come before the block below, which uses valcodeLayout and codeImgView assigned in
		// initView; it redraws the code image initView already drew.
		initView();
		// The flag is static, so a failure in an earlier visit keeps the code panel open here.
		if (ShowValCodeVo.isShowFlag()) {
			valcodeLayout.setVisibility(View.VISIBLE);
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20)); //显示验证码
			code = CodeUtils.getInstance().getCode();
		}else{
			valcodeLayout.setVisibility(View.GONE);
		}
		
		mUIHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:  //保存已登录用户信息，再登录环信
					// Token, uid and the password MD5 are stored before YYHuanXin login starts;
					// its result arrives in onYYHuanXinFinished.
					preferences.setTok(infoVo.getTok());
					preferences.setUid(infoVo.getUid());
					preferences.setPass(Md5ConvertUtils.md5(passAllStr));
					yyHuanXin.HXLogin(infoVo.getUid(), passAllStr, QuickLoginActivity.this,infoVo.getTok()); //登录环信
					break;
                case 5:

					// An edit value of 0 means the profile is complete: it is stored and the main
					// screen opens; any other value sends the user to A014_ImproveActivity.
					if (infoVo.getEdit().intValue() == 0){
						
						UserInfo info = new UserInfo();
						//用户ID
						info.setUid(infoVo.getUid());
						// 公司认证
						info.setIscom(infoVo.getIscom());
						// 头像
						info.setUurl(infoVo.getUurl());
						// 性别
						info.setSex(infoVo.getSex());
						// 个性标签
						info.setRemark(infoVo.getRemark());
						info.setNn(infoVo.getNn());
						info.setAnum(infoVo.getAnum());
						// 城市
						info.setCity(infoVo.getCity());
						info.setQscore(infoVo.getQscore());
						info.setIsava(infoVo.getIsava());
						info.setQnum(infoVo.getQnum());
						// 微信
						info.setWeixin(infoVo.getWeixin());
						// 电子邮箱
						info.setEmail(infoVo.getEmail());
						// 年龄
						info.setAge(infoVo.getAge());
						// 单位
						info.setCompany(infoVo.getCompany());
						info.setAscore(infoVo.getAscore());
						// QQ
						info.setQq(infoVo.getQq());
						//保存登录后用户信息
                        preferences.saveUserInfo(info,infoVo.getTok(),infoVo.getRefresh());
						
						preferences.saveUpdateEdit(infoVo.getEdit());
						
						preferences.saveUserMob(telStr);
						// The four arrays from the login response fill the local tables through
						// their DAOs before the main screen opens.
						priceTagDao.insertPtag(infoVo.getPtagArr());
						clfsDao.insertClfs(infoVo.getClfsArr());
						myclfsDao.insertMyClfs(infoVo.getMyclfsArr());
						stagDao.insertStag(infoVo.getStagArr());

						//将升级信息传与首页,首页显示更新
						
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("desc", infoVo.getUp_desc());
						hashMap.put("vstr",infoVo.getUp_vstr());
						hashMap.put("remark", infoVo.getUp_remark());
						hashMap.put("sys", infoVo.getUp_sys());
						// Numeric fields are turned into strings with +"" so the map holds only
						// strings.
						hashMap.put("date",infoVo.getUp_date()+"");
						hashMap.put("forces", infoVo.getUp_forces()+"");
						hashMap.put("url", infoVo.getUp_url());
						// Cleared on success so the next visit to the login screen starts without
						// the code panel.
						ShowValCodeVo.setShowFlag(false);
						Bundle mBundle = new Bundle();
	                    mBundle.putSerializable("listarr",infoVo.getListArr());
	                    // The int is boxed to Integer, which is Serializable.
	                    mBundle.putSerializable("entryType", 1);
	                    mBundle.putSerializable("update", hashMap);
						Intent intent = new Intent(QuickLoginActivity.this,A002_MainActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
						finish();
					}else{ //要用户填信息
						ShowValCodeVo.setShowFlag(false);
						Intent intent = new Intent(QuickLoginActivity.this,A014_ImproveActivity.class);
						startActivity(intent);
						finish();
					}

                    break;
				case 2:
					// This path stores only the token and opens the profile screen, leaving uid
					// and user details unsaved.
					ShowValCodeVo.setShowFlag(false);

					preferences.setTok(infoVo.getTok());
					
					Intent intentImprove = new Intent(QuickLoginActivity.this,A014_ImproveActivity.class);
					startActivity(intentImprove);
					finish();
					break;
				// Releases isLogining so the user can retry; the typed entries are kept.
				case HXLOGIN_ERR:
					final String err_message = (String)msg.obj;
					if(err_message != null) {
						L.i(err_message);
					}
					isLogining = false;
					break;
				case 2457:
					// errInput clears the inputs and shows a new code before the toast shows
					// errorStr passed through ErrTip.errConvert.
					errInput();
					
		
					Toast.makeText(QuickLoginActivity.this,
							ErrTip.errConvert(errorStr, QuickLoginActivity.this), Toast.LENGTH_SHORT).show();
					isLogining = false;
					break;
				default:
					break;
				}


			}

		};
	}
	
	private void initView() {

		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("登录");
		topRightView = (TextView) findViewById(R.id.topRight);
		topRightView.setText("注册");
		topRightView.setVisibility(View.VISIBLE);
		// This activity is the click listener; onClick dispatches by view id after the parent's
		// handling.
		topRightView.setOnClickListener(this);
		codeImgView = (ImageView) findViewById(R.id.codeImg);
		
		// The image is drawn even while the code panel is hidden, so code always holds a value.
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
		code = CodeUtils.getInstance().getCode();
		codeImgView.setOnClickListener(this);
		telEdit = (EditText) findViewById(R.id.telEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);

		// All three watchers only call turnBtn, so the button state follows every edit, including
		// the clears done by errInput.
		telEdit.addTextChangedListener(new TextWatcher() {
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
				turnBtn();
			}
		});
		

		passEdit.addTextChangedListener(new TextWatcher() {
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
				turnBtn();
			}
		});

		
		codeEdit.addTextChangedListener(new TextWatcher() {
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
				turnBtn();
			}
		});

		showPassCheckBtn = (CheckBox) findViewById(R.id.showPass);
		showPassCheckBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							passEdit.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
						} else {
							passEdit.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
						}
						// Moves the cursor back to the end of the text after the display mode
						// changes.
						passEdit.setSelection(passEdit.getText().toString()
								.length());
					}
				});

        forgetLayout = (LinearLayout) findViewById(R.id.forgetLayout);
        forgetLayout.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		// Runs after loginBtn and all three inputs are assigned, since turnBtn reads them.
		turnBtn();
		loginBtn.setOnClickListener(this);

		valcodeLayout = (LinearLayout) findViewById(R.id.valcodeLayout);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.codeImg:
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
			code = CodeUtils.getInstance().getCode();
			break;
		case R.id.forgetLayout:
            Intent forgetIntent = new Intent(this,ForgetPwdActivity.class);
            startActivity(forgetIntent);
            // The login screen is closed, so returning from the reset screen does not come back
            // here.
            finish();
			break;
		case R.id.loginBtn:
			// Taps during a pending request are dropped until HXLOGIN_ERR or 2457 clears
			// isLogining.
			if (!isLogining) {
				telStr = telEdit.getText().toString().trim(); //手机号
				passAllStr = passEdit.getText().toString().trim();// 密码
				PreferencesConfig config = new PreferencesConfig(QuickLoginActivity.this);
				// The phone number is saved before validation, so even rejected input is stored.
				config.saveUserMob(telStr);
				String codeStr = codeEdit.getText().toString().trim(); //验证码
				// isSubmit shows its own toasts and clears the inputs when it rejects them.
				if (isSubmit(telStr, passAllStr, codeStr)) {
					loginUser(telStr,passAllStr);
				}
			}
			break;
		case R.id.topRight:
            Intent regIntent = new Intent(this,RegistActivity.class);
            startActivity(regIntent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
			break;
		default:
			break;
		}
	}

	private void loginUser(String telStr,String pwdStr) {
		// Set before the request so a second tap cannot send a duplicate login.
		isLogining = true;
		int time = 0;
		// 推送 cid 可能尚未就绪，最多重试几次
		while (("".equals(cid)||cid == null) && time<=5){
			// With no delay between calls this polls at most six times (time 0 through 5) before
			// sending whatever cid holds.
			time++;
			cid = PushManager.getInstance().getClientid(this);
		}
		RequestParams params = new RequestParams();
		TelephonyManager telManager = (TelephonyManager)this.getSystemService(this.TELEPHONY_SERVICE);

		params.addBodyParameter("mob", telStr);
        params.addBodyParameter("device", DeviceValue.getDevice(this));
        // Sent as "lat,lng", for example "31.2,121.5".
        params.addBodyParameter("posxy",YYApplication.getInstance().getSpUtil().getLoc().getLat()+","+  YYApplication.getInstance().getSpUtil().getLoc().getLng());
        params.addBodyParameter("city", YYApplication.getInstance().getSpUtil().getLoc().getDesc());
        params.addBodyParameter("channel", UMENG_CHANNEL);
        params.addBodyParameter("imei", telManager.getDeviceId());
        params.addBodyParameter("version", YYApplication.getInstance().getVersion());
		// Only the MD5 of the password is sent to the server.
		params.addBodyParameter("pwd", Md5ConvertUtils.md5(pwdStr));
        params.addBodyParameter("cid", cid);
		HttpUtils_2 utils = new HttpUtils_2(25000);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/user/sign", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String message) {
				Log.d(TAG, "错误"+message);
				// A failed request shows the code panel, draws a new code and sets the static
				// flag, so the next attempt must pass the code check.
				valcodeLayout.setVisibility(View.VISIBLE);
				ShowValCodeVo.setShowFlag(true);
				codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20)); //显示验证码
				code = CodeUtils.getInstance().getCode();
				errorStr = "网络不给力";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LoginUserInfoAnalysis analysis = new LoginUserInfoAnalysis();
				try {
					infoVo = analysis.analysisLoginUserInfo(responseInfo.result);

					// A sta of 1 is success; with loginType 1 the fully parsed infoVo is kept,
					// otherwise infoVo is rebuilt from just uid, tok and edit in the raw JSON,
					// leaving every other field unset.
					if (infoVo.getSta() == 1) {
                        if(infoVo.getLoginType() ==1){
                            Message msg = mUIHandler.obtainMessage(1);
                            msg.sendToTarget();
                        } else{
                            JSONObject result = new JSONObject(responseInfo.result);
                            infoVo = new LoginUserInfoVo();
                            infoVo.setUid(result.getString("uid"));
                            infoVo.setTok(result.getString("tok"));
                            infoVo.setEdit(result.getInt("edit"));

                            Message msg = mUIHandler.obtainMessage(1);
                            msg.sendToTarget();
                        }

					}else{  //未登录，获取错误信息，并作显示
						valcodeLayout.setVisibility(View.VISIBLE);
						ShowValCodeVo.setShowFlag(true);
						codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20)); //显示验证码
						code = CodeUtils.getInstance().getCode();
						
						// errorStr already holds converted text here, and message 2457 passes it
						// through ErrTip.errConvert again.
						String err = infoVo.getErr();
						errorStr = ErrTip.errConvert(err, QuickLoginActivity.this);
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} catch (JSONException e) {
					valcodeLayout.setVisibility(View.VISIBLE);
					ShowValCodeVo.setShowFlag(true);
					codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20)); //显示验证码
					code = CodeUtils.getInstance().getCode();
					Log.d(TAG, "解析错误："+e);
					errorStr = "网络不给力";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});

	}

	
	/**
	 * setText fires each watcher, so turnBtn then disables the button because the phone field is
	 * empty.
	 */
	private void errInput(){
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20)); //显示验证码
		code = CodeUtils.getInstance().getCode();
		telEdit.setText("");
		passEdit.setText("");
		codeEdit.setText("");
	}
	/**
	 * Accepts an 11-character phone number, a password of at least 6 characters and, when the code
	 * panel is shown, the exact 4-character code; for example "13800000000" with "abc123" passes,
	 * but "abc12" fails. Any rejection shows the code panel, sets the static flag and clears the
	 * inputs, with a toast only for phone or password problems.
	 */
	private boolean isSubmit(String tel, String passStr, String valCode) {
		boolean flag = false;
		boolean codeFlag = false;
		if (ShowValCodeVo.isShowFlag()) {
            boolean equals = code.equals(valCode);
            // The non-short-circuit & still yields true only when both the length and the text
            // match.
            if (valCode.length() == 4 & equals) {
                codeFlag = true;
			}
		} else {
			codeFlag = true;
		}


        if (tel.length() == 11 & passStr.length() > 5 & codeFlag) {
			flag = true;
		} else {
			valcodeLayout.setVisibility(View.VISIBLE);
			ShowValCodeVo.setShowFlag(true);
			errInput();
			if (tel.length() !=11) {
				Toast.makeText(QuickLoginActivity.this, "手机号不是常规11位手机号码，请确认后重新输入", Toast.LENGTH_SHORT).show();
			}else if (passStr.length() <= 5) {
				Toast.makeText(QuickLoginActivity.this, "密码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
			}
		}
		return flag;
	}

	/**
	 * Enables the button only when phone and password are non-empty after trimming and, if the
	 * code panel is shown, codeEdit matches code exactly (case-sensitive); every other state
	 * disables it and switches it to the light background.
	 */
	private void turnBtn() {
		boolean isEnable = (telEdit.getText().toString().trim().length() > 0)
				&& (passEdit.getText().toString().trim().length() > 0);


		if (isEnable) {

			if (ShowValCodeVo.isShowFlag()) {
				boolean isCode = (code.equals(codeEdit.getText().toString().trim()));
				if (isCode) {
					loginBtn.setEnabled(true);
					loginBtn.setClickable(true);
					loginBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
				} else {
					loginBtn.setEnabled(false);
					loginBtn.setClickable(false);
					loginBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
				}
			} else {
				loginBtn.setEnabled(true);
				loginBtn.setClickable(true);
				loginBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
			}

		} else {
			loginBtn.setEnabled(false);
			loginBtn.setClickable(false);
			loginBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}

	/**
	 * Maps the YYHuanXin result to handler messages: -1 posts HXLOGIN_ERR with code as arg1 and
	 * the message text; 1 saves the MD5 password given by the callback, replacing the one stored
	 * in message 1, then posts message 5; 2 posts HXLOGIN_ERR, and if code is 1 also posts message
	 * 5. Any other value posts nothing and leaves isLogining set.
	 */
	@Override
	public void onYYHuanXinFinished(String username, String pwIsMD5,
			int yyhuanxincode, int code, String message) {
		switch (yyhuanxincode) {
		case -1:
			mUIHandler.sendMessage(mUIHandler
					.obtainMessage(HXLOGIN_ERR,code,0,message));
			break;
		case 1:
			preferences.setPass(pwIsMD5);//保存MD5加密的密码
			Message msg = mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED);
            msg.sendToTarget();
			break;
		case 2:
			mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR,code,0,message));
			// Posted after the error message on the same handler, so the error is handled first
			// and the screen then moves on.
			if(1 == code) {
				mUIHandler.sendMessage(mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED));
			}
			break;
		default:
			break;
		}
	}

}
