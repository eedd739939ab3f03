/*
 * Shows the user's payment-account binding status and lets them bind or rebind an account.
 * onCreate reads a session token from preferences, records the screen width and calls initView.
 * initView wires the header and the bind row, then starts a background fetch; onRestart repeats
 * that fetch whenever the user comes back. The fetch thread posts the raw response to mUIHandler,
 * which parses it on the UI thread and either fills payName or shows a toast. Tapping the bind row
 * opens BindAlipayActivity directly, or first asks for confirmation in a dialog when a binding is
 * already saved.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBindActivity extends NoticeListenerActivity {

	private TextView topTitle;
	private ImageView topLeftbtn;


	/**
	 * Error text for the message being handled. It is cleared at the start of every handleMessage
	 * call and shown as a toast only if it is non-empty afterwards.
	 */
	private String errorStr = "";
	/**
	 * Session token read from preferences in onCreate and sent as the only request parameter.
	 */
	private String tok = "";




	private PreferencesConfig config;

	private LinearLayout BindBtn;
	private TextView payName;


	/**
	 * Rebind confirmation dialog. It is rebuilt on every isBindPay call, and its buttons dismiss
	 * whichever dialog this field currently holds.
	 */
	private Dialog binddialog;

	// 屏幕宽度
	private int screenWidth;



	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy.
	 */
	public static PayBindActivity instance = null;

	/**
	 * Holder name and account from the last successful fetch; alicc decides the payName text.
	 */
	private String payUserName ="";
	private String alicc ="";


	// ------------------------------线程-------------------------------
	// 查询支付宝绑定信息
	private Runnable isBindPayAccount_Runnable = new Runnable() {
		@Override
		public void run() {

			HashMap<String,Object> params = new HashMap<String,Object>();
			params.put("tok", tok);


			// Runs on a worker thread because doPost blocks, so the response goes to mUIHandler
			// with what = 2 instead of touching views here.
			Message msg = mUIHandler.obtainMessage(2, 1, 0, URLConnectionUtil.doPost("http://api.example:52659/packet/alinfo", params));
			mUIHandler.sendMessage(msg);
		}
	};

	// UI
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 清理
			errorStr = "";
			// msg.obj carries the raw response string. Only what 2 is parsed; any other code just
			// reaches the toast check with an empty errorStr.
			String result = (String) msg.obj;
			JSONObject jsonObj;
			switch (msg.what) {
			case 2:
				L.d("payBind", result);
				// 判断绑定信息
				int sta = 0;
				String err = "";
				try {
					jsonObj = new JSONObject(result);

					// sta 1 is treated as success. Any other value takes the err branch; for
					// example, sta 0 shows the converted err string as a toast.
					sta = jsonObj.getInt("sta");
					if (sta == 1) {
						JSONObject aliaccObj = jsonObj.getJSONObject("aliacc");
						payUserName = aliaccObj.getString("dname");
						alicc = aliaccObj.getString("aliacc");
						payName.setText(alicc);
						// An empty account in a successful response still counts as unbound and
						// shows the unbound label.
						if(alicc.length()>0){
							payName.setText(alicc);
						}else{
							payName.setText("未绑定");
						}
					} else {
						err = jsonObj.getString("err");
						errorStr = ErrTip.errConvert(err, PayBindActivity.this);

					}
				} catch (JSONException e) {
					// A malformed body, or a missing sta, aliacc, dname or err field, ends up here
					// and shows a network-failure toast.
					errorStr = "网络不给力";
				}


				break;
			default:
				break;
			}

			// 异常提示
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(PayBindActivity.this, ErrTip.errConvert(errorStr,PayBindActivity.this));

			}
		}

	};

	// ------------------------------线程-------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paybind);


		instance = this;

		config = new PreferencesConfig(PayBindActivity.this);
		tok = config.getTok();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Kept for isBindPay, which sizes its dialog from this width.
		screenWidth = metric.widthPixels; // 屏幕宽度
		initView();
	}

	@Override
	protected void onRestart() {
		// The first fetch already ran from initView during onCreate, so only later returns to this
		// screen trigger a refetch.
		super.onRestart();
		// 绑定等页面返回后重新获取绑定信息
		isBindPayAccount();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it, so destroying an old activity does
		// not wipe the handle of a live one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("绑定");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		BindBtn = (LinearLayout) findViewById(R.id.BindBtn);
		BindBtn.setOnClickListener(this);

		payName = (TextView) findViewById(R.id.payName);
		
		// First fetch; payName keeps its layout text until the response arrives.
		isBindPayAccount();

	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(final View v) {

		Intent intent;

		switch (v.getId()) {

		case R.id.topLeftbtn: // 返回
			finish();
			// Paired with finish so the screen slides back out to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.BindBtn: // 绑定支付宝
			// The choice uses the account saved in preferences, not the alicc field filled by the
			// fetch. A non-empty saved value means a confirmation dialog is shown before
			// rebinding.
			if(config.getAlicc().length()>0){
				isBindPay();
			}else{
				intent = new Intent(PayBindActivity.this,
						BindAlipayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		
			break;

		}
	}


	private void isBindPayAccount() {
		// Every call starts a new thread, so repeated restarts can have several fetches in flight;
		// their results are applied in the order their messages arrive.
		new Thread(isBindPayAccount_Runnable).start();
	}
	
	/**
	 * 确认-去绑定弹窗
	 */
	private void isBindPay() {
		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(PayBindActivity.this);
		// 获取自定义布局文件的视图
		View dialogParent = inflater.inflate(R.layout.dialog_tip, null);

		TextView tipDesc = (TextView) dialogParent.findViewById(R.id.tipDesc);
		tipDesc.setText("重新绑定支付宝后，以后将提现到新的支付宝中了哦.");

		TextView tipTitle = (TextView) dialogParent.findViewById(R.id.tipTitle);
		tipTitle.setText("是否重新绑定?");

		// 实例化自定义的dialog

		binddialog = new Dialog(PayBindActivity.this);
		// 设置标题不可用
		binddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		binddialog.setContentView(dialogParent);
		// Outside taps are ignored, so only the two buttons close the dialog.
		binddialog.setCanceledOnTouchOutside(false);

		// 设置窗口属性
		Window dialogWindow = binddialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a 1080-pixel-wide screen gives an 810-pixel dialog, and alpha 0.95 makes it
		// slightly translucent.
		p.width = (int) (screenWidth * 0.75); // 宽度为屏幕的0.75
		p.alpha = 0.95f;

		dialogWindow.setAttributes(p);

		binddialog.show();

		// 弹窗取消
		Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binddialog.dismiss();
			}
		});

		// 弹窗确认
		Button rightBtn = (Button) dialogParent.findViewById(R.id.rightBtn);
		rightBtn.setText("确定");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转至支付宝绑定页面
				binddialog.dismiss();
				// Same navigation as the unbound path in onClick.
				Intent intent = new Intent(PayBindActivity.this,
						BindAlipayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

	}
}
