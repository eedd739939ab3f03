/*
 * Device helpers: screen metrics, dp to pixel conversion, and a check whether a named service is
 * running.
 */
package com.tj.yy.kevin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 手机屏幕与服务信息
 */
public class PhoneUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Uses the system density, and adding 0.5 rounds to the nearest pixel, e.g. 10dp at
        // density 1.5 gives 15.5, truncated to 15.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 服务是否在运行, className为服务的完整类名
     */
    public static boolean isServiceWork(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked, each compared by full class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(100)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
