/*
 * Signs a user in with phone number and password, and for some replies also into the Easemob chat
 * server, before saving the returned profile and closing. A login click runs isSubmit, then
 * loginUser posts the request; the parsed reply in infoVo becomes a message code on mUIHandler,
 * whose cases choose the next step: store a token and finish, finish at once, call HXLogin, or
 * show an error. HXLogin's success posts another message whose case saves user data and tag lists,
 * then finishes. The shared ShowValCodeVo flag is set when an attempt fails, so the captcha
 * section is shown and checked next time, and it is cleared on each successful exit.
 */
package com.tj.yy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.igexin.sdk.PushManager;
import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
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

public class NoTokLoginActivity extends NoticeListenerActivity {
	private String TAG = "LoginActivity";
	private EditText telEdit, codeEdit, passEdit;// 用户名、验证码、密码输入框
	/**
	 * Trimmed password from the last submit; HXLogin hashes it again to build the chat password,
	 * so it must be set before message 1 is handled.
	 */
	private String telStr, passAllStr;// 密码的全称
	private ImageView codeImgView;// 验证码背景
	/**
	 * Text of the captcha now drawn in codeImgView; every redraw reads getCode right after
	 * createNewBitmap so the two stay in step, and isSubmit compares the typed value against it.
	 */
	private String code = "";// 验证码验证值
	private TextView titleView;// 标题
	/**
	 * Filled before message 2457 is sent; that case passes it through ErrTip.errConvert for the
	 * toast.
	 */
	private String errorStr = "";// 错误描述
	private TextView topRightView;// 顶部右侧文本
	private CheckBox showPassCheckBtn;// 显示密码
	private Button loginBtn;// 调用登录接口【】
	/**
	 * Push client id sent with the sign-in request; it falls back to the cached value when the SDK
	 * returns an empty string.
	 */
	private String cid = "";// 手机推送的 cid
	private PreferencesConfig preferences;// 配置文件类
	/**
	 * Parsed reply of the last sign-in, read by HXLogin and by cases 1, 2 and 80 of mUIHandler, so
	 * it must be assigned before those messages are sent.
	 */
	private LoginUserInfoVo infoVo;
	private PriceTagDao priceTagDao;// 标签
	private ClfsDao clfsDao;// 出类拔萃
	private MyClfsDao myclfsDao;
	private StagDao stagDao;// 算法
	private LinearLayout valcodeLayout;// 验证码输入框区域
	private LinearLayout forgetLayout;// 忘记密码【】

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		preferences = new PreferencesConfig(this);
		// A non-empty id is cached for later, an empty one is replaced by the cached id, and a
		// null id stays null.
		cid = PushManager.getInstance().getClientid(this);
		if (null != cid) {
			if (cid.length() > 0) {
				preferences.setCidCache(cid);
			} else {
				cid = preferences.getCid();
			}

		}
		priceTagDao = new PriceTagDao(this);
		clfsDao = new ClfsDao(this);
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);

		initView();
		// 判断显示验证码
		if (ShowValCodeVo.isShowFlag()) {
			valcodeLayout.setVisibility(View.VISIBLE);
			// initView has already drawn a captcha; this draws a new one and refreshes code so the
			// check matches the image now shown.
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
			code = CodeUtils.getInstance().getCode();

		} else {
			valcodeLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * Consumes the back key's down event and opens the home screen instead, so this activity goes
	 * to the background rather than finishing and the user cannot go back past login; other keys
	 * get the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 跳转到主桌面
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Same home-screen redirect, without calling super, so onBackPressed never finishes this
	 * activity.
	 */
	public void onBackPressed() {
		// 跳转到主桌面
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("登录");
		topRightView = (TextView) findViewById(R.id.topRight);
		topRightView.setText("注册");
		topRightView.setVisibility(View.INVISIBLE);
		topRightView.setOnClickListener(this);
		codeImgView = (ImageView) findViewById(R.id.codeImg);
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
		code = CodeUtils.getInstance().getCode();
		codeImgView.setOnClickListener(this);
		telEdit = (EditText) findViewById(R.id.telEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		// The phone and password watchers re-run turnBtn after every edit; the captcha field has
		// no watcher, so it never affects whether the button is enabled.
		telEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				turnBtn();
			}

		});
		// 添加密码编辑框监听事件
		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				turnBtn();
			}

		});
		showPassCheckBtn = (CheckBox) findViewById(R.id.showPass);

		showPassCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				// 是否显示密码
				if (checked) {
					passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// 每次切换都是切到末尾
				passEdit.setSelection(passEdit.getText().toString().length());
			}

		});
		forgetLayout = (LinearLayout) findViewById(R.id.forgetLayout);
		forgetLayout.setOnClickListener(this);

		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);

		valcodeLayout = (LinearLayout) findViewById(R.id.valcodeLayout);
	}

	@Override
	public void onClick(View v) {
		// Only the captcha image and login button are handled below; clicks on other views given
		// this listener, such as forgetLayout, reach only super.onClick.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.codeImg:
			// 更换验证码
			codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
			code = CodeUtils.getInstance().getCode();
			break;

		case R.id.loginBtn:
			// 登录按钮的提交事件
			telStr = telEdit.getText().toString().trim();
			passAllStr = passEdit.getText().toString().trim();
			String codeStr = codeEdit.getText().toString().trim();
			// The network call starts only when isSubmit accepts; on rejection isSubmit has
			// already shown the captcha and cleared the inputs.
			if (isSubmit(telStr, passAllStr, codeStr)) {
				loginUser(telStr, passAllStr);
			}
			break;

		}

	}

	/**
	 * 调用登录接口
	 */
	private void loginUser(String telStr, final String pwdStr) {
		// Sends the number, device value, MD5 of the password from Md5ConvertUtils and the push
		// client id as POST body fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mob", telStr);
		params.addBodyParameter("device", DeviceValue.getDevice(this));
		params.addBodyParameter("pwd", Md5ConvertUtils.md5(pwdStr));
		params.addBodyParameter("cid", cid);

		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://apps.example:52659/user/sign", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d(TAG, "错误" + msg);
						// A transport failure is handled like a rejected login: the captcha is
						// forced on and redrawn, then message 2457 clears the inputs and shows
						// errorStr.
						valcodeLayout.setVisibility(View.VISIBLE);
						ShowValCodeVo.setShowFlag(true);
						codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
						code = CodeUtils.getInstance().getCode();
						errorStr = "网络不给力";
						Message msg2 = mUIHandler.obtainMessage(2457);
						msg2.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						StringBuffer resultLogin = new StringBuffer(responseInfo.result);

						LoginUserInfoAnalysis loginUserInfo = new LoginUserInfoAnalysis();
						try {
							infoVo = loginUserInfo.analysisLoginUserInfo(responseInfo.result);
							// With sta 1 the reply is routed by loginType: 1 sends message 1 (full
							// sign-in, possibly followed by chat login), any other value sends
							// message 2 (store the new tok only); any other sta takes the error
							// branch below.
							if (infoVo.getSta() == 1) {
								if (infoVo.getLoginType() == 1) {

									Message msg = mUIHandler.obtainMessage(1);
									msg.sendToTarget();
								} else {
									Message msg = mUIHandler.obtainMessage(2);
									msg.sendToTarget();

								}
							} else {
								valcodeLayout.setVisibility(View.VISIBLE);
								ShowValCodeVo.setShowFlag(true);
								codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
								code = CodeUtils.getInstance().getCode();
								String err = infoVo.getErr();
								// errorStr gets ErrTip's conversion here, and case 2457 passes it
								// through errConvert again before showing it.
								errorStr = ErrTip.errConvert(err, NoTokLoginActivity.this);
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed takes the same path as a network
							// failure, with the same message text.
							valcodeLayout.setVisibility(View.VISIBLE);
							ShowValCodeVo.setShowFlag(true);
							codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
							code = CodeUtils.getInstance().getCode();
							Log.d(TAG, "解析错误：" + e);
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}

					}
				});

	}
	

	/**
	 * 错误输入
	 */
	private void errInput() {
		// Clearing telEdit and passEdit fires their watchers, so turnBtn disables the login button
		// until both fields are typed in again.
		codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
		code = CodeUtils.getInstance().getCode();
		telEdit.setText("");
		passEdit.setText("");
		codeEdit.setText("");
	}

	/**
	 * 校验输入是否可以提交
	 * 
	 * @param tel 电话
	 * @param passStr　密码
	 * @param valCode　验证码
	 */
	private boolean isSubmit(String tel, String passStr, String valCode) {
		// Needs an 11-character number, a password longer than 5 characters and, when the captcha
		// is shown, a matching code; for example "13800000000", "abcdef" with the captcha hidden
		// passes, while "abc12" fails the length test.
		boolean flag = false;
		boolean codeFlag = false;
		if (ShowValCodeVo.isShowFlag()) {
			boolean codeEquals = code.equals(valCode);
			// The comparison is exact and case-sensitive, so a captcha "aB3x" typed as "ab3x"
			// fails even though its length is 4.
			codeFlag = (valCode.length() == 4 & codeEquals);
		} else {
			codeFlag = true;
		}

		// The single & evaluates every operand, so all three tests are always computed.
		flag = (tel.length() == 11 & passStr.length() > 5 & codeFlag);
		if (flag) {

		} else {
			// Any rejection turns the captcha on and redraws it, so the next attempt must also
			// pass the captcha check.
			valcodeLayout.setVisibility(View.VISIBLE);
			ShowValCodeVo.setShowFlag(true);
			errInput();
			if (tel.length() != 11) {
				Toast.makeText(this, "电话号码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
			} else if (passStr.length() <= 5) {
				Toast.makeText(this, "密码输入有误，从检查后重试", Toast.LENGTH_SHORT).show();
			}
		}
		return flag;
	}

	private String currentUsername;
	private String currentPassword;
	/**
	 * True while the chat-login dialog is up; cancelling the dialog sets it false, and both SDK
	 * callbacks then do nothing, leaving the user on this screen.
	 */
	private boolean progressShow;// 进度条显示

	/**
	 * 登录环信的服务器
	 */
	private void HXLogin() {
		// Without a network, returns before any dialog is shown, so the user stays on this screen
		// and can retry.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		currentUsername = infoVo.getUid();
		// The chat password is the same MD5 value sent to the sign-in request; on success it is
		// kept in YYApplication and preferences.
		currentPassword = Md5ConvertUtils.md5(passAllStr);
		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}

		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// UI work is handed off: this branch posts message 80 to mUIHandler, and onError
				// below uses runOnUiThread.
				if (progressShow) {
					// 登陆成功，保存用户名密码
					YYApplication.getInstance().setUserName(currentUsername);
					YYApplication.getInstance().setPassword(currentPassword);
					preferences.setPass(currentPassword);
					// 更新当前用户的nickname
					boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(YYApplication.currentUserNick.trim());
					if (!updatenick) {
						Log.e("NoTokLoginActivity", "update current user nick fail");
					}

					if (!NoTokLoginActivity.this.isFinishing() && pd.isShowing())
						pd.dismiss();
					// 进入主页面
					Message msg = mUIHandler.obtainMessage(80);
					msg.sendToTarget();
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				if (progressShow) {
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							valcodeLayout.setVisibility(View.VISIBLE);
							ShowValCodeVo.setShowFlag(true);
							codeImgView.setImageBitmap(CodeUtils.getInstance().createNewBitmap(4, 2, 20));
							// Qualified with the activity because the callback's code parameter
							// hides the captcha field of the same name.
							NoTokLoginActivity.this.code = CodeUtils.getInstance().getCode();
							Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * Both fields must hold at least one non-space character; the enabled state and the background
	 * drawable are always switched together.
	 */
	private void turnBtn() {
		if ((telEdit.getText().toString().trim().length() > 0) && (passEdit.getText().toString().trim().length() > 0)) {
			loginBtn.setEnabled(true);
			loginBtn.setBackgroundResource(R.drawable.button_bg_theme);
		} else {
			loginBtn.setEnabled(false);
			loginBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
		}
	}

	/**
	 * Built with the no-argument Handler constructor during field setup, so it runs on the looper
	 * of the thread that creates the activity; it handles every message code this class sends: 1,
	 * 2, 2457 and 80.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 登录成功
			case 1:
				// An edit value of 0 leads into chat login; any other value finishes at once
				// without saving the profile, tok or lists handled in case 80.
				if (infoVo.getEdit() == 0) {
					HXLogin();
				} else {
					ShowValCodeVo.setShowFlag(false);
					NoTokLoginActivity.this.finish();
				}
				break;

			// 只更新 tok
			case 2:
				ShowValCodeVo.setShowFlag(false);
				// Only the new tok is stored; the profile and lists already saved are left as they
				// are.
				preferences.setTok(infoVo.getTok());
				NoTokLoginActivity.this.finish();
				break;

			// 错误输入
			case 2457:
				errInput();
				Toast.makeText(NoTokLoginActivity.this, ErrTip.errConvert(errorStr, NoTokLoginActivity.this), Toast.LENGTH_SHORT).show();
				break;

			// 环信登录成功
			case 80:
				// 保存用户信息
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
				// The profile is saved with the tok and refresh values, followed by the edit value
				// and telStr, the number typed at submit.
				preferences.saveUserInfo(infoUser, infoVo.getTok(), infoVo.getRefresh());
				preferences.saveUpdateEdit(infoVo.getEdit());
				preferences.saveUserMob(telStr);

				// 保存标签
				priceTagDao.insertPtag(infoVo.getPtagArr());
				// 保存出类拔萃
				clfsDao.insertClfs(infoVo.getClfsArr());
				// The lists from the reply are handed to their DAOs in turn: price tags, clfs, my
				// clfs, then stags.
				myclfsDao.insertMyClfs(infoVo.getMyclfsArr());
				// 保存算法
				stagDao.insertStag(infoVo.getStagArr());

				// 新版本信息
				HashMap<String, String> mapUserInfo = new HashMap<String, String>();
				mapUserInfo.put("desc", infoVo.getUp_desc());
				mapUserInfo.put("vstr", infoVo.getUp_vstr());
				mapUserInfo.put("remark", infoVo.getUp_remark());
				mapUserInfo.put("sys", infoVo.getUp_sys());
				mapUserInfo.put("date", infoVo.getUp_date() + "");
				mapUserInfo.put("forces", infoVo.getUp_forces() + "");
				mapUserInfo.put("url", infoVo.getUp_url());
				// Clearing the flag means the next time this screen is created it starts without
				// the captcha section.
				ShowValCodeVo.setShowFlag(false);
				NoTokLoginActivity.this.finish();

				break;

			default:
				break;
			}
		}

	};

}
