/*
 * Runs the phone-verification step of binding a payment account. It takes the number, account and
 * input type from the launching intent. Each network call runs on its own thread and hands the raw
 * reply to a handler on the UI thread. mUIHandler parses code requests and bind submissions, then
 * posts a second message that shows an error or moves on. A registered broadcast receiver drives
 * the countdown label of the code button. The "no code" link fetches help text, stores it in
 * preferences and shows it in a dialog.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.DeviceValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayVerifyTelActivity extends NoticeListenerActivity {
	private String TAG = "AlipayVerifyTelActivity";
	private TextView topTitle,tipView,noCodeTv;
	private ImageView topLeftbtn;
	private EditText valcodeEdit;
	private String tel = "";
	private String payacc = "";
	private String tok = "";
	private String codeStr = "";
	private String errorStr="";
	private int inputtype=0;
	private Button nextBtn,codeBtn;
	private Dialog codeDialog;
	private ArrayList<String> itemArr;
	private Button okBut;
	private PreferenceTip preference;
	private int screenWidth;
	private PreferencesConfig config;
	private UIBroadCaseReceiver receiver;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to the instance being
	 * destroyed, so a newer instance is not cleared.
	 */
	public static AlipayVerifyTelActivity instance;
	
	/**
	 * Codes for the two handlers: READ_RULES goes to mHandler, the rest to mUIHandler, whose one
	 * switch covers both raw replies and their follow-up results, so the values must stay
	 * distinct.
	 */
	private static final int READ_RULES = 1001;
	private static final int valGetCode = 1002;
	private static final int submitBind = 1003;

	private static final int success = 2;
	private static final int err = 41;
	private static final int success1 = 48;
	private static final int err1 = 2457;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipayverifytel);
		Intent intent = getIntent();
		tel = intent.getStringExtra("tel");
		 payacc = intent.getStringExtra("payacc");
		 inputtype = intent.getIntExtra("inputtype", 0);
		preference = new PreferenceTip(this);
		 config = new PreferencesConfig(this);
		 tok = config.getTok();
		 instance = this;
		 
		 DisplayMetrics metric = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metric);
		 screenWidth = metric.widthPixels;
		 
		 receiver = new UIBroadCaseReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.tj.yy.SMSRECEIVER");
			// Unregistered in onDestroy; only broadcasts with this action reach
			// UIBroadCaseReceiver.
			registerReceiver(receiver, filter);
			 
		initView();
	}
	
	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("验证手机号");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		tipView = (TextView) findViewById(R.id.tipView);
		// Keeps the first three and the last four characters and masks the middle. For example, an
		// 11-digit number keeps indices 0 to 2 and 7 to 10. Any tel shorter than 11 characters
		// makes substring throw here.
		String tempTel = tel.substring(0, 3)+"****"+tel.substring(7, 11);
		tipView.setText("验证码已发送至手机："+tempTel+"，请按提示操作");

		codeBtn = (Button) findViewById(R.id.codeBtn);
		codeBtn.setOnClickListener(this);
		
		valcodeEdit = (EditText) findViewById(R.id.valcodeEdit);
		valcodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME actions may arrive without a key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Consuming Enter stops the keyboard's default action; every other editor
					// action falls through to default handling.
					return true;
				} else {
					return false;
				}
			}
		});
		valcodeEdit.addTextChangedListener(new TextWatcher() {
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
				// nextBtn is assigned further down, but this only runs on a text change, after
				// initView has finished.
				if (valcodeEdit.getText().length() > 0) {
					nextBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
					nextBtn.setClickable(true);
				} 
				else {
					nextBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
					nextBtn.setClickable(false);
				}
			}
		});
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		// Stays unclickable until afterTextChanged sees at least one character.
		nextBtn.setClickable(false);
		
		noCodeTv = (TextView) findViewById(R.id.noCodeTv);
		noCodeTv.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.codeBtn:
			// Only an exact length of 11 requests a code; any other length goes through err1,
			// which just shows a toast.
			if(tel.length() ==11)
				valGetCode(tel);
			else {
				errorStr = "请输入正确的手机号码后再试";
				Message msg = mUIHandler.obtainMessage(err1);
				msg.sendToTarget();
			}
			break;
		case R.id.noCodeTv:
			readData();
			break;
		case R.id.nextBtn:
			codeStr = valcodeEdit.getText().toString().trim();
			// The code must be exactly 4 characters after trimming. For example, "123" or "12345"
			// shows the err1 toast instead of submitting.
			if(codeStr.length() ==4)
				submitBind();
			else {
				errorStr = "填入验证码后再试";
				Message msg = mUIHandler.obtainMessage(err1);
				msg.sendToTarget();
			}
			break;
		// okBut lives in the dialog built by noCode, which registers this activity as its
		// listener.
		case R.id.okBut:
			codeDialog.dismiss();
			break;
		}
	}
	
	/**
	 * Expects the title at index 0 and the body at index 1, with carriage returns turned into line
	 * breaks. A list with fewer than two entries throws.
	 */
	public void noCode(ArrayList<String> infoArr) {
		LinearLayout answerLayout = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.dialog_personalnocode, null);

		codeDialog = new Dialog(this, R.style.MyDialogStyle);
		codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		codeDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		codeDialog.setCanceledOnTouchOutside(true);
		codeDialog.setContentView(answerLayout);

		Window dialogWindow = codeDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog takes 90% of the screen width measured in onCreate. For example, 1080 px
		// gives 972 px.
		p.width = (int) (screenWidth * 0.9);
		dialogWindow.setAttributes(p);
		codeDialog.show();

		TextView titleView = (TextView) answerLayout.findViewById(R.id.titleView);
		titleView.setText(infoArr.get(0).replace("\r", "\n"));
		TextView descView = (TextView) answerLayout.findViewById(R.id.descView);
		descView.setText(infoArr.get(1).replace("\r", "\n"));
		
		okBut = (Button) answerLayout.findViewById(R.id.okBut);
		okBut.setOnClickListener(this);

	}

	/**
	 * Snapshot of request parameters, written on the UI thread before the thread starts and read
	 * by valGetCode_Runnable.
	 */
	private String valGetCode_type = "",
			valGetCode_mob = "",
			valGetCode_device = "";

	private void valGetCode(String tel) {
		valGetCode_type = "5";
		valGetCode_mob = tel;
		valGetCode_device = DeviceValue.getDevice(this);
		new Thread(valGetCode_Runnable).start();
	}

	private Runnable valGetCode_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("type", valGetCode_type);
			paramMap.put("mob", valGetCode_mob);
			paramMap.put("device", valGetCode_device);
			// doPost's result goes out as msg.obj; the valGetCode case treats a null result as a
			// network failure.
			Message msg = mUIHandler.obtainMessage(valGetCode, 0, 0, URLConnectionUtil
					.doPost("http://apps.service.example:52659/user/mobile", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Raw replies (valGetCode, submitBind) are parsed here and turned into a second
			// message on the same handler. errorStr carries the text to the err or err1 case.
			switch (msg.what) {

			case valGetCode:
				String result1 = (String) msg.obj;
				Log.d(TAG,"获取验证码正确"+ result1);
				if (result1 != null) {
					Logger.json(result1);
					try {
						JSONObject jsonObj = new JSONObject(result1);
						// A sta of 1 means success; any other value reads "err". A missing key or
						// invalid JSON lands in the catch with the generic message.
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							Message msgA1 = mUIHandler
									.obtainMessage(success);
							msgA1.sendToTarget();
						} else {
							errorStr = jsonObj.getString("err");
							Message msgA2 = mUIHandler
									.obtainMessage(err);
							msgA2.sendToTarget();
						}
					} catch (JSONException e) {
						errorStr = "网络不给力";
						Message msgA3 = mUIHandler.obtainMessage(err);
						msgA3.sendToTarget();
					}
				} else {
					errorStr = "网络不给力";
					Message msgA4 = mUIHandler.obtainMessage(err);
					msgA4.sendToTarget();
				}
				break;
				
			case success:
				// Disables the button and starts the in-package service by action.
				// UIBroadCaseReceiver re-enables the button once a broadcast reports a time above
				// 60.
				codeBtn.setEnabled(false);
				Intent valServiceIntent = new Intent();
				valServiceIntent.setAction("com.tj.yy.SMSSENDSERVICE");
				valServiceIntent.setPackage(getPackageName());
				startService(valServiceIntent);
				break;
				
			case err:
				// Shows the converted error, then disables the button and starts the service just
				// like the success path.
				Toast.makeText(AlipayVerifyTelActivity.this,ErrTip.errConvert(errorStr,AlipayVerifyTelActivity.this),Toast.LENGTH_SHORT).show();
				codeBtn.setEnabled(false);
				Intent valServiceErrIntent = new Intent();
				valServiceErrIntent.setAction("com.tj.yy.SMSSENDSERVICE");
				valServiceErrIntent.setPackage(getPackageName());
				startService(valServiceErrIntent);
				break;
				
				
			case submitBind:
				String result11 = (String) msg.obj;
				if (result11 != null) {
					Logger.json(result11);
					try {
						JSONObject jsonObj = new JSONObject(result11);
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							Message msgB1 = mUIHandler
									.obtainMessage(success1);
							msgB1.sendToTarget();
						} else {
							errorStr = jsonObj.getString("err");
							Message msgB2 = mUIHandler
									.obtainMessage(err1);
							msgB2.sendToTarget();
						}
					} catch (JSONException e) {
						Log.e(TAG,e +":提交绑定");
						errorStr = "网络不给力";
						Message msgB3 = mUIHandler.obtainMessage(err1);
						msgB3.sendToTarget();
					}
				} else {
					errorStr = "网络不给力";
					Message msgB4 = mUIHandler.obtainMessage(err1);
					msgB4.sendToTarget();
				}
				break;
		
			case success1:
				// Saves the account before opening the success screen. The screen gets inputtype,
				// and this activity finishes so back does not return here.
				config.SaveAlicc(payacc);
				Intent intent = new Intent(AlipayVerifyTelActivity.this, AlipayBindSuccessActivity.class);
				intent.putExtra("inputtype", inputtype);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
				
			case err1:
				Toast.makeText(AlipayVerifyTelActivity.this,ErrTip.errConvert(errorStr,AlipayVerifyTelActivity.this),Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Snapshot of the bind parameters, filled by submitBind right before its thread starts.
	 */
	private String submitBind_tok = "", submitBind_aliacc = "",
			submitBind_mob = "",
			submitBind_device = "",
			submitBind_code = "";
	
	private void submitBind() {
		submitBind_tok = tok;
		submitBind_aliacc = payacc;
		submitBind_mob = tel;
		submitBind_device =	DeviceValue.getDevice(this);
		submitBind_code = codeStr;
		new Thread(submitBind_Runnable).start();
	}
	
	private Runnable submitBind_Runnable = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", submitBind_tok);
			paramMap.put("aliacc", submitBind_aliacc);
			paramMap.put("mob", submitBind_mob);
			paramMap.put("device", submitBind_device);
			paramMap.put("code", submitBind_code);
			Message msg = mUIHandler.obtainMessage(submitBind, 0, 0, URLConnectionUtil
					.doPost("http://apps.service.example:52659/packet/bindalipay", paramMap));
			mUIHandler.sendMessage(msg);
		}
	};
	
	 @Override
	 protected void onDestroy() {
			super.onDestroy();
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
			if (instance == this) {
				instance = null;
			}
		}
	 
	 /**
	  * A missing "time" extra defaults to 61, which counts as finished. For example, time=15 shows
	  * a 45s countdown with the button disabled and grey, and time=61 re-enables it.
	  */
	 public class UIBroadCaseReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				int i = intent.getIntExtra("time", 61);
				if (i > 60) {
					codeBtn.setText("重新获取");
					codeBtn.setEnabled(true);
					codeBtn.setTextColor(getResources().getColor(R.color.theme_color));
				}
				else {
					codeBtn.setText("重新获取 " + (60 - i) + "s");
					codeBtn.setEnabled(false);
					codeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
				}
			}
		}
	 
	 
	 private Runnable refresh_Runnable = new Runnable() {
			public void run() {
				// A GET with no parameters; mHandler ignores arg1 and reads only msg.obj.
				Message msg = mHandler.obtainMessage(READ_RULES, 1, 0, URLConnectionUtil
						.doGet("http://share.service.example/static/cantgetmsg.json",
								new HashMap<String, Object>()));
				mHandler.sendMessage(msg);
			}
		};

		private void readData() {
			new Thread(refresh_Runnable).start();
		}


		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A null reply shows nothing. A parsed reply is stored through PreferenceTip
				// before the dialog opens, and a parse failure shows the network toast.
				case READ_RULES:
					String jsonResult = (String) msg.obj;
					L.d(TAG, jsonResult);
					if (jsonResult != null) {
						try {
							JSONObject jsonObj = new JSONObject(jsonResult);
							 itemArr = new ArrayList<String>();
							itemArr.add(jsonObj.getString("title"));
							itemArr.add(jsonObj.getString("context"));
							
							preference.setCashRule(itemArr);
							
							preference.getCashRule();
							
							noCode(itemArr);
						} catch (JSONException e) {
							Toast.makeText(AlipayVerifyTelActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		};

	
}
