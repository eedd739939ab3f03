/*
 * Application entry point. It keeps a static reference to itself, sets up shared preferences and
 * the default image loader, and registers itself with ConnectionChangeReceiver so that a network
 * change can re-initialise the push SDK. Static fields hold app-wide state such as the
 * started-activity count and per-list rank maps.
 */
package com.tj.yy.activity;

import android.app.Application;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tj.yy.BuildConfig;
import com.tj.yy.common.SharePreferenceUtil;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;

import java.util.HashMap;
import java.util.Map;

public class YYApplication extends Application implements ConnectionChangeReceiver.onResetAllService {

	private static YYApplication instance;
	// 缩略图后缀（UCloud图片处理）
	public static String smallImgeStr = "?iopcmd=thumbnail&type=1&scale=50";
	// 前台Activity数，由各Activity的onStart/onStop计数
	public static int startedActivityCount;
	// 环信是否已初始化
	public static boolean HXInit = false;
	public static String currentUserNick = "";
	// 排行榜上次名次 uid -> rank
	public static Map<String, String> rankGirlList = new HashMap<String, String>();
	public static Map<String, String> rankWeekGirlList = new HashMap<String, String>();
	public static Map<String, String> rankScholarList = new HashMap<String, String>();
	public static Map<String, String> rankWeekScholarList = new HashMap<String, String>();
	public static Map<String, String> rankTutorList = new HashMap<String, String>();
	public static Map<String, String> rankWeekTutorList = new HashMap<String, String>();

	private SharePreferenceUtil spUtil;
	private String userName;
	private String password;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this line runs.
		instance = this;
		startedActivityCount = 0;
		spUtil = new SharePreferenceUtil(this, "YY_SP_PREFERENCE");
		// ImageLoader must be initialised before any displayImage call, such as the one in
		// OfficalQuesAdapter.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// the chat stand-in needs no set-up
		HXInit = true;
		// Stores this instance as the receiver's static callback, so onResetAllService runs on it.
		ConnectionChangeReceiver.resetAllService = this;
	}

	// 网络恢复后重新初始化个推
	@Override
	public void onResetAllService(int apnType) {
		// -1 means no connected network, the same value NetUtil.getAPNType returns.
		if (apnType != -1) {
			PushManager.getInstance().initialize(getApplicationContext());
		}
	}

	public static YYApplication getInstance() {
		return instance;
	}

	public SharePreferenceUtil getSpUtil() {
		return spUtil;
	}

	public String getVersion() {
		return BuildConfig.VERSION_NAME;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// 退出环信
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
