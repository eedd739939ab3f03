/*
 * Returns the top-level "code" field as a string, or "0" when the input is null, empty,
 * unparseable or lacks that key.
 */
package com.tj.yy.analysis;

import org.json.JSONException;
import org.json.JSONObject;

public class Anal_VerificationCode {

	public static String getCode(String s) {
		String coin = "0";
		if (!(s == null || "".equals(s))) {
			try {
				JSONObject obj = new JSONObject(s);
				coin = obj.optString("code", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return coin;
	}

}
