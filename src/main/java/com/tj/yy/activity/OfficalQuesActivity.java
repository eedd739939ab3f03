/*
 * Shows a paged list of official question items loaded from the server, filtered by the price and
 * type saved in the screening preferences. onResume and pull-to-refresh reset startNumber to 0,
 * while load-more advances it by 30; each of these then runs refresh_Runnable on a new background
 * thread. The runnable posts the request and hands the JSON back to uiHandler on the main thread,
 * with the requested offset in arg1. For offset 0 the handler replaces the list and builds a fresh
 * adapter, and for later pages it appends. On failure it rolls startNumber back so the same page
 * is requested again.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.adapter.OfficalQuesAdapter;
import com.tj.yy.analysis.Anal_OfficalQues;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.OfficalQuesList;

import java.util.ArrayList;
import java.util.HashMap;

public class OfficalQuesActivity extends Activity implements View.OnClickListener {

	private RelativeLayout topLeftRelative;
	private RelativeLayout topRightRelative;
	private ImageView topLeftbtn;
	private ImageView topRightImage;

	private TextView topTitle;
	private UltimateRecyclerView ultimateRecyclerView;


	private String tok = "";
	private String tids = "";
	private String price = "";
	private Dialog loadingDialog;
	private String errStr = "";
	private String TAG = "OfficalQuesActivity";
	private PreferenceTip tipPreference;
	private PreferencesConfig preferences;
	private ArrayList<OfficalQuesList> officalQuesList;
	private LinearLayoutManager linearLayoutManager;
	private OfficalQuesAdapter officalQuesAdapter;

	/**
	 * Offset of the page to request next. It is written on the main thread and read by
	 * refresh_Runnable when the runnable starts.
	 */
	private int startNumber = 0;

	/**
	 * Kept so uiHandler can check isFinishing before it dismisses the loading dialog.
	 */
	private OfficalQuesActivity officalQuesActivity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offical_ques_activity);

		topLeftRelative = (RelativeLayout) findViewById(R.id.topLeft_relative);
		topRightRelative = (RelativeLayout) findViewById(R.id.topRight_relative);

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topRightImage = (ImageView) findViewById(R.id.topRightImage);

		topTitle = (TextView) findViewById(R.id.topTitle);
		ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimate_recycler_view);


		topLeftbtn.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.offical_ques_title);
		topRightImage.setVisibility(View.VISIBLE);

		topLeftRelative.setOnClickListener(this);
		topRightRelative.setOnClickListener(this);

		officalQuesList = new ArrayList<>();

		loadingDialog = LoadingDialog.createDialog(this);

		preferences = new PreferencesConfig(this);
		tipPreference = new PreferenceTip(this);

		tok = preferences.getTok();
		price = tipPreference.getScreenPrice();
		// A saved "0" means no price filter, so it is sent as an empty string; tids below follows
		// the same rule.
		if ("0".equals(price)) {
			price = "";
		}

		tids = tipPreference.getScreenType();
		if ("0".equals(tids)) {
			tids = "";
		}

		linearLayoutManager = new LinearLayoutManager(this);
		ultimateRecyclerView.setLayoutManager(linearLayoutManager);
		// Turns on the load-more callback that fetches the next page.
		ultimateRecyclerView.enableLoadmore();
		ultimateRecyclerView.setHasFixedSize(false);

		ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload starts after a one second delay, and the spinner is cleared as soon
				// as the thread starts, not when the data arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startNumber = 0;
						new Thread(refresh_Runnable).start();
						ultimateRecyclerView.setRefreshing(false);
						linearLayoutManager.scrollToPosition(0);
					}
				}, 1000);
			}
		});

		ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				// Pages step by 30, so offsets run 0, 30, 60. The rollback in uiHandler subtracts
				// the same 30, so the two values must change together.
				startNumber += 30;
				new Thread(refresh_Runnable).start();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads the first page, so coming back from the rules screen
		// also refreshes the list.
		startNumber = 0;
		new Thread(refresh_Runnable).start();
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeft_relative:
			finish();
			break;
		case R.id.topRight_relative:
			Intent textIntent = new Intent(OfficalQuesActivity.this, OfficalRulesActivity.class);
			startActivity(textIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}

	}

	private Runnable refresh_Runnable = new Runnable() {
		public void run() {
			Message msg = null;

			// Snapshot so the offset sent and the offset reported in arg1 match, even if
			// startNumber changes while the request runs.
			final int start = startNumber;
			HashMap<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("tok", tok);
			parmas.put("tids", tids);
			parmas.put("price", price);
			parmas.put("start", String.valueOf(start));
			parmas.put("size", "");
			// Blocking network call, which is why this runs off the main thread; uiHandler treats
			// a null result as a network error.
			String jsonstr = URLConnectionUtil.doPost(
					"http://api.example:52659/ofred/list", parmas);
			msg = uiHandler.obtainMessage(REFRESH_FINISHED, start, 0,
					jsonstr);
			uiHandler.sendMessage(msg);

		}
	};

	private static final int REFRESH_FINISHED = 0;

	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_FINISHED:
				errStr = "";
				// Guards the dismiss so it is not attempted once the activity is finishing.
				if (officalQuesActivity != null
						&& !officalQuesActivity.isFinishing()) {
					loadingDialog.dismiss();
				}
				String jsonStr = (String) msg.obj;
				if (jsonStr != null) {
					L.json(jsonStr);
					// Status "1" means success. Any other status is a server error, and its text
					// is read from the same JSON.
					if ("1".equals(Anal_OfficalQues.getSta(jsonStr))) {

						// Offset 0 replaces the whole list and installs a new adapter with a
						// progress footer for load-more.
						if (msg.arg1 == 0) {
							officalQuesList.clear();
							officalQuesList.addAll(Anal_OfficalQues
									.getOfficalQeslist(jsonStr));
							officalQuesAdapter = new OfficalQuesAdapter(
									officalQuesActivity, officalQuesList);
							officalQuesAdapter
									.setCustomLoadMoreView(LayoutInflater.from(
											officalQuesActivity).inflate(
											R.layout.bottom_progressbar, null));
							ultimateRecyclerView.setAdapter(officalQuesAdapter);
						} else {
							// An empty later page means the end of the list, so the footer is
							// removed instead of items being appended.
							if (Anal_OfficalQues.getOfficalQeslist(jsonStr).size() != 0) {
								officalQuesList.addAll(Anal_OfficalQues
										.getOfficalQeslist(jsonStr));
								officalQuesAdapter.notifyDataSetChanged();
							} else {
								officalQuesAdapter.setCustomLoadMoreView(null);
								officalQuesAdapter.notifyDataSetChanged();
							}
						}

					} else {
						errStr = Anal_OfficalQues.getErr(jsonStr);
					}
				} else {
					L.d(TAG, "网络错误：");
					errStr = getResources().getString(R.string.err_net_wrong);
				}
				if (!"".equals(errStr)) {
					// Undoes a failed load-more. If startNumber was raised to 60 and that request
					// failed, arg1 is 60, so startNumber returns to 30 and the next load-more asks
					// for 60 again. The check against startNumber skips the rollback when a newer
					// refresh or load has already changed it; a failed first page needs no
					// rollback.
					if (msg.arg1 != 0 && startNumber == msg.arg1) {
						startNumber = msg.arg1 - 30;
					}
					T.showShort(OfficalQuesActivity.this,
							ErrTip.errConvert(errStr, OfficalQuesActivity.this));
				}
				break;
			default:
				break;
			}
		}
	};

}
