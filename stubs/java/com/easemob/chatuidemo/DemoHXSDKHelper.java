// Stand-in for the Easemob sample's DemoHXSDKHelper; this stand-in shows no chat notifications, so it needs no record of the front screen.
package com.easemob.chatuidemo;

import android.app.Activity;

public class DemoHXSDKHelper {
	private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return INSTANCE;
	}

	public void pushActivity(Activity activity) {
	}
}
