/*
 * Wraps NetUtil.isNetConnected and, if asked, shows a short toast when it reports no connection.
 */
package com.tj.yy.utils;

import android.content.Context;
import android.widget.Toast;

import com.tj.yy.R;
import com.tj.yy.kevin.utils.NetUtil;

/**
 * 网络检查
 */
public class NetUtils {

	/**
	 * 无网络且 showTip 时提示
	 */
	public static boolean checkNetwork(Context context, boolean showTip) {
		boolean connected = NetUtil.isNetConnected(context);
		if (!connected && showTip) {
			Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		}
		// Returns the result of the check whether or not a tip was shown.
		return connected;
	}
}
