/*
 * The whole string must match the pattern; null gives false, and a number starting with 12 fails.
 */
package com.tj.yy.kevin.utils;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 大陆11位手机号码
     */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
