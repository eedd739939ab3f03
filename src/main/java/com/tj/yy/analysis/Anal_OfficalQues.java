/*
 * Parses official question list replies into OfficalQuesList items, each with a small UserInfo,
 * and reads the sta, err and rules fields. Each method parses its own input string, so the methods
 * can be called in any order on the same reply.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.OfficalQuesList;
import com.tj.yy.vo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_OfficalQues {
	public static ArrayList<OfficalQuesList> getOfficalQeslist(String jsonStr) {
		ArrayList<OfficalQuesList> officalQuesLists = new ArrayList<OfficalQuesList>();
		// The non-short-circuit | still works here because "".equals(null) returns false rather
		// than throwing, so null and empty input both return the empty list.
		if (jsonStr == null | "".equals(jsonStr))
			return officalQuesLists;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// An absent or non-array "list" makes optJSONArray return null, and the method then
			// returns an empty result.
			JSONArray jsonArray = jsonObject.optJSONArray("list");
			if (jsonArray == null)
				return officalQuesLists;
			for (int i = 0; i < jsonArray.length(); i++) {
				// Elements are cast directly to JSONObject, so each entry of "list" must be an
				// object.
				JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
				OfficalQuesList officalQuesList = new OfficalQuesList();
				officalQuesList.setOid(jsonObject1.optString("oid", ""));
				officalQuesList.setCash(jsonObject1.optString("cash", ""));
				officalQuesList.setTitle(jsonObject1.optString("title", ""));
				officalQuesList.setCdate(jsonObject1.optString("cdate", ""));
				officalQuesList.setFdate(jsonObject1.optString("fdate", ""));
				officalQuesList.setStatus(jsonObject1.optString("status", ""));
				officalQuesList.setCans(jsonObject1.optString("cans", ""));
				officalQuesList.setType(jsonObject1.optString("type", ""));
				officalQuesList.setColor(jsonObject1.optString("color", ""));
				JSONObject jsonObj = jsonObject1.optJSONObject("usr");
				// An absent "usr" is replaced by an empty object, so every question still gets a
				// UserInfo whose nn, uid and uurl are empty strings.
				if (jsonObj == null)
					jsonObj = new JSONObject();
				UserInfo userInfo = new UserInfo();
				userInfo.setNn(jsonObj.optString("nn", ""));
				userInfo.setUid(jsonObj.optString("uid", ""));
				userInfo.setUurl(jsonObj.optString("uurl", ""));
				officalQuesList.setUsr(userInfo);
				officalQuesLists.add(officalQuesList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return officalQuesLists;
	}

	public static String getSta(String jsonStr) {
		// Works like Anal_JsonResult.getSta, returning "0" for unusable input or a missing key.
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

	public static String getRules(String jsonStr) {
		String rulesStr = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				rulesStr = jsonObject.optString("rules", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rulesStr;
	}

}
