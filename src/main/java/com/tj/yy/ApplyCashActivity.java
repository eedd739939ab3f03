/*
 * Runs a cash-withdrawal screen: the user enters an amount and a payee name, confirms with a
 * six-digit withdrawal password, and the request is posted to a remote packet service. Each server
 * call runs on a new worker thread, and the worker posts the raw response string to mUIHandler,
 * which parses the JSON on the main thread and moves to the next step by sending itself further
 * messages. On start, the screen checks the bound payout account. The apply button then asks
 * whether a withdrawal password exists, and the handler opens either the password-setting dialogs
 * or the payment dialog. Fields such as tok, priceStr, pwdStr and designPwdFlag2 are written on
 * the main thread before a worker reads them.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.open.passlib.view.GridPasswordView;
import com.orhanobut.logger.Logger;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.Md5ConvertUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 */
public class ApplyCashActivity extends NoticeListenerActivity implements
		DialogInterface.OnKeyListener {
	private String TAG = "ApplyCashActivity";
	private PreferencesConfig config;
	private ImageView topLeftbtn;
	private TextView topTitle;
	private Button applyBtn;
	private TextView payAccountView;
	private TextView cashNumTv;
	private EditText cashEdit;
	private EditText nameEdit;
	private TextView tipView;
	private Dialog loadingDialog;
	/**
	 * Session token from PreferencesConfig, sent as "tok" with every request.
	 */
	private String tok = "";
	/**
	 * isAcc, isName and isCash are combined by isSubmit to enable the apply button.
	 */
	private boolean isAcc = false;
	private boolean isName = false;
	private boolean isCash = false;
	/**
	 * Payee name, first taken from the server's "dname" and later overwritten from nameEdit in
	 * handler case 3.
	 */
	private String payUserName = "";
	private String alicc = "";
	/**
	 * The what codes for worker results. Internal handler steps use 1, 2 and 3, and 2457 shows
	 * errorStr as a toast.
	 */
	private static final int isBindPayAccount = 1001;
	private static final int submitCash = 1002;
	private static final int validateCashPwd = 1003;
	private static final int designPwdUpload = 1004;
	private Button submitBtn;
	/**
	 * Trimmed amount text, set in handler case 3, shown by cashDialog and sent as "pay" by the
	 * submit worker.
	 */
	private String priceStr = "";
	private String pwdStr = "";
	private GridPasswordView pswView; // 密码框
	private Button cancleBut;
	private Dialog passDialog;
	private int screenWidth;
	/**
	 * True when the server reports a withdrawal password exists, or once the user has confirmed a
	 * new one locally.
	 */
	private boolean type = false;
	private Dialog disignPwdDialog;
	private GridPasswordView designPwdView;
	private String designPwdFlag1 = "";
	private String designPwdFlag2 = "";
	private TextView tipPwdView;
	/**
	 * Step of the set-password flow: 1 prompts for the first entry, 2 waits for that entry, 3
	 * waits for the confirmation entry.
	 */
	private Integer tipType = 1;
	/**
	 * Text that handler case 2457 passes through ErrTip.errConvert before showing it as a toast.
	 */
	private String errorStr;
	private Dialog binddialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycash);
		config = new PreferencesConfig(this);
		loadingDialog = LoadingDialog.createDialog(this);
		tok = config.getTok();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		initView();
		// Async check of the bound account; the result arrives later in handler case
		// isBindPayAccount.
		isBindPayAccount();//是否绑定过支付宝
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("提现");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		applyBtn = (Button) findViewById(R.id.applyBtn);
		applyBtn.setOnClickListener(this);
		// Must follow setOnClickListener, which makes the view clickable again; isSubmit is what
		// enables it afterwards.
		applyBtn.setClickable(false);
		payAccountView = (TextView) findViewById(R.id.payAccountView);
		cashNumTv = (TextView) findViewById(R.id.cashNumTv);
		alicc = config.getAlicc();
		// A cached account shows as its first character plus four asterisks and counts as bound
		// until the server reply refreshes it.
		if (alicc.length() > 0) {
			payAccountView.setText(alicc.charAt(0) + "****");
			isAcc = true;
		} else {
			payAccountView.setText("未绑定");
			isAcc = false;
		}
		cashEdit = (EditText) findViewById(R.id.cashEdit);
		cashEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				// Clamps the amount to 1000. The stripped-length test short-circuits before
				// Integer.valueOf, so "123456" (six digits) is clamped without parsing, "1500"
				// parses to 1500 and becomes "1000", and "0012" strips to "12" and is kept. The
				// setText call re-enters this watcher with "1000", which then passes.
				if(!"".equals(s.toString())&& (s.toString().replaceFirst("^0+", "").length() > 4 || Integer.valueOf(s.toString())>1000)){
					cashEdit.setText("1000");
				}
				// Any non-empty text counts as an amount here; range checks happen again on the
				// apply click.
				if (s.length() > 0){
					isCash = true;
				}else{
					isCash = false;
				}
				isSubmit();
				String str = s.toString();
				// Removes pasted newlines. The setText call fires this watcher again with the
				// cleaned text.
				if (str.contains("\n")) {
					str = str.replaceAll("\n", "");
					cashEdit.setText(str);
				}
			}
		});
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		nameEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				if (s.length() > 0){
					isName = true;
				}else{
					isName = false;
				}
				isSubmit();
				String str = s.toString();
				if (str.contains("\n")) {
					str = str.replaceAll("\n", "");
					nameEdit.setText(str);
				}
			}
		});
		
		tipView = (TextView) findViewById(R.id.tipView);
		// Without LinkMovementMethod the ClickableSpan below would not receive taps.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());// 使可点击文字响应点击
		tipView.setTextColor(getResources().getColor(R.color.grey_a));
		SpannableString msp = new SpannableString(
				"周二和周五可申请提现，您当前可享受手续费减免活动，具体提现规则请参考《问啊提现规则》");
		// Indices 34 to 42 cover the last eight characters, the bracketed rules title, in a
		// 42-character string; editing the text means recounting both spans.
		msp.setSpan(
				new ForegroundColorSpan(
						getResources().getColor(R.color.theme_color)), 34, 42,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {// 改变选中文字的样式
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.theme_color));
				ds.setUnderlineText(false);
			}
			@Override
			public void onClick(View widget) {// 点击事件处理
				Intent intent = new Intent(ApplyCashActivity.this,
						AppluCashRulesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}, 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Colour 0 is transparent, so tapping the link leaves no highlight box.
		tipView.setHighlightColor(0);
		tipView.setText(msp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.applyBtn:
			// The loading dialog stays up until handler case 3 or a validateCashPwd error
			// dismisses it; the invalid-input branches below dismiss it at once.
			loadingDialog.show();
			if (cashEdit.getText().toString().length() > 0) {
				// Only amounts from 1 to 1000 go on to the password check; anything else,
				// including 0, is reset to "1000".
				if (Integer.parseInt(cashEdit.getText().toString()) > 0 && Integer.parseInt(cashEdit.getText().toString()) <= 1000) {
					validateCashPwd();
				} else {
					cashEdit.setText("1000");
					loadingDialog.dismiss();
				}
			}else{
				loadingDialog.dismiss();
			}
			break;
		case R.id.submitBtn:
			pwdStr = pswView.getPassWord();
			// The password dialog needs exactly six characters before submitting; otherwise a
			// toast shows via case 2457.
			if (pwdStr.length() == 6 && !TextUtils.isEmpty(pwdStr)) {
				submitCash();
			} else {
				errorStr="密码输入有误";
    			Message msg=mUIHandler.obtainMessage(2457);
    			msg.sendToTarget();
			}
			break;
		case R.id.cancleBtn:
			passDialog.dismiss();
			break;
		case R.id.designPwdBtn:
			// First entry of a new password: it is saved in designPwdFlag1, and the dialog is
			// rebuilt, which now shows the confirmation prompt because tipType is no longer 1.
			if(tipType == 2){
				designPwdFlag1 = designPwdView.getPassWord().trim();
				if (designPwdFlag1.length() == 6 && !TextUtils.isEmpty(designPwdFlag1)) {
					tipType = 3 ;
					disignPwdDialog.dismiss();
					designPassDialog();
				} else {
					T.show(ApplyCashActivity.this, "密码格式不正确", 1);
				}
				return;
			}
			// Reached with tipType 3: the confirmation entry must match the first one before
			// upload.
			designPwdFlag2 = designPwdView.getPassWord().trim();
			if (designPwdFlag2.length() == 6 && !TextUtils.isEmpty(designPwdFlag2)) {
				if (designPwdFlag1.equals(designPwdFlag2)) {
					// Marks the password as set so that handler case 3 opens the payment dialog
					// directly on the next apply.
					type = true;
					designPwdUpload();// 上传设置密码
				}else{
					errorStr="两次输入密码不一致，请重新设置";
	    			Message msg=mUIHandler.obtainMessage(2457);
	    			msg.sendToTarget();
				}
			} else {
				T.show(ApplyCashActivity.this, "密码格式不正确", 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提现弹框
	 */
	private void cashDialog() {
		LinearLayout passLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_applycash, null);
		passDialog = new Dialog(this);
		passDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		passDialog.setContentView(passLayout);
		passDialog.setCanceledOnTouchOutside(false); // 点击外部不取消
		Window dialogWindow = passDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Dialog spans the full screen width measured in onCreate.
		p.width = screenWidth;
		p.alpha = 1.0f; // 设置本身透明度
		dialogWindow.setAttributes(p);
		passDialog.show();

		pswView = (GridPasswordView) passLayout.findViewById(R.id.pswView);
		cancleBut = (Button) passLayout.findViewById(R.id.cancleBtn);
		cancleBut.setOnClickListener(this);
		submitBtn = (Button) passLayout.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		TextView priceView = (TextView) passLayout.findViewById(R.id.priceView);
		priceView.setText(priceStr);
		TextView payUserView = (TextView) passLayout.findViewById(R.id.payUserView);
		// Needs both alicc and payUserName non-empty, because each view shows only a first
		// character plus asterisks.
		payUserView.setText(alicc.charAt(0) + "**");
		TextView payAccView = (TextView) passLayout.findViewById(R.id.payAccView);
		payAccView.setText(payUserName.charAt(0) + "****");
	}

	/**
	 * 判断是否绑定了支付宝
	 */
	private void isBindPayAccount() {
		// Network I/O must stay off the main thread, so each request runs on its own Thread.
		new Thread(isBindPayAccount_Runnable).start();
	}
	
	private Runnable isBindPayAccount_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			// doPost's result, which the handler treats as a failure when null, travels as
			// msg.obj.
			Message msg = mUIHandler.obtainMessage(isBindPayAccount, 0, 0,
					URLConnectionUtil.doPost("http://api.example:52659/packet/alinfo", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 第一次设置密码
	 */
	private void designPassDialog() {
		LinearLayout disignPwdLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_designpwd, null);
		disignPwdDialog = new Dialog(this);
		disignPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		disignPwdDialog.setContentView(disignPwdLayout);
		disignPwdDialog.setCanceledOnTouchOutside(false); // 点击外部不取消
		Window dialogWindow = disignPwdDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = screenWidth;
		p.alpha = 1.0f; // 设置本身透明度
		dialogWindow.setAttributes(p);
		disignPwdDialog.show();
		tipPwdView = (TextView) disignPwdLayout.findViewById(R.id.tipPwdView);
		// Called with tipType 1 from handler case 3 and with tipType 3 after the first entry, so
		// it alternates between the set and re-enter prompts.
		if(tipType == 1){
			tipPwdView.setText("请设置您的密码");
			tipType = 2;
		}else{
			tipPwdView.setText("再次输入密码");
			tipType = 3;
		}
		designPwdView = (GridPasswordView) disignPwdLayout.findViewById(R.id.inputPwdView);
		Button designPwdBtn = (Button) disignPwdLayout.findViewById(R.id.designPwdBtn);
		designPwdBtn.setOnClickListener(this);
		Button cancleBtn = (Button) disignPwdLayout.findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disignPwdDialog.dismiss();
			}
		});
	}

	/**
	 * 提交申请
	 */
	private void submitCash() {
		new Thread(submitCash_Runnable).start();
	}

	private Runnable submitCash_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("pay", priceStr);
			// The password is sent as its Md5ConvertUtils.md5 value, not as the typed six
			// characters.
			paramMap.put("pwd", Md5ConvertUtils.md5(pwdStr));
			Message msg = mUIHandler.obtainMessage(submitCash, 0, 0,
					URLConnectionUtil.doPost("http://api.example:52659/packet/drawcash", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 绑定提醒
	 */
	private void isBindPay() {
		View dialogParent = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null);
		TextView descView = (TextView) dialogParent.findViewById(R.id.tipDesc);
		descView.setText(getResources().getString(R.string.tip_bind));
		TextView titleView = (TextView) dialogParent.findViewById(R.id.tipTitle);
		titleView.setText(getResources().getString(R.string.tip_bind_title));
		binddialog = new Dialog(this);
		binddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		binddialog.setContentView(dialogParent);
		binddialog.setCanceledOnTouchOutside(false); // 点击外部不取消
		// Routes the back key to onKey, which closes this screen rather than only the dialog.
		binddialog.setOnKeyListener(this);
		Window dialogWindow = binddialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Example: on a 1080-pixel-wide screen the reminder dialog is 810 pixels wide.
		p.width = (int) (screenWidth * 0.75);
		p.alpha = 0.95f; // 设置本身透明度
		dialogWindow.setAttributes(p);
		binddialog.show();
		Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binddialog.dismiss();
				// Declining to bind leaves the screen, since withdrawal needs a bound account.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		Button rightBtn = (Button) dialogParent.findViewById(R.id.rightBtn);
		rightBtn.setText("立即绑定");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyCashActivity.this, PayBindActivity.class);
				startActivity(intent);
				// Finishes so that returning from PayBindActivity does not land on this unbound
				// screen.
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	/**
	 * Created on the main thread during activity construction, so every handleMessage runs on the
	 * UI thread and may touch views.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			String result;
			switch (msg.what) {
			// Account check: sta 1 yields the name and account and moves to case 2; any other sta,
			// a parse error or a null response shows an error toast.
			case isBindPayAccount:
				result = (String) msg.obj;
				if (result != null) {
					Logger.json(result);
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(result);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							JSONObject aliaccObj = jsonObj.getJSONObject("aliacc");
							payUserName = aliaccObj.getString("dname");
							alicc = aliaccObj.getString("aliacc");
							Message msg1 = mUIHandler.obtainMessage(2);
							msg1.sendToTarget();
						} else {
							String err = jsonObj.getString("err");
		                	errorStr = ErrTip.errConvert(err, ApplyCashActivity.this);
		        			Message msg1=mUIHandler.obtainMessage(2457);
		        			msg1.sendToTarget();
						}
					} catch (JSONException e) {
						L.e(TAG, "解析错误:" + e);
						errorStr = "网络不给力";
	        			Message msg1=mUIHandler.obtainMessage(2457);
	        			msg1.sendToTarget();
					}
				}else{
					errorStr = "网络不给力";
        			Message msg1=mUIHandler.obtainMessage(2457);
        			msg1.sendToTarget();
				}

				break;
			// A non-empty account fills and locks the name field from the server and masks the
			// account with three asterisks; an empty account opens the bind reminder.
			case 2:
				if (alicc.length() > 0) {
					if (payUserName.length() > 0) { // 若绑定过支付宝则会有用户名
						nameEdit.setText(payUserName);
						nameEdit.setEnabled(false);
					}
					payAccountView.setText(alicc.charAt(0) + "***");
					isAcc = true;
				} else {
					isBindPay();//没绑定则提醒绑定
				}
				break;
			// Result of the password check. With a password set, the trimmed name and amount must
			// be non-empty and the amount above 0 before the payment dialog opens; without one,
			// the set-password flow restarts at step 1.
			case 3:
				loadingDialog.dismiss();
				if (type) {
					payUserName = nameEdit.getText().toString().trim();
					priceStr = cashEdit.getText().toString().trim();
					if(payUserName.length() > 0 && priceStr.length() > 0){
						int pri = Integer.parseInt(priceStr);
						if(pri > 0){
							cashDialog();
						}else{
							Toast.makeText(ApplyCashActivity.this, "0元可是不能取现的哦.", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ApplyCashActivity.this, "把信息填写好了再提现吧.", Toast.LENGTH_SHORT).show();
					}
				} else {
					tipType = 1;
					designPassDialog();
				}
				break;
			// Submit result: sta 1 goes to case 1; otherwise the server's "err" text is shown.
			case submitCash:
				result = (String) msg.obj;
				if (result != null) {
					Logger.json(result);
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(result);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							Message msg1 = mUIHandler.obtainMessage(1);
							msg1.sendToTarget();
						} else {
							errorStr = jsonObj.getString("err");
		        			Message msg1=mUIHandler.obtainMessage(2457);
		        			msg1.sendToTarget();
						}
					} catch (JSONException e) {
						Log.e(TAG, e + "");
						errorStr = "网络不给力";
	        			Message msg1=mUIHandler.obtainMessage(2457);
	        			msg1.sendToTarget();
					}
				}else{
					errorStr = "网络不给力";
        			Message msg1=mUIHandler.obtainMessage(2457);
        			msg1.sendToTarget();
				}
				break;
			// Success replaces this screen with CashSuccActivity.
			case 1:// 提交成功跳转成功页
				Intent intent = new Intent(ApplyCashActivity.this,
						CashSuccActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			// Every failure path here dismisses the loading dialog, since case 3 would otherwise
			// be the only place it closes.
			case validateCashPwd:
				result = (String) msg.obj;
				if (result != null) {
					Logger.json(result);
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(result);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							// The server's "type" flag says whether a withdrawal password already
							// exists.
							type = jsonObj.getBoolean("type");
							Message msg1 = mUIHandler.obtainMessage(3);
							msg1.sendToTarget();
						} else {
							loadingDialog.dismiss();
							errorStr = jsonObj.getString("err");
		        			Message msg1=mUIHandler.obtainMessage(2457);
		        			msg1.sendToTarget();
						}
					} catch (JSONException e) {
						loadingDialog.dismiss();
						Log.e(TAG, e + "");
						errorStr = "网络不给力";
	        			Message msg1=mUIHandler.obtainMessage(2457);
	        			msg1.sendToTarget();
					}
				} else {
					loadingDialog.dismiss();
					errorStr = "网络不给力";
        			Message msg1=mUIHandler.obtainMessage(2457);
        			msg1.sendToTarget();
				}
				break;
			// On sta 1 or any other sta the dialog closes and a toast reports the outcome; type
			// was already set true on the click.
			case designPwdUpload:
				result = (String) msg.obj;
				if (result != null) {
					Logger.json(result);
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(result);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							disignPwdDialog.dismiss();
							errorStr = "密码设置成功";
		        			Message msg1=mUIHandler.obtainMessage(2457);
		        			msg1.sendToTarget();
						} else {
							disignPwdDialog.dismiss();
							errorStr = jsonObj.getString("err");
		        			Message msg1=mUIHandler.obtainMessage(2457);
		        			msg1.sendToTarget();
						}
					} catch (JSONException e) {
						Log.e(TAG, e + "");
						errorStr = "网络不给力";
	        			Message msg1=mUIHandler.obtainMessage(2457);
	        			msg1.sendToTarget();
					}
				} else {
					errorStr = "网络不给力";
					disignPwdDialog.dismiss();
        			Message msg1=mUIHandler.obtainMessage(2457);
        			msg1.sendToTarget();
				}

				break;
			// Shared error or notice display: errorStr is converted by ErrTip.errConvert, then
			// toasted.
			case 2457:
    			Toast.makeText(ApplyCashActivity.this, ErrTip.errConvert(errorStr,ApplyCashActivity.this), Toast.LENGTH_SHORT).show();
    			break;
			default:
				break;
			}
		}
	};

	/**
	 * 验证是否设置过提现密码
	 */
	private void validateCashPwd() {
		// The answer arrives in handler case validateCashPwd, which sets type.
		new Thread(validateCashPwd_Runnable).start();
	}

	private Runnable validateCashPwd_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			Message msg = mUIHandler.obtainMessage(validateCashPwd, 0, 0,
					URLConnectionUtil.doPost("http://api.example:52659/packet/hasdpass", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 上传提现密码
	 */
	private void designPwdUpload() {
		new Thread(designPwdUpload_Runnable).start();
	}

	private Runnable designPwdUpload_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			// The confirmed password, matching designPwdFlag1, is uploaded as its md5 value.
			paramMap.put("pwd", Md5ConvertUtils.md5(designPwdFlag2));
			Message msg = mUIHandler.obtainMessage(designPwdUpload, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/personal/drawpwd", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * The apply button becomes clickable and orange only when an account is bound and both the
	 * name and amount fields are non-empty; otherwise it is greyed and unclickable.
	 */
	private void isSubmit() {
		if (isAcc && isName && isCash) {
			applyBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
			applyBtn.setClickable(true);
		} else {
			applyBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
			applyBtn.setClickable(false);
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Returning true for every key means the bind dialog consumes all key events, not only
		// back.
		return true;
	}

}
