/*
 * Converts dp values to pixels.
 */
package com.tj.yy.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeFormat {

	public static int diptopx(Context context, float dip) {
		// Adding 0.5 rounds positive results, so 3 dp at density 1.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
