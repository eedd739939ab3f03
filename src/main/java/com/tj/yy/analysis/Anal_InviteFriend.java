/*
 * Turns an invite-friend JSON reply into an InviteFriend holding five top-level string fields and
 * a list of InviteFriendVo entries built from the "list" array. Missing string keys become empty
 * strings, and cdate and discount default to 0.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.InviteFriend;
import com.tj.yy.vo.InviteFriendVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_InviteFriend {
	public static InviteFriend getInviteFriend(String json) {
		// Stays null when the JSONObject constructor throws JSONException, so callers must check
		// the result for null.
		InviteFriend inviteFriend = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			inviteFriend = new InviteFriend();
			inviteFriend.setRole(jsonObject.optString("role", ""));
			inviteFriend.setCash(jsonObject.optString("cash", ""));
			inviteFriend.setAdt(jsonObject.optString("adt", ""));
			inviteFriend.setCous(jsonObject.optString("cous", ""));
			inviteFriend.setDesc(jsonObject.optString("desc", ""));
			ArrayList<InviteFriendVo> list = new ArrayList<InviteFriendVo>();
			// If "list" is missing, or any element is not an object, the exception skips the list
			// assignment below; the returned object keeps its string fields but gets no list.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObj = jsonArray.getJSONObject(i);
				InviteFriendVo item = new InviteFriendVo();
				item.setUid(itemObj.optString("uid", ""));
				item.setName(itemObj.optString("name", ""));
				item.setCdate(itemObj.optLong("cdate", 0));
				item.setDiscount(itemObj.optDouble("discount", 0));
				item.setType(itemObj.optString("type", ""));
				list.add(item);
			}
			inviteFriend.setInviteFriendVoList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inviteFriend;
	}

}
