/*
 * Parses the "coin" array of a JSON response into Vo_Coin items, copying "title", "url0" and
 * "score0" as strings with "" for any absent key. Null or empty input, bad JSON or a missing array
 * yields an empty list.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_Coin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_QuesUserInfo {

	public static ArrayList<Vo_Coin> getCoin(String jsonStr) {
		ArrayList<Vo_Coin> itemVos = new ArrayList<Vo_Coin>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONArray cArrObj = obj.getJSONArray("coin");
				for (int i = 0; i < cArrObj.length(); i++) {
					// getJSONObject throws JSONException for a non-object element, which ends the
					// loop and returns the items collected so far.
					JSONObject itemObj = cArrObj.getJSONObject(i);
					Vo_Coin item = new Vo_Coin();
					item.setTitle(itemObj.optString("title", ""));
					item.setUrl0(itemObj.optString("url0", ""));
					item.setScore0(itemObj.optString("score0", ""));
					itemVos.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return itemVos;
	}

}
