// Stand-in for the Umeng share SDK's UMSocialService: keeps one share content a platform; openShare logs them, as no share panel exists.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final Map<Class<?>, BaseShareContent> media = new LinkedHashMap<Class<?>, BaseShareContent>();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getClass(), content);
	}

	public void openShare(Activity activity, boolean forceSso) {
		for (BaseShareContent c : media.values()) {
			Log.i("UMSocialService", "share " + c);
		}
	}
}
