// Stand-in for the Umeng share SDK's UMImage: an image to share, given as a drawable resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	@Override
	public String toString() {
		return "0x" + Integer.toHexString(resId);
	}
}
