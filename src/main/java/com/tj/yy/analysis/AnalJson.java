/*
 * Reads the status code and error text from a JSON response, falling back to defaults on any parse
 * error.
 */
package com.tj.yy.analysis;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalJson {

	/**
	 * 根据Json字符串返回状态码（key:sta）
	 */
	public static int getSta(String jsonStr){
		// -1 is returned when the text is not JSON or when sta is missing or not an int.
		int sta=-1;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			sta=jsonObj.getInt("sta");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sta;
	}
	
	/**
	 * 根据Json字符串获取错误信息 （key:err）
	 */
	public static String getErr(String jsonStr){
		String err="Json解析错误:(key:err)";
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			err=jsonObj.getString("err");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return err;
	}
}
