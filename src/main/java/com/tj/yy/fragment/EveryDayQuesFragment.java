/*
 * Shows one daily question with its hot replies and newest replies in a recycler view, loading
 * both lists from the server. A refresh (on each resume or by pull-to-refresh) or a load-more
 * posts a one-second delayed worker thread that fetches hot replies. When that succeeds, the UI
 * handler starts a second thread that fetches the next page of new replies. isFetching covers this
 * whole two-request chain. A refresh asked for during a chain is remembered in refreshPending and
 * replayed by fetchDone. The two reply lists are shared with the adapter and are changed only in
 * the handler.
 */
package com.tj.yy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.activity.A0020_EveryDayQuesActivity;
import com.tj.yy.adapter.EveryQuesUltimateRecyclerAdapter;
import com.tj.yy.analysis.Anal_EveryDayQues;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.EveryDayQuesReplysVo;
import com.tj.yy.vo.EveryDayQuesVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EveryDayQuesFragment extends Fragment {

	/**
	 * Created in onCreateView and passed by reference to the adapter, so they must be changed in
	 * place (clear/addAll); assigning new lists would leave the adapter showing the old ones.
	 */
	private List<EveryDayQuesReplysVo> hotReplysList;
	private List<EveryDayQuesReplysVo> newReplysList;
	private EveryDayQuesVo everyDayQuesVo;

	private UltimateRecyclerView ultimateRecyclerView;
	private LinearLayoutManager linearLayoutManager;
	private EveryQuesUltimateRecyclerAdapter ultimateRecyclerAdapter;

	/**
	 * The token is read once, in the constructor, and sent with every request.
	 */
	private String tok = "", errStr = "";
	private String TAG = "EveryDayQuesFragment";
	private Dialog loadingDialog;
	private PreferencesConfig preferences;
	/**
	 * True when the current chain is a load-more page, false for a refresh; HOT_REPLY uses it to
	 * decide whether the already loaded new replies are cleared.
	 */
	private boolean isLoarding = false;
	/**
	 * Set when a hot-reply fetch starts and cleared only by fetchDone, so it stays true across
	 * both requests of a chain.
	 */
	private boolean isFetching = false;
	/**
	 * Records a refresh that was refused because a chain was running; fetchDone runs it once that
	 * chain ends.
	 */
	private boolean refreshPending = false;
	private int param_start = 0;
	private final int param_size = 10;
	private static final int HOT_REPLY = 0;
	private static final int NEW_REPLY = 1;
	private boolean isToday;
	private Context context;

	/**
	 * Builds the dialog and reads the token from the passed context at construction, so the
	 * context must already be usable here.
	 */
	public EveryDayQuesFragment(EveryDayQuesVo everyDayQuesVo, Context context,
			boolean isToday) {
		this.everyDayQuesVo = everyDayQuesVo;
		this.context = context;
		this.isToday = isToday;
		loadingDialog = LoadingDialog.createDialog(context);
		preferences = new PreferencesConfig(context);
		tok = preferences.getTok();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewGroup = inflater.inflate(R.layout.fragment_everydayques,
				container, false);

		hotReplysList = new ArrayList<EveryDayQuesReplysVo>();
		newReplysList = new ArrayList<EveryDayQuesReplysVo>();
		ultimateRecyclerView = (UltimateRecyclerView) viewGroup
				.findViewById(R.id.ultimate_everyday_ques);
		linearLayoutManager = new LinearLayoutManager(context);
		ultimateRecyclerView.setLayoutManager(linearLayoutManager);
		ultimateRecyclerView.setHasFixedSize(true);
		ultimateRecyclerView.enableLoadmore();
		loadingDialog.setCanceledOnTouchOutside(true);
		ultimateRecyclerAdapter = new EveryQuesUltimateRecyclerAdapter(
				context, hotReplysList, newReplysList, everyDayQuesVo,
				isToday);
		ultimateRecyclerAdapter.setEveryDayQuesFragment(this);
		ultimateRecyclerView.setAdapter(ultimateRecyclerAdapter);
		ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				// A load-more during a running chain is dropped rather than queued, unlike a
				// refresh.
				if (isFetching) {
					return;
				}
				isFetching = true;
				param_start += param_size;
				isLoarding = true;
				// The Handler is created on the thread calling loadMore, and the network call
				// itself runs on a new thread after the one-second delay.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						new Thread(hot_Runnable).start();
					}
				}, 1000);
			}
		});
		ultimateRecyclerView
				.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The dialog is dismissed when the HOT_REPLY message arrives; the swipe
						// spinner is hidden at once so only the dialog shows progress.
						loadingDialog.show();
						RefreshData();
						ultimateRecyclerView.setRefreshing(false);
					}
				});

		return viewGroup;
	}

	/**
	 * Runs on a worker thread; the blocking post result, which the handler treats as a network
	 * failure when null, travels to the main thread as msg.obj.
	 */
	private Runnable hot_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("edit", everyDayQuesVo.getEid());
			Message message = uiHandler.obtainMessage(HOT_REPLY, 0, 0,
					URLConnectionUtil.doPost("http://api.qaapp.example:52659/every/hotreply",
							params));
			uiHandler.sendMessage(message);
		}
	};

	/**
	 * Pages new replies by date rather than offset: the first page sends no cdate, and later pages
	 * send the cdate of the last loaded reply, e.g. after 10 replies the 10th reply's cdate.
	 * Started only from HOT_REPLY, after the list has been cleared or kept.
	 */
	private Runnable new_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("edit", everyDayQuesVo.getEid());
			if (newReplysList.size() > 0) {
				params.put("cdate",
						newReplysList.get(newReplysList.size() - 1).getCdate());
			}
			params.put("size", "10");
			Message message = uiHandler.obtainMessage(NEW_REPLY, 0, 0,
					URLConnectionUtil.doPost("http://api.qaapp.example:52659/every/replylist",
							params));
			uiHandler.sendMessage(message);
		}
	};

	/**
	 * Starts a fresh chain from the first page, or defers itself when a chain is already running.
	 */
	public void RefreshData() {
		if (isFetching) {
			refreshPending = true;
			return;
		}
		isFetching = true;
		isLoarding = false;
		param_start = 0;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				new Thread(hot_Runnable).start();
			}
		}, 1000);
	}

	/**
	 * Clears the busy flag before replaying, so the deferred RefreshData is not deferred again;
	 * e.g. a pull during a load-more runs once that load-more ends.
	 */
	private void fetchDone() {
		isFetching = false;
		if (refreshPending) {
			refreshPending = false;
			RefreshData();
		}
	}

	/**
	 * Created with the thread that builds the fragment, so handleMessage and all list updates run
	 * there.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HOT_REPLY:
				errStr = "";
				// Skips dismissing the dialog when the activity is gone or finishing.
				if (getActivity() != null && !getActivity().isFinishing()) {
					loadingDialog.dismiss();
				}
				String hotjsonStr = (String) msg.obj;
				if (hotjsonStr != null) {
					L.json(hotjsonStr);
					if ("1".equals(Anal_EveryDayQues.getSta(hotjsonStr))) {

						// Hot replies are replaced on every fetch, including load-more.
						hotReplysList.clear();
						// keep the already loaded replies when paging
						if (!isLoarding) {
							newReplysList.clear();
						}
						hotReplysList.addAll(Anal_EveryDayQues
								.getEveryDayReplyslist(hotjsonStr));
						// The chain continues, so isFetching stays set until NEW_REPLY arrives.
						new Thread(new_Runnable).start();
					} else {
						errStr = Anal_EveryDayQues.getErr(hotjsonStr);
						// A failed hot fetch ends the chain here, since no new-reply request
						// follows.
						fetchDone();
					}
				} else {
					L.d(TAG, "网络错误：");
					errStr = context.getResources().getString(R.string.err_net_wrong);
					fetchDone();
				}

				// The context is cast to the hosting activity type, so this fragment must be
				// created with that activity as its context.
				if (!"".equals(errStr)) {
					T.showShort(context,
							ErrTip.errConvert(errStr,
									(A0020_EveryDayQuesActivity) context));
				}
				break;
			case NEW_REPLY:
				// Ends the chain before handling the result, so a pending refresh is started even
				// if this response fails.
				fetchDone();
				errStr = "";
				String jsonStr = (String) msg.obj;
				// Unlike HOT_REPLY, an empty response string is also treated as a network error
				// here.
				if (jsonStr != null && !"".equals(jsonStr)) {
					if ("1".equals(Anal_EveryDayQues.getSta(jsonStr))) {

						L.json(jsonStr);
						ArrayList<EveryDayQuesReplysVo> lists = Anal_EveryDayQues
								.getEveryDayReplyslist(jsonStr);
						ultimateRecyclerAdapter.isMyReplys = true;
						// A non-empty page keeps the progress view at the bottom for further
						// loading; an empty page removes it, marking the end of the list.
						if (lists.size() != 0) {
							ultimateRecyclerAdapter
									.setCustomLoadMoreView(LayoutInflater
											.from(context)
											.inflate(
													R.layout.bottom_progressbar,
													null));
							newReplysList.addAll(lists);
						} else {
							ultimateRecyclerAdapter.setCustomLoadMoreView(null);
						}
						// Also renders the hot replies replaced in HOT_REPLY, which did not notify
						// the adapter themselves.
						ultimateRecyclerAdapter.notifyDataSetChanged();
					} else {
						errStr = Anal_EveryDayQues.getErr(jsonStr);
					}
				} else {
					L.d(TAG, "网络错误：");
					errStr = context.getResources().getString(R.string.err_net_wrong);
				}

				if (!"".equals(errStr)) {
					T.showShort(context,
							ErrTip.errConvert(errStr,
									(A0020_EveryDayQuesActivity) context));
				}

				break;

			default:
				break;
			}
		}
	};

	public void locationMyRelys() {
		L.i("myReplysPositon==",
				String.valueOf(ultimateRecyclerAdapter.myReplysPosition));
		// Position 0 is taken as "no position", so nothing scrolls then.
		if (ultimateRecyclerAdapter.myReplysPosition != 0) {
			ultimateRecyclerView
					.scrollVerticallyToPosition(ultimateRecyclerAdapter.myReplysPosition);
		}
	}

	public void locationHotRelys() {
		if (ultimateRecyclerAdapter.hotReplysPosition != 0) {
			ultimateRecyclerView
					.scrollVerticallyToPosition(ultimateRecyclerAdapter.hotReplysPosition);
		}
	}

	public void locationTop() {
		ultimateRecyclerView.scrollVerticallyToPosition(0);
	}

	/**
	 * Reloads from the first page each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RefreshData();
	}

}
