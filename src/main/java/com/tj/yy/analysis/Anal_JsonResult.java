/*
 * Reads single top-level fields from a server JSON reply, one key per method, and each method
 * parses the string afresh. A method returns its default when the input is null, empty or not
 * valid JSON, or when the key is absent: "0" for sta and time, and an empty string for edit, tok,
 * err and type.
 */
package com.tj.yy.analysis;

import org.json.JSONException;
import org.json.JSONObject;

public class Anal_JsonResult {
	public static String getSta(String jsonStr) {
		// "0" is also the status reported for unusable input, so callers cannot tell a missing
		// status from an explicit "0".
		String sta = "0";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				sta = jsonObject.optString("sta", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}


	public static String getEdit(String jsonStr) {
		String sta = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				sta = jsonObject.optString("edit", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}

	public static String getTok(String jsonStr) {
		String sta = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				sta = jsonObject.optString("tok", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}

	public static String getErr(String jsonStr) {
		String err = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				err = jsonObject.optString("err", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return err;
	}

	public static String getTime(String jsonStr) {
		String err = "0";
		if (jsonStr != null && !"".equals(jsonStr)) {

			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// The value is kept as a string, and optString turns a numeric time such as 42
				// into "42".
				err = jsonObject.optString("time", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return err;
	}

	public static String getPushType(String jsonStr) {
		String type = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				type = jsonObject.optString("type", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return type;
	}
}
