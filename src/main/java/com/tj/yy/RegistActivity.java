/*
 * Runs a phone-number sign-up screen. The user requests an SMS code, enters the code and the
 * password twice, and submits. Each network call runs on its own thread and posts its result
 * string to mUIHandler, which saves preferences, shows toasts and manages a 60-second lock on the
 * code button. After a successful server registration the token, uid, phone number and password
 * hash are saved, then a chat account is created through EMChatManager, and its success posts
 * message 3 to open A014_ImproveActivity. The lock's start time is kept in PreferenceTip, so
 * reopening the screen within 60 seconds resumes the countdown.
 */
package com.tj.yy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.igexin.sdk.PushManager;
import com.tj.yy.activity.A014_ImproveActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.analysis.RegistAnalysis;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.RegexUtils;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.Md5ConvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so the code and password fields share one afterTextChanged, which only
 * refreshes the register button.
 */
public class RegistActivity extends NoticeListenerActivity implements
		TextWatcher {
	private String TAG = "RegistActivity";
	private TextView titleView, topRightView;
	private ImageView topLeftImg;
	private TextView topLeftTv;
	private Button codeBtn, regBtn;
	private TextView agreeTxtView, agreeTxt2;
	private EditText telEdit, valcodeEdit, passEdit, repassEdit;
	private CheckBox agreeCheckBox;
	/**
	 * Starts true and follows the agreement checkbox; isSubmit rejects submission while it is
	 * false.
	 */
	private boolean isCheckedAgree = true;
	/**
	 * Set when a code is requested and cleared when a valid form is submitted; initView reads it
	 * when choosing the code button's state.
	 */
	private boolean isGetCodeIng = false;
	// 获取短信验证码按钮的时间回调函数
	private TimerCountDown timeBack;
	// 提示框
	private Dialog exitTipDialog;
	private PreferenceTip tipPre;
	/**
	 * Shared by the click handler and mUIHandler; a non-empty value at the end of handleMessage
	 * triggers the error toast and the countdown restart.
	 */
	private String errorStr = "";
	/**
	 * Push client id from onCreate; it may still be empty here, so registUser fetches it again.
	 */
	private String device = "";
	private String telStr;
	private String passStr;
	/**
	 * Used by exitDialog to size the dialog at three quarters of the screen width.
	 */
	private Integer screenWidth;
	// 注册错误次数
	private Integer exitTimes = 0;
	// 加载提示控件
	private Dialog loadingDialog;
	// 偏好设置工具类
	private PreferenceTip preferenceTip;
	// 友盟渠道
	private String UMENG_CHANNEL = "NONE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		loadingDialog = LoadingDialog.createDialog(this);
		preference = new PreferencesConfig(this);
		preferenceTip = new PreferenceTip(this);
		exitTimes = preferenceTip.getRegErrTimes();
		// tipPre must exist before initView runs, because initView reads the stored countdown
		// start time from it.
		tipPre = new PreferenceTip(this);
		initView();

		// 获取屏幕的宽
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		//  获取个推clientid
		device = PushManager.getInstance().getClientid(this);
		// 获取渠道
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// The channel meta-data is read as an int and turned into a String for the register
			// request; if the package lookup fails, the value stays "NONE".
			UMENG_CHANNEL = "" + appInfo.metaData.getInt("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("注册");
		topRightView = (TextView) findViewById(R.id.topRight);
		topRightView.setText("登录");
		topLeftImg = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftImg.setImageResource(R.drawable.back);
		topLeftImg.setVisibility(View.VISIBLE);
		topLeftImg.setOnClickListener(this);

		topRightView.setVisibility(View.VISIBLE);
		topRightView.setOnClickListener(this);
		// 获取验证码按钮
		codeBtn = (Button) findViewById(R.id.codeBtn);
		// The stored start time is set to "0" when a countdown ends, so after that the elapsed
		// time is huge and no countdown is resumed.
		long beginTime = Long.parseLong(tipPre.getRegBeginTime());
		long endTime = System.currentTimeMillis();
		L.d(TAG, "begin:" + beginTime + "--- end:" + endTime + "  :"
				+ (endTime - beginTime));
		if (((endTime - beginTime) / 1000) > 60 && isGetCodeIng == true) {
			codeBtn.setText("短信验证码");
			codeBtn.setEnabled(true);
			codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
		} else if (((endTime - beginTime) / 1000) <= 60) {
			timeBack = new TimerCountDown((60 - (endTime - beginTime) / 1000)
					* 1000, 1000);
			timeBack.start();
		}
		codeBtn.setOnClickListener(this);
		// 协议
		agreeTxtView = (TextView) findViewById(R.id.agreeTxt);
		agreeTxtView.setOnClickListener(this);
		agreeTxt2 = (TextView) findViewById(R.id.agreeTxt2);
		agreeTxt2.setOnClickListener(this);
		// 注册按钮
		regBtn = (Button) findViewById(R.id.regBtn);
		regBtn.setEnabled(false);
		regBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		regBtn.setOnClickListener(this);
		// 手机号输入框
		telEdit = (EditText) findViewById(R.id.telEdit);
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
				// While a countdown runs, the timer owns the button. Otherwise a valid mobile
				// number enables it, unless a code request is still in flight (isSMSing).
				if (isTimeCountDown == false) {
					if (RegexUtils.checkMobileNumber(s.toString())) {
						if (isSMSing == false) {
							codeBtn.setEnabled(true);
							codeBtn.setTextColor(getResources().getColor(
									R.color.theme_color));
						}
					} else {
						codeBtn.setEnabled(false);
						codeBtn.setTextColor(getResources().getColor(
								R.color.grey_a));
					}
				}
				turnBtn();

			}
		});
		// 验证码输入框
		valcodeEdit = (EditText) findViewById(R.id.valcodeEdit);
		// The code and both password fields all call the activity's afterTextChanged, which calls
		// turnBtn.
		valcodeEdit.addTextChangedListener(this);

		passEdit = (EditText) findViewById(R.id.passEdit);
		passEdit.addTextChangedListener(this);
		// 再次输入密码
		repassEdit = (EditText) findViewById(R.id.repassEdit);
		repassEdit.addTextChangedListener(this);

		// 同意条款
		agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isCheckedAgree = true;
						} else {
							isCheckedAgree = false;
						}
					}
				});

		// 显示密码按钮
		CheckBox showPassCheckBtn = (CheckBox) findViewById(R.id.showPass);
		showPassCheckBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							//显示密码方式 
							passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						} else {
							//隐藏密码方式 
							passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
						}
						// Moves the cursor back to the end after the transformation method is
						// swapped.
						passEdit.setSelection(passEdit.getText().toString().length());
						
					}
				});

	}

	/**
	 * 联动控制按钮状态
	 */
	private void turnBtn() {
		// Only checks that no field is blank after trimming; the length and match rules are
		// applied in isSubmit on click.
		if (telEdit.getText().toString().trim().length() > 0
				&& valcodeEdit.getText().toString().trim().length() > 0
				&& passEdit.getText().toString().trim().length() > 0
				&& repassEdit.getText().toString().trim().length() > 0) {
			regBtn.setEnabled(true);
			regBtn.setBackgroundResource(R.drawable.button_bg_theme);
		} else {
			regBtn.setEnabled(false);
			regBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			// Returns result code 9 to the caller; topRight returns 1 instead.
			setResult(9);
			finish();
			break;
		case R.id.codeBtn:
			isGetCodeIng = true;
			// 触发获取请求后显示加载控件
			loadingDialog.show();

			String telCode = telEdit.getText().toString().trim();

			if (telCode.length() == 11) {
				valGetCode(telCode);
			} else {
				errorStr = "请输入正确的手机号码后再试";
				// Message 2457 carries no object; the handler shows the text held in errorStr.
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			break;
		case R.id.exitBtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.agreeTxt2:
		case R.id.agreeTxt:
			Intent intent = new Intent(this, TermActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.regBtn:
			telStr = telEdit.getText().toString().trim();
			String valcodeStr = valcodeEdit.getText().toString().trim();
			passStr = passEdit.getText().toString().trim();
			String repassStr = repassEdit.getText().toString().trim();
			String cid = device;

			// isSubmit shows its own toast when it rejects the form, so nothing else is needed
			// here.
			if (isSubmit(telStr, valcodeStr, passStr, repassStr, isCheckedAgree)) {
				isGetCodeIng = false;
				registUser(valcodeStr, cid);
			}
			break;
		case R.id.topRight:
			setResult(1);
			finish();
		default:
			break;
		}

	}

	/**
	 * Fields that hand values to registUser_Runnable, which takes no arguments. They are written
	 * on the UI thread before the thread starts.
	 */
	private String valcodeStr = "";
	private String cid = "";

	private void registUser(String valcodeStr, String cid) {
		// 过程可能会较长，启动一个线程执行。
		this.valcodeStr = valcodeStr;
		this.cid = cid;
		MobclickAgent.onEventValue(this, "registerBtn", new HashMap<String, String>(), 1);
		// Retries the push client id while it is empty or null, at most six times (time 0 to 5)
		// with no delay. The result is written to both the parameter and the field the runnable
		// reads.
		for (int time = 0;("".equals(cid) || cid == null ) && time <= 5; time++) {
			this.cid = cid = PushManager.getInstance().getClientid(this);
		}
		new Thread(registUser_Runnable).start();

	}

	private Runnable registUser_Runnable = new Runnable() {
		@Override
		public void run() {

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("code", valcodeStr);
			params.put("mob", telStr);
			// Only the hash from Md5ConvertUtils is sent. Both device and cid carry the push
			// client id.
			params.put("pwd", Md5ConvertUtils.md5(passStr));
			params.put("device", cid);
			params.put("cid", cid);
			params.put("channel", UMENG_CHANNEL);

			// Result is what=1 with the doPost response string as obj; the handler reads only what
			// and obj.
			Message msg = mUIHandler.obtainMessage(1, 1, 0,
					URLConnectionUtil.doPost("http://apps.example:52659/user/register",
							params));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Hand-off field for valGetCode_Runnable, written before its thread starts.
	 */
	private String tel = "";
	private Runnable valGetCode_Runnable = new Runnable() {

		@Override
		public void run() {
			Message regMsg;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "1");
			map.put("mob", tel);
			// Unlike registration, the code request sends the DeviceValue id, not the push client
			// id.
			map.put("device", DeviceValue.getDevice(RegistActivity.this));
			regMsg = mUIHandler.obtainMessage(2, 1, 0,
					URLConnectionUtil.doPost("http://apps.example:52659/user/mobile", map));
			mUIHandler.sendMessage(regMsg);

		}
	};

	private void valGetCode(String tel) {

		this.tel = tel;
		// Keeps the phone field's watcher from re-enabling the code button until handler case 2
		// clears it.
		isSMSing = true;
		new Thread(valGetCode_Runnable).start();

	}

	/**
	 * Built during field initialisation on the UI thread, so its messages are handled on the main
	 * looper and may touch views.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message starts with a clear error, except 2457, whose text travels in errorStr
			// itself.
			if (msg.what != 2457) {
				errorStr = "";
			}
			// For messages 3 and 2457 obj is null, so result is null; those cases do not read it.
			String result = ((String) msg.obj);
			switch (msg.what) {
			case 1:// 注册结果
				L.json(result);
				RegistAnalysis analysis = new RegistAnalysis();
				try {
					HashMap<String, Object> regData = analysis.analysisRegist(result);
					// On success the session is saved before registHX runs. Any failure leaves a
					// non-empty errorStr for the shared tail below.
					if ((Integer) regData.get("sta") == 1) {
						tok = (String) regData.get("tok");
						uid = (String) regData.get("uid");

						preference.setTok(tok);
						preference.setUid(uid);
						preference.saveUserMob(telStr);
						//存储密码的MD5
						preference.setPass(Md5ConvertUtils.md5(passStr));

						// 注册环信账号
						registHX(uid, passStr);

					} else {
						String err = (String) regData.get("err");
						errorStr = ErrTip.errConvert(err, RegistActivity.this);

					}
				} catch (JSONException e) {
					errorStr = getResources().getString(R.string.err_anal_wrong);
				}
				break;
			case 2:// 获取短信验证码结果
				Log.d(TAG, "获取验证码正确" + result);
				try {
					JSONObject jsonObj = new JSONObject(result);
					// On success the button is locked, the start time is persisted and a fresh
					// 60-second countdown replaces any running one.
					if (jsonObj.getInt("sta") == 1) {
						codeBtn.setEnabled(false);
						tipPre.setRegBeginTime("" + System.currentTimeMillis());
						if (timeBack != null) timeBack.cancel();
						// 根据返回结果来启动倒计时来控制能不能重新获取验证码
						timeBack = new TimerCountDown(60 * 1000, 1000);
						timeBack.start();
						// 取验证码成功就隐藏
						loadingDialog.dismiss();

					} else {
						errorStr = jsonObj.getString("err");

					}

				} catch (JSONException e) {
					errorStr = "服务器出现错误";
				}
				// Cleared whatever the outcome, so the phone watcher can enable the button again.
				isSMSing = false;
				break;
			// Posted by registHX after the chat account is created; the caller receives result
			// code 100.
			case 3:
				Intent improveIntent = new Intent(RegistActivity.this,
						A014_ImproveActivity.class);
				startActivity(improveIntent);
				setResult(100);
				RegistActivity.this.finish();

				break;
			case 2457: // 手机号无效时提示
				Toast.makeText(RegistActivity.this, ErrTip.errConvert(errorStr, RegistActivity.this),
						Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				// Cleared so the shared tail below does not show a second toast.
				errorStr = "";
				break;
			}

			// Shared error tail for cases 1 and 2. USER_EXISTS gets its own message. Any other
			// error also restarts the 60-second lock, even after a failed registration, and
			// MOB_CODE_TOUT additionally opens the exit dialog.
			if (!TextUtils.isEmpty(errorStr)) {
				if ("USER_EXISTS".equals(errorStr)) {
					Toast.makeText(RegistActivity.this, ErrTip.errConvert("该手机号已注册，可直接登录",
							RegistActivity.this), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RegistActivity.this, ErrTip.errConvert(errorStr, RegistActivity.this),
							Toast.LENGTH_SHORT).show();
					tipPre.setRegBeginTime("" + System.currentTimeMillis());
					if (timeBack != null) timeBack.cancel();
					// 根据返回结果来启动倒计时来控制能不能重新获取验证码
					timeBack = new TimerCountDown(60 * 1000, 1000);
					timeBack.start();
					if ("MOB_CODE_TOUT".equals(errorStr)) {
						exitDialog();
					}
				}

				loadingDialog.dismiss();
			}

		}
	};

	// 提示框显示
	private void exitDialog() {
		// Builds a titleless dialog that ignores outside touches, with width 0.75 × screenWidth
		// (1080 px gives 810) and alpha 0.95. Its button is routed to onClick, whose exitBtn case
		// finishes the activity.
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_exittip, null);
		exitTipDialog = new Dialog(this);
		exitTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitTipDialog.setContentView(exitLayout);
		exitTipDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = exitTipDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (screenWidth * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		exitTipDialog.show();
		Button exitBtn = (Button) exitLayout.findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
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
		turnBtn();
	}

	private PreferencesConfig preference;
	private boolean isSMSing = false;
	private String tok;
	private String uid;

	// 短信重新获取验证码
	private boolean isTimeCountDown = false;

	/**
	 * Counts down the resend lock. onTick shows the whole seconds left (35000 ms shows "35s") and
	 * sets isTimeCountDown so the phone watcher leaves the button alone. onFinish restores the
	 * button and stores "0" as the start time.
	 */
	private class TimerCountDown extends CountDownTimer {

		public TimerCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeBtn.setText("重新获取 " + millisUntilFinished / 1000 + "s");
			codeBtn.setEnabled(false);
			codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
			isTimeCountDown = true;
			if (millisUntilFinished == 0) {
				tipPre.setRegBeginTime("0");
			}
		}

		@Override
		public void onFinish() {
			codeBtn.setText("短信验证码");
			codeBtn.setEnabled(true);
			codeBtn.setClickable(true);
			codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
			isTimeCountDown = false;
			tipPre.setRegBeginTime("0");
		}

	}

	private boolean isSubmit(String tel, String valcodeStr, String passStr,
			String repassStr, boolean isChecked) {
		boolean isSubmit = false;
		// Checks run in order and only the first failure gets a toast. For example, an 11-digit
		// number with a 3-digit code fails the first test, passes the phone check and shows the
		// code message. The passwords are compared only once every length rule passes.
		if (tel.length() == 11 && valcodeStr.length() == 4
				&& passStr.length() > 5 && repassStr.length() > 5
				&& isChecked == true) {

			if (!passStr.equals(repassStr)) {
				Toast.makeText(this, "两次密码输入不同，请确认后重试", Toast.LENGTH_SHORT)
						.show();
			} else {
				isSubmit = true;
			}
		} else if (tel.length() != 11) {
			Toast.makeText(this, "手机号码填写有误，请确认后重试", Toast.LENGTH_SHORT)
					.show();
		} else if (valcodeStr.length() != 4) {
			Toast.makeText(this, "验证码输入有误，请确认后重试", Toast.LENGTH_SHORT).show();
		} else if (passStr.length() <= 5) {
			Toast.makeText(this, "密码应为6-12位，请确认后重试", Toast.LENGTH_SHORT).show();
		} else if (repassStr.length() <= 5) {
			Toast.makeText(this, "再次输入密码也应为6-12位，请确认后重试", Toast.LENGTH_SHORT)
					.show();
		} else if (isChecked != true) {
			Toast.makeText(this, "请确认条款后重试", Toast.LENGTH_SHORT).show();
		}
		return isSubmit;
	}

	/**
	 * 注册环信用户
	 */
	private void registHX(final String username, String pwd) {
		// Returns without showing any dialog when the uid or the hash is empty.
		final String md5Pwd = Md5ConvertUtils.md5(pwd);
		if (TextUtils.isEmpty(username)) {
			return;
		}
		if (TextUtils.isEmpty(md5Pwd)) {
			return;
		}
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.Is_the_registered));
		pd.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(username,
							md5Pwd);
					runOnUiThread(new Runnable() {
						public void run() {
							// Skips the dismiss when the activity is finishing.
							if (!RegistActivity.this.isFinishing())
								pd.dismiss();
							// 保存用户名
							YYApplication.getInstance().setUserName(username);
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.Registered_successfully),
									0)
									.show();
							//跳转出去
							Message msg = mUIHandler.obtainMessage(3);
							msg.sendToTarget();

						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							if (!RegistActivity.this.isFinishing())
								pd.dismiss();
							// Four specific SDK error codes map to their own message resources;
							// any other code shows the generic failure text plus the exception
							// message.
							int errorCode = e.getErrorCode();
							if (errorCode == -1001) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.network_anomalies),
										0).show();
							} else if (errorCode == -1015) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.User_already_exists),
										0).show();
							} else if (errorCode == -1021) {
								Toast.makeText(
										getApplicationContext(),
										getResources()
												.getString(
														R.string.registration_failed_without_permission),
										0).show();
							} else if (errorCode == -1025) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.illegal_user_name),
										0).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.Registration_failed)
												+ e.getMessage(), 0).show();
							}
						}
					});
				}
			}
		}).start();

	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not update views after the activity is
		// destroyed.
		if (timeBack != null) timeBack.cancel();
		super.onDestroy();
	}
}
