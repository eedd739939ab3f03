/*
 * Toast shortcuts: a text or string-resource message shown briefly, or with a duration chosen by
 * the caller.
 */
package com.tj.yy.kevin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload takes message as a string resource id, not a number to display.
     */
    public static void showShort(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
