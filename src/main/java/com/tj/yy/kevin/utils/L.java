/*
 * Thin wrappers around android.util.Log, using the "yy" tag for one-argument calls, plus
 * pretty-printed JSON through the Logger library.
 */
package com.tj.yy.kevin.utils;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * 日志工具
 */
public class L {
    private static final String TAG = "yy";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void json(String json) {
        Logger.json(json);
    }
}
