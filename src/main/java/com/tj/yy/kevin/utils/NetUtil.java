/*
 * Both calls query ConnectivityManager on each call with nothing cached, and a network that exists
 * but is not yet connected counts as none (-1).
 */
package com.tj.yy.kevin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 当前网络类型(ConnectivityManager.TYPE_*), 无网络时为 -1
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isNetConnected(Context context) {
        return getAPNType(context) != -1;
    }
}
