/*
 * Counts the characters in the range U+4E00 to U+9FA5 against all other characters.
 */
package com.tj.yy.utils;

import java.util.ArrayList;

/**
 * 字符统计
 */
public class CharUtils {

	/**
	 * 返回 [汉字个数, 其他字符个数]
	 */
	public static ArrayList<Integer> isChinese(String str) {
		int chinese = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Counts UTF-16 units, so a surrogate pair adds two to the other count; for example
			// "ab中" gives [1, 2].
			if (c >= '\u4e00' && c <= '\u9fa5') {
				chinese++;
			}
		}
		ArrayList<Integer> num = new ArrayList<Integer>();
		num.add(chinese);
		num.add(str.length() - chinese);
		return num;
	}
}
