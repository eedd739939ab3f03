/*
 * Shows a paged list of wallet transactions, with a dialog to filter them by transaction type.
 * accessPayDetail resets the page and starts a fresh fetch, and load-more advances start by one
 * page and fetches again. Each fetch runs on a worker thread and returns its JSON to mUIHandler on
 * the main thread, where PriceDetailInfoAnalysis parses it. Rows are appended to arrayList, which
 * the adapter displays. requestId tags each fetch, so a response that arrives after a filter
 * change or reset is dropped and never mixes rows from two queries.
 */
package com.tj.yy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.PriceDetailAdapter;
import com.tj.yy.analysis.PriceDetailInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.PriceDetailInfoVo;
import com.tj.yy.vo.PriceDitailVo;
import com.tj.yy.widget.kevin.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PriceDetailActivity extends NoticeListenerActivity {
	private String TAG = "PriceDetailActivity";

	private String tok;

	// 标题
	private ImageView topLeftbtn;
	private TextView topRight;
	private TextView topTitle;

	private XListView lvRefresh;

	private String errorStr = "";

	private Dialog priceDetailDialog;
	private LinearLayout allLayout;
	private LinearLayout oneLayout;
	private LinearLayout twoLayout;
	private LinearLayout threeLayout;
	private LinearLayout fourLayout;
	private LinearLayout fiveLayout;

	/**
	 * Screen width in pixels, used to size the filter dialog.
	 */
	private int screenWidth;
	private PriceDetailAdapter adapter;
	private ArrayList<PriceDitailVo> arrayList = new ArrayList<PriceDitailVo>();
	/**
	 * Filter code sent as "type". Each dialog row sets its own value, and 0 is the "全部" row.
	 */
	private int type = 0;
	/**
	 * Row offset of the next page. It goes up by 10 per load-more and is reset to 0 by
	 * accessPayDetail.
	 */
	private int start = 0;
	private int size = 10;
	private PriceDetailInfoVo infoVo;
	private Dialog loadDialog;
	/**
	 * Volatile because the worker thread reads it while the main thread increments it.
	 */
	private volatile int requestId = 0;

	private Runnable accessPayDetail_Runnable = new Runnable() {
		@Override
		public void run() {
			// The id is read when the thread runs and returned in arg2, so the handler can tell
			// whether this response still belongs to the current query.
			int id = requestId;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("start", start + "");
			params.put("size", size + "");
			params.put("type", type + "");
			Message msg = mUIHandler.obtainMessage(1, 1, id,
					URLConnectionUtil.doPost("http://apps.example:52659/packet/stream",
							params));
			mUIHandler.sendMessage(msg);
		}
	};

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			errorStr = "";
			String result = (String) msg.obj;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A response from an older query is ignored, leaving its rows out of the list and
				// the loading dialog as it is.
				if (msg.arg2 != requestId) {
					break;
				}
				L.json(result);
				PriceDetailInfoAnalysis analysis = new PriceDetailInfoAnalysis();
				try {
					infoVo = analysis.analysisPriceDetailInfo(result);
					if (infoVo.getSta() == 1) {
						ArrayList<PriceDitailVo> list = infoVo.getPriceArr();
						if (list.size() > 0) {
							// A full page of 10 suggests more may exist, so the footer is shown.
							// An empty page turns off further loading.
							if (list.size() >= 10) {
								lvRefresh.showFooter();
							}
							arrayList.addAll(list);
						} else {
							lvRefresh.setHasValue(false);
							lvRefresh.closeFooter();
							lvRefresh.setPullLoadEnable(false);
						}
						lvRefresh.stopLoadMore();
						adapter.notifyDataSetChanged();
						loadDialog.dismiss();
					} else {
						errorStr = "网络不给力";
					}
				} catch (JSONException e) {
					errorStr = "网络不给力";
				}
				break;
			default:
				break;
			}
			// Any failure stops the load-more spinner and closes the loading dialog, so the list
			// is not left waiting.
			if (!TextUtils.isEmpty(errorStr)) {
				T.showShort(PriceDetailActivity.this,
						ErrTip.errConvert(errorStr, PriceDetailActivity.this));
				lvRefresh.stopLoadMore();
				loadDialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricedetail);
		loadDialog = LoadingDialog.createDialog(this);
		loadDialog.show();

		// 配置文件
		PreferencesConfig config = new PreferencesConfig(
				PriceDetailActivity.this);
		tok = config.getTok();

		// 获取当前屏幕的分辨率
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		// Starts before initView and before the adapter exists. The adapter guard in
		// accessPayDetail skips the null adapter. The response is handled on the main looper only
		// after onCreate returns, by which time lvRefresh and adapter are set.
		accessPayDetail();
		initView();
		lvRefresh.setPullLoadEnable(true);
		lvRefresh.setPullRefreshEnable(false);
		lvRefresh.closeFooter();
		lvRefresh.closeHead();
		lvRefresh.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				accessPayDetail();
			}

			@Override
			public void onLoadMore() {
				// Advances one page without clearing the list or changing requestId, so the new
				// rows append to the current query.
				start = start + 10;
				// 网络
				new Thread(accessPayDetail_Runnable).start();
			}
		});
		adapter = new PriceDetailAdapter(PriceDetailActivity.this, arrayList);
		lvRefresh.setAdapter(adapter);
	}

	/**
	 * Resets paging and clears the list, then bumps requestId so any fetch still in flight is
	 * discarded when it returns.
	 */
	private void accessPayDetail() {
		// 网络
		start = 0;
		requestId++;
		arrayList.clear();
		// Null only during the first call from onCreate. Later resets refresh the emptied list and
		// turn load-more back on after an empty page turned it off.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			lvRefresh.setPullLoadEnable(true);
		}
		new Thread(accessPayDetail_Runnable).start();
	}

	private void initView() {
		lvRefresh = (XListView) findViewById(R.id.lvRefresh);

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("流水明细");
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setVisibility(View.VISIBLE);
		topRight.setBackgroundResource(R.drawable.wellerdetail);
		topRight.setOnClickListener(this);
		topRight.setPadding(0, 0, 26, 0);
		topRight.setText("全部");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;

		case R.id.topRight:
			intoClassify();
			break;
		// Each filter row shows the loading dialog, relabels the title button, sets type, and
		// reloads from offset 0 before closing the filter dialog.
		case R.id.allLayout:
			// 全部
			loadDialog.show();
			topRight.setText("全部");
			type = 0;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		case R.id.oneLayout:
			// 提现
			loadDialog.show();
			topRight.setText("提现");
			type = 3;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		case R.id.twoLayout:
			// 消费
			loadDialog.show();
			topRight.setText("消费");
			type = 2;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		case R.id.threeLayout:
			// 收益
			loadDialog.show();
			topRight.setText("收益");
			type = 1;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		case R.id.fourLayout:
			// 退款
			loadDialog.show();
			topRight.setText("退款");
			type = 4;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		case R.id.fiveLayout:
			// 违规收入
			loadDialog.show();
			topRight.setText("违规收入");
			type = 5;
			accessPayDetail();
			priceDetailDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new filter dialog each time it is opened, with every row wired to onClick.
	 */
	private void intoClassify() {
		LinearLayout updateSexLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_privedetail, null);

		priceDetailDialog = new Dialog(this, R.style.MyDialogStyle);
		priceDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		priceDetailDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		priceDetailDialog.setContentView(updateSexLayout);
		priceDetailDialog.setCanceledOnTouchOutside(true);

		allLayout = (LinearLayout) updateSexLayout.findViewById(R.id.allLayout);
		allLayout.setOnClickListener(this);
		oneLayout = (LinearLayout) updateSexLayout.findViewById(R.id.oneLayout);
		oneLayout.setOnClickListener(this);
		twoLayout = (LinearLayout) updateSexLayout.findViewById(R.id.twoLayout);
		twoLayout.setOnClickListener(this);
		threeLayout = (LinearLayout) updateSexLayout
				.findViewById(R.id.threeLayout);
		threeLayout.setOnClickListener(this);
		fourLayout = (LinearLayout) updateSexLayout
				.findViewById(R.id.fourLayout);
		fourLayout.setOnClickListener(this);
		fiveLayout = (LinearLayout) updateSexLayout
				.findViewById(R.id.fiveLayout);
		fiveLayout.setOnClickListener(this);

		Window dialogWindow = priceDetailDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// The dialog takes 80% of the screen width. For example, 1080 px gives 864 px.
		params.width = (int) (screenWidth * 0.8);
		params.alpha = 1.0f;
		dialogWindow.setAttributes(params);
		priceDetailDialog.show();
	}
}
