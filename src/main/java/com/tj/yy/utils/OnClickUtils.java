/*
 * Debounces clicks with a single static timestamp shared by all callers.
 */
package com.tj.yy.utils;

/**
 * 防止连续点击
 */
public class OnClickUtils {
	private static long lastClickTime;

	/**
	 * 距上次点击不到 500 毫秒时为 true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		// The timestamp is updated even on fast clicks, so steady tapping keeps returning true.
		lastClickTime = time;
		return fast;
	}
}
