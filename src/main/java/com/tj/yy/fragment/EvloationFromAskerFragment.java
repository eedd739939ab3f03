/*
 * Lists evaluations of the current user with a header showing total score, count and a star
 * rating, loading them ten at a time from the server. A worker thread posts the raw response to a
 * main-thread handler, which parses it, fills the header, appends the page to the adapter's list
 * and starts an image download service for the listed URLs. The fragment registers as the
 * service's image-group listener while resumed; a finished group is cached by the adapter and
 * triggers a redraw through the handler.
 */
package com.tj.yy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.R;
import com.tj.yy.adapter.EvluationAskerAdapter;
import com.tj.yy.analysis.PersAskEvloationAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.view.EvloationAskerView;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.JsonTestUtils;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.PersAskEvloationVo;
import com.tj.yy.vo.PersAskEvloation_askArr;
import com.tj.yy.widget.kevin.XListView;
import com.tj.yy.widget.view.SeekBarBigView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class EvloationFromAskerFragment extends Fragment implements
		DownLoadImageService.onImageGroupListener {
	private String TAG = "EvloationFromAskerFragment";
	private String erroStr = "";
	public EvloationAskerView answerView;
	public String tok;
	private EvluationAskerAdapter adapter;
	private PersAskEvloationAnalysis analysis;
	private PersAskEvloationVo askEvloationVo;
	private Dialog loadDialog;
	/**
	 * Per-position flags handed to the adapter; all are reset to false after each loaded page.
	 */
	private HashMap<Integer, Boolean> showAllMap;
	/**
	 * Shared with the adapter and grown page by page; cleared only by gainEvluation.
	 */
	private ArrayList<PersAskEvloation_askArr> askArrs = new ArrayList<PersAskEvloation_askArr>();
	/**
	 * Offset sent to the server; set to the loaded count before each load-more.
	 */
	private int start = 0;
	private int size = 10;
	private TextView qscoreView;
	private TextView totleNum;
	private SeekBarBigView totleNumStar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The load thread starts before the adapter is built; this still works because the reply
		// is handled on the main thread only after onCreateView returns.
		answerView = new EvloationAskerView(getActivity());
		loadDialog = LoadingDialog.createDialog(getActivity());
		loadDialog.show();
		PreferencesConfig preferencesConfig = new PreferencesConfig(
				getActivity()); // 获取tok
		tok = preferencesConfig.getTok();
		showAllMap = new HashMap<Integer, Boolean>();
		initView();
		gainEvluation();
		adapter = new EvluationAskerAdapter(getActivity(), askArrs,
				answerView.questionRefresh, showAllMap);
		answerView.questionRefresh.setAdapter(adapter);
		return answerView.view;
	}

	/**
	 * Adds the summary header and wires load-more; pull-to-refresh is closed and its callback does
	 * nothing.
	 */
	public void initView() {
		LinearLayout clearLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.item_elvationtop, null);
		((TextView) clearLayout.findViewById(R.id.tipScore)).setText("发题总分");
		((TextView) clearLayout.findViewById(R.id.tipTimes)).setText("发题次数");
		answerView.questionRefresh.closeHead();
		answerView.questionRefresh.addHeaderView(clearLayout);
		answerView.questionRefresh.closeFooter();
		qscoreView = (TextView) clearLayout.findViewById(R.id.qscoreView);
		totleNum = (TextView) clearLayout.findViewById(R.id.totleNum);
		totleNumStar = (SeekBarBigView) clearLayout.findViewById(R.id.totleNumStar);
		answerView.questionRefresh
				.setXListViewListener(new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
					}

					@Override
					public void onLoadMore() {
						// The offset equals the number of rows already loaded, e.g. after two
						// pages of 10 the next request asks from 20.
						start = askArrs.size();
						new Thread(gainEvluation_Runnable).start();
					}
				});
	}

	/**
	 * Restarts from the first page and empties the list before the request.
	 */
	private void gainEvluation() {
		start = 0;
		askArrs.clear();
		new Thread(gainEvluation_Runnable).start();
	}
    /**
     * Always reports with what=1 and arg1=1, carrying the raw response string.
     */
    private Runnable gainEvluation_Runnable =new  Runnable() {
		@Override
		public void run() {
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("start", start+"");
			params.put("size", size+"");
            Message    message = handler.obtainMessage(1, 1,
					0, URLConnectionUtil.doPost("http://api.qaapp.example:52659/appraise/fromans", params));
			  handler.sendMessage(message);
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reset on every message, so the toast at the end reports only an error from this
			// message.
			erroStr = "";
			String result = (String) msg.obj;

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.d(TAG, "来自答题人 成功" + result);
				JsonTestUtils.WriteStringToFile(new StringBuffer(result));
				analysis = new PersAskEvloationAnalysis();
				try {
					askEvloationVo = analysis
							.persAskEvloationAnalysis(result);
					int sta = askEvloationVo.getSta();
					if (sta == 1) {
						ArrayList<PersAskEvloation_askArr> list = askEvloationVo.getAskArrs();
						qscoreView.setText(""+askEvloationVo.getQscore());
						totleNum.setText(""+askEvloationVo.getQnum());
						// The integer part of the score sets the stars; the flag is true only when
						// a fraction remains, e.g. 3.5 gives (3, true) and 4.0 gives (4, false).
						double q = askEvloationVo.getQscore();
						Integer qs = (int) q;
						if(q>qs){
							totleNumStar.setStarNum(qs,true);
						}else{
							totleNumStar.setStarNum(qs,false);
						}
						startDownloadImg();
						if (list.size() > 0) {
							// The footer is shown only for a full page of 10; an empty page
							// disables further loading.
							if (list.size() >= 10) {
								answerView.questionRefresh.showFooter();
							}
							askArrs.addAll(list);
						} else {
							answerView.questionRefresh.setHasValue(false);
							answerView.questionRefresh.closeFooter();
							answerView.questionRefresh.setPullLoadEnable(false);
						}
						showAllMap.clear();
						// Key 0 is set even when the list is empty.
						showAllMap.put(0, false);
						for (int i = 0; i < askArrs.size(); i++) {
							showAllMap.put(i, false);
						}
						answerView.questionRefresh.stopLoadMore(); // 停止加载更多显示
						adapter.notifyDataSetChanged();
						loadDialog.dismiss();
					} else {
						erroStr = askEvloationVo.getErr();
						answerView.questionRefresh.stopLoadMore();
						loadDialog.dismiss();
					}
				} catch (JSONException e) {
					Log.e(TAG, "解析失败" + e);
					erroStr = "网络不给力";
					answerView.questionRefresh.stopLoadMore();
					loadDialog.dismiss();
				}

				break;

			// Sent by onImageGroupFinish so the redraw happens on this handler's thread.
			case 2:

				adapter.notifyDataSetChanged();
				break;
			case 2457:
				loadDialog.dismiss();
				Toast.makeText(getActivity(), erroStr, Toast.LENGTH_LONG)
						.show();
				break;
			}
            if(!"".equals(erroStr)){
			 T.showShort(getActivity(), ErrTip.errConvert(erroStr, getActivity()));
            }
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 后台自动下载图片
	private ArrayList<String> arr_imgs = new ArrayList<String>();
	/**
	 * Sets the service's static view id to this fragment's view and passes every current row's URL
	 * with request key 100.
	 */
	private void startDownloadImg() {
		DownLoadImageService.viewid = R.id.a010_evloationfromasker;
		arr_imgs.clear();
		for (int i = 0; i < askArrs.size(); i++) {
			arr_imgs.add(askArrs.get(i).getUurl());
		}
		if(getActivity() != null) {
			Intent intent = new Intent(getActivity(),
					DownLoadImageService.class);
			intent.putExtra("key", 100);
			intent.putExtra("teskViewid", R.id.a010_evloationfromasker);
			intent.putExtra("hosturl", "");
			intent.putExtra("value", arr_imgs);
			getActivity().startService(intent);
		}
	}

	private void stopDownloadImg() {
		// Moves the static view id off this fragment's id.
		DownLoadImageService.viewid = -2;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener list is static on the service, so registering here is paired with removal
		// in onPause.
		DownLoadImageService.imageGroupListeners.add(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopDownloadImg();
		DownLoadImageService.imageGroupListeners.remove(this);
	}

	@Override
	public void onImageGroupFinish(boolean allFinish, String fileFolder) {
		// Only a fully finished group is cached and redrawn; partial progress is ignored.
		if (allFinish) {
			adapter.cacheDigestImg(fileFolder);
			handler.sendEmptyMessage(2);
		}
	}
}
