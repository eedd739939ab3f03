/*
 * Checks an 18-character ID number first by its form, using a regex, and then by its weighted
 * check character.
 */
package com.tj.yy.utils;

/**
 * 18位居民身份证号校验
 */
public class IDCard {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/**
	 * 地区6位 + 出生日期 + 顺序码3位 + 校验码(ISO 7064 MOD 11-2)
	 */
	public boolean verify(String idcard) {
		if (idcard == null || !idcard.matches("\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * WEIGHT[i];
		}
		// For example, a weighted sum of 233 gives 233 % 11 = 2, so the last character must be X
		// or x.
		return CHECK.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
	}
}
