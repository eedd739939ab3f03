// Stand-in for the Umeng share SDK's sign-in handler base: added without effect, as no sign-in is done.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
