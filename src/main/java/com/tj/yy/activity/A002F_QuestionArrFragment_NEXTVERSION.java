/*
 * A fragment that shows a filtered list of questions. The list comes from a form POST run on a
 * worker thread and is handed to mUIHandler, which parses it, swaps it into the adapter and starts
 * a service that downloads each item's image. Image-finished, network-change and push callbacks
 * also reach the list through mUIHandler or a new fetch thread. Filters picked on the screen
 * activity are joined with "|", sent with the token, and kept in preferences, where "0" means no
 * filter. While the fragment is resumed, it sits in static listener lists and a static instance
 * field.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.demievil.library.RefreshLayout;
import com.tj.yy.R;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.analysis.QuestionArrAnalysis;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.MyqueRaceStatusVo;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.QuestionArrVo;
import com.tj.yy.widget.kevin.XListView;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.RecentListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Each implemented callback leads to a new fetch thread or a message on mUIHandler, so views are
 * only touched inside handleMessage or on the calling thread's own lifecycle callbacks.
 */
public class A002F_QuestionArrFragment_NEXTVERSION extends Fragment implements ConnectionChangeReceiver.onNetChangeListener,View.OnClickListener,XListView.IXListViewListener, DownLoadImageService.onImageGroupListener,PushYYReceiver.onPUSH_QUES_STATUS,PushYYReceiver.onPUSH_QUES_RACE,RecentListView.OnRefreshListener{
	
	private String TAG = "A002F_QuestionArrFragment";
	private Context context;
	private View fragmentLayout;
	private TextView titleView;
	
	/************* 标题 *************/
	public ImageView topRight2btn;
	
	/************* 基础 **************/
	public ListView quesListView2;//内容
	
	/************* 悬浮 **************/
	public FrameLayout designView,screenView;//设计 ,筛选;
	private RefreshLayout mRefreshLayout;
	/************* 变量 *************/
	private int netTypeRightNow = -1;
	/**
	 * Set in onStart when no network was found, and checked in onNetChange to start the missed
	 * fetch once a connection returns.
	 */
	private boolean downLoadTaskDefeat = false;
	/**
	 * Request code for the filter screen; onActivityResult matches it as the literal case 1.
	 */
	private int SCREEN_INFO = 1;
	/**
	 * Replaced whole rather than edited: first by the "tempArr" argument, then by each successful
	 * parse, and with an empty list when filters change.
	 */
	private ArrayList<LoginInfo_list> quesArr = new ArrayList<LoginInfo_list>();
	/**
	 * Rebuilt from quesArr on every startDownloadImg call, one entry per list item in list order.
	 */
	private ArrayList<String> arr_imgs = new ArrayList<String>();//图片数组
	private ArrayList<String> qids = new ArrayList<String>();//qid数组
	private A002F_QuestionArrAdapter adapter;
	/************* 引用 *************/
	private QuestionArrAnalysis analysis;// 解析类;
	private PreferenceTip tipPreference;
	/************* 刷新 *************/
	private int refreshFlag = 1;
	/**
	 * Reloaded from preferences in onCreateView and onResume.
	 */
	private Integer refreshTime = 30;
	/**
	 * Login token sent as the "tok" form field; it is re-read from preferences on every resume.
	 */
	private String tok = "";
	/**
	 * An empty string means the last fetch succeeded; any other value is turned into a toast at
	 * the end of REFRESH_ADAPTER.
	 */
	private String errorStr = "";
	/************* 筛选参数 *************/
	private String classify = "";
	private String price = "";
	/***************************** 红点 *********************************/
	private CircleImageView screen_RedTip,design_RedTip;
	/**************************** instance *********************************/
	public static A002F_QuestionArrFragment_NEXTVERSION instance;
	/***************************** 操作码 *********************************/
	private final static int REFRESH_ADAPTER = 0;
	/**
	 * Sent after an image group is cached, so the rows redraw without a new fetch.
	 */
	private final static int REFRESH_XLIST = 1;// 刷新ListView
	private final static int REFRESH_RECEIVER_DATA = 2;
	/**
	 * Sent by the status push, and it makes the whole list fetch again.
	 */
	private final static int REFRESH_RECEIVER_STATE = 3;
	/***************************** 其他 *********************************/
	private QuestionRaceStatusVo quesdetail_race;
	/***************************** 更新UI的handle *********************************/
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what picks the opcode; for REFRESH_ADAPTER, msg.obj is the raw response text and
			// msg.arg1 is the refreshFlag captured when the request began.
			switch (msg.what) {
			case REFRESH_ADAPTER: {
				/********接口请求成功返回数据********/
				String str_json_result = (String) msg.obj;
				// A null body is taken as a network failure, so parsing is skipped and the generic
				// error text is set instead.
				if (str_json_result != null) {
					try {
						switch (msg.arg1) {
						case 1: { // 获取列表
							QuestionArrVo questionVo = analysis
									.analysisRefreshArr(str_json_result);
							int sta = questionVo.getSta();
							// A status of 1 means success: the new list and ids replace the old
							// ones outright rather than being appended.
							if (sta == 1) {
								qids = questionVo.getQids();
								quesArr = questionVo.getQuesArr();
								errorStr = "";
								adapter.refreshJsonList(quesArr);
								adapter.notifyDataSetChanged();
								quesListView2.startLayoutAnimation();
							} else { //失败
								errorStr = questionVo.getErr();
							}
							break;
						}
						case 2: { // 下拉刷新
							QuestionArrVo questionVo = analysis
									.analysisQuesArr(str_json_result);
							int sta = questionVo.getSta();
							if (sta == 1) {
								quesArr = questionVo.getQuesArr();
								errorStr = "";
								adapter.refreshJsonList(quesArr);
								adapter.notifyDataSetChanged();
								quesListView2.startLayoutAnimation();
							} else { //失败
								errorStr = questionVo
										.getErr();
							}
							break;
						}
						default:
							break;
						}
						// Runs after a failed status too, so images for the list still on screen
						// are requested again.
						startDownloadImg();// 开始下载图片任务
					} catch (JSONException e) {
						Log.d(TAG, "服务器解析错误：" + e);
						errorStr = "网络不给力";
					}
				} else {// 网络错误，不走解析
					L.d(TAG, "网络错误：");
					errorStr = "网络不给力";
				}
				/** 吐司提高错误 */
				if (!"".equals(errorStr)) {
					// The server error code is mapped to a readable message through ErrTip before
					// the toast is shown.
					T.showShort(context,ErrTip.errConvert(errorStr, getActivity()));
				}
				// Reached on success, on server error, on parse error and on null, so the
				// pull-to-refresh spinner always stops.
				mRefreshLayout.setRefreshing(false);
				break;
			}
			case REFRESH_XLIST: { // 刷新ListView
				adapter.notifyDataSetChanged();
				quesListView2.startLayoutAnimation();
				break;
			}
			case REFRESH_RECEIVER_DATA: {
					// This local hides the field of the same name, so only the adapter gets the
					// pushed race state.
					QuestionRaceStatusVo quesdetail_race = (QuestionRaceStatusVo)msg.obj;
					adapter.refreshRaceStateChanger(quesdetail_race);
					adapter.notifyDataSetChanged();
					quesListView2.startLayoutAnimation();
				break;
			}
			case REFRESH_RECEIVER_STATE: { // 重新请求列表
				// A status push does not patch a row; it starts a complete new fetch.
				onRefresh();
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * 启动线程去更新
	 */
	private Runnable refresh_Runnable = new Runnable() {
		// Blocks on doPost on the worker thread, then posts the result with what=REFRESH_ADAPTER
		// and arg1=refreshFlag; since refreshFlag stays 1 in this class, the handler parses it as
		// a full list.
		@Override
		public void run(){
			/********填写请求参数部分********/
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("tok", tok);
				params.put("classify", classify);
				params.put("price", price);
				/********使用POST方法********/
				Message msg = mUIHandler.obtainMessage(
						REFRESH_ADAPTER,
						refreshFlag,
						0,
						URLConnectionUtil
								.doPost("http://apps.qaservice.example:52659/ques/ques", params));
				/********发送消息********/
				mUIHandler.sendMessage(msg);
		}
	};
	/**
	 * On the first show, this fetch runs in addition to the one started at the end of
	 * onCreateView.
	 */
	@Override
	public void onStart() {
		super.onStart();
		//提示引导
		if(tipPreference.getScreenBtnFirst()){
			screen_RedTip.setVisibility(View.VISIBLE);
		}else{
			screen_RedTip.setVisibility(View.INVISIBLE);
		}
		if(tipPreference.getDesignBtnFirst()){
			design_RedTip.setVisibility(View.VISIBLE);
		}else{
			design_RedTip.setVisibility(View.INVISIBLE);
		}
		/******** 如果没网，标记请求任务失败 ********/
		if (NetUtil.getAPNType(getActivity()) == -1) {
			downLoadTaskDefeat = true;
			// 走失败后延迟加载机制
		} else {
			new Thread(refresh_Runnable).start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/********初始化界面********/
		context = container.getContext();
		// The layout is inflated with attachToRoot false, because the fragment manager attaches
		// the returned view itself.
		fragmentLayout = inflater.inflate(R.layout.a002f_frag_question,
				container, false);
		/** 标题部分 */
		titleView = (TextView) fragmentLayout.findViewById(R.id.topTitle);
		titleView.setText(R.string.a002f_ques_title);
		topRight2btn = (ImageView) fragmentLayout
				.findViewById(R.id.topRight2btn);
		
		designView = (FrameLayout) fragmentLayout.findViewById(R.id.designView);
		screenView = (FrameLayout) fragmentLayout.findViewById(R.id.screenView);
		/** 内容部分 */
		quesListView2 = (ListView) fragmentLayout
				.findViewById(R.id.questionRefresh2);
		
		mRefreshLayout = (RefreshLayout) fragmentLayout.findViewById(R.id.swipe_container);  
        //设置要监听的子视图
		mRefreshLayout.setChildView(quesListView2);  
        // 设置在刷新的时候的颜色
		mRefreshLayout.setColorSchemeResources(R.color.gray_freeze, R.color.google_green, R.color.google_red, R.color.google_yellow);
        // 设置监听器
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
            @Override  
            public void onRefresh() {  
                // A swipe down starts the same runnable as every other refresh path.
                new Thread(refresh_Runnable).start();
            }  
        });
		mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() { // 加载更多
            @Override  
            public void onLoad() {  
            }  
        });
		
		/****************** 用于适配数据 ******************/
		/** 引用 */
		screen_RedTip = (CircleImageView)fragmentLayout.findViewById(R.id.screen_RedTip);
		design_RedTip = (CircleImageView)fragmentLayout.findViewById(R.id.design_RedTip);
		analysis = new QuestionArrAnalysis();
		tipPreference = new PreferenceTip(getActivity());
		/** 提示红点显示隐藏 */
		if(tipPreference.getScreenBtnFirst()){
			screen_RedTip.setVisibility(View.VISIBLE);
		}else{
			screen_RedTip.setVisibility(View.INVISIBLE);
		}
		if(tipPreference.getDesignBtnFirst()){
			design_RedTip.setVisibility(View.VISIBLE);
		}else{
			design_RedTip.setVisibility(View.INVISIBLE);
		}
		/** 筛选条件的读取 */
		price = tipPreference.getScreenPrice();//价格
		// Preferences store "0" for "no filter", which becomes an empty form value here;
		// onActivityResult writes it back the same way.
		if("0".equals(price)){
			price = "";
		}
		classify = tipPreference.getScreenType();//分类
		if("0".equals(classify)){
			classify = "";
		}
		/** 变量设值 */
		instance = this;
		PreferencesConfig preferences = new PreferencesConfig(getActivity());
		tok = preferences.getTok();
		refreshTime = preferences.getRefreshTime();
		// The argument list must be read before startDownloadImg and before the adapter is built,
		// because both use quesArr.
		quesArr = (ArrayList<LoginInfo_list>) getArguments().getSerializable(
				"tempArr");
		// This image request is sent before the adapter exists; results reach it only through
		// onImageGroupFinish after onResume has registered the listener.
		startDownloadImg();// 开始下载图片任务
		/** 适配ListView */
		adapter = new A002F_QuestionArrAdapter(getActivity(), quesArr,
				quesListView2);
		quesListView2.setAdapter(adapter);
		quesListView2.setOverScrollMode(View.OVER_SCROLL_NEVER); 
		/** 基础装载 ，启动自动刷新*/
		designView.setOnClickListener(this);
		screenView.setOnClickListener(this);
		// The first fetch starts here, before the view is even attached.
		new Thread(refresh_Runnable).start();
		return fragmentLayout;
	}
	/**
	 * 开启下载图片任务
	 */
	private void startDownloadImg() {
		// The static viewid is set before the service starts; stopDownloadImg later sets it to -2
		// to end the download.
		DownLoadImageService.viewid = R.id.a001f_ques;
		arr_imgs.clear();
		for (int i = 0; i < quesArr.size(); i++) {
			arr_imgs.add(quesArr.get(i).getUurl());
		}
		// Skipped when the fragment is detached, because the Intent needs the activity; arr_imgs
		// is still rebuilt.
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(),
					DownLoadImageService.class);
			intent.putExtra("key", 100);
			intent.putExtra("teskViewid", R.id.a001f_ques);
			intent.putExtra("hosturl", "");
			intent.putExtra("value", arr_imgs);
			context.startService(intent);
		}
	}

	/**
	 * 关闭下载图片任务
	 */
	private void stopDownloadImg() {
		DownLoadImageService.viewid = -2; // 结束下载
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferencesConfig preferences = new PreferencesConfig(getActivity());
		tok = preferences.getTok();
		refreshTime = preferences.getRefreshTime();
		// Registered here and removed in onPause, so image and network callbacks arrive only while
		// the fragment is resumed.
		DownLoadImageService.imageGroupListeners.add(this);// 下载图片广播监听
		ConnectionChangeReceiver.netListeners.add(this);// 网络情况广播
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
		ConnectionChangeReceiver.netListeners.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screenView: // 筛选
			// Clears the first-use flag; the red dot is hidden the next time onStart reads it.
			tipPreference.setScreenBtnFirst();		
			Intent screenIntent = new Intent(getActivity(),
					A016_QuesScreenActivity.class);
			startActivityForResult(screenIntent, SCREEN_INFO);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.designView: // 设计
			tipPreference.setDesignBtnFirst();
			Intent remindIntent = new Intent(getActivity(),
					RemindDesignActivity.class);
			startActivity(remindIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		default:
			break;
		}
	}

	/** 从筛选页面返回的消息获取 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled filter screen leaves the current filters and list alone.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1: // 筛选结果
				ArrayList<String> priceArr = data
						.getStringArrayListExtra("price");
				ArrayList<String> typeArr = data.getStringArrayListExtra("type");
				/** 跳转本页面刷新数据 */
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
				// An empty filter is saved as "0" so that onCreateView reads it back as "no
				// filter".
				if("".equals(price)){
					tipPreference.setChooseScreenPrice("0");
				}else{
					tipPreference.setChooseScreenPrice(price);
				}
				if("".equals(classify)){
					tipPreference.setChooseScreenType("0");
				}else{
					tipPreference.setChooseScreenType(classify);
				}
				// Only the field is cleared; the adapter keeps its rows until the new response
				// arrives.
				quesArr = new ArrayList<LoginInfo_list>();
				new Thread(refresh_Runnable).start();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onNetChange(int netType) {
		// 缓存中网络情况
		netTypeRightNow = netType;
		/******** 如果网络任务加载不出，网络恢复的时刻补救 ********/
		if (netTypeRightNow != -1 && downLoadTaskDefeat) {
			new Thread(refresh_Runnable).start();
		}
	}

	/************* 滚动刷新开始 *************/
	@Override
	public void onRefresh() {
      new Thread(refresh_Runnable).start();
	}

	@Override
	public void onLoadMore() {
	}

	/************* 滚动刷新结束 *************/

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only clears the static reference if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	/** 用于显示图片 */
	@Override
	public void onImageGroupFinish(boolean ideal, String urls) {
		// A group that did not finish cleanly is ignored, so no redraw is requested.
		if (ideal) {
			adapter.cacheDigestImg(urls);
			mUIHandler.sendEmptyMessage(REFRESH_XLIST);
		}
	}
	/** 推送数据更新接口 */
	@Override
	public void onPUSH_QUES_STATUS_Listener(PushStatusVo pushStatus) {
		// Both push callbacks may arrive off the UI thread, so they only post messages and leave
		// the views to handleMessage.
		Message msg = mUIHandler.obtainMessage(REFRESH_RECEIVER_STATE);
		msg.obj = pushStatus;
		mUIHandler.sendMessage(msg);
	}
	/** 推送状态更新接口 */
	@Override
	public void onPUSH_QUES_RACE_Listener(MyqueRaceStatusVo myque_race) {
		Message msg = mUIHandler.obtainMessage(REFRESH_RECEIVER_DATA);
		msg.obj = myque_race;
		mUIHandler.sendMessage(msg);
	}
}
