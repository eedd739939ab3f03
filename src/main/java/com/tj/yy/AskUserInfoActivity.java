/*
 * Shows another user's profile page. onCreate reads the target uid and qid from the Intent and the
 * token from preferences, then posts them to the server on a worker thread; refresh_Runnable hands
 * the reply to mHandler, which parses it on the main thread and fills the medal row, avatar,
 * personal fields, tag flow and appraisal list. After a successful load, startDownloadImg asks
 * DownLoadImageService to fetch the appraisers' avatars, and onImageGroupFinish refreshes the list
 * when they arrive. If there is no network at startup, the load is deferred until onNetChange
 * reports a connection. Both listener interfaces are registered in static lists only between
 * onResume and onPause.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.adapter.Evaluate_AskUserAdapter;
import com.tj.yy.analysis.Anal_QuesUserInfo;
import com.tj.yy.analysis.AskUserInfoAnalysis;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.AskUserInfoVO;
import com.tj.yy.vo.AskUser_Attct;
import com.tj.yy.vo.AskUser_apprs;
import com.tj.yy.vo.Vo_Coin;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.FlowLayout;
import com.tj.yy.widget.view.ListViewShowAll;
import com.tj.yy.widget.view.SeekBarWhiteView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class AskUserInfoActivity extends NoticeListenerActivity 
	implements DownLoadImageService.onImageGroupListener ,ConnectionChangeReceiver.onNetChangeListener{
	
	private String TAG = "AskUserInfoActivity";
	/**
	 * What codes for mHandler: REFRESH_USERINFO carries the raw server reply, and REFRESH_XLIST
	 * only triggers an adapter refresh.
	 */
	private static final int REFRESH_USERINFO = 1;
	private static final int REFRESH_XLIST = 2;
	
	private CircleImageView userLogo,avaLogo;
	private ImageView sexTag;
	private ImageView showLeftbtn,showRightBtn,showAllBtn;
	
	private LinearLayout llMedalContainer;
	private RelativeLayout rlMedalContainer;
	private DisplayImageOptions options;	

	private TextView	 nickNameView,userDesc,qscoreNum,qnumView,ageView,
						addrView,companyView;
	private FlowLayout mFlowLayout;
	
	private ScrollView parentScroll;
	/**
	 * True while the tag FlowLayout is collapsed to 35dp, so the next showBtn click expands it to
	 * wrap_content.
	 */
	private boolean isShowFlag=true;
	
	private ListViewShowAll evaluateListView;
	
	private PreferencesConfig preferences;
	
	/**
	 * errorStr stays empty on success; any non-empty value at the end of REFRESH_USERINFO handling
	 * is shown as a toast.
	 */
	private String tok = "",uid="",qid="",errorStr = "";
	private ArrayList<AskUser_Attct> attctArr;
	private ArrayList<AskUser_apprs> apprsArr;
	private AskUserInfoVO askUserInfo ;
	private View bottomView;
	private LinearLayout item_layout;
	private SeekBarWhiteView qscore;
	private Evaluate_AskUserAdapter adapter;
	
	private Dialog loadDialog;
	private ImageView loadImg;
	/**
	 * Reused buffer of avatar URLs; it is cleared on every startDownloadImg call so repeated loads
	 * do not accumulate entries.
	 */
	private ArrayList<String> arr_imgs = new ArrayList<String>();
	private Dialog needAuthDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askuserinfo);
		loadDialog = LoadingDialog.createDialog(AskUserInfoActivity.this);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_logo)
		.showImageOnFail(R.drawable.default_user_logo)
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		qid = intent.getStringExtra("qid");
		preferences = new PreferencesConfig(AskUserInfoActivity.this);
		tok = preferences.getTok();
		initView();
		// A value of -1 is treated as no connection, the same value onNetChange checks. Instead of
		// loading, the flag is set so the first later network change starts refresh_Runnable.
		if(NetUtil.getAPNType(AskUserInfoActivity.this)==-1){
			downLoadTaskDefeat = true;
		}else{
			// doPost runs on this worker thread because it blocks; the result returns to the UI
			// through mHandler.
			new Thread(refresh_Runnable).start();
		}
		
		
		parentScroll = (ScrollView) findViewById(R.id.parentScroll);
		parentScroll.smoothScrollTo(0, 20);
		// showAllBtn is assigned in initView, so this must come after that call.
		showAllBtn.setOnClickListener(this);
		// Returning false leaves normal scrolling to the ScrollView. On a move, the footer's
		// item_layout is hidden once the bottom is reached exactly: with scrollY 800, height 1200
		// and a 2000px child, 800 + 1200 == 2000 hides it.
		parentScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                        switch(event.getAction()) {
                                case MotionEvent.ACTION_MOVE:
                                        int scrollY = v.getScrollY();
                                        //当滚动视图的高度
                                        int height = v.getHeight();
                                        //取得ScrollView中的第一个视图，获取该视图的高度，也就是ScrollView的高度
                                        int scrollViewMeasuredHeight = parentScroll.getChildAt(0).getMeasuredHeight();
                                        //判断是否滚动到底部了，即滚动位置+视图高度=滚动视图的高度
                                        if (scrollY + height == scrollViewMeasuredHeight){ 
                                        	item_layout.setVisibility(View.INVISIBLE);
                                        }
                                        break;
                        }
                        return false;
                }
        });
	}
	
	/**
	 * Every clickable view uses this activity as its listener, so onClick below dispatches by view
	 * id.
	 */
	private void initView()
	{
		showLeftbtn = (ImageView) findViewById(R.id.showLeftbtn);
		showLeftbtn.setOnClickListener(this);
		showRightBtn = (ImageView) findViewById(R.id.showRightBtn);
		showRightBtn.setOnClickListener(this);
		userLogo    = (CircleImageView) findViewById(R.id.userLogo);
		userLogo.setOnClickListener(this);
		avaLogo     = (CircleImageView)findViewById(R.id.avaLogo);
		sexTag      = (ImageView) findViewById(R.id.sexTag);
		userDesc    = (TextView) findViewById(R.id.userDesc);
		qscore= (SeekBarWhiteView) findViewById(R.id.qscore); 
		qscoreNum   = (TextView) findViewById(R.id.qscoreNum);
		qnumView    = (TextView) findViewById(R.id.qnumView);
		ageView     = (TextView) findViewById(R.id.ageView);
		addrView    = (TextView) findViewById(R.id.addrView);
		companyView = (TextView) findViewById(R.id.companyView);
		mFlowLayout = (FlowLayout)findViewById(R.id.expertLayout);
		showAllBtn  = (ImageView) findViewById(R.id.showBtn);
		nickNameView = (TextView) findViewById(R.id.nickNameView);
		// bottomView only exists after loadBottomView, and it is added as a footer here, before
		// mHandler calls setAdapter; older ListView versions reject addFooterView after an adapter
		// is set.
		loadBottomView();
		evaluateListView = (ListViewShowAll)findViewById(R.id.evaluateListView);
		evaluateListView.addFooterView(bottomView);
		llMedalContainer = (LinearLayout)findViewById(R.id.llMedalContainer);
		rlMedalContainer = (RelativeLayout)findViewById(R.id.rlMedalContainer);
	}
	
	@Override
	public void onClick(View v) {
		// The parent listener class gets the click first; the switch then handles only this
		// screen's ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.showLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		// The report screen receives the same qid and uid this page was opened with.
		case R.id.showRightBtn:
			Intent complainIntent = new Intent(AskUserInfoActivity.this,HeadReportActivity.class);
			complainIntent.putExtra("qid", qid);
			complainIntent.putExtra("uid", uid);
			startActivity(complainIntent);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.userLogo://判断自己是否通过头像认证
			if(preferences.getIsava()==1){
				// Nothing happens until the profile has loaded. Viewers without their own avatar
				// verification can enlarge only avatars whose owner has isava != 1; a verified
				// owner's avatar opens the verification prompt instead.
				if(null!=askUserInfo){
					Intent showImgIntent = new Intent(AskUserInfoActivity.this,ShowBigImgActivity.class);
					showImgIntent.putExtra("url", askUserInfo.getUurl());
					startActivity(showImgIntent);
				}
			}else{
				if(null!=askUserInfo){
					if(askUserInfo.getIsava()!=1)
					{
						Intent showImgIntent = new Intent(AskUserInfoActivity.this,ShowBigImgActivity.class);
						showImgIntent.putExtra("url", askUserInfo.getUurl());
						startActivity(showImgIntent);
					}else{
						needAuth();
					}
				}
				
			}
			break;
		case R.id.showBtn:
			// Both branches use the same margins and differ only in height: wrap_content shows
			// every tag, and 35dp clips to roughly one row. The arrow icon is swapped to match.
			if(isShowFlag){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 15);
				params.leftMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 22);
				params.rightMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 13);
				params.weight = 1;
				mFlowLayout.setLayoutParams(params);
				isShowFlag = false;
				showAllBtn.setImageResource(R.drawable.arrow_showhalf);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						SizeFormat.diptopx(AskUserInfoActivity.this, 35));
				params.topMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 15);
				params.leftMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 22);
				params.rightMargin = SizeFormat.diptopx(AskUserInfoActivity.this, 13);
				params.weight = 1;
				mFlowLayout.setLayoutParams(params);
				isShowFlag = true;
				showAllBtn.setImageResource(R.drawable.arrow_showall);
			}
			break;
		}
	}
	/**
	 * A new dialog is built on every call and stored in needAuthDialog so the button listeners can
	 * dismiss it. The window width is set to the full screen width in pixels.
	 */
	private void needAuth(){
		LinearLayout exitLayout=(LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip,null);
        needAuthDialog=new Dialog(this);
        needAuthDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        needAuthDialog.setContentView(exitLayout);
        needAuthDialog.setCanceledOnTouchOutside(true);  
        //设置提示框
        TextView tipView=(TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.askuserinfo_headlogo_tip));
        
        TextView tipdescView=(TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_title));
        
        Window dialogWindow = needAuthDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width   = PhoneUtil.getDisplayMetrics(AskUserInfoActivity.this).widthPixels;
        p.alpha   = 1.0f;      // 透明度
        dialogWindow.setAttributes(p);
        needAuthDialog.show();
        
        Button rightBtn=(Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_ok));
      //为按钮绑定点击事件监听器
   	 	rightBtn.setOnClickListener(new View.OnClickListener(){
   				@Override
   				public void onClick(View v) {
   					// The approval screen is started for a result with request code 0, and the
   					// prompt is closed right after.
   					Intent i = new Intent(AskUserInfoActivity.this, HeadApproveActivity.class);
					startActivityForResult(i, 0);
   					needAuthDialog.dismiss();
   				}
   			});
   	 	
   	 	Button cancelBtn=(Button) exitLayout.findViewById(R.id.cancelBtn);
   	 	cancelBtn.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_cancel));
   	 	//为按钮绑定点击事件监听器
   	 	cancelBtn.setOnClickListener(new View.OnClickListener(){
   				@Override
   				public void onClick(View v) {
   					needAuthDialog.dismiss();
   				}
   			});
	}
	
	private Runnable refresh_Runnable = new Runnable() {

		@Override
		public void run() {
			// All three parameters go in the POST body: the token identifies the viewer, and uid
			// is the profile being viewed.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", tok);
			params.put("qid", qid);
			params.put("uid", uid);//对应所点向的用户	
			// The reply string, which may be null on failure, is sent as msg.obj; handleMessage
			// treats null as a network error.
			Message msg = mHandler.obtainMessage(REFRESH_USERINFO, 1, 0, URLConnectionUtil.doPost("http://apps.askapp.example:52659/appraise/quelist",params));
			mHandler.sendMessage(msg);
		}		
	};
	
	/**
	 * Created as a field, so it is bound to the main thread's looper; all view updates for both
	 * message types happen here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String jsonResult="";
			switch (msg.what) {
			case REFRESH_USERINFO:
				
				jsonResult = (String) msg.obj;
				
				L.i(TAG, jsonResult);
				if(null!=jsonResult){
					AskUserInfoAnalysis anal = new AskUserInfoAnalysis();
					try {
						askUserInfo = anal.analysisAskerInfo(jsonResult);
						// Only sta == 1 fills the views; any other status copies the server's err
						// text into errorStr.
						int sta = askUserInfo.getSta();
						if(sta == 1){
							
							ArrayList<Vo_Coin> coinList = new ArrayList<Vo_Coin>();
							coinList = Anal_QuesUserInfo.getCoin(jsonResult);
							// With no medals the whole container is hidden; otherwise its children
							// are rebuilt from scratch so a reload does not duplicate them.
							if(coinList.size() == 0)
							{
								rlMedalContainer.setVisibility(View.GONE);
							}
							else
							{
								llMedalContainer.removeAllViews();
								for(int j=0;j<coinList.size();j++)
								{
									View v = LayoutInflater.from(AskUserInfoActivity.this).inflate(R.layout.item_medal, null, false);
									ImageView ivMedalIcon = (ImageView) v.findViewById(R.id.ivMedalIcon);
									TextView tvMedalNumber = (TextView) v.findViewById(R.id.tvMedalNumber);
									String strUrl = coinList.get(j).getUrl0();
									// Medals without an icon URL keep the layout's own image;
									// otherwise Picasso shows a placeholder, then a 250x250
									// center-cropped icon.
									if(null != strUrl && !"".equals(strUrl)){
										Picasso.with(AskUserInfoActivity.this).load(strUrl).placeholder(R.drawable.rank_icon_question_mark).resize(250, 250).centerCrop().into(ivMedalIcon);
									}
									tvMedalNumber.setText(coinList.get(j).getScore0());
									llMedalContainer.addView(v);
								}
							}
							
							
								
							
							if(askUserInfo.getUurl()!=null&&askUserInfo.getUurl().length()>0){
								// smallImgeStr is appended to the avatar URL, the same suffix used
								// for appraisal avatars in startDownloadImg.
								ImageLoader.getInstance().displayImage(askUserInfo.getUurl()+YYApplication.smallImgeStr, userLogo, options);
							}
							if(askUserInfo.getIsava()==1){
								avaLogo.setVisibility(View.VISIBLE);
							}else{
								avaLogo.setVisibility(View.INVISIBLE);
							}
							nickNameView.setText(askUserInfo.getNn());
							if(askUserInfo.getSex()==0){
								sexTag.setImageResource(R.drawable.boy);
							}else{
								sexTag.setImageResource(R.drawable.gril);
							}
							// Only an exact empty string shows the "not filled in" text; age and
							// city follow the same rule below.
							if("".equals(askUserInfo.getRemark())){
								userDesc.setText("未填写");
							}else{
								userDesc.setText(askUserInfo.getRemark());
							}
							
							// Truncation gives the whole star count, and the flag marks a
							// fractional part: 4.5 becomes setStarNum(4, true), while 4.0 becomes
							// setStarNum(4, false). The raw double is shown as text, such as
							// "4.5".
							double q = askUserInfo.getQscore();
							Integer qs = (int)q;
							if(q>qs){
								qscore.setStarNum(qs, true);
							}else{
								qscore.setStarNum(qs, false);
							}
							qscoreNum.setText(q+"");
							qnumView.setText(askUserInfo.getQnum()+"");
							
							if("".equals(askUserInfo.getAge())){
								ageView.setText("未填写");
							}else{
								ageView.setText(TimeConvert.convertAge(askUserInfo.getAge()));
							}
							if("".equals(askUserInfo.getCity())){
								addrView.setText("未填写");
							}else{
								addrView.setText(askUserInfo.getCity());
							}
							
							// The company name is shown only when iscom is 1, whatever the company
							// field holds.
							if(askUserInfo.getIscom()==1){
								companyView.setText(askUserInfo.getCompany());
							}else{
								companyView.setText("未填写");
							}
							
							
							attctArr = askUserInfo.getAttctArr();
							
							LayoutInflater mInflater = LayoutInflater.from(AskUserInfoActivity.this);
							// Tags are cleared and re-inflated with mFlowLayout as parent but not
							// attached, so each TextView gets the FlowLayout's layout params
							// before addView. Each text color comes from the tag's rgb value.
							mFlowLayout.removeAllViews();
							for (AskUser_Attct item:attctArr) {
								TextView itemView = (TextView)mInflater.inflate(R.layout.item_askuserinfo_tag, mFlowLayout, false);
								itemView.setText(item.getName());
								itemView.setTextColor(ColorFontCommon.convertColor(AskUserInfoActivity.this, item.getRgb()).intValue());
								mFlowLayout.addView(itemView);
							}
							apprsArr = askUserInfo.getApprsArr();
							// A new adapter is created on each successful load, and the avatar
							// download starts only after it exists, because onImageGroupFinish
							// calls into it.
							adapter = new Evaluate_AskUserAdapter(AskUserInfoActivity.this, apprsArr, evaluateListView);
							evaluateListView.setAdapter(adapter);
							
							startDownloadImg();
						}else{
							errorStr = askUserInfo.getErr();
						}
					} catch (JSONException e) {
						Log.e(TAG, e + "");
						errorStr = "网络不给力";
					}
				}else{
					errorStr = "网络不给力";
				}
				// Covers all three failure paths: a null reply, a bad status, and unparseable
				// JSON.
				if(!"".equals(errorStr)){
					T.showShort(AskUserInfoActivity.this, ErrTip.errConvert(errorStr, AskUserInfoActivity.this));
				}
				break;
			case REFRESH_XLIST://下载服务下载完成后通知这个,这时候才取得缓存图片
				adapter.notifyDataSetChanged();
				break;
			}		
		}
	};
	
	/**
	 * The static viewid and the teskViewid extra both carry showAllBtn's id. The URL list holds
	 * one entry per appraisal, in adapter order, each with the small-image suffix.
	 */
	private void startDownloadImg(){
		DownLoadImageService.viewid=showAllBtn.getId();
		arr_imgs.clear();
		for (int i=0;i<apprsArr.size();i++) {
			arr_imgs.add(apprsArr.get(i).getUurl()+YYApplication.smallImgeStr);
		}
		Intent intent = new Intent(this, DownLoadImageService.class);
		intent.putExtra("key", 100);
		intent.putExtra("teskViewid", showAllBtn.getId());
		intent.putExtra("hosturl","");
		intent.putExtra("value", arr_imgs);
		this.startService(intent);
	}
	
	/**
	 * The footer shows a frame animation. The cast requires load_drawable to be an animation-list,
	 * or a ClassCastException is thrown here.
	 */
	private void loadBottomView(){
		bottomView = LayoutInflater.from(this).inflate(R.layout.layout_askuserinfo_bottom,null);
		item_layout = (LinearLayout) bottomView.findViewById(R.id.item_layout);
		loadImg = (ImageView) bottomView.findViewById(R.id.loadImg);
		loadImg.setBackgroundResource(R.drawable.load_drawable);
		AnimationDrawable frameAnim = (AnimationDrawable) loadImg.getBackground();			
		frameAnim.start();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The listener lists are static and shared. Registering here and removing in onPause means
		// this activity receives image and network callbacks only while in the foreground.
		DownLoadImageService.imageGroupListeners.add(this);
		ConnectionChangeReceiver.netListeners.add(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		DownLoadImageService.imageGroupListeners.remove(this);
		ConnectionChangeReceiver.netListeners.remove(this);
	}
	
	
	@Override
	public void onImageGroupFinish(boolean isall,
			String fileName) {
		// Partial results are ignored. The file is handed to the adapter first, then the refresh
		// is posted to mHandler so notifyDataSetChanged runs on the main thread.
		if(isall)
		{
			adapter.cacheDigestImg(fileName);  
			mHandler.sendEmptyMessage(REFRESH_XLIST);
		}
				
	}

	private boolean downLoadTaskDefeat = false;//启动时无网络，未能加载用户信息
	private int netTypeRightNow = -1;
	@Override
	public void onNetChange(int netType) {
		netTypeRightNow = netType;
		// A deferred load is retried only when a real connection (not -1) appears. The flag is
		// cleared before the thread starts, so later network changes do not start more loads.
		if(netTypeRightNow != -1 && downLoadTaskDefeat)
		{
			downLoadTaskDefeat = false;
			
			new Thread(refresh_Runnable).start();
		}
	}
}
