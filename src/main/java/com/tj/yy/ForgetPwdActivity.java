/*
 * Lets a user reset a forgotten password by phone number: they request an SMS code, then submit
 * that code with a new password typed twice. Each network call runs on a new background thread
 * whose runnable reads its request values from instance fields set just before the thread starts.
 * The runnable posts the raw response to mUIHandler, which parses it on the thread that built the
 * activity. A code request starts a sixty-second countdown on the code button, and a successful
 * reset stores the hashed password and then, depending on the reply, saves the returned profile
 * and lookup tables before opening the next screen.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A014_ImproveActivity;
import com.tj.yy.activity.CommonLoginActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.analysis.ForgetPwdAnalysis;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.ForgetPwdInfoVo;
import com.tj.yy.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the watcher shared by the code and both password fields; the phone field
 * gets its own watcher because it also drives the code button.
 */
public class ForgetPwdActivity extends NoticeListenerActivity implements
		TextWatcher {
	private String TAG = "ForgetPwdActivity";
	private EditText telEdit,valcodeEdit,passEdit,repassEdit;
	private Button codeBtn,repwdBtn;
	private TextView titleView,topRightView;
	private ImageView backView;
	private CheckBox showPassCheckBox;
	private PreferencesConfig preferences;//SharedPreferences缓存辅助类
	/**
	 * Message shown to the user after a handler message is processed; it is cleared at the start
	 * of every handleMessage call and shown at the end only if something set it.
	 */
	private String errorStr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		tipPre = new PreferenceTip(this);
		titleView = (TextView)findViewById(R.id.topTitle);
		titleView.setText("密码找回");
		topRightView = (TextView)findViewById(R.id.topRight);
		topRightView.setText("注册新用户");
		topRightView.setVisibility(View.VISIBLE);
		topRightView.setOnClickListener(this);     //注册监听器
		backView = (ImageView)findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setImageResource(R.drawable.back);
		backView.setOnClickListener(this);		   //注册监听器
		telEdit = (EditText)findViewById(R.id.telEdit);
		telEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// The phone field registers this watcher instead of the activity, so it calls turnBtn
			// itself to keep the reset button in step.
			public void afterTextChanged(Editable s) {
				turnBtn();
				// While the countdown runs, the code button is left alone so that editing the
				// number cannot re-enable it early; the check uses the untrimmed length of 11.
				if(!isTimeCountDown){
					if(s.length()==11){
						codeBtn.setEnabled(true);
						codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
					}else{
						codeBtn.setEnabled(false);
						codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
					}
				}
			}
		});;
		valcodeEdit = (EditText)findViewById(R.id.valcodeEdit);
		passEdit = (EditText)findViewById(R.id.passEdit);
		repassEdit = (EditText)findViewById(R.id.repassEdit);
		valcodeEdit.addTextChangedListener(this);			//注册编辑框改变监听器
		passEdit.addTextChangedListener(this);				//注册编辑框改变监听器
		repassEdit.addTextChangedListener(this);			//注册编辑框改变监听器
		repwdBtn = (Button)findViewById(R.id.repwdBtn);
		repwdBtn.setEnabled(false);							//按钮不可点状态
		repwdBtn.setOnClickListener(this);
		showPassCheckBox = (CheckBox)findViewById(R.id.showPass);
		showPassCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					//密码正常显示
					passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					//密码显示为小点
					passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Puts the cursor back at the end of the text so typing continues after the last
				// character once the display mode changes.
				passEdit.setSelection(passEdit.getText().toString().length());
			}
		});
		codeBtn = (Button)findViewById(R.id.codeBtn);
		codeBtn.setOnClickListener(this);
		preferences = new PreferencesConfig(this);
		//获取个推cid
		cid = PushManager.getInstance().getClientid(ForgetPwdActivity.this);
		if(cid != null){
			if(cid.length() > 0){
				preferences.setCidCache(cid);
			}else{
				cid = preferences.getCid();					//读取缓存CID
			}
		}else{
			cid = preferences.getCid();						//读取缓存CID
		}
		priceTagDao = new PriceTagDao(this);
		clfsDao = new ClfsDao(this);
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch(v.getId()){
			case R.id.topLeftbtn: //返回登录页
				intent = new Intent(this, CommonLoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	//设置切换动画，从左边进入，右边退出
				finish();
				break;
			case R.id.codeBtn:
				String telCode = telEdit.getText().toString().trim();
				// A code is requested only for a trimmed number of exactly 11 characters; anything
				// else shows an error instead.
				if(telCode.length()==11){
					valGetCode(telCode);
				}else{
					errorStr = "请输入正确的手机号码后再试";
					if(!"".equals(errorStr)){
						T.showShort(this, ErrTip.errConvert(errorStr, this));
					}
				}
				break;
			case R.id.repwdBtn: //密码重设
				String telStr = telEdit.getText().toString().trim();
				String valcodeStr = valcodeEdit.getText().toString().trim();
				String passStr = passEdit.getText().toString().trim();
				String repassStr = repassEdit.getText().toString().trim();
				//保存输入的手机号
				PreferencesConfig config = new PreferencesConfig(this);
				config.saveUserMob(telStr);
				
				if(isSubmit(telStr,valcodeStr,passStr,repassStr)){
					rePwdUser(telStr,valcodeStr,passStr);
				}
				break;
			case R.id.topRight:	//注册新用户
				intent = new Intent(this, RegistActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	//设置切换动画，从右边进入，左边退出
				finish();
				break;
		}
	}
	/**
	 * Shared with both runnables: written on the UI thread just before a request thread starts and
	 * read by that thread.
	 */
	String tel = null;
	/**
	 * 获取验证码
	 * @param tel
	 */
	private void valGetCode(String tel){
		this.tel = tel;
		new Thread(valGetCode_Runnable).start();
	}
	private Runnable valGetCode_Runnable = new Runnable() {
		
		public void run() {
			Map<String,Object> params=new HashMap<String,Object>();
			params.put("type", "2");
			params.put("mob", tel);
			// The device value comes from DeviceValue with a fixed suffix appended.
			params.put("device", DeviceValue.getDevice(ForgetPwdActivity.this)+"46546");
			String result = URLConnectionUtil.doPost("http://api.example:52659/user/mobile", params);
			// what = 2 routes the response to the code-request branch of mUIHandler; the raw
			// response string travels in obj.
			Message msg = mUIHandler.obtainMessage(2, 1, 0, result);
			mUIHandler.sendMessage(msg);
		}
	};
	/**
	 * 密码找回
	 * @param tel
	 */
	private void rePwdUser(String tel, String valcodeStr, String passStr){
		this.tel = tel;
		this.valcodeStr = valcodeStr;
		this.passStr = passStr;
		int time = 0;
		//cid为空时重试获取，最多尝试有限次数
		while(("".equals(cid) || cid == null) && time <= 5){
			time += 1;
			cid = PushManager.getInstance().getClientid(ForgetPwdActivity.this);
		}
		new Thread(rePwdUser_Runnable).start();
	}
	
	private String cid = "";
	private Runnable rePwdUser_Runnable = new Runnable() {
		
		public void run() {
			Map<String,Object> params=new HashMap<String,Object>();
			params.put("code", valcodeStr);
			params.put("mob", tel);
			// Only the hashed password is sent, using the same md5 call that is later used for the
			// stored copy.
			params.put("pwd", Md5ConvertUtils.md5(passStr));
			//设置个推参数
			params.put("cid",cid);
			// The push client id is sent as both cid and device.
			params.put("device", cid);
			String result = URLConnectionUtil.doPost("http://api.example:52659/user/repass", params);
			// what = 1 routes the response to the reset branch of mUIHandler.
			Message msg = mUIHandler.obtainMessage(1,1, 0, result);
			mUIHandler.sendMessage(msg);
		}
	};
	private String valcodeStr = "";
	private String passStr = "";
	private ForgetPwdInfoVo info;
	/**
	 * Built with the no-argument constructor, so messages are handled on the thread that
	 * constructs the activity, which lets the cases below touch views.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg)
        {
			errorStr = "";
			String result = (String)msg.obj;
        	switch (msg.what) 
        	{
	        	case 2457://错误
					Toast.makeText(ForgetPwdActivity.this, 
						ErrTip.errConvert(errorStr, ForgetPwdActivity.this),Toast.LENGTH_SHORT).show();
					break;
	        	// Posted by the code-request branch after a failure; the error has already been
	        	// shown, yet this still records the start time and starts the countdown, so the
	        	// button stays locked for a minute after either outcome.
	        	case 41://错误，提示已在获取验证码时显示
	        		tipPre.setRegBeginTime(""+System.currentTimeMillis());
	        		if (timeBack != null) timeBack.cancel();
	        		// Total 60 * 1000 ms with a 1000 ms tick, so the button label updates about
	        		// once a second for a minute.
	        		timeBack = new TimerCountDown(60*1000,1000);
	        		timeBack.start();
					break;
	        	case 1://密码重设
	        		Log.d(TAG, "正确"+result);
	        		ForgetPwdAnalysis analysis = new ForgetPwdAnalysis();
	        		try {
	        			// A JSONException from parsing falls to the catch below and shows a
	        			// network error instead of leaving the screen.
	        			info = analysis.analysisForgetPwd(result);
	        			int sta = info.getSta();
						// Only sta == 1 counts as success; any other value takes the server's err
						// text for display.
						if(sta == 1){// 1为成功
							//存储密码的MD5
							preferences.setPass(Md5ConvertUtils.md5(passStr));
							// Login type 1 brings a full profile plus lookup arrays, which are
							// stored before navigation so the next screen can read them.
							if(info.getLoginType() == 1){
								UserInfo infoUser = new UserInfo();
								//存储用户信息
								infoUser.setUid(info.getUid());
								infoUser.setIscom(info.getIscom());
								infoUser.setUurl(info.getUurl());
								infoUser.setSex(info.getSex());
								infoUser.setRemark(info.getRemark());
								infoUser.setNn(info.getNn());
								infoUser.setAnum(info.getAnum());
								infoUser.setCity(info.getCity());
								infoUser.setQscore(info.getQscore());
								infoUser.setIsava(info.getIsava());
								infoUser.setQnum(info.getQnum());
								infoUser.setWeixin(info.getWeixin());
								infoUser.setEmail(info.getEmail());
								infoUser.setAge(info.getAge());
								infoUser.setCompany(info.getCompany());
								infoUser.setAscore(info.getAscore());
								infoUser.setQq(info.getQq());
								preferences.saveUserInfo(infoUser,info.getTok(),info.getRefresh());
								//处理报价标签
								priceTagDao.insertPtag(info.getPtagArr());
								//处理常量配置信息
								clfsDao.insertClfs(info.getClfsArr());
								//处理常量配置信息，联系方式
								myclfsDao.insertMyClfs(info.getMyclfsArr());
								//处理常量配置信息
								stagDao.insertStag(info.getStagArr());
								preferences.saveUpdateEdit(info.getEdit());
								//判断是否更新
								if(info.getEdit() == 0){//需更新
									HashMap<String, String> updateMap = new HashMap<String, String>();
									updateMap.put("desc", info.getUp_desc());
									updateMap.put("vstr", info.getUp_vstr());
									updateMap.put("remark", info.getUp_remark());
									updateMap.put("sys", info.getUp_sys());
									updateMap.put("date",""+ info.getUp_date());
									updateMap.put("forces", ""+info.getUp_forces());
									updateMap.put("url", info.getUp_url());
									Bundle mBundle = new Bundle();//帮保存信息
									mBundle.putSerializable("listarr", info.getListArr());
									mBundle.putSerializable("entryType", 1);
									mBundle.putSerializable("update", updateMap);
									Intent it = new Intent(ForgetPwdActivity.this, A002_MainActivity.class);        //切换User Interface
									it.putExtras(mBundle);
									startActivity(it);
									finish();
								}else{
									Intent it = new Intent(ForgetPwdActivity.this, A014_ImproveActivity.class);        //切换User Interface
									startActivity(it);
									finish();
								}
							}else{
								// For any other login type only the token is kept before opening
								// A014_ImproveActivity.
								preferences.setTok(info.getTok());
								Intent intentImprove = new Intent(
										ForgetPwdActivity.this,
										A014_ImproveActivity.class);
								startActivity(intentImprove);
								finish();
							}
						}else{
							errorStr = info.getErr();
						}
					} catch (JSONException e) {
						Log.d(TAG, "解析错误："+e);
						errorStr = "网络不给力";
					}
					break;
	        	case 2://获取验证码
	        		Log.d(TAG, "获取验证码正确"+result);
	        		try {
						JSONObject jsonObj = new JSONObject(result);
						// The reply must hold an integer sta; a missing key or a body that is not
						// JSON ends in the catch, which sets a server error and still posts
						// message 41.
						int sta = jsonObj.getInt("sta");
						if(sta == 1){
							tipPre.setRegBeginTime(""+System.currentTimeMillis());
							if (timeBack != null) timeBack.cancel();
							timeBack = new TimerCountDown(60*1000,1000);
							timeBack.start();
						}else{
							errorStr = jsonObj.getString("err");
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
        	// Runs after every case; for a failed code request this shows the error before message
        	// 41 is handled, since that message is only queued.
        	if(!TextUtils.isEmpty(errorStr)){
        		T.showShort(ForgetPwdActivity.this, ErrTip.errConvert(errorStr, ForgetPwdActivity.this));
	        }
        }
	};
	/*
	 *检查用户输入合法性
	 */
	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
		// codeBtn after the activity is gone.
		if (timeBack != null) {
			timeBack.cancel();
		}
		super.onDestroy();
	}
	/**
	 * Accepts an 11-character phone, a 4-character code and two passwords of at least 6 characters
	 * that match exactly; for example "abc123" against "abc124" fails, shows a mismatch message
	 * and clears both password fields.
	 */
	private boolean isSubmit(String tel,String valcodeStr,String passStr,String repassStr){
		boolean flag = false;
		if(tel.length()==11 && valcodeStr.length()==4 
				&& passStr.length()>5 && repassStr.length()>5){
			if(passStr.equals(repassStr)){
				flag = true;//通过密码检测，可以向服务器进行提交
			}else{
				Toast.makeText(this, "两次密码输入不同，请确认后重试", Toast.LENGTH_SHORT).show();
				passEdit.setText("");
				repassEdit.setText("");
				flag = false;
			}
		}else{
			// Only the first failing check is reported, in the order phone, code, password,
			// repeated password.
			if(tel.length()!=11){
				Toast.makeText(this, "手机号码填写有误，请确认后重试", Toast.LENGTH_SHORT).show();
			}else if(valcodeStr.length()!=4){
				Toast.makeText(this, "验证码输入有误，请确认后重试", Toast.LENGTH_SHORT).show();
			}else if(passStr.length()<=5){
				Toast.makeText(this, "新密码应为6-12位，请确认后重试", Toast.LENGTH_SHORT).show();
			}else if(repassStr.length()<=5){
				Toast.makeText(this, "再次输入密码也应为6-12位，请确认后重试", Toast.LENGTH_SHORT).show();
			}else{
				
			}
		}
		return flag;
	}
	/**按钮是否可以点击
	 * 
	 */
	private void turnBtn(){
		String telStr = telEdit.getText().toString().trim();
		String valcodeStr = valcodeEdit.getText().toString().trim();
		String passStr = passEdit.getText().toString().trim();
		String repassStr = repassEdit.getText().toString().trim();
		if(telStr.length()>0 && valcodeStr.length()>0 && passStr.length()>0 && repassStr.length()>0){
			repwdBtn.setEnabled(true);								//按钮可点状态
			repwdBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
		}else{
			repwdBtn.setEnabled(false);								//按钮不可点状态
			repwdBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	public void afterTextChanged(Editable s) {
		turnBtn();		//按钮是否可以点击
	}
	private PriceTagDao priceTagDao;
	private ClfsDao clfsDao;
	private MyClfsDao myclfsDao;
	private StagDao stagDao;
	private PreferenceTip tipPre;
	private TimerCountDown timeBack;
	/**
	 * Set only by the timer callbacks: true from the first tick until onFinish.
	 */
	private boolean isTimeCountDown = false;
	/**
	 * Drives the resend label on codeBtn, keeping it disabled and grey until the minute ends.
	 */
	private class TimerCountDown extends CountDownTimer {
		// 第一个参数表示总时间，第二个参数表示间隔时间。意思就是 每隔多少时间就会调用一次方法onTick
		public TimerCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			codeBtn.setText("短信验证码");
			codeBtn.setEnabled(true);
			codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
			isTimeCountDown = false;
			// Resets the stored start time to "0" once the countdown completes, alongside
			// re-enabling the code button.
			tipPre.setRegBeginTime("0");
		}

		public void onTick(long millisUntilFinished) {
			// Shows the remaining whole seconds; for example, 42500 ms left displays "重新获取 42s".
			codeBtn.setText("重新获取 "+millisUntilFinished / 1000 +"s");
			codeBtn.setEnabled(false);
			codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
			isTimeCountDown = true;
			if (millisUntilFinished == 0) {
				tipPre.setRegBeginTime("0");
			}
		}
	}
}
