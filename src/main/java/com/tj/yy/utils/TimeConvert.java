/*
 * Formats server time strings in milliseconds as date text and ages; each method throws
 * NumberFormatException on a non-numeric string.
 */
package com.tj.yy.utils;

import com.tj.yy.kevin.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务器时间(毫秒字符串)转显示文字
 */
public class TimeConvert {

	/**
	 * 如 2016-03-05 14:08
	 */
	public static String convertTime(String time) {
		return TimeUtil.getTime(Long.parseLong(time));
	}

	/**
	 * 如 2016-03-05
	 */
	public static String convertDate(String time) {
		// Uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
	}

	/**
	 * 生日(毫秒)到今天的周岁, 如 25岁
	 */
	public static String convertAge(String birth) {
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(Long.parseLong(birth));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// Month*100+day orders dates within a year; someone born on 5 March turns the new age only
		// on that day, so on 4 March one is subtracted.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
				< b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age + "岁";
	}
}
