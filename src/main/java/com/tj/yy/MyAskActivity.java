/*
 * Lists the signed-in user's answers page by page in an XListView, shows their total count, and
 * opens a question screen when a row is tapped. gainAsk resets paging and starts gainAsk_Runnable
 * on a worker thread, which posts start, size and tok and hands the reply to mUIHandler on the
 * main thread. The handler parses the reply with MyAskAnalysis, appends the rows to askArrayList
 * and refreshes the adapter that shares that list. Loading more moves start forward by 10 before
 * each request, and a failed request moves it back.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.MyAskerAdapter;
import com.tj.yy.analysis.MyAskAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.MyAskVo;
import com.tj.yy.vo.MyAsk_ques;
import com.tj.yy.widget.kevin.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/********************************************************
 * @description：我的回答
 * 
 *******************************************************/
public class MyAskActivity extends NoticeListenerActivity {
	private String TAG = "MyAskActivity";
	private ImageView topLeftbtn;
	private TextView topTitle;
	private XListView answer_rec;
	private MyAskerAdapter adapter;
	private String tok;
	private TextView totleNum;
	private Integer totleNumStr;
	private String erroStr;
	private Dialog loadDialog;
	/**
	 * Shared with MyAskerAdapter, so rows added here appear after notifyDataSetChanged; the click
	 * listener also reads from it.
	 */
	private ArrayList<MyAsk_ques> askArrayList = new ArrayList<MyAsk_ques>();
	/**
	 * Offset of the next page sent to the server; size is the page length of 10.
	 */
	private int start = 0;
	private int size = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myasker);
		loadDialog = LoadingDialog.createDialog(this);
		loadDialog.show();
		PreferencesConfig config = new PreferencesConfig(this);
		tok = config.getTok();
		initView();
		// The reply is handled on the main thread only after onCreate returns, so the adapter set
		// below is in place before any rows are appended.
		gainAsk();
		answer_rec.closeFooter();
		answer_rec.setPullLoadEnable(true);
		answer_rec.setPullRefreshEnable(false);
		answer_rec.closeHead();
		answer_rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Bundle mBundle = new Bundle();
				// The position is shifted down by one, so list view row 1 maps to askArrayList
				// index 0; the row at position 0 is not part of the list.
				mBundle.putString("qid", askArrayList.get(position - 1)
						.getQid());
				Intent myaskIntent = new Intent(MyAskActivity.this,
						A013_QuestionActivity.class);
				myaskIntent.putExtras(mBundle);
				startActivity(myaskIntent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);

			}
		});

		answer_rec.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Advances to the next page before the request, for example from 0 to 10, so the
				// runnable sends the new offset.
				start = start + 10;
				new Thread(gainAsk_Runnable).start();
			}
		});
		adapter = new MyAskerAdapter(this, askArrayList);
		answer_rec.setAdapter(adapter);
	}

	/**
	 *******************************初始化界面******************************
	 */
	private void initView() {
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("我的回答");

		answer_rec = (XListView) findViewById(R.id.answer_rec);
		totleNum = (TextView) findViewById(R.id.totleNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		}
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			erroStr = "";
			String result = (String) msg.obj;

			switch (msg.what) {
			case 1:

				Log.d(TAG, "我的问题列表" + result);
				MyAskAnalysis myAskAnalysis = new MyAskAnalysis();
				try {
					MyAskVo myAskVo = myAskAnalysis.myAskAnalysis(result);
					if (myAskVo.getSta() == 1) {
						totleNumStr = myAskVo.getCount();
						ArrayList<MyAsk_ques> list = myAskVo
								.getAskArr();
						totleNum.setText(String.valueOf(totleNumStr)+" 次");
						// A full page of 10 or more rows shows the footer for further loading. An
						// empty page marks the list as finished and turns off load-more.
						if (list.size() > 0) {
							if (list.size() >= 10) {
								answer_rec.showFooter();
							}
							askArrayList.addAll(list);
						} else {
							answer_rec.setHasValue(false);
							answer_rec.closeFooter();
							answer_rec.setPullLoadEnable(false);
						}
						answer_rec.stopLoadMore();
						adapter.notifyDataSetChanged();
						loadDialog.dismiss();
					} else {
						erroStr = myAskVo.getErr();
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误" + e);
					erroStr = "网络不给力";
				}
				break;
			}
			if (!TextUtils.isEmpty(erroStr)) {
				T.showShort(MyAskActivity.this,
						ErrTip.errConvert(erroStr, MyAskActivity.this));
				answer_rec.stopLoadMore();
				// Undoes the offset step from onLoadMore so the same page is requested again next
				// time; for example 20 becomes 10, and Math.max keeps the first page at 0.
				start = Math.max(0, start - 10);
				loadDialog.dismiss();
			}
		}
	};

	private Runnable gainAsk_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("start", start + "");
			params.put("size", size + "");
			String responseStr = URLConnectionUtil.doPost(
					"http://apps.questions.example:52659/personal/myans", params);

			Message msg = mUIHandler.obtainMessage(1, 1, 0, responseStr);
			mUIHandler.sendMessage(msg);
		}
	};

	private void gainAsk() {
		// Resets to the first page and empties the shared list so the first reply is not appended
		// to stale rows.
		start = 0;
		askArrayList.clear();
		new Thread(gainAsk_Runnable).start();
	}

}
