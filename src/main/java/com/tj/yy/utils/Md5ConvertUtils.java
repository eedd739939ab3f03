/*
 * Turns a string into its MD5 digest as text.
 */
package com.tj.yy.utils;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class Md5ConvertUtils {

	/**
	 * UTF-8 字节的 MD5, 32位小写十六进制
	 */
	public static String md5(String str) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// The mask turns byte -1 into 255, which prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
