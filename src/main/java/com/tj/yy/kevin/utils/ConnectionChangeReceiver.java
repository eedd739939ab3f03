/*
 * Handles connectivity broadcasts by pushing the current APN type from NetUtil to static
 * callbacks: the single resetAllService hook first, then every registered onNetChangeListener in
 * list order. All this state is static, so registrations are shared by every receiver instance and
 * stay until a caller removes them.
 */
package com.tj.yy.kevin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    public static final String TAG = ConnectionChangeReceiver.class.getSimpleName();
    public static ArrayList<onNetChangeListener> netListeners = new ArrayList<>();
    public static onResetAllService resetAllService;


    @Override
    public void onReceive(Context context, Intent intent) {
        //获得ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取NetworkInfo对象
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        //获取WIFI连接的信息
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // resetAllService must be assigned before any broadcast arrives, since it is called
        // without a null check; NetUtil.getAPNType is evaluated again for it and for each
        // listener.
        resetAllService.onResetAllService(NetUtil.getAPNType(context));
        if (ConnectionChangeReceiver.netListeners.size() > 0) {
            for (int i = 0; i < netListeners.size(); i++) {
                netListeners.get(i).onNetChange(NetUtil.getAPNType(context));
            }
        }
    }


    public interface onNetChangeListener {
        void onNetChange(int apnType);
    }

    public interface onResetAllService {
        void onResetAllService(int apnType);

    }
}
