/*
 * Reads fields of one JSON response into strings, a user object, a question object and two answer
 * lists. Each method parses the input on its own and swallows JSONException, falling back to a
 * default. Several scalar readers use one default for null, empty or unparseable input and a
 * different one when the JSON parses but lacks the key, so the result tells those cases apart.
 * getUrl and getRtime give "1" versus "0"; getHide and isBlackUser give "-1" versus "-2". getPub
 * ("1") and getBtime ("0") use one default for both cases.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_QuestionDetail {

	public static String getPub(String jsonStr) {
		String pub = "1";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				pub = obj.optString("pub", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pub;
	}

	/**
	 * Example: getUrl(null) and getUrl("not json") return "1", getUrl("{}") returns "0", and
	 * {"url":"abc"} returns "abc".
	 */
	public static String getUrl(String jsonStr) {
		String url = "1";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				url = obj.optString("url", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	/**
	 * getHide("") returns "-1" and getHide("{}") returns "-2". {"hide":0} returns "0", since
	 * optString renders a number as text.
	 */
	public static String getHide(String jsonStr) {
		String url = "-1";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				url = obj.optString("hide", "-2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	/**
	 * Applies the same two-level default as getHide to the "bl" key. The result is the raw string,
	 * not a boolean.
	 */
	public static String isBlackUser(String jsonStr) {
		String url = "-1";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				url = obj.optString("bl", "-2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	public static String getBtime(String jsonStr) {
		String btime = "0";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				btime = obj.optString("btime", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return btime;
	}

	/**
	 * Unlike getBtime, the two defaults differ here: "1" when parsing is skipped or fails, "0"
	 * when "rtime" is absent.
	 */
	public static String getRtime(String jsonStr) {
		String rtime = "1";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				rtime = obj.optString("rtime", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rtime;
	}

	/**
	 * Gives "" for null, empty or unparseable input and when "time" is absent.
	 */
	public static String getQueTime(String jsonStr) {
		String time = "";
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				time = jsonObject.optString("time", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	/**
	 * Reads the top-level "usr" object, not one nested in "que". If it is missing, the returned
	 * user has no fields set.
	 */
	public static Vo_UserInfo getAsker(String jsonStr) {
		Vo_UserInfo user = new Vo_UserInfo();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONObject usrObj = obj.getJSONObject("usr");
				user.setIsava(usrObj.optString("isava", ""));
				user.setIscom(usrObj.optString("iscom", ""));
				user.setUid(usrObj.optString("uid", ""));
				user.setSex(usrObj.optString("sex", ""));
				user.setUurl(usrObj.optString("uurl", ""));
				user.setNn(usrObj.optString("nn", ""));
				user.setQscore(usrObj.optString("qscore", ""));
				user.setQnum(usrObj.optString("qnum", ""));
				user.setMobile(usrObj.optString("mobile", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * Fields come from the nested "que" object. A missing "time" becomes "0" and a missing
	 * "status" becomes "-100"; every other missing key becomes "". A response without "que" gives
	 * an object with nothing set.
	 */
	public static Vo_QuestionDetail getQuestionDetail(String jsonStr) {
		Vo_QuestionDetail ques = new Vo_QuestionDetail();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONObject queObj = obj.getJSONObject("que");
				ques.setSlen(queObj.optString("slen", ""));
				ques.setRobtot(queObj.optString("robtot", ""));
				ques.setTime(queObj.optString("time", "0"));
				ques.setTitle(queObj.optString("title", ""));
				ques.setColor(queObj.optString("color", ""));
				ques.setStatus(queObj.optString("status", "-100"));
				ques.setSurl(queObj.optString("surl", ""));
				ques.setPurl(queObj.optString("purl", ""));
				ques.setContext(queObj.optString("context", ""));
				ques.setCash(queObj.optString("cash", ""));
				ques.setQid(queObj.optString("qid", ""));
				ques.setCancel(queObj.optString("cancel", ""));
				ques.setType(queObj.optString("type", ""));
				ques.setRobnum(queObj.optString("robnum", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ques;
	}

	/**
	 * Each element of "list" is a flat object carrying user and answer fields together, with no
	 * nested "usr". A missing "ascore" becomes "0". A non-object element makes getJSONObject
	 * throw, leaving the list with only the items before it.
	 */
	public static ArrayList<Vo_AnwserInfo> getAnwsers(String jsonStr) {
		ArrayList<Vo_AnwserInfo> ans = new ArrayList<Vo_AnwserInfo>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONArray clfsArrObj = obj.getJSONArray("list");
				for (int i = 0; i < clfsArrObj.length(); i++) {
					JSONObject itemObj = clfsArrObj.getJSONObject(i);
					Vo_AnwserInfo item = new Vo_AnwserInfo();
					item.setIscom(itemObj.optString("iscom", ""));
					item.setIsava(itemObj.optString("isava", ""));
					item.setUid(itemObj.optString("uid", ""));
					item.setSex(itemObj.optString("sex", ""));
					item.setUurl(itemObj.optString("uurl", ""));
					item.setNn(itemObj.optString("nn", ""));
					item.setAnum(itemObj.optString("anum", ""));
					item.setMsg(itemObj.optString("msg", ""));
					item.setAscore(itemObj.optString("ascore", "0"));
					item.setMobile(itemObj.optString("mobile", ""));
					ans.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ans;
	}

	/**
	 * Identical mapping to getAnwsers, over the "rob" array instead of "list".
	 */
	public static ArrayList<Vo_AnwserInfo> getRobs(String jsonStr) {
		ArrayList<Vo_AnwserInfo> ans = new ArrayList<Vo_AnwserInfo>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONArray clfsArrObj = obj.getJSONArray("rob");
				for (int i = 0; i < clfsArrObj.length(); i++) {
					JSONObject itemObj = clfsArrObj.getJSONObject(i);
					Vo_AnwserInfo item = new Vo_AnwserInfo();
					item.setIscom(itemObj.optString("iscom", ""));
					item.setIsava(itemObj.optString("isava", ""));
					item.setUid(itemObj.optString("uid", ""));
					item.setSex(itemObj.optString("sex", ""));
					item.setUurl(itemObj.optString("uurl", ""));
					item.setNn(itemObj.optString("nn", ""));
					item.setAnum(itemObj.optString("anum", ""));
					item.setMsg(itemObj.optString("msg", ""));
					item.setAscore(itemObj.optString("ascore", "0"));
					item.setMobile(itemObj.optString("mobile", ""));
					ans.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ans;
	}

}
