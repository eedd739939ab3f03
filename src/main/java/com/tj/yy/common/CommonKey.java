/*
 * Holds the WeChat application ID and secret as public string constants.
 */
package com.tj.yy.common;

public class CommonKey {
    //wechat
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPSCRET = "YOUR_WX_APPSECRET";
}
