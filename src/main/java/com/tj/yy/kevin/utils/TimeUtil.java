/*
 * Formats millisecond timestamps in the device's default time zone. A new SimpleDateFormat is
 * built on each call, so no formatter instance is shared between threads.
 */
package com.tj.yy.kevin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器时间(毫秒)按本地时区显示
 */
public class TimeUtil {

    /**
     * 如 2016-03-05 14:08
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 如 14:08
     */
    public static String getMinAndHourTime(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * 如 03月05日
     */
    public static String getMMDDTime(long time) {
        return new SimpleDateFormat("MM月dd日").format(new Date(time));
    }
}
