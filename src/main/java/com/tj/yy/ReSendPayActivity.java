/*
 * Lets the user pick a price tag and coupon, then submits a question for republishing. Price tags
 * come from PriceTagDao, and the default tag is preselected. Choosing a coupon goes through
 * A012_ChooseCouponActivity and updates couponId and payPrice. submit sends the form on a worker
 * thread, and mUIHandler either calls paid with the returned qid or shows an error. Subclasses
 * override submit and paid to reuse the screen for a new question.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.activity.A012_ChooseCouponActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.MorePriceAdapter;
import com.tj.yy.adapter.ReSendPayAdapter;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.vo.LoginInfo_ptag;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新发布问题：选择悬赏价格和优惠券后提交，成功进入发布成功页
 */
public class ReSendPayActivity extends NoticeListenerActivity {
	/**
	 * Request code that identifies the coupon picker's result in onActivityResult.
	 */
	private static final int CHOOSE_COUPON = 1;
	protected String tok;
	protected String qid;
	/**
	 * An empty string means no coupon and is sent as such.
	 */
	protected String couponId = "";
	/**
	 * The amount to pay, shown on screen: the tag's price, or the coupon picker's final price.
	 */
	private double payPrice;
	/**
	 * Blocks repeat submissions until a reply reaches mUIHandler.
	 */
	private boolean isPaying = false;
	private LoginInfo_ptag choosedPriceTag;
	private PriceTagDao priceTagDao;
	private ReSendPayAdapter adapter;
	private TextView priceDescView, comView, couponView, payPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_pay);
		tok = new PreferencesConfig(this).getTok();
		qid = getIntent().getStringExtra("qid");
		priceTagDao = new PriceTagDao(this);
		ArrayList<LoginInfo_ptag> ptagArr = priceTagDao.selectPtagtoAskQuestionShow();
		// If several tags are marked default, the last one wins; if none is, the pay button asks
		// for a choice.
		for (LoginInfo_ptag tag : ptagArr) {
			if (tag.getIsdef() == 1) {
				setChoosedPriceTag(tag);
			}
		}
		((TextView) findViewById(R.id.topTitle)).setText(qid == null ? "支付" : "重新发布");
		findViewById(R.id.topLeftbtn).setOnClickListener(this);
		priceDescView = (TextView) findViewById(R.id.screens_pay_desc);
		comView = (TextView) findViewById(R.id.screens_pay_com);
		couponView = (TextView) findViewById(R.id.screens_pay_coupon);
		couponView.setOnClickListener(this);
		payPriceView = (TextView) findViewById(R.id.screens_pay_price);
		findViewById(R.id.screens_pay_btn).setOnClickListener(this);
		adapter = new ReSendPayAdapter(this, ptagArr);
		((GridView) findViewById(R.id.screens_pay_grid)).setAdapter(adapter);
		// The extra view is shown only when the preselected tag has iscom 1.
		setIsComView(choosedPriceTag != null && choosedPriceTag.getIscom() == 1);
	}

	public LoginInfo_ptag getChoosedPriceTag() {
		return choosedPriceTag;
	}

	/**
	 * 换价格时清掉已选优惠券，实付回到标签价格
	 */
	public void setChoosedPriceTag(LoginInfo_ptag tag) {
		// Changing the tag drops any chosen coupon and resets payPrice to the tag's price.
		choosedPriceTag = tag;
		couponId = "";
		payPrice = tag.getPrice();
	}

	public void setIsComView(boolean isCom) {
		comView.setVisibility(isCom ? View.VISIBLE : View.GONE);
	}

	public void setPriceDescView() {
		priceDescView.setText(choosedPriceTag == null ? "" : choosedPriceTag.getRdesc());
		couponView.setText(couponId.length() > 0 ? "已使用优惠券" : "选择优惠券");
		// "0.##" drops trailing zeros: 12.50 shows as "12.5" and 10.0 as "10".
		payPriceView.setText(choosedPriceTag == null ? "" : "实付：" + new DecimalFormat("0.##").format(payPrice) + "元");
	}

	/**
	 * 全部价格标签，选中的放入列表首位
	 */
	public void sendTypeMore() {
		LinearLayout moreLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_typemore, null);
		final Dialog morePriceDialog = new Dialog(this);
		morePriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		morePriceDialog.setContentView(moreLayout);
		morePriceDialog.setCanceledOnTouchOutside(true);
		morePriceDialog.getWindow().setGravity(Gravity.CENTER);
		morePriceDialog.show();
		// Lists every price tag from the DAO, not just the ones preloaded into the grid; the
		// tapped one goes to adapter.updateItem and the dialog closes.
		final ArrayList<LoginInfo_ptag> ptagAllArr = priceTagDao.selectPtagtoAskQuestion();
		GridView morePriceView = (GridView) moreLayout.findViewById(R.id.typeGridView);
		morePriceView.setAdapter(new MorePriceAdapter(this, ptagAllArr));
		morePriceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.updateItem(ptagAllArr.get(position));
				morePriceDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.screens_pay_coupon:
			if (choosedPriceTag != null) {
				Intent intent = new Intent(this, A012_ChooseCouponActivity.class);
				// The picker receives the price truncated to an int, so 9.9 is sent as 9.
				intent.putExtra("price", choosedPriceTag.getPrice().intValue());
				intent.putExtra("ptid", choosedPriceTag.getPtid());
				startActivityForResult(intent, CHOOSE_COUPON);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.screens_pay_btn:
			if (choosedPriceTag == null) {
				T.showShort(this, "请选择悬赏金额");
			} else if (!isPaying) {
				isPaying = true;
				submit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_COUPON && resultCode == RESULT_OK) {
			couponId = data.getStringExtra("coupon_id");
			// final_price is read as any Number, so both int and double extras work.
			payPrice = ((Number) data.getExtras().get("final_price")).doubleValue();
			setPriceDescView();
		}
	}

	/**
	 * 提交后把服务器的回复交给 mUIHandler（消息 0，失败时为 null）
	 */
	protected void submit() {
		// Parameters are captured on the main thread before the worker starts.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tok", tok);
		params.put("qid", qid);
		params.put("ptid", choosedPriceTag.getPtid());
		params.put("disid", couponId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mUIHandler.obtainMessage(0, URLConnectionUtil.doPost("http://apps.example:52659/ques/republish", params)).sendToTarget();
			}
		}).start();
	}

	/**
	 * Goes to the success page with the qid and closes this screen; PayAskQuestionActivity extends
	 * this step.
	 */
	protected void paid(String qid) {
		Intent intent = new Intent(this, QuestionSendSuccActivity.class);
		intent.putExtra("qid", qid);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	protected Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply, success or failure, re-enables the pay button.
			isPaying = false;
			String json = (String) msg.obj;
			// A null reply means the network failed; otherwise the error text comes from the
			// reply.
			String errorStr = json == null ? "网络不给力" : Anal_JsonResult.getErr(json);
			if (json != null && "1".equals(Anal_JsonResult.getSta(json))) {
				try {
					// Uses the qid from the reply, falling back to this screen's qid, and returns
					// before any message is shown.
					paid(new JSONObject(json).optString("qid", qid));
					return;
				} catch (JSONException e) {
					// A reply marked successful that is not valid JSON is shown as a network
					// error.
					errorStr = "网络不给力";
				}
			}
			T.showShort(ReSendPayActivity.this, ErrTip.errConvert(errorStr, ReSendPayActivity.this));
		}
	};
}
