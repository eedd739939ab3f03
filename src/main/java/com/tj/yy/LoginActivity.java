/*
 * Drives a phone-and-password login screen. Text watchers gate the login button, and a click
 * validates the fields, plus an image captcha once it has been turned on. A worker thread then
 * posts the credentials with device, location, channel and push client id. The reply returns to
 * mUIHandler as message 1; on success the token, uid and hashed password are stored and
 * YYHuanXin.HXLogin starts, whose callback onYYHuanXinFinished posts message 3 or 5. Message 5
 * saves the profile and tag tables and opens the main screen, or the improve screen when edit is
 * non-zero, while ShowValCodeVo's static flag keeps the captcha shown across instances until a
 * login goes through.
 */
package com.tj.yy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A014_ImproveActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.activity.YYHuanXin;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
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

/**
 * Implements YYHuanXinFinished so the secondary login started from message 1 reports back through
 * onYYHuanXinFinished.
 */
public class LoginActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished{
	
	private String TAG = "LoginActivity";
	private ImageView topLeftImg,codeImgView;
	private TextView topLeftTv,titleView,topRightView;
	private PreferencesConfig preferences;
	private LoginUserInfoVo infoVo;

	private ClfsDao clfsDao;
	private MyClfsDao myclfsDao;
	private PriceTagDao priceTagDao;
	private StagDao stagDao;

	private LinearLayout forgetLayout,valcodeLayout;
	private CheckBox showPassCheckBtn;
	private Button loginBtn;
	private EditText telEdit,passEdit,codeEdit;
	/**
	 * code holds the text of the captcha image currently shown and is replaced every time a new
	 * bitmap is drawn; errorStr is reset at the start of each handled message and, if set by its
	 * end, triggers errInput and a toast.
	 */
	private String telStr,passAllStr,code="",errorStr="",cid="";
	/**
	 * Stays NONE unless the meta-data lookup in onCreate succeeds; the value is read as an int and
	 * turned into a string, so a missing key gives "0".
	 */
	private String UMENG_CHANNEL = "NONE";
	/**
	 * what codes for mUIHandler: 1 is the sign-in reply, 2 opens the improve screen, and these two
	 * carry the secondary login outcome.
	 */
	private final static int HXLOGIN_ERR = 3;
	private final static int LOGINED_AND_HXLOGINED = 5;
	
	//音语环信
	private YYHuanXin yyHuanXin;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//初始化音语环信
		yyHuanXin = new YYHuanXin();
		yyHuanXin.setYyHuanXinFinished(this);	
		
		//初始化SP	
		preferences = new PreferencesConfig(LoginActivity.this);
		//获取CID
		cid = PushManager.getInstance().getClientid(LoginActivity.this); 
		// A non-empty push client id is cached so that a later start can fall back to it when the
		// push service has not issued one yet.
		if(cid!=null && cid.length()>0){
			preferences.setCidCache(cid);
		}else{
			cid = preferences.getCid();
		}
		//获取渠道信息
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			UMENG_CHANNEL = appInfo.metaData.getInt("UMENG_CHANNEL")+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//初始化SQLITE数据库访问
		priceTagDao = new PriceTagDao(LoginActivity.this);
		clfsDao = new ClfsDao(LoginActivity.this);
		myclfsDao = new MyClfsDao(LoginActivity.this);
		stagDao = new StagDao(LoginActivity.this);
		
		// Must run before the captcha check below, because valcodeLayout and codeImgView are only
		// looked up inside initView.
		initView();
		
		// initView already drew a captcha; when the flag is set a second image replaces it and
		// code is re-read so it matches what is shown, otherwise the row is hidden.
		if(ShowValCodeVo.isShowFlag()){
			valcodeLayout.setVisibility(View.VISIBLE);
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
			code = CodeUtils.getInstance().getCode();
		}else{
			valcodeLayout.setVisibility(View.GONE);
		}
	}
	
	private void initView() {	
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("登录");
		topRightView = (TextView) findViewById(R.id.topRight);
		topRightView.setText("注册");
				
		topLeftImg = (ImageView) findViewById(R.id.topLeftbtn);
		
		
		topLeftImg.setImageResource(R.drawable.back);
		topLeftImg.setVisibility(View.VISIBLE);
		topLeftImg.setOnClickListener(this);
		topRightView.setVisibility(View.VISIBLE);
		topRightView.setOnClickListener(this);
		
		
		//获取验证码预览
		codeImgView = (ImageView) findViewById(R.id.codeImg);
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
		code = CodeUtils.getInstance().getCode();
		codeImgView.setOnClickListener(this);
					
		telEdit = (EditText) findViewById(R.id.telEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);	
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		telEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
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
		passEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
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
		codeEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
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
		showPassCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
		        // Keeps the cursor at the end of the text after switching between shown and masked
		        // password.
		        passEdit.setSelection(passEdit.getText().toString().length());

			}
		});
		
		forgetLayout = (LinearLayout) findViewById(R.id.forgetLayout);
		forgetLayout.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		// Called once here so the button starts disabled while the fields are empty; valcodeLayout
		// is found only after this call.
		turnBtn();
		valcodeLayout =(LinearLayout)findViewById(R.id.valcodeLayout);
	}

	/**
	 * Runs on the thread started by loginUser: builds the form, posts it with
	 * URLConnectionUtil.doPost and hands the raw response string to mUIHandler as message 1, so
	 * parsing and all view changes happen on the handler's thread.
	 */
	private Runnable loginUser_Runnable =  new Runnable() {		
		@Override
		public void run() {
			HashMap<String,Object> params = new HashMap<String,Object>();
			
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			params.put("mob", telStr);
			params.put("device", DeviceValue.getDevice(LoginActivity.this));	
			// posxy joins the cached latitude and longitude with a comma, e.g. 31.2 and 121.4 give
			// "31.2,121.4".
			params.put("posxy", YYApplication.getInstance().getSpUtil().getLoc().getLat()+","+
					YYApplication.getInstance().getSpUtil().getLoc().getLng());
			params.put("city", YYApplication.getInstance().getSpUtil().getLoc().getDesc());	
			params.put("channel", UMENG_CHANNEL);
			params.put("imei", tm.getDeviceId());
			params.put("version", YYApplication.getInstance().getVersion());
			
			// Only the MD5 of the trimmed password is sent; the plain passAllStr is kept for
			// HXLogin and hashed again for the stored copy.
			params.put("pwd", Md5ConvertUtils.md5(passAllStr));
			params.put("cid", cid);
			Message msg = mUIHandler.obtainMessage(1,1,0,
					URLConnectionUtil.doPost("http://api.example:52659/user/sign", params));
			mUIHandler.sendMessage(msg);
			
		}	
	};

	/**
	 * Set by loginUser and cleared only on the error paths, so repeated clicks are ignored while
	 * the request or the secondary login is pending.
	 */
	private boolean isLogining = false;  
	private Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared per message so only an error raised while handling this message triggers the
			// reset block after the switch.
			errorStr="";
			String jsonStr = (String) msg.obj;
			switch (msg.what) {
			case 1:
				LoginUserInfoAnalysis analysis =  new LoginUserInfoAnalysis();
				try {			
					infoVo = analysis.analysisLoginUserInfo(jsonStr);
					// sta 1 means the sign-in succeeded; when loginType is not 1 only uid, tok and
					// edit are read from the raw JSON into a fresh vo, so the rest of that vo is
					// whatever a new LoginUserInfoVo holds when message 5 later reads it.
					if(infoVo.getSta()==1){
						if(infoVo.getLoginType()!=1){
							JSONObject result = new JSONObject(jsonStr);
							//初始化UserVo
							infoVo = new LoginUserInfoVo();
							infoVo.setUid(result.getString("uid"));
							infoVo.setTok(result.getString("tok"));
							infoVo.setEdit(result.getInt("edit"));
						}
					
						preferences.setTok(infoVo.getTok());
						preferences.setUid(infoVo.getUid());
						preferences.setPass(Md5ConvertUtils.md5(passAllStr));
						
						// Starts the secondary login with the plain password; its outcome arrives
						// in onYYHuanXinFinished, and isLogining stays true until then.
						yyHuanXin.HXLogin(infoVo.getUid(), passAllStr, LoginActivity.this, infoVo.getTok());					
						
					}else{
						// Any rejected sign-in turns the captcha on and draws a new one, so every
						// later attempt must pass it.
						valcodeLayout.setVisibility(View.VISIBLE);
						ShowValCodeVo.setShowFlag(true);
						codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
						code = CodeUtils.getInstance().getCode();
						String err = infoVo.getErr();
						errorStr = ErrTip.errConvert(err, LoginActivity.this); 
						
					}	
				} catch (JSONException e) {
					// A reply that cannot be parsed is handled like a rejection and reported as a
					// weak network.
					valcodeLayout.setVisibility(View.VISIBLE);
					ShowValCodeVo.setShowFlag(true);
					codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
					code = CodeUtils.getInstance().getCode();
					Log.d(TAG, "解析错误："+e);
					errorStr="网络不给力";
				}
				break;		
			case 2:	
				ShowValCodeVo.setShowFlag(false);
				preferences.setTok(infoVo.getTok());
				Intent intentImprove = new Intent(LoginActivity.this,A014_ImproveActivity.class);
				startActivity(intentImprove);
				finish();
				break;
			// arg2 is 1 only when the callback code was -1, so only that case toasts; for code 2
			// the message is just logged and the button unlocked.
			case HXLOGIN_ERR:
				String err_message = (String) msg.obj;
				
				if(err_message!=null){
					L.i(err_message);
				}
				isLogining = false;
				if (msg.arg2 == 1) {
					Toast.makeText(LoginActivity.this,
							ErrTip.errConvert(getResources().getString(R.string.err_net_wrong), LoginActivity.this),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case LOGINED_AND_HXLOGINED:
				if(infoVo!=null){
					// edit 0 leads to the full path: profile, token, refresh, mobile and the four
					// tag tables are saved and the main screen opens with the list, entryType 1
					// and update info; any other value opens the improve screen instead.
					if(infoVo.getEdit()==0){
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
						preferences.saveUserInfo(infoUser,infoVo.getTok(),infoVo.getRefresh());
					
						preferences.saveUpdateEdit(infoVo.getEdit());
						preferences.saveUserMob(telStr);
						priceTagDao.insertPtag(infoVo.getPtagArr());
						clfsDao.insertClfs(infoVo.getClfsArr());
						myclfsDao.insertMyClfs(infoVo.getMyclfsArr());
						stagDao.insertStag(infoVo.getStagArr());
						
						//版本更新信息
						HashMap<String,String> updateMap = new HashMap<String,String>();
						updateMap.put("desc",infoVo.getUp_desc());
						updateMap.put("vstr",infoVo.getUp_vstr());
						updateMap.put("remark",infoVo.getUp_remark());
						updateMap.put("sys",infoVo.getUp_sys());
						// Numeric fields are concatenated with an empty string so the map holds
						// only strings, e.g. forces 1 becomes "1".
						updateMap.put("date",infoVo.getUp_date()+"");
						updateMap.put("forces", infoVo.getUp_forces()+"");
						updateMap.put("url",infoVo.getUp_url());
						
						ShowValCodeVo.setShowFlag(false);
						
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("listarr",infoVo.getListArr());
						mBundle.putSerializable("entryType",1);
						mBundle.putSerializable("update", updateMap);
						
						Intent intent = new Intent(LoginActivity.this,A002_MainActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
						// Result codes for the caller: 100 after a completed login, 9 for the back
						// button and 2 for the register link.
						setResult(100);
						finish();
					}else{
						ShowValCodeVo.setShowFlag(false);
						Intent intent = new Intent(LoginActivity.this,A014_ImproveActivity.class);
						startActivity(intent);
						setResult(100);
						finish();
					}
				}	
			default:
				break;
				
			}
			// Runs after every message type: wipes all three inputs, draws a new captcha, shows
			// the converted error and unlocks the button.
			if(!TextUtils.isEmpty(errorStr)){
				errInput();
				T.showShort(LoginActivity.this, ErrTip.errConvert(errorStr, LoginActivity.this));
				isLogining = false;
			}		
			}

		};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			setResult(9);
			finish();
			break;
		case R.id.codeImg:
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
			code = CodeUtils.getInstance().getCode();
			break;
		case R.id.forgetLayout:
			Intent forgetIntent = new Intent(LoginActivity.this,ForgetPwdActivity.class);
			startActivity(forgetIntent);
			finish();
			break;
		case R.id.loginBtn:
			// Inputs are read only when no login is in flight; the mobile is saved before
			// validation, so even a rejected attempt keeps it.
			if(!isLogining){
				telStr = telEdit.getText().toString().trim();
				passAllStr = passEdit.getText().toString().trim();
				PreferencesConfig config = new PreferencesConfig(LoginActivity.this);
				config.saveUserMob(telStr);
				String codeStr = codeEdit.getText().toString().trim();
				if(isSubmit(telStr, passAllStr,codeStr)){
					loginUser();
				}
			}
			break;
		case R.id.topRight:
			setResult(2);
			finish();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Polls the push client id without delay: time counts 1 to 6, so at most six more calls are
	 * made before the thread starts, and an id still empty or null is sent as it is.
	 */
	private void loginUser(){
		isLogining =true;
		int time =0;
		//CID尚未获取时最多重试几次
		while(("").equals(cid)||cid==null){
			if(time > 5){
				break;
			}else{
				time++;
				cid = PushManager.getInstance().getClientid(LoginActivity.this);
			}
		}
		new Thread(loginUser_Runnable).start();
	}
	
	/**
	 * Used on every failed attempt; clearing the three fields fires their watchers, which re-run
	 * turnBtn and disable the button.
	 */
	private void errInput(){
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4,2,20));
		code = CodeUtils.getInstance().getCode();
		telEdit.setText("");
		passEdit.setText("");
		codeEdit.setText("");
	}
		
	/**
	 * Accepts an 11-character mobile, a password longer than 5 characters and, when the captcha is
	 * on, a 4-character exact match of code; e.g. "12345678901" with "abc123" and the captcha off
	 * returns true. Any failure turns the captcha on and clears the inputs; a toast names the
	 * mobile or password problem, while a captcha-only failure shows none.
	 */
	private boolean isSubmit(String tel,String passStr,String valCode){
		boolean flag1=false;
		boolean flag2=false;
		boolean isSubmit;
		
		if(ShowValCodeVo.isShowFlag()){
			flag2 = code.equals(valCode);
			flag1 = valCode.length()==4 & flag2;
		}else{
			flag1=true;
		}
		isSubmit = ((tel.length()==11) & (passStr.length()>5) & flag1);
		if(!isSubmit){
			valcodeLayout.setVisibility(View.VISIBLE);
			ShowValCodeVo.setShowFlag(true);
			errInput();
			if(tel.length()!=11){
				Toast.makeText(LoginActivity.this,
						"手机号不是常规11位手机号码，请确认后重新输入",
						Toast.LENGTH_SHORT).show();
			}else if(passStr.length()<=5){
				Toast.makeText(LoginActivity.this,
						"密码输入有误，从检查后重试",
						Toast.LENGTH_SHORT).show();
			} 
		}
		return isSubmit;
	}
	
	
	/**
	 * The button is enabled only when mobile and password both hold non-blank text and, with the
	 * captcha on, the trimmed captcha field equals code exactly, case included, so code "abcd"
	 * rejects "ABCD".
	 */
	private void turnBtn(){
		if((telEdit.getText().toString().trim().length()>0 )& 
				(passEdit.getText().toString().trim().length()>0)){
				if(ShowValCodeVo.isShowFlag()){
					if(code.equals(codeEdit.getText().toString().trim())){
						loginBtn.setEnabled(true);
						loginBtn.setClickable(true);
						loginBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
					}else{
						loginBtn.setEnabled(false);
						loginBtn.setClickable(false);
						loginBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
					}
				}else{
					loginBtn.setEnabled(true);
					loginBtn.setClickable(true);
					loginBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
				}
			
		}else{	
			loginBtn.setEnabled(false);	
			loginBtn.setClickable(false);
			loginBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}

	/**
	 * Turns the secondary login outcome into handler messages so all view work runs on
	 * mUIHandler's thread: -1 posts message 3 with arg2 1, 1 stores pwIsMD5 and posts message 5,
	 * and 2 posts message 3 with arg2 0, followed by message 5 when code is 1.
	 */
	@Override
	public void onYYHuanXinFinished(String username,String pwIsMD5,int yyhuanxincode, int code, String message) {
		switch(yyhuanxincode){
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
			if(1 == code){
				mUIHandler.sendMessage(mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED));
			}
			break;
		default:
			break;
		}
	}

}
