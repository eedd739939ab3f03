/*
 * Parses a message list reply into Vo_MessageOfDailyQuestion items, and reads two bounds, sfe and
 * sfs, from the same kind of reply. Each method parses its input on its own.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_MessageOfDailyQuestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_MessageOfDailyQuestion {
	public static ArrayList<Vo_MessageOfDailyQuestion> getMessage(String jsonStr) {
		ArrayList<Vo_MessageOfDailyQuestion> messages = new ArrayList<Vo_MessageOfDailyQuestion>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject cobj = new JSONObject(jsonStr);
				// A missing "list" gives an empty list, and an element that fails to parse keeps
				// the messages read before it.
				JSONArray cArrObj = cobj.getJSONArray("list");
				for (int i = 0; i < cArrObj.length(); i++) {
					JSONObject bitemObj = cArrObj.getJSONObject(i);
					Vo_MessageOfDailyQuestion item = new Vo_MessageOfDailyQuestion();
					item.setName(bitemObj.optString("name", ""));
					item.setUurl(bitemObj.optString("uurl", ""));
					// sex defaults to "0" rather than an empty string when the key is absent.
					item.setSex(bitemObj.optString("sex", "0"));
					item.setTitle(bitemObj.optString("title", ""));
					item.setEdid(bitemObj.optString("edid", ""));
					item.setRedid(bitemObj.optString("redid", ""));
					item.setCdate(bitemObj.optString("cdate", ""));
					item.setSpace(bitemObj.optString("space", ""));
					item.setContext(bitemObj.optString("context", ""));
					messages.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return messages;
	}

	public static String getMax(String jsonStr) {
		// Two defaults apply here: "0" when the input is null, empty or unparseable, but "1" when
		// the input parses and lacks "sfe".
		String sta = "0";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				sta = jsonObject.optString("sfe", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}

	public static String getMin(String jsonStr) {
		String sta = "0";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Both defaults are "0" here, so a missing sfs and bad input give the same result.
				sta = jsonObject.optString("sfs", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}
}
