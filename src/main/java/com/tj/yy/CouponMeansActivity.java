/*
 * Shows the coupon usage title and description. Values cached in PreferenceTip are drawn at once,
 * then a background GET fetches fresh JSON. On "sta" 1 the handler saves the title and "context"
 * to preferences, reads them back and redraws them. Otherwise it shows the server error. Carriage
 * returns are shown as line breaks.
 */
package com.tj.yy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.common.PreferenceTip;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于优惠券
 */
public class CouponMeansActivity extends Activity implements View.OnClickListener {

	private PreferenceTip preference;
	/**
	 * The message "what" code for the coupon fetch reply.
	 */
	private static final int READ_COUPON = 10;

	private TextView topTitle;
	private ImageView topLeftbtn;
	private TextView titleView;
	private TextView descView;

	// 请求错误或者Json解析消息
	private String errorStr = "";

	private ArrayList<String> itemArr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_means);

		preference = new PreferenceTip(this);
		initView();

		new Thread(refresh_Runnable).start();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("优惠券说明");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleView);
		descView = (TextView) findViewById(R.id.descView);
		// The cached list must hold at least two entries: the title first and the description
		// second.
		ArrayList<String> infoArr = preference.getCouponMeans();
		titleView.setText(infoArr.get(0).replace("\r", "\n"));

		descView.setText(infoArr.get(1).replace("\r", "\n"));
	}

	/**
	 * 更新关于优惠券说明
	 */
	private Runnable refresh_Runnable = new Runnable() {
		@Override
		public void run() {
			// The fetch runs on the thread started in onCreate; its raw response string goes back
			// to the UI thread in obj.
			Message msg = mHandler.obtainMessage(
					READ_COUPON,
					1,
					0,
					URLConnectionUtil.doGet(
							"http://share.qa-service.example/static/couponuserule.json",
							new HashMap<String, Object>()));
			mHandler.sendMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READ_COUPON:
				String jsonResult = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(jsonResult);
					int sta = jsonObj.getInt("sta");
					if (sta == 1) {
						itemArr = new ArrayList<String>();
						itemArr.add(jsonObj.getString("title"));
						itemArr.add(jsonObj.getString("context"));
						// The new text is saved first and then read back, so the screen shows
						// exactly what was stored.
						preference.saveCouponMeans(itemArr);
						ArrayList<String> infoArr = preference.getCouponMeans();
						titleView
								.setText(infoArr.get(0).replace("\r", "\n"));

						descView.setText(infoArr.get(1).replace("\r", "\n"));
					} else {
						errorStr = jsonObj.getString("err");
					}
				} catch (JSONException e) {
					// Bad or missing JSON, including a null response, ends up here.
					errorStr = "解析错误";
				}
				if (!"".equals(errorStr)) {
					T.showShort(CouponMeansActivity.this,
							ErrTip.errConvert(errorStr,
									CouponMeansActivity.this));
				}
				break;
			case 2457:
				Toast.makeText(CouponMeansActivity.this,
						ErrTip.errConvert(errorStr, CouponMeansActivity.this)
						,Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

}
