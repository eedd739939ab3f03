/*
 * Lets the user redeem a coupon code: the convert button is enabled only while the input holds
 * non-blank text, and a click posts the token and the code from a background thread. The raw
 * response returns to the UI thread through mUIHandler as a what=1 message, where its sta field
 * decides between a success dialog and an error toast. Which dialog opens depends on the comefrom
 * extra, and each dialog's finishing button sets result 2003 and closes this screen.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.HeadApproverVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveCouponsActivity extends NoticeListenerActivity {
	private String TAG = "ReceiveCouponsActivity";
	private TextView testTv;
	private TextView topTitle;
	private ImageView topLeftbtn;
	private TextView weiboTv;
	private EditText editCoupons;
	private TextView convertBtn;
	/**
	 * Session token read from PreferencesConfig in onCreate and sent with each exchange request.
	 */
	private String tok;
	// 错误信息
	private String errorStr = "";
	// 提示
	private TextView hintTv;
	// 取消
	private TextView knowTv;
	// 确定
	private TextView okTv;
	/**
	 * Reassigned by whichever dialog method ran last; the button listeners dismiss through this
	 * field.
	 */
	private Dialog couponsDialog;
	// 屏幕宽度
	private int screenWidth;
	/**
	 * Taken from the comefrom extra, -1 when absent; only the value 0 switches to the
	 * single-button dialog.
	 */
	private int req_code = -1;

	private boolean isClick;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivecoupons);
		req_code = getIntent().getIntExtra("comefrom", -1);
		PreferencesConfig config = new PreferencesConfig(this);
		tok = config.getTok();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Kept in pixels for sizing the dialogs to 80% of the screen width.
		screenWidth = metric.widthPixels;
		initView();
	}

	private void initView() {
		topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		testTv = (TextView)findViewById(R.id.textTv);
		testTv.setOnClickListener(this);
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("优惠券");
		editCoupons = (EditText)findViewById(R.id.editCoupons);
		convertBtn = (TextView)findViewById(R.id.convertButton);
		convertBtn.setOnClickListener(this);
		// setOnClickListener marks a view clickable, so disabling has to follow it; the watcher
		// below re-enables the button once the field has non-blank text.
		convertBtn.setClickable(false);
		weiboTv = (TextView)findViewById(R.id.weiboTv);

		// 微博提示文字部分变色
		SpannableString msp = new SpannableString("请及时关注“问啊”官方微博获取对应密令，手快有，手慢无！");
		// Colours the characters at indices 5 to 12 (the end index 13 is exclusive) in the theme
		// colour.
		msp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.theme_color)), 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		weiboTv.setText(msp);
		editCoupons.addTextChangedListener(new TextWatcher() {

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
				// Whitespace-only input counts as empty, e.g. three spaces trim to length 0 and
				// keep the button disabled with the grey background.
				if (s.toString().trim().length() > 0) {
					convertBtn.setClickable(true);
					convertBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
				} else {
					convertBtn.setBackgroundResource(R.drawable.button_bg_no);
					convertBtn.setClickable(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.convertButton:
			recriveCoupon();
			break;
		default:
			break;
		}
	}

	private void recriveCoupon() {
		new Thread(recriveCoupon_Runnable).start();
	}

	private Runnable recriveCoupon_Runnable = new Runnable() {

		@Override
		public void run() {
			String url = "http://service.example:52659/coupon/exchange";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("code", editCoupons.getText().toString());
			// doPost blocks this worker thread; the response string is handed to the UI thread as
			// msg.obj.
			String data = URLConnectionUtil.doPost(url, params);
			// what=1 selects the exchange branch in handleMessage; arg1 is set to 1, but the
			// handler reads only what and obj.
			Message msg = mUIHandler.obtainMessage(1, 1, 0, data);
			mUIHandler.sendMessage(msg);
		}
	};

	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Cleared for each message, so a toast appears only for an error raised by this
			// response.
			errorStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			// 接收优惠券
			case 1:
				Log.d(TAG, "成功" + result);
				HeadApproverVo personalVo = new HeadApproverVo();
				int sta;
				try {
					// A response that is not JSON or lacks an integer sta throws JSONException and
					// ends in the network-error toast.
					sta = new JSONObject(result).getInt("sta");
					personalVo.setSta(sta);
					if (sta == 1) {
						// 更新成功后，清空优惠码编号
						editCoupons.setText("");
						// comefrom 0 gets the dialog whose only button closes this screen; any
						// other value gets the dialog that can jump to asking a question.
						if (req_code == 0) {
							couponsDialog1("兑换成功，可以使用该优惠券发题啦");
						} else  {
							couponsDialog("兑换成功，可以使用该优惠券发题啦");
						}
					}else{
						errorStr = "输入礼券码错误，请确认后重新输入";
						editCoupons.setText("");
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误" + e);
					errorStr = "网络不给力";
				}

				break;
			}
			// The message passes through ErrTip.errConvert before being shown as a short toast.
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(ReceiveCouponsActivity.this, ErrTip
						.errConvert(errorStr, ReceiveCouponsActivity.this));
			}

		}
	};

	/**
	 * Builds a centred, untitled dialog from dialog_coupons; the ok button starts
	 * AskQuestionActivity, sets result 2003 and finishes this screen, while the know button only
	 * dismisses the dialog.
	 */
	private void couponsDialog(String text) {
		LinearLayout couponsLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_coupons, null);
		couponsDialog = new Dialog(ReceiveCouponsActivity.this,
				R.style.MyAlertDialog);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		couponsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		couponsDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		couponsDialog.setContentView(couponsLayout);
		okTv = (TextView) couponsLayout.findViewById(R.id.okTv);
		knowTv = (TextView) couponsLayout.findViewById(R.id.knowTv);
		hintTv = (TextView) couponsLayout.findViewById(R.id.hintTv);
		hintTv.setText(text);
		Window dialogWindow = couponsDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width is truncated to an int, e.g. 1080 px times 0.8 gives 864 and 720 px gives 576.
		p.width = (int) (screenWidth * 0.8);
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		couponsDialog.show();
		okTv.setOnClickListener(new View.OnClickListener() {

			// 跳转到发题的，
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ReceiveCouponsActivity.this,
						AskQuestionActivity.class);
				startActivityForResult(i, 0);
				couponsDialog.dismiss();
				// Set before finish so the caller of this screen receives 2003.
				setResult(2003);
				ReceiveCouponsActivity.this.finish();
			}
		});
		knowTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				couponsDialog.dismiss();
			}
		});
	}

	/**
	 * Same window setup as couponsDialog, but the ok button is hidden, leaving know as the only
	 * way out: it sets result 2003 and finishes this screen before dismissing the dialog.
	 */
	private void couponsDialog1(String text) {
		LinearLayout couponsLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_coupons, null);
		couponsDialog = new Dialog(ReceiveCouponsActivity.this,
				R.style.MyAlertDialog);
		couponsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		couponsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		couponsDialog.setContentView(couponsLayout);
		okTv = (TextView) couponsLayout.findViewById(R.id.okTv);
		knowTv = (TextView) couponsLayout.findViewById(R.id.knowTv);
		hintTv = (TextView) couponsLayout.findViewById(R.id.hintTv);
		Log.d(TAG, text);
		hintTv.setText(text);
		Window dialogWindow = couponsDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (screenWidth * 0.8);
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		couponsDialog.show();
		okTv.setVisibility(View.GONE);
		knowTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setResult(2003);
				ReceiveCouponsActivity.this.finish();
				couponsDialog.dismiss();
			}
		});

	}
}
