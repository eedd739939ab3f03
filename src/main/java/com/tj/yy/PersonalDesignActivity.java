/*
 * Settings screen: each row opens another screen, and two confirmation dialogs handle logout and
 * clearing image caches. Logout and cache clearing both show the shared loading dialog while they
 * run. The activity-info row starts a worker thread that posts the server reply to mUIHandler on
 * the main thread. The handler parses the reply into imgsArr and then calls adDialog, which builds
 * a paged dialog with one page per entry and a row of indicator dots. Clicks from the settings
 * rows, the logout dialog's confirm button and the activity dialog's close button all go through
 * onClick.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.igexin.sdk.PushManager;
import com.squareup.picasso.Picasso;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.CommonLoginActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.activity.YYAdDialogToActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.adapter.ADPagerAdapter;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.IOUtils;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.sqlite.Dao.SysInfomationDao;
import com.tj.yy.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 个人设置
 *
 */
public class PersonalDesignActivity extends NoticeListenerActivity {

	private LinearLayout applyApproveLayout,remindLayout,phrasedesignLayout,addplipayLayout,adLayout,functionLayout,aboutLayout,
			clear_all_history;
	private Dialog loadingDialog,
			exitDialog,adIndexDialog;
	private Button exitBtn;
	private ImageView tipView,topLeftbtn;
	private TextView topTitle,versionTv;

	/**
	 * Read when the screen opens, where a stored value of 3 is moved to 4, and written again by
	 * the tipView click case.
	 */
	private PreferenceTip tipPreference;
	private PreferencesConfig preferences;
	private int screenWidth,screenHeight;
	
	/**
	 * Reset to empty at the start of every handler message; a non-empty value after parsing is
	 * shown as a short toast.
	 */
	private String errorStr = "";
	
	/**
	 * Takes the jump, url and data strings of a tapped activity image and acts on them.
	 */
	private YYAdDialogToActivity baseToActivity;
	/**
	 * Holds this activity so the image click listeners inside adDialog can set a result code and
	 * finish it.
	 */
	private PersonalDesignActivity activity;

	
	/**
	 * One indicator dot per activity page, rebuilt by setTipNumber and recoloured on each page
	 * change.
	 */
	private View[] tips;
	private LinearLayout tipsLinea;
	private Dialog clear_historyDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldesign);
		// One loading dialog is created here and reused by logout, cache clearing and any later
		// call.
		loadingDialog = LoadingDialog.createDialog(this);
		activity = this;
		PreferencesConfig pc = new PreferencesConfig(this);
		// The token is read once here and sent as the "tok" parameter of the activity request.
		tok = pc.getTok();
		baseToActivity = new YYAdDialogToActivity(this);
		// The screen size is cached because every dialog width is computed from screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("设置");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setOnClickListener(this);
		
		applyApproveLayout = (LinearLayout) findViewById(R.id.applyApproveLayout);
		applyApproveLayout.setOnClickListener(this);
		
		remindLayout = (LinearLayout) findViewById(R.id.remindLayout);
		remindLayout.setOnClickListener(this);
		
		phrasedesignLayout = (LinearLayout) findViewById(R.id.phrasedesignLayout);
		phrasedesignLayout.setOnClickListener(this);
		
		addplipayLayout = (LinearLayout) findViewById(R.id.addplipayLayout);
		addplipayLayout.setOnClickListener(this);
		
		functionLayout = (LinearLayout) findViewById(R.id.functionLayout);
		functionLayout.setOnClickListener(this);
		
		aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
		aboutLayout.setOnClickListener(this);
		
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.setOnClickListener(this);
		
		clear_all_history = (LinearLayout) findViewById(R.id.clear_all_history);
		clear_all_history.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		versionTv = (TextView) findViewById(R.id.version_tv);
		exitBtn.setOnClickListener(this);
		
		tipPreference = new PreferenceTip(this);

		// Reads this app's own package info to show its version name, for example "v 2.1.0".
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		versionTv.setText("v "+version);

		// Only the value 3 is advanced to 4; any other stored value is left as it is.
		if(tipPreference.getTipCache() == 3){
			tipPreference.setTipCache(4);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before this switch does.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.applyApproveLayout:
			startActivity(new Intent(this, ApplyCreatificationActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.remindLayout:
			Intent remindIntent=new Intent(this,RemindDesignActivity.class);
			remindIntent.putExtra("type","1");
			startActivity(remindIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.addplipayLayout:
			Intent addplipayIntent = new Intent(this,PayBindActivity.class);
			addplipayIntent.putExtra("inputtype", 1);
			startActivity(addplipayIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.functionLayout:
			Intent functionIntent = new Intent(this,MeansIntroActivity.class);
			startActivity(functionIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.phrasedesignLayout:
			Intent phraseIntent=new Intent(this,CommonLanguageDesignActivity.class);
			startActivity(phraseIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.tipView:
			tipPreference.setTipCache(4);
			tipView.setVisibility(View.GONE);
			break;
		// Reached only from the logout dialog's confirm button, whose listener is this activity.
		// It clears stored preferences and both message tables, then turns push off before the
		// account logout starts.
		case R.id.rightBtn:
			preferences = new PreferencesConfig(this);
			preferences.clearCache();
			
			SysInfomationDao sysInfoDao = new SysInfomationDao(this);
			sysInfoDao.clearStag();
			
			ChatMessageDao dao = new ChatMessageDao(this);
			dao.clearStag();
			//解绑
			PushManager.getInstance().turnOffPush(this);
			loginOut();
			break;
		case R.id.adLayout:
			readAdInfo();
			break;
		case R.id.exitBtn:
			exitTipDialog();
			break;
		case R.id.aboutLayout:
			Intent aboutIntent = new Intent(this,AboutActivity.class);
			startActivity(aboutIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.clear_all_history:
			setClear_all_history();
			break;
		// The activity dialog's close button is routed here, so adIndexDialog is already set
		// whenever this case runs.
		case R.id.closeBtn:
			adIndexDialog.dismiss();
			break;
		}
	}
	
	//登出
	private void loginOut(){
		
		// The callback may run off the main thread, so onSuccess moves its UI work onto the main
		// thread with runOnUiThread.
		loadingDialog.show();
		YYApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				// On success this screen and the main activity are both finished, and the login
				// screen is started, so the user lands on login with those two screens closed.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						finish();
						//登录
						A002_MainActivity.instance.finish();
						startActivity(new Intent(PersonalDesignActivity.this,CommonLoginActivity.class));
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {}
			@Override
			public void onError(int code, String message) {
				// A failed logout only closes the loading dialog; the user stays on this screen
				// with the local data already cleared.
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * 
	 * 清除缓存确认对话框
	 * */
	private void setClear_all_history() {
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_exit, null);
		// Inflates the same layout as the exit dialog, but its confirm button gets its own
		// listener, so the logout case in onClick is not triggered.
		clear_historyDialog = new Dialog(this);
		clear_historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clear_historyDialog.setContentView(exitLayout);
		clear_historyDialog.setCanceledOnTouchOutside(true);
		TextView desc = (TextView) exitLayout.findViewById(R.id.dialogdesc);
		desc.setText("确定清理缓存？");
		Window dialogWindow = clear_historyDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog is as wide as the screen and fully opaque; the same sizing is used in
		// exitTipDialog.
		p.width = screenWidth;
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		clear_historyDialog.show();
		Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				
				// The Handler is created on the main thread, so the cleanup runs there one second
				// later while the loading dialog is shown.
				new Handler().postDelayed(new  Runnable(){
					public void run() {
						// 清理图片缓存：图片加载器的缓存和下载的头像
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						// listFiles returns null when the storage directory is missing, and the
						// loop condition checks for that. Only direct children are deleted, and
						// File.delete does not remove a subdirectory that still holds files.
						File[] files = new File(new IOUtils(PersonalDesignActivity.this).getStorageDirectory()).listFiles();
						for (int i = 0; files != null && i < files.length; i++) {
							files[i].delete();
						}
						// The toast is shown and both dialogs are closed only after the work, so
						// the loading dialog stays up for at least one second.
						Toast.makeText(PersonalDesignActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
						clear_historyDialog.dismiss();
					}
				}, 1000);
				
			}
		});
		Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clear_historyDialog.dismiss();
			}
		});
	}

	private void exitTipDialog() {
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_exit, null);
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(exitLayout);
		exitDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = exitDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = screenWidth;
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		exitDialog.show();
		Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
		// This confirm button routes to the rightBtn case in onClick, which performs the logout.
		rightBtn.setOnClickListener(this);
		
		Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
	}
	
	
		
	
	
	
	/**
	 * Runs on a worker thread because Android does not allow network calls on the main thread; the
	 * raw reply string goes to mUIHandler as msg.obj.
	 */
	private Runnable read_AD_Runnable = new Runnable() {
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			String url = "http://api.sample-service.example:52659/msg/activity";
			String resultStr = URLConnectionUtil.doPost(url, paramMap);
			// READ_AD tells the handler how to parse the reply; both integer arguments are unused
			// and set to 0.
			Message msg = mUIHandler.obtainMessage(READ_AD, 0, 0, resultStr);
			mUIHandler.sendMessage(msg);
		}
	};
	

	private static final int READ_AD = 25;
	/**
	 * Rebuilt on each successful reply; each map holds the img, url, jump and data strings of one
	 * activity entry.
	 */
	private List<HashMap<String,String>> imgsArr;
	private String tok;
	/**
	 * Created on the main thread, so handleMessage can update the UI directly.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			errorStr = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			case READ_AD:
				try {
					JSONObject jsonObj = new JSONObject(result);
					int sta = jsonObj.getInt("sta");
					// A sta of 1 means success with a "list" array; any other value puts the
					// server's "err" string through ErrTip for display.
					if (sta == 1) {
						JSONArray imgsObjArr = jsonObj.getJSONArray("list");
						imgsArr = new ArrayList<HashMap<String,String>>();

						for(int i=0;i<imgsObjArr.length();i++){
							JSONObject itemObj = imgsObjArr.getJSONObject(i);
							HashMap<String,String> item = new HashMap<String,String>();
							
							item.put("img", itemObj.getString("img"));
							item.put("url", itemObj.getString("url"));
							item.put("jump", itemObj.getString("jump"));
							item.put("data", itemObj.getString("data"));
							imgsArr.add(item);
						}
						if(imgsArr.size()>0){
							// The dialog is not shown if the activity is already finishing, since
							// a Dialog needs a live window.
							if(!isFinishing()){
								adDialog();
							}
						}else{
							Toast.makeText(PersonalDesignActivity.this, "暂无活动内容，请关注我们的微博账号《示例应用》获取最新活动内容.", 
									Toast.LENGTH_LONG).show();
						}						
					}else{
						errorStr = jsonObj.getString("err");
					}
				} catch (JSONException e) {
					Log.e("mainact", ""+e);
					errorStr = "网络不给力";
				}
				break;
			}
			if(!TextUtils.isEmpty(errorStr)){
				T.showShort(PersonalDesignActivity.this, ErrTip.errConvert(errorStr,PersonalDesignActivity.this));
			}
		}
	};



	/**
	 * Requires imgsArr to hold at least one entry; the handler checks this before calling.
	 */
	private void adDialog() {
		FrameLayout adDialogLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.dialog_indexad, null);
		
		tipsLinea = (LinearLayout)adDialogLayout.findViewById(R.id.ad_tips_linea);

		adIndexDialog = new Dialog(this);
		adIndexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adIndexDialog.setContentView(adDialogLayout);
		adIndexDialog.setCanceledOnTouchOutside(true);
		// Must run after tipsLinea is looked up, because setTipNumber adds the dots to it.
		setTipNumber(imgsArr.size());
		Window dialogWindow = adIndexDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width is 80% of the screen and height is that width times about 5/3. For a 1080 px wide
		// screen: 864 × 1.6666… ≈ 1439.99, which the cast truncates to 1439.
		p.width = (int) (screenWidth*0.8);
		p.height = (int) (screenWidth*0.8*1.66666666666);
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		adIndexDialog.show();
		
		//viewPage
		getLayoutInflater();
		LayoutInflater mInflater = LayoutInflater.from(this);
		List<View> viesArr = new ArrayList<View>() ;
		// Each entry becomes one pager page, in list order, so page i matches tips[i].
		for (final HashMap<String,String> item : imgsArr){
			View itemView = mInflater.inflate(R.layout.item_addialog, null);
			ImageView adItemView = (ImageView) itemView.findViewById(R.id.adItem);
			adItemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tapped entry's jump, url and data go to baseToActivity first, whatever
					// the jump value.
					baseToActivity.OnClickListener(item.get("jump"),item.get("url"),item.get("data"));
					// Jump values 41, 43, 98 and 99 set result codes 100, 101, 102 and 103 and
					// close this screen. Any other numeric value leaves the screen open.
					switch (Integer.valueOf(item.get("jump"))) {
					case 41:
						activity.setResult(100);
						activity.finish();
						break;
					case 43:
						activity.setResult(101);
						activity.finish();
						break;
					case 98:
						activity.setResult(102);
						activity.finish();
						break;
					case 99:
						activity.setResult(103);
						activity.finish();
						break;
					}
					// The dialog is dismissed after every tap on an image, whether or not the
					// screen was closed.
					adIndexDialog.dismiss();
				}
			});
			// Picasso loads only a non-empty URL and shows the default logo while it loads; an
			// empty img leaves the page without an image.
			if(item.get("img")!=null && !"".equals(item.get("img"))){
				Picasso.with(this).load(item.get("img")).placeholder(R.drawable.default_user_logo).into(adItemView);
			}
			viesArr.add(itemView);
		}
		ViewPager mViewPager = (ViewPager)adDialogLayout.findViewById(R.id.AdViewPager);
		mViewPager.setAdapter(new ADPagerAdapter(viesArr)); 
		// Keeps up to two pages on each side of the current one in memory, so swiping back and
		// forth does not reload images.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {
				// Exactly one dot, the one at the selected position, gets the selected drawable;
				// all others are reset.
				for(int i=0;i<tips.length;i++){
					if(i==position){
						tips[i].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
					}else{
						tips[i].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
					}
				}
			}
		});
		ImageView closeBtn = (ImageView) adDialogLayout.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
	}

	
	
	private void setTipNumber(int length) {
		// Dots are made only when there are two or more pages, each 20×20 px with a 10 px gap on
		// the right, and the first starts selected. For three images that gives three dots, the
		// first one highlighted.
		if(length>1){
			tips = new View[length];
			tipsLinea.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(0, 0, 10, 0);// 距离间隔  
			for(int i=0;i<length;i++){
				tips[i] = new View(this);
				if(i==0){
					tips[i].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
				}else{
					tips[i].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
				}
				tips[i].setLayoutParams(params);
				tipsLinea.addView(tips[i]);
			}
		}else{
			// With zero or one page, any old dots are cleared and none are shown.
			tipsLinea.removeAllViews();
		}
	}

	

	
	/**
	 * A new thread is started on every tap, so repeated taps send separate requests, and each
	 * reply that succeeds opens its own dialog.
	 */
	private void readAdInfo(){
		new Thread(read_AD_Runnable).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
