/*
 * Holds a single process-wide static flag telling whether a verification code should be shown.
 */
package com.tj.yy.vo.data;

public class ShowValCodeVo {

	// 是否需要显示验证码
	private static boolean showFlag = false;

	private ShowValCodeVo() {

	}

	public static boolean isShowFlag() {
		return showFlag;
	}

	public static void setShowFlag(boolean showFlag) {
		ShowValCodeVo.showFlag = showFlag;
	}

}
