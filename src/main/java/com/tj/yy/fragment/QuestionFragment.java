/*
 * Shows a pull-to-refresh list of questions with a per-row countdown, keeps it current from the
 * server and from push broadcasts. The list first comes from the "tempArr" argument, then is
 * reloaded by POSTing the token and filter strings. Network callbacks and the broadcast receiver
 * only store results in fields and post message codes to mUIHandler, which rebuilds the row timers
 * and adapter on the handler's thread. quesArr and timeArr are shared by every path, and the
 * circle flag lets a reload stop the once-a-second countdown before the lists are emptied.
 */
package com.tj.yy.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.QuesScreenActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.R;
import com.tj.yy.adapter.QuestionAdapter;
import com.tj.yy.analysis.QuestionArrAnalysis;
import com.tj.yy.base.BaseFragment;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.view.QuestionView;
import com.tj.yy.push.vo.QuestionDetailPushVo;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.QuestionArrVo;
import com.tj.yy.vo.data.QuesTimeVo;
import com.tj.yy.widget.view.RecentListView;

import java.util.ArrayList;

import org.json.JSONException;

public class QuestionFragment extends BaseFragment {

	private String TAG = "QuestionFragment";
	private QuestionView quesView;
	/**
	 * Request code for the filter screen; onActivityResult only reacts when the result carries
	 * this code.
	 */
	private int SCREEN_INFO = 1;
	private QuestionAdapter adapter;

	private ArrayList<QuesTimeVo> timeArr = new ArrayList<QuesTimeVo>();
	private ArrayList<LoginInfo_list> quesArr = new ArrayList<LoginInfo_list>();

	private QuestionArrAnalysis analysis;
	/**
	 * Cycles 1→2→3→1 in submitRefreshId, which picks which qids entry a paged reload sends.
	 */
	private int refreshFlag = 1;
	private Integer refreshTime = 30;
	private String tok = "";
	private String classify = "";
	private String price = "";
	/**
	 * Set only from a successful refreshArr response and read by the branches that call
	 * submitRefreshId.
	 */
	private ArrayList<String> qids;

	/**
	 * Text handed to ErrTip.errConvert when message 2457 shows a toast; written just before that
	 * message is posted.
	 */
	private String errorStr = "";

	/**
	 * While false, a pending countdown tick breaks out at the first row and does not reschedule
	 * itself, ending the timer chain.
	 */
	private boolean circle = true;

	// 公共刷新面板接受service服务

	private UIBroadCaseReceiver receiver; // 接受服务广播
	private QuestionDetailPushVo quesDetail;

	/**
	 * Runs on the broadcast thread, so it only stores the pushed detail and posts 145 to do the
	 * list update on the handler's thread.
	 */
	public class UIBroadCaseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			quesDetail = (QuestionDetailPushVo) intent
					.getSerializableExtra("quesdetail");

			Message msg = mUIHandler.obtainMessage(145);
			msg.sendToTarget();
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that builds the fragment, so every list and
	 * adapter change runs there. Codes: 1 seeds from arguments, 2 and 3 follow server reloads,
	 * 2457 shows an error, 145 applies a push, 2049 is the countdown tick.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				timeArr.clear();
				// Builds timeArr in step with quesArr, one timer entry per question seeded with
				// its status, so row i of the adapter reads quesArr.get(i) and timeArr.get(i).
				for (int i = 0; i < quesArr.size(); i++) {
					QuesTimeVo item = new QuesTimeVo();
					item.setQuesState(quesArr.get(i).getStatus());
					timeArr.add(item);
				}
				adapter = new QuestionAdapter(getActivity(), quesArr, timeArr);
				quesView.quesListView.setAdapter(adapter);
				quesView.quesListView.onRefreshComplete();

				// Removing pending ticks before sending one keeps a single countdown chain;
				// without it each reload would add another chain and rows would count down faster.
				mUIHandler.removeMessages(2049);
				mUIHandler.sendEmptyMessage(2049);
				circle = true;

				break;

			case 2:
				timeArr.clear();
				for (int i = 0; i < quesArr.size(); i++) {
					QuesTimeVo item = new QuesTimeVo();
					item.setQuesState(quesArr.get(i).getStatus());
					timeArr.add(item);
				}
				adapter = new QuestionAdapter(getActivity(), quesArr, timeArr);
				quesView.quesListView.setAdapter(adapter);

				// 刷新序列号改变
				refreshFlag++;

				quesView.quesListView.onRefreshComplete();

				mUIHandler.removeMessages(2049);
				mUIHandler.sendEmptyMessage(2049);
				circle = true;

				break;

			case 3:
				timeArr.clear();
				for (int i = 0; i < quesArr.size(); i++) {
					QuesTimeVo item = new QuesTimeVo();
					item.setQuesState(quesArr.get(i).getStatus());
					timeArr.add(item);
				}
				adapter = new QuestionAdapter(getActivity(), quesArr, timeArr);
				quesView.quesListView.setAdapter(adapter);
				quesView.quesListView.onRefreshComplete();

				mUIHandler.removeMessages(2049);
				mUIHandler.sendEmptyMessage(2049);
				circle = true;

				break;

			case 2457:
				Toast.makeText(getActivity(),
						ErrTip.errConvert(errorStr, getActivity()),
						Toast.LENGTH_SHORT).show();
				quesView.quesListView.onRefreshComplete();
				break;

			case 145:
				// 更新数据（抢单）

				for (LoginInfo_list item : quesArr) {
					// Matches rows by qid and copies the pushed status and grab count; a qid not
					// in the list changes nothing.
					if (item.getQid().equals(quesDetail.getQid())) {
						item.setStatus(quesDetail.getStatus());
						item.setRobnum(quesDetail.getRobnum());
					}
				}
				// 状态改变
				adapter.notifyDataSetChanged();

				break;

			case 2049:
				boolean tip = false;
				for (int i = 0; i < timeArr.size(); i++) {

					Log.e(TAG, "" + timeArr.size());
					Log.e(TAG, "" + timeArr.get(i));
					// Example with times {3,1}: the first tick gives {2,0} and lifts the second
					// row's state from 0 to 1; ticks continue 2→1→0, and the tick that sets the
					// first row to 0 leaves tip false, so no further tick is scheduled.
					if (circle) {
						QuesTimeVo item = timeArr.get(i);
						int time = item.getTime();
						if (time > 1) {
							tip = true;
							item.setTime(time - 1);
						} else {
							item.setTime(0);

							if (item.getQuesState() == 0) {
								item.setQuesState(1);
							}

							adapter.notifyDataSetChanged();
						}
					} else {
						break;
					}
				}

				// tip is true only while some row had more than one second left, so the chain
				// reschedules itself every 1000 ms until all rows reach 0.
				if (tip) {
					adapter.notifyDataSetChanged();
					mUIHandler.sendEmptyMessageDelayed(2049, 1000);
				}

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		// quesView must exist before the list view is used below.
		initView();

		PreferencesConfig config = new PreferencesConfig(getActivity());

		tok = config.getTok();
		refreshTime = config.getRefreshTime();

		quesArr = (ArrayList<LoginInfo_list>) getArguments().getSerializable(
				"tempArr");

		// Posted rather than handled directly, so the adapter is built after onCreateView returns.
		Message msg = mUIHandler.obtainMessage(1);
		msg.sendToTarget();

		quesView.quesListView.setonRefreshListener(new RecentListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Each pull sets the counter to 1, so the first branch runs a full reload.
				refreshFlag = 1;
				if (refreshFlag == 1) {
					// 更新数据
					// 清楚消息，防止数据错乱
					mUIHandler.removeMessages(2049);
					// Cleared lists plus circle false keep any tick already in the queue from
					// reading rows that no longer exist.
					circle = false;
					timeArr.clear();
					quesArr.clear();
					refreshArr();
				} else {

					mUIHandler.removeMessages(2049);
					circle = false;
					timeArr.clear();
					quesArr.clear();
					if (refreshFlag == 2) {
						submitRefreshId(qids.get(0));
					} else {
						submitRefreshId(qids.get(1));
					}

				}

			}

			@Override
			public void onLoadMore() {

			}
		});

		quesView.quesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Bundle mBundle = new Bundle();
				// Positions are offset by one, so list position 1 maps to quesArr index 0.
				mBundle.putInt("isver", quesArr.get(position - 1).getIsver());
				mBundle.putString("qid", quesArr.get(position - 1).getQid());
				Intent intent = new Intent(getActivity(),
						A013_QuestionActivity.class);

				intent.putExtras(mBundle);
				startActivity(intent);

				getActivity()
						.overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
			}
		});

		return quesView.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferencesConfig config = new PreferencesConfig(getActivity());

		tok = config.getTok();
		refreshTime = config.getRefreshTime();

		// onResume follows onCreateView, so the list shown from the arguments is soon replaced by
		// the server list via message 2.
		refreshArr();
	}

	@Override
	public void initView() {
		quesView = new QuestionView(getActivity());

		quesView.topRight2btn.setOnClickListener(this);

		analysis = new QuestionArrAnalysis();

		// 更新服务
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new UIBroadCaseReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tj.yy.push.service.QUESDETAILSERVICE");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topRight2btn:
			Intent intent = new Intent(getActivity(), QuesScreenActivity.class);
			// The filter screen's result comes back through onActivityResult with this request
			// code.
			startActivityForResult(intent, SCREEN_INFO);

			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}
	}

	/**
	 * Sends tok, classify and price; on status 1 it stores qids and the new list and posts 2,
	 * otherwise it stores the server's error and posts 2457. A JSON parse failure gets the same
	 * text as a network failure.
	 */
	private void refreshArr() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("classify", classify);
		params.addBodyParameter("price", price);
		Log.d(TAG, "刷新值：" + "classify：" + classify + "  " + "price:" + price);

		HttpUtils_2 http = new HttpUtils_2(5000);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/ques/ques", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "错误：" + arg1);
						errorStr = "网络不给力";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, "读取列表正确：" + arg0.result);
						try {
							QuestionArrVo questionVo = analysis
									.analysisRefreshArr(arg0.result);

							if (questionVo.getSta() == 1) {
								qids = questionVo.getQids();
								// 加载数据
								quesArr = questionVo.getQuesArr();
								Message msg = mUIHandler.obtainMessage(2);
								msg.sendToTarget();
							} else {
								errorStr = questionVo.getErr();
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}

						} catch (JSONException e) {
							Log.d(TAG, "服务器解析错误：" + e);
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	private void submitRefreshId(String qids_num) {
		// Example: a counter at 2 becomes 3; at 3 it wraps to 1.
		if (refreshFlag == 3) {
			refreshFlag = 1;
		} else {
			refreshFlag++;
		}

		RequestParams params = new RequestParams();

		params.addBodyParameter("tok", tok);
		// Sends a single qids entry as the "list" body field; a successful reply replaces quesArr
		// and posts message 3.
		params.addBodyParameter("list", qids_num);

		HttpUtils_2 http = new HttpUtils_2(5000);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/ques/more", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "错误：" + arg1);
						errorStr = "网络不给力";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The counter was advanced before the request, so the log subtracts one.
						Log.d(TAG, (refreshFlag - 1) + "刷新正确：" + arg0.result);

						try {
							QuestionArrVo questionVo = analysis
									.analysisQuesArr(arg0.result);

							if (questionVo.getSta() == 1) {
								quesArr = questionVo.getQuesArr();
								Message msg = mUIHandler.obtainMessage(3);
								msg.sendToTarget();
							} else {
								errorStr = questionVo.getErr();
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}

						} catch (JSONException e) {
							Log.d(TAG, "服务器解析错误：" + e);
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK
				&& requestCode == SCREEN_INFO) {
			ArrayList<String> priceArr = data.getStringArrayListExtra("price");
			ArrayList<String> typeArr = data.getStringArrayListExtra("type");

			// Joins the chosen values with "|": ["a","b","c"] gives "a|b|c", and an empty
			// selection gives "", the same as the initial value.
			if (priceArr.size() > 0) {
				price = priceArr.get(0);
				for (int i = 1; i < priceArr.size(); i++) {
					price += "|" + priceArr.get(i);
				}
			} else {
				price = "";
			}

			if (typeArr.size() > 0) {
				classify = typeArr.get(0);
				for (int i = 1; i < typeArr.size(); i++) {
					classify += "|" + typeArr.get(i);
				}
			} else {
				classify = "";
			}

			circle = false;
			// New lists are made instead of clearing the old ones, so the current adapter keeps
			// its data until message 2 builds a new one.
			timeArr = new ArrayList<QuesTimeVo>();
			quesArr = new ArrayList<LoginInfo_list>();
			refreshArr();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping every pending message, the countdown chain included, keeps handler code from
		// running after the fragment is destroyed.
		mUIHandler.removeCallbacksAndMessages(null);
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

}
