/*
 * Builds a list of MyMedalVo entries from the "coin" array of a JSON reply, and returns an empty
 * list for null or empty input or when the array is absent.
 */
package com.tj.yy.analysis;

import android.text.TextUtils;

import com.tj.yy.vo.MyMedalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_MyMedal {
	
	public static List<MyMedalVo> getMyMedalList(String jsonStr) {
		List<MyMedalVo> myMedalVos = new ArrayList<MyMedalVo>();
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				// optJSONArray gives null instead of throwing when "coin" is absent or not an
				// array; the loop condition checks for that null, so the result is then empty.
				JSONArray jsonArray = new JSONObject(jsonStr).optJSONArray("coin");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					MyMedalVo myMedalVo=new MyMedalVo();
					myMedalVo.setTitle(jsonObject1.optString("title", ""));
					myMedalVo.setScore0(jsonObject1.optString("score0", ""));
					// score1 to score3 are read as ints that default to 0, while score0 stays a
					// string.
					myMedalVo.setScore1(jsonObject1.optInt("score1", 0));
					myMedalVo.setScore2(jsonObject1.optInt("score2", 0));
					myMedalVo.setScore3(jsonObject1.optInt("score3", 0));
					myMedalVo.setUrl1(jsonObject1.optString("url1", ""));
					myMedalVo.setUrl2(jsonObject1.optString("url2", ""));
					myMedalVo.setUrl3(jsonObject1.optString("url3", ""));
					myMedalVo.setShow(jsonObject1.optString("show", ""));
					myMedalVo.setRid(jsonObject1.optString("rid", ""));
					myMedalVos.add(myMedalVo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myMedalVos;
	}
	

}
