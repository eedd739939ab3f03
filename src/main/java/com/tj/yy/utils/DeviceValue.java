/*
 * Returns the phone's device id from TelephonyManager.getDeviceId, which requires the
 * READ_PHONE_STATE permission.
 */
package com.tj.yy.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceValue {

	public static String getDevice(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device = tm.getDeviceId();
		return device;
	}

}
