/*
 * Central list of names for preferences files and keys: the file used by PreferencesConfig, a
 * second file name, one key string per stored field and an image directory path. Keys in the same
 * file share one namespace, so two constants with equal text would read and write the same entry.
 * Changing a key's text leaves values saved under the old text unreachable by code using the new
 * one.
 */
package com.tj.yy.common;

import android.os.Environment;

import java.io.File;

/**  
 * SharedPreferences缓存
 * @ClassName: PreferencesValue  
 */
public class PreferencesValue {
	
	//图片临时存放路径
	public static final String IMG_PATH = Environment
		.getExternalStorageDirectory().getPath()
		+ File.separator + "QQWENA/" + "imagetemp/";
	
	/**
	 * File name passed to getSharedPreferences by PreferencesConfig; renaming it makes the app
	 * start from an empty file.
	 */
	public static final String PREFERENCES_NAME = "CACHE_PREFERENCE";
	
	public static final String PREFERENCES_VERSION_NO = "Version_Vnn";
	public static final String PREFERENCES_VERSION_DESC = "Version_Desc";
	
	public static final String PREFERENCES_CID = "CID";
	public static final String PREFERENCES_ISFIRST = "IS_FIRST";
	public static final String PREFERENCES_ENTER = "ENTERINTO";
	
	public static final String PREFERENCES_ISNOTICEMYQUES = "IS_NOTICE_MYQUES";
	public static final String PREFERENCES_ISNOTICEMYANSWER = "IS_NOTICE_MYANSWER";
	public static final String PREFERENCES_ISNOTICEMYANSWERCHAT = "IS_NOTICE_MYANSWER_CHAT";
	public static final String PREFERENCES_ISNOTICEMYQUESCHAT = "IS_NOTICE_MYQUES_CHAT";
	
	public static final String SYS_MSG_NRNUM = "_SYS_MSG";
	// 用户信息缓存
	public static final String USERINFO_ANUM = "ANUM";
	public static final String USERINFO_QNUM = "QNUM";
	public static final String USERINFO_TOK = "TOK";
	/**
	 * The key text must stay as it is for previously stored passwords to be found.
	 */
	public static final String USERINFO_PASS = "qwertl";
	public static final String USERINFO_UID = "UID";
	public static final String USERINFO_UURL = "UURL";
	public static final String USERINFO_NN = "NN";
	public static final String USERINFO_REMARK = "REMARK";
	public static final String USERINFO_CITY = "CITY";
	public static final String USERINFO_REFRESHTIME = "REFRESH";
	public static final String USERINFO_QSCORE = "QSCORE";
	public static final String USERINFO_ISAVA = "ISAVA";
	public static final String USERINFO_PAYINFO = "CASH_ACC";
	public static final String USERINFO_WEIXIN = "WEIXIN";
	public static final String USERINFO_COMPANY = "COMPANY";
	public static final String USERINFO_ISCOM = "ISCOM";
	public static final String USERINFO_EMAIL = "EMAIL";
	public static final String USERINFO_EDIT = "EDIT";
	public static final String USERINFO_AGE = "AGE";
	public static final String USERINFO_SEX = "SEX";
	//手机号码
	public static final String USERINFO_MOB = "MOB";
	public static final String USERINFO_ASCORE = "ASCORE";
	public static final String USERINFO_QQ = "QQ";
	
	
	/**
	 * Reminder keys start with an underscore; PreferencesConfig also derives "_PRICE_SWITCHALL"
	 * from this one, so no other key may use that text.
	 */
	public static final String DESIGN_PRICE_SWITCH = "_PRICE_SWITCH";
	public static final String DESIGN_TIME_SWITCH = "_TIME_SWITCH";
	public static final String DESIGN_TIMEALL_SWITCH = "_TIMEALL_SWITCH";
	public static final String DESIGN_DATE_SWITCH = "_DATE_SWITCH";
	public static final String DESIGN_COMMONLANGUAGE_SWITCH = "_COMMONLANGUAGE_SWITCH";
	public static final String DESIGN_PUSH_SWITCH = "_PUSH_SWITCH";
	public static final String DESIGN_VOL_SWITCH = "_VOL_SWITCH";
	
	/**
	 * A separate file name, so keys stored there never clash with those in CACHE_PREFERENCE.
	 */
	public static final String TIP_PREFERENCES_NAME = "TIP_CACHE_PREFERENCE";
}
