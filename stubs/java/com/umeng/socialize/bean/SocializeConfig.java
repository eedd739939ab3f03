// Stand-in for the Umeng share SDK's share settings (getConfig()); no sign-in screen is ever started, so no request code is a handler's.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void removePlatform(SHARE_MEDIA platform) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
