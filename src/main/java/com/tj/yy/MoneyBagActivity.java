/*
 * Wallet screen that shows four money amounts for the signed-in user and links to cash withdrawal,
 * a detail list and account binding. onCreate shows a loading dialog, reads the tok token from
 * PreferencesConfig, binds the views and starts accessWellet_Runnable on a worker thread. The
 * runnable posts the raw reply to handler, which runs on the main thread, parses it with
 * MyMoneyBagUserInfoAnalysis and writes each amount formatted to two decimals. onRestart repeats
 * the fetch, so returning from another page refreshes the amounts.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.analysis.MyMoneyBagUserInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.MyMoneyBagUserInfoVo;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;

/********************************************************
 * @description：我的钱包
 *******************************************************/
public class MoneyBagActivity extends NoticeListenerActivity {
	private String TAG = "MyWellerActivity";
	private TextView topRight;
	/**
	 * Session token read once in onCreate and sent as the tok parameter on every wallet request.
	 */
	private String tok;
	private TextView tvTotle,tvCash,tvGet,tvPrecash;
	/**
	 * Reset at the start of each handled message; any non-empty value after the switch triggers a
	 * long toast and closes the loading dialog.
	 */
	private CharSequence erroStr = "";

	private Button cashBtn;
	private MyMoneyBagUserInfoVo infoVo;
	private Dialog loadDialog;
	private ImageView topLrftbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymoneybag);
		loadDialog = LoadingDialog.createDialog(this);
		loadDialog.show();
		PreferencesConfig config = new PreferencesConfig(this);
		// Must be set before accessWellet starts, because the runnable reads tok from the worker
		// thread.
		tok = config.getTok();
		initView();
		accessWellet();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 提现等页面返回后重新获取金额
		accessWellet();
	}

	/**
	 * 获取我的钱包中信息
	 */
	private void accessWellet() {
		// Each call starts its own thread, and each reply overwrites the four text views in turn.
		new Thread(accessWellet_Runnable).start();
	}

	/****************** 访问我的钱包中信息 *****************/

	private Runnable accessWellet_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			String responseStr = URLConnectionUtil.doPost(
					"http://apps.questions.example:52659/packet/purse", params);
			// A what of 1 selects the parsing branch in handler, and the raw response string
			// travels as obj.
			Message msg = handler.obtainMessage(1, 1, 0, responseStr);
			handler.sendMessage(msg);
		}
	};
	/*
	 * 保留两位小数
	 */

	private String getDouble(double d) {
		// Formats with at least one integer digit, exactly two decimals and no grouping; for
		// example 0 gives "0.00", 1234.5 gives "1234.50" and 3.456 rounds to "3.46".
		DecimalFormat df = new DecimalFormat("######0.00");
		String cash = df.format(d);
		return cash;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			erroStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {

			case 1:
				Log.d(TAG, "正确" + result);
				MyMoneyBagUserInfoAnalysis analysis = new MyMoneyBagUserInfoAnalysis();
				try {
					infoVo = analysis.analysisMyWellerUserInfo(result);
					int sta = infoVo.getSta();
					// A sta of 1 means success, so the amounts are shown and the dialog is closed.
					// Otherwise the server's err text goes to erroStr, and the check after the
					// switch shows it.
					if (sta == 1) {
						MyMoneyBagUserInfoVo info = new MyMoneyBagUserInfoVo();
						info.setCash(infoVo.getCash());
						info.setGet(infoVo.getGet());
						info.setPrecash(infoVo.getPrecash());
						info.setTotle(infoVo.getTotle());
						tvTotle.setText(getDouble(infoVo.getTotle()));
						tvCash.setText(getDouble(infoVo.getCash()));
						tvGet.setText(getDouble(infoVo.getGet()));
						tvPrecash.setText(getDouble(infoVo.getPrecash()));
						loadDialog.dismiss();
					} else {
						erroStr = infoVo.getErr();
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误" + e);
					erroStr = "网络不给力";
				}
				break;
			case 2457:
				Toast.makeText(MoneyBagActivity.this, erroStr, Toast.LENGTH_LONG)
						.show();
				loadDialog.dismiss();
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(erroStr)) {
				Toast.makeText(MoneyBagActivity.this, erroStr, Toast.LENGTH_LONG)
						.show();
				loadDialog.dismiss();
			}
		}
	};

	private void initView() {
		findViewById(R.id.into_datail).setOnClickListener(this);
		((TextView) findViewById(R.id.topTitle)).setText("我的钱包");
		;
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("绑定");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		cashBtn = (Button) findViewById(R.id.cashBtn);
		cashBtn.setOnClickListener(this);
		tvTotle = (TextView) findViewById(R.id.tvTotle);
		tvCash = (TextView) findViewById(R.id.tvCash);
		tvGet = (TextView) findViewById(R.id.tvGet);
		tvPrecash = (TextView) findViewById(R.id.tvPrecash);
		topLrftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLrftbtn.setOnClickListener(this);
		topLrftbtn.setVisibility(View.VISIBLE);
		topLrftbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.cashBtn:

			intent = new Intent(MoneyBagActivity.this, ApplyCashActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.into_datail:
			intent = new Intent(MoneyBagActivity.this, PriceDetailActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.topRight://绑定
			intent = new Intent(MoneyBagActivity.this, PayBindActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}

}
