/*
 * Shows the user's coupons in pages of ten, grouped as usable first, then used, then expired.
 * onResume restarts from the first page, and scrolling to the bottom at rest fetches the next page
 * on a worker thread. Replies reach handler on the main thread, which appends the page to
 * myCoupon_lists and rebuilds the grouped lists shown by the adapter. isLoading allows only one
 * request at a time, and a reload asked for during a request is deferred through reloadPending.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.MyCouponsAdapter;
import com.tj.yy.analysis.MyCouponAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.MyCoupon_list;
import com.tj.yy.vo.MyCouponsVo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 优惠券列表
 * 
 */

public class MyCouponsActivity extends NoticeListenerActivity {
	private String TAG = "MyCouponsActivity";
	private int lastItem;
	private ListView couponList;
	private LinearLayout goTopLayout;
	private CircleImageView topBtn;
	private ImageView topBack;
	private MyCouponsAdapter adapter;
	private String tok;
	private int start = 0;
	private int size = 10;
	private String errorStr = "";
	/**
	 * Cleared when a page comes back empty, which stops further scroll-triggered fetches until the
	 * next full reload.
	 */
	private boolean isLoadMore = true;
	private boolean isLoading = false;
	/**
	 * Set when onResume asks for a reload while a fetch is running. The reply to that fetch is
	 * then discarded and a fresh first-page load starts.
	 */
	private boolean reloadPending = false;
	/**
	 * Every coupon fetched since the last reload, in server order.
	 */
	private ArrayList<MyCoupon_list> myCoupon_lists;

	/**
	 * Grouped copy that the adapter holds. It is refilled in place, so notifyDataSetChanged is
	 * enough to refresh the list.
	 */
	private ArrayList<MyCoupon_list> lists;

	private ImageView meansBtn;
	private ImageView receiveImg;
	private TextView txt_CouponsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoupons);
		PreferencesConfig config = new PreferencesConfig(this);
		tok = config.getTok();
		myCoupon_lists = new ArrayList<MyCoupon_list>();
		lists = new ArrayList<MyCoupon_list>();
		initView();
	}

	/**
	 * 每次回到界面时重新读取列表。
	 */
	public void onResume() {
		super.onResume();
		readCouponArrData();
	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		txt_CouponsCode = (TextView) findViewById(R.id.mycoupons_couponscode_txt);
		txt_CouponsCode.setOnClickListener(this);
		couponList = (ListView) findViewById(R.id.couponList);
		goTopLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.item_couponsfooter, null);
		topBtn = (CircleImageView) goTopLayout.findViewById(R.id.topBtn);
		topBtn.setOnClickListener(this);
		topBack = (ImageView) findViewById(R.id.topBack);
		topBack.setOnClickListener(this);
		// The footer holds the back-to-top button. It also counts in getCount, so the bottom check
		// below only fires once the footer is visible.
		couponList.addFooterView(goTopLayout);

		receiveImg = (ImageView) findViewById(R.id.receiveImg);
		receiveImg.setOnClickListener(this);
		meansBtn = (ImageView) this.findViewById(R.id.meansBtn);
		meansBtn.setOnClickListener(this);

		couponList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A scroll state of 0 is idle. The offset moves by 10, matching size, so each
				// fetch asks for the next page.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& scrollState == 0 && isLoadMore && !isLoading) {
					start += 10;
					isLoading = true;
					new Thread(readCouponArrData_Runnable).start();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topBack:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.meansBtn:
			Intent meansIntent = new Intent(MyCouponsActivity.this,
					CouponMeansActivity.class);
			startActivity(meansIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.receiveImg:
		case R.id.mycoupons_couponscode_txt:
			Intent intent = new Intent(MyCouponsActivity.this,
					ReceiveCouponsActivity.class);
			startActivityForResult(intent, 1003);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.topBtn:
			couponList.setSelection(0);
			// Jumps to the first row and then also runs a smooth scroll to position 0.
			couponList.setSelectionAfterHeaderView();
			couponList.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 读取优惠券列表
	 */
	private void readCouponArrData() {
		// A fetch is already running, so the reload is only flagged here and started by handler
		// after that fetch ends.
		if (isLoading) {
			reloadPending = true;
			return;
		}
		// Resets paging and drops the old rows before fetching page one again.
		start = 0;
		isLoadMore = true;
		myCoupon_lists.clear();
		isLoading = true;
		new Thread(readCouponArrData_Runnable).start();
	}

	/**
	 * 读取优惠券列表
	 */
	private Runnable readCouponArrData_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("start", start + "");
			params.put("size", size + "");
			Message msg = handler.obtainMessage(1, 1, 0, URLConnectionUtil
					.doPost("http://api.example:52659/coupon/list", params));
			handler.sendMessage(msg);
		}
	};

	/**
	 * 异步消息处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			errorStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				// Cleared before the pending check so that readCouponArrData can start the
				// deferred reload at once.
				isLoading = false;
				if (reloadPending) {
					reloadPending = false;
					readCouponArrData();
					break;
				}
				Log.d(TAG, "我的优惠券" + result);
				MyCouponAnalysis myCouponAnalysis = new MyCouponAnalysis();
				try {
					MyCouponsVo couponsVo = myCouponAnalysis
							.analysisMyCoupon(result);
					int sta = couponsVo.getSta();
					switch (sta) {
					case 1:
						ArrayList<MyCoupon_list> list = couponsVo
								.getCouponlist();

						// An empty page marks the end of the data; the lists are still rebuilt
						// below.
						if (list.size() > 0) {
							myCoupon_lists.addAll(list);
						} else {// 加载不到数据 设置标志为false
							isLoadMore = false;
						}

						// 将优惠券列表分组排序：可用的优惠券排在前面，已使用和过期的排在后面。

						// 首先清空lists.
						lists.clear();
						// 添加有效的优惠券
						for (int i = 0; i < myCoupon_lists.size(); i++) {
							// Three passes group coupons by status 1, 2 and 3, keeping server
							// order within each group. Coupons with any other status are left out
							// of the display.
							if (myCoupon_lists.get(i).getStatus() == 1) {
								lists.add(myCoupon_lists.get(i));
							}
						}

						// 添加已经使用过的优惠券
						for (int i = 0; i < myCoupon_lists.size(); i++) {
							if (myCoupon_lists.get(i).getStatus() == 2) {
								lists.add(myCoupon_lists.get(i));
							}
						}

						// 添加过期优惠券
						for (int i = 0; i < myCoupon_lists.size(); i++) {
							if (myCoupon_lists.get(i).getStatus() == 3) {
								lists.add(myCoupon_lists.get(i));
							}
						}

						// The adapter is built once on the first successful reply and then only
						// notified, because it keeps a reference to lists.
						if (adapter == null) {
							adapter = new MyCouponsAdapter(
									MyCouponsActivity.this, lists);
							couponList.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						break;

					// A "sta" other than 1 leaves errorStr empty, so nothing is shown.
					default:
						break;
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误" + e);
					errorStr = "网络不给力";
				}
				break;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(MyCouponsActivity.this,
						ErrTip.errConvert(errorStr, MyCouponsActivity.this));
			}
		};
	};

}
