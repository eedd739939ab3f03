/*
 * Rebinds the account to a new phone number. The code button sends the number to the server
 * (valGetCode). The submit button checks the form in isTel, then posts the token, number, code and
 * an MD5 of the password (updataTel). Network callbacks only set errorStr and post a message code
 * to mUIHandler, which runs the UI work: 1 saves the number and closes, 2 starts the SMS countdown
 * service, 41 shows an error and still starts it, and 2457 shows an error. UIBroadCaseReceiver
 * turns "time" broadcasts into the countdown label on the code button.
 */
package com.tj.yy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.analysis.PersonalInfoAnalysis;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.utils.DeviceValue;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.UpdatePersonalInfoVo;
import com.tj.yy.vo.data.ShowValCodeVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改电话号码界面
 */
public class UpdateTelActicity extends BaseActivity {
	private String TAG = "UpdataTelActicity";
	private String tok; // 用户令牌
	private Button updataTelBtn; // 提交按钮
	private Button codeBut;
	private EditText valcodeEd; // 验证码输入
	private EditText passEd; // 密码输入
	private EditText repassEd; // 重复密码
	private EditText telEd; // 电话号码

	private UpdatePersonalInfoVo infoVo; // json解析Vo
	private PreferencesConfig preferences; // 缓存用户信息类
	private UIBroadCaseReceiver receiver; // 广播监听器类
	/**
	 * Toast text for message codes 41 and 2457, written by a callback just before the message is
	 * sent.
	 */
	private String errorStr = "";
	/**
	 * Built with no looper argument in a field initializer, so it is bound to the thread that
	 * constructs the activity and its cases run there.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// tel is the field captured at submit time, and it is stored only after the server
				// reports success.
				preferences.saveUserMob(tel);
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case 2:
				// The button is disabled before the countdown service starts; the receiver enables
				// it again once the count passes 60.
				codeBut.setEnabled(false);
				/* 启动验证码发送服务 */
				Intent mIntent = new Intent();
				mIntent.setAction("com.tj.yy.SMSSENDSERVICE");
				// setPackage limits resolution of the action to this app's own service.
				mIntent.setPackage(getPackageName());
				startService(mIntent);
				break;
			case 2457:
				Toast.makeText(UpdateTelActicity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			// A rejected or unparsable code request shows the error text but then starts the
			// countdown exactly as code 2 does.
			case 41:
				Toast.makeText(UpdateTelActicity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				codeBut.setEnabled(false);
				/* 启动验证码发送服务 */
				Intent mIntent1 = new Intent();
				mIntent1.setAction("com.tj.yy.SMSSENDSERVICE");
				mIntent1.setPackage(getPackageName());
				startService(mIntent1);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set in onClick before validation and read by handler case 1.
	 */
	private String tel;

	@Override
	public void initCreateView() {
		// 设置显示视图
		setContentView(R.layout.activity_updatetel);
		PreferencesConfig config = new PreferencesConfig(this);
		// The token is read once here and reused for the rebind request.
		tok = config.getTok(); // 用户令牌获取

		preferences = new PreferencesConfig(this);
		initView();
		// Registered after initView so codeBut exists by the time a countdown broadcast arrives;
		// onDestroy unregisters it.
		receiver = new UIBroadCaseReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.tj.yy.SMSRECEIVER");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		updataTelBtn = (Button) findViewById(R.id.updataTelBut); // 修改电话按钮
		updataTelBtn.setOnClickListener(this);
		telEd = (EditText) findViewById(R.id.telEd); // 电话输入框
		valcodeEd = (EditText) findViewById(R.id.codeEdit);

		passEd = (EditText) findViewById(R.id.passEd); // 密码输入
		/*
		 * 拦截密码输入框的回车键
		 */
		passEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Hardware Enter key events are consumed so they do nothing; soft-keyboard actions
				// arrive with a null event and still reach the default handling.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		repassEd = (EditText) findViewById(R.id.repassEd); // 重复密码输入
		/*
		 * 拦截重复密码输入框的回车键
		 */
		repassEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.codeBut:
			String telCode = telEd.getText().toString().trim();
			// Only the length is checked, so any 11-character entry is sent to the server.
			if (telCode.length() == 11) {
				valGetCode(telCode);
			} else {
				Toast.makeText(this, "输入正确的手机号", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.updataTelBut: // 修改电话号码
			tel = telEd.getText().toString().trim();
			String valcode = valcodeEd.getText().toString().trim(); // 获取验证码
			String pass = passEd.getText().toString().trim(); // 获取密码
			String repass = repassEd.getText().toString().trim(); // 获取重复密码

			// 符合修改条件后执行手机修改操作
			if (isTel(tel, valcode, pass, repass)) {
				// The token read at creation is sent along with the validated fields.
				updataTel(tok, tel, valcode, pass);
			}
			break;
		default:
			break;
		}
		// The base class sees the click after this switch has handled it.
		super.onClick(v);
	}

	/**
	 * 获取验证码
	 */
	private void valGetCode(String telCode) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "3");
		params.addBodyParameter("mob", telCode);
		params.addBodyParameter("device", DeviceValue.getDevice(this));
		HttpUtils_2 httpUtils = new HttpUtils_2(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:52659/user/mobile", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(TAG, arg1);
						errorStr = "网络不给力";
						Message message = mUIHandler.obtainMessage(2457);
						message.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, "获取验证码正确" + arg0.result);
						try {
							JSONObject object = new JSONObject(arg0.result);
							// Status 1 leads to message 2; any other status, or a reply that is
							// not JSON with "sta", leads to message 41.
							int sta = object.getInt("sta");
							if (sta == 1) {
								Message message = mUIHandler.obtainMessage(2);
								message.sendToTarget();
							} else {
								errorStr = "网络不给力";
								Message message = mUIHandler.obtainMessage(41);
								message.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "网络不给力";
							Message message = mUIHandler.obtainMessage(41);
							message.sendToTarget();
						}
					}

				});

	}

	/**
	 * 提交修改数据
	 * 
	 * @param tok
	 *            用户令牌
	 * @param tel
	 *            电话号码
	 * @param valcode
	 *            验证码
	 * @param pass
	 *            密码
	 */
	private void updataTel(String tok, String tel, String valcode, String pass) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("mob", tel);
		params.addBodyParameter("code", valcode);
		// Only the MD5 digest of the password is put in the request body.
		params.addBodyParameter("passwd", Md5ConvertUtils.md5(pass));

		HttpUtils_2 httpUtils = new HttpUtils_2(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/personal/rebind",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "错误" + arg1);
						errorStr = "网络不给力";
						Message message = mUIHandler.obtainMessage(2457);
						message.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, "成功" + arg0.result);
						PersonalInfoAnalysis infoAnalysis = new PersonalInfoAnalysis();
						try {
							infoVo = infoAnalysis
									.personalInfoAnalysis(arg0.result);
							// Status 1 leads to message 1 and the number is saved; any other
							// status or a parse failure shows the error toast instead.
							int sta = infoVo.getSta();
							if (sta == 1) {
								Message message = mUIHandler.obtainMessage(1);
								message.sendToTarget();
							} else {
								errorStr = "网络不给力";
								Message message = mUIHandler
										.obtainMessage(2457);
								message.sendToTarget();
							}
						} catch (JSONException e) {
							Log.d(TAG, "错误" + e);
							errorStr = "网络不给力";
							Message message = mUIHandler.obtainMessage(2457);
							message.sendToTarget();
						}
					}
				});

	}

	/**
	 * 验证输入是否符合结构性条件
	 * 
	 * @param tel
	 *            电话
	 * @param valcode
	 *            验证码
	 * @param pass
	 *            密码
	 * @param repass
	 *            重复密码
	 * @return 符合返回真，不符合则加入弹层提示
	 */
	private boolean isTel(String tel, String valcode, String pass, String repass) {
		boolean result = false; // 验证结果
		boolean codeFlag = false; // 验证码判断结果
		// A 4-digit code is required only while ShowValCodeVo's flag is set; otherwise the code
		// check always passes.
		if(ShowValCodeVo.isShowFlag()){
			if(valcode.length() == 4){
				codeFlag = true;
			}
		}else{
			codeFlag = true;
		}
		// A password mismatch is reported first, and the other checks are skipped in that case.
		if (!pass.equals(repass)) {
			Toast.makeText(this, "两次密码输入不一致，从检查后重试",
					Toast.LENGTH_SHORT).show();
		} else {
			// Example: tel "13800000000" (11 characters), pass "abcdef" (6), with codeFlag true,
			// gives true; a 5-character password fails.
			if ((tel.length() == 11) & (pass.length() > 5) & codeFlag) {
				result = true;
			} else {
				// Any failed check sets the flag, so every later attempt must include a 4-digit
				// code.
				ShowValCodeVo.setShowFlag(true);
				// Only the first failure is reported, checked in the order phone, password, code.
				if (tel.length() != 11) {
					Toast.makeText(this, "电话号码输入有误，从检查后重试",
							Toast.LENGTH_SHORT).show();
				} else if (pass.length() <= 5) {
					Toast.makeText(this, "密码输入有误，从检查后重试",
							Toast.LENGTH_SHORT).show();
				} else if (!codeFlag) {
					Toast.makeText(this, "验证码输入有误，从检查后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*-----------------------取消广播侦听器--------------------------*/
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * 注册监听广播内部类
	 */
	public class UIBroadCaseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 61, which counts as finished. Values up to 60 show the
			// time left, so time 15 displays "45s".
			int i = intent.getIntExtra("time", 61);
			if (i > 60) {
				codeBut.setText("重新获取");
				codeBut.setEnabled(true);
				codeBut.setTextColor(getResources().getColor(
						R.color.theme_color));
			} else {
				codeBut.setText("重新获取 " + (60 - i) + "s");
				codeBut.setEnabled(false);
				codeBut.setTextColor(getResources().getColor(R.color.grey_ddd));
			}
		}

	}
}
