/*
 * Lets the user pick which price ranges to be reminded about, or choose all prices, and saves that
 * choice to the server and to local preferences. onCreate restores the last saved flags and
 * all-price mode from PreferencesConfig and feeds the flags to the grid adapter. Tapping the right
 * title button turns the flags into a request value and posts it on a worker thread. mUIHandler
 * then gets the response on the main thread and, on success, stores the new flags and closes the
 * screen with result 1.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.PriceDesignAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.HeadApproverVo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceDesignActivity extends NoticeListenerActivity {
	/**
	 * Tag used for the debug logging below.
	 */
	private String TAG = "PriceDesignActivity";

	private TextView topTitle;
	private ImageView topLeftbtn;
	private TextView topRight;
	private Button allPriceBtn;
	private GridView moneyGrid;

	private boolean isAllPrice = false;
	private ArrayList<String> tagArr;
	private ArrayList<String>sendArr;
	private PriceDesignAdapter priceAdapter;

	// 配置文件
	private PreferencesConfig preferencesConfig;
	private String tok;

	private String errorStr = "";
	private String chooseStr = "";
	/**
	 * Comma-separated "0"/"1" flags, one per price range in tagArr. An empty string means
	 * all-price mode was saved.
	 */
	private String cacheChoose = "0,0,0,0,0,0,0,0";

	private final static int PRICE_FININSH = 0;
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static PriceDesignActivity instance = null;

	/**
	 * Runs on the thread that created the activity, so the worker thread's response can touch
	 * views and finish the screen here.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PRICE_FININSH: {
				errorStr = "";
				String strjson = (String) msg.obj;
				L.d(TAG, "价格设置" + strjson);

				HeadApproverVo personalVo = new HeadApproverVo();
				try {
					JSONObject jsonObjectall = new JSONObject(strjson);
					int sta = jsonObjectall.optInt("sta", -1);
					personalVo.setSta(sta);
					// Preferences are written only after the server accepts the change, so a
					// failed save keeps the old local choice.
					if (sta == 1) {
						preferencesConfig.updateRemind_PRICE(cacheChoose);
						preferencesConfig.updateRemind_ALLPRICE(isAllPrice);
						setResult(1);
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else {
						errorStr = jsonObjectall.optString("err", "err unfound");
					}
				} catch (JSONException e) {
					L.d(TAG, "解析错误" + e);
					errorStr = "Json解析错误";
				}
			}
				break;
			default:
				break;
			}
			// A single check after the switch shows both server errors and parse errors as one
			// toast.
			if (!"".equals(errorStr)) {
				T.showShort(PriceDesignActivity.this,
						ErrTip.errConvert(errorStr, PriceDesignActivity.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricedesign);
		preferencesConfig = new PreferencesConfig(this);
		tok = preferencesConfig.getTok();
		cacheChoose = preferencesConfig.getRemindDesign_PRICE();
		isAllPrice = preferencesConfig.getRemindDesign_ALLPRICE();
		instance = this;
		initTagArr();
		initSendArr();

		topTitle = (TextView) this.findViewById(R.id.topTitle);
		topTitle.setText("价格设置");

		topLeftbtn = (ImageView) this.findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		topRight = (TextView) this.findViewById(R.id.topRight);
		topRight.setText("完成");
		topRight.setOnClickListener(this);
		topRight.setVisibility(View.VISIBLE);

		allPriceBtn = (Button) this.findViewById(R.id.allPriceBtn);
		allPriceBtn.setOnClickListener(this);

		moneyGrid = (GridView) this.findViewById(R.id.moneyGrid);
		// A saved flag list such as "1,0,0,0,0,0,0,0" restores the grid, and any selected range
		// greys out the all-price button. An empty string restores all-price mode with an
		// unselected grid.
		if (cacheChoose.length() > 1) {
			String[] cacheStr = cacheChoose.split(",");
			priceAdapter = new PriceDesignAdapter(this, tagArr, cacheStr);
			moneyGrid.setAdapter(priceAdapter);
			for (String s : cacheStr) {
				if ("1".equals(s)) {
					allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
					allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
				}
			}
		} else {
			if ("".equals(cacheChoose)) {
				String[] cacheStr = "0,0,0,0,0,0,0,0".split(",");
				priceAdapter = new PriceDesignAdapter(this, tagArr, cacheStr);
				moneyGrid.setAdapter(priceAdapter);
				allPriceBtn.setBackgroundResource(R.drawable.bg_themeborder);
				allPriceBtn.setTextColor(getResources().getColor(
						R.color.theme_color));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points to this instance, so a newer instance's reference is
		// left alone.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	/**
	 * Display labels, one per grid cell. Their order must match sendArr and the flag positions.
	 */
	private void initTagArr() {
		tagArr = new ArrayList<String>();
		tagArr.add("0-5元");
		tagArr.add("6-10元");
		tagArr.add("11-19元");
		tagArr.add("20-49元");
		tagArr.add("50-99元");
		tagArr.add("100-149元");
		tagArr.add("150-199元");
		tagArr.add("200元+");
	}

	/**
	 * Values sent to the server, in the same order as tagArr, so flag i maps to sendArr.get(i).
	 */
	private void initSendArr() {
		sendArr = new ArrayList<String>();
		sendArr.add("0-5");
		sendArr.add("6-10");
		sendArr.add("11-19");
		sendArr.add("20-49");
		sendArr.add("50-99");
		sendArr.add("100-149");
		sendArr.add("150-199");
		sendArr.add("200+");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.allPriceBtn:
			// Entering all-price mode clears every range selection. Pressing it again while
			// already active does nothing.
			if (!isAllPrice) {
				isAllPrice = true;
				allPriceBtn.setBackgroundResource(R.drawable.bg_themeborder);
				allPriceBtn.setTextColor(getResources().getColor(
						R.color.theme_color));
				priceAdapter.cleanChoose();
				priceAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.topRight:
			String[] cacheStr;
			cacheChoose = "";
			// All-price sends "0" and caches an empty string. That empty string is what onCreate
			// later reads back as all-price mode.
			if (isAllPrice) {
				chooseStr = "0";
				cacheChoose = "";
			} else {
				cacheStr = priceAdapter.getCacheStr();
				chooseStr = "";
				int mark = 0;
				// Example: flags 1,0,1,0,0,0,0,0 give chooseStr "0-5,11-19" and cacheChoose
				// "1,0,1,0,0,0,0,0". mark counts unselected ranges.
				for (int i = 0; i < cacheStr.length; i++) {
					if ("1".equals(cacheStr[i])) {
						chooseStr+= sendArr.get(i) + ",";
						cacheChoose+= "1,";
					} else {
						mark++;
						cacheChoose+= "0,";
					}
				}
				if (chooseStr.length() > 0) {
					chooseStr = chooseStr.substring(0, chooseStr.length() - 1);
				}
				// Trimmed without a length check, so the adapter must return at least one flag.
				cacheChoose = cacheChoose.substring(0, cacheChoose.length() - 1);
				// Eight unselected ranges (all of them) send "-1" instead of an empty list.
				if (mark == 8) {
					chooseStr = "-1";
				}
			}
			new Thread(pricePush_Runnable).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves all-price mode and greys the button, the reverse of the allPriceBtn branch in
	 * onClick.
	 */
	public void setNoneAllPrice() {
		isAllPrice = false;
		allPriceBtn
				.setBackgroundResource(R.drawable.bg_border_greyd);
		allPriceBtn.setTextColor(getResources().getColor(
				R.color.grey_ddd));
	}

	/**
	 * Blocking POST run off the main thread. The raw response string travels as msg.obj to
	 * mUIHandler.
	 */
	private Runnable pricePush_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("price", chooseStr);
			L.e(TAG + "pirce     " + chooseStr);
			Message msg = mUIHandler.obtainMessage(PRICE_FININSH, 0, 0,
					URLConnectionUtil.doPost("http://apps.example:52659/setting/remind",
							params));
			mUIHandler.sendMessage(msg);
		}
	};

}
