/*
 * Pulls user details and a status string out of chat message JSON. The two user readers share one
 * field mapping and differ only in the key they read. Each returns a new UserInfo with no fields
 * set when the text or the user object cannot be parsed.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Anal_ChatMessage {
	public static UserInfo getUsr(String jsonStr){
		UserInfo userInfo = new UserInfo();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			// usr must be present as an object. When it is absent, getJSONObject throws a
			// JSONException, which is caught below.
			JSONObject jsonObjUsr= jsonObj.getJSONObject("usr");
			userInfo.setUid(jsonObjUsr.optString("uid",""));
			userInfo.setNn(jsonObjUsr.optString("nn",""));
			userInfo.setUurl(jsonObjUsr.optString("uurl",""));
			userInfo.setSex(jsonObjUsr.optInt("sex",0));
			userInfo.setRemark(jsonObjUsr.optString("remark",""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	public static UserInfo getFrom(String jsonStr){
		UserInfo userInfo = new UserInfo();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			// Same mapping as getUsr, but for the sender stored under from.
			JSONObject jsonObjUsr= jsonObj.getJSONObject("from");
			userInfo.setUid(jsonObjUsr.optString("uid",""));
			userInfo.setNn(jsonObjUsr.optString("nn",""));
			userInfo.setUurl(jsonObjUsr.optString("uurl",""));
			userInfo.setSex(jsonObjUsr.optInt("sex",0));
			userInfo.setRemark(jsonObjUsr.optString("remark",""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	public static String getStatus(String jsonStr) {
		String sta="-1";
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
			try {
				jsonObj=new JSONObject(jsonStr);
				// optString gives a numeric status as its text, e.g. 2 becomes "2"; null, empty or
				// malformed input and a missing key all give "-1".
				sta=jsonObj.optString("status","-1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}
}
