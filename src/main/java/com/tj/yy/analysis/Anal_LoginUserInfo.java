/*
 * Extracts parts of a login-style JSON reply into value objects: price tags, the user's
 * categories, a question list, the logged-in user, a price filter list, app version info and
 * category tags. Each method parses the whole string on its own, so one reply can be passed to
 * several of them in any order. The list methods start from an empty list and add items one at a
 * time, so a failure partway keeps the items already read. The object methods return a fresh
 * object whose fields stay unset when parsing fails.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_AppVersion;
import com.tj.yy.vo.Vo_Clfs;
import com.tj.yy.vo.Vo_MyClfs;
import com.tj.yy.vo.Vo_PriceTag;
import com.tj.yy.vo.Vo_QuestionList;
import com.tj.yy.vo.Vo_UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_LoginUserInfo {

	public static ArrayList<Vo_PriceTag> getPriceTag(String jsonStr) {
		// This list is returned even when the input is null or empty or "ptag" is absent, so
		// callers never receive null.
		ArrayList<Vo_PriceTag> pricetags = new ArrayList<Vo_PriceTag>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// getJSONArray throws when "ptag" is missing or not an array; the exception lands
				// in the catch and the list comes back empty.
				JSONArray ptagArrObj = jsonObject.getJSONArray("ptag");
				for (int i = 0; i < ptagArrObj.length(); i++) {
					// An element that is not an object throws here, and tags added before it stay
					// in the returned list; for example, a bad third element leaves two tags.
					JSONObject itemObj = ptagArrObj.getJSONObject(i);
					Vo_PriceTag item = new Vo_PriceTag();
					item.setPtid(itemObj.optString("ptid", ""));
					item.setPrice(itemObj.optString("price", ""));
					item.setRdesc(itemObj.optString("rdesc", ""));
					item.setType(itemObj.optString("type", ""));
					// Flags such as iscom and isdef are kept as the raw strings the server sent,
					// or as an empty string when absent.
					item.setIscom(itemObj.optString("iscom", ""));
					item.setIsdef(itemObj.optString("isdef", ""));
					pricetags.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pricetags;
	}

	public static ArrayList<Vo_MyClfs> getMyClfs(String jsonStr) {
		ArrayList<Vo_MyClfs> myclfs = new ArrayList<Vo_MyClfs>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Follows the same rules as getPriceTag, but reads the "myclfs" array and fills
				// only cid, name and rgb.
				JSONArray myclfsArrObj = jsonObject.getJSONArray("myclfs");
				for (int i = 0; i < myclfsArrObj.length(); i++) {
					JSONObject itemObj = myclfsArrObj.getJSONObject(i);
					Vo_MyClfs item = new Vo_MyClfs();
					item.setCid(itemObj.optString("cid", ""));
					item.setName(itemObj.optString("name", ""));
					item.setRgb(itemObj.optString("rgb", ""));
					myclfs.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myclfs;
	}


	public static ArrayList<Vo_QuestionList> getQuestionList(String jsonStr) {
		ArrayList<Vo_QuestionList> questions = new ArrayList<Vo_QuestionList>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Reads the "list" array, and each entry must also contain a nested "usr" object.
				JSONArray listArrObj = jsonObject.getJSONArray("list");
				for (int i = 0; i < listArrObj.length(); i++) {
					JSONObject itemObj = listArrObj.getJSONObject(i);
					Vo_QuestionList item = new Vo_QuestionList();
					item.setRobtot(itemObj.optString("robtot", ""));
					item.setTime(itemObj.optString("time", ""));
					item.setTitle(itemObj.optString("title", ""));
					item.setColor(itemObj.optString("color", ""));
					item.setStatus(itemObj.optString("status", ""));
					item.setCash(itemObj.optString("cash", ""));
					item.setQid(itemObj.optString("qid", ""));
					item.setType(itemObj.optString("type", ""));
					item.setIsver(itemObj.optString("isver", ""));
					item.setRobnum(itemObj.optString("robnum", ""));
					// A question without a "usr" object throws here, so that question and every
					// later one are dropped while earlier ones stay in the list.
					JSONObject usrSubObj = itemObj.getJSONObject("usr");
					// Only six user fields are filled for question authors; the remaining profile
					// fields are set only by getLoginedUser.
					Vo_UserInfo itemUsr = new Vo_UserInfo();
					itemUsr.setIsava(usrSubObj.optString("isava", ""));
					itemUsr.setIscom(usrSubObj.optString("iscom", ""));
					itemUsr.setUid(usrSubObj.optString("uid", ""));
					itemUsr.setSex(usrSubObj.optString("sex", ""));
					itemUsr.setUurl(usrSubObj.optString("uurl", ""));
					itemUsr.setNn(usrSubObj.optString("nn", ""));
					item.setUsr(itemUsr);
					questions.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return questions;
	}

	public static Vo_UserInfo getLoginedUser(String jsonStr) {
		// The user is created before the checks so a non-null user always comes back; with bad
		// input or no "usr" object, every field keeps its constructor value.
		Vo_UserInfo user = new Vo_UserInfo();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// If "usr" is missing, this throws before any setter runs, so the user comes back
				// entirely blank rather than partly filled.
				JSONObject usrObj = jsonObject.getJSONObject("usr");
				user.setIsava(usrObj.optString("isava", ""));
				user.setIscom(usrObj.optString("iscom", ""));
				user.setUid(usrObj.optString("uid", ""));
				user.setSex(usrObj.optString("sex", ""));
				user.setUurl(usrObj.optString("uurl", ""));
				user.setNn(usrObj.optString("nn", ""));
				user.setRemark(usrObj.optString("remark", ""));
				user.setAnum(usrObj.optString("anum", ""));
				user.setCity(usrObj.optString("city", ""));
				user.setQscore(usrObj.optString("qscore", ""));
				user.setQnum(usrObj.optString("qnum", ""));
				user.setWeixin(usrObj.optString("weixin", ""));
				user.setEmail(usrObj.optString("email", ""));
				user.setAge(usrObj.optString("age", ""));
				user.setCompany(usrObj.optString("company", ""));
				user.setAscore(usrObj.optString("ascore", ""));
				user.setQq(usrObj.optString("qq", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	public static ArrayList<String> getPriceFilter(String jsonStr) {
		ArrayList<String> stagArr = new ArrayList<String>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray stagArrObj = jsonObject.getJSONArray("stag");
				// Each element is read as a string and added to the filter list in server order.
				for (int i = 0; i < stagArrObj.length(); i++) {
					stagArr.add(stagArrObj.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stagArr;
	}


	public static Vo_AppVersion getAppVersion(String jsonStr) {
		Vo_AppVersion version = new Vo_AppVersion();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// A "version" object is needed at the top level; without it, the returned version
				// keeps its constructor values.
				JSONObject versionObj = jsonObject.getJSONObject("version");
				version.setDesc(versionObj.optString("desc", ""));
				version.setVstr(versionObj.optString("vstr", ""));
				version.setRemark(versionObj.optString("remark", ""));
				version.setSys(versionObj.optString("sys", ""));
				version.setDate(versionObj.optString("date", ""));

				version.setForces(versionObj.optString("forces", ""));
				version.setUrl(versionObj.optString("url", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	public static ArrayList<Vo_Clfs> getClfsTags(String jsonStr) {
		ArrayList<Vo_Clfs> clfs = new ArrayList<Vo_Clfs>();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Unlike the getMyClfs entries, these entries also carry sort and hide values, all
				// kept as strings.
				JSONArray clfsArrObj = jsonObject.getJSONArray("clfs");
				for (int i = 0; i < clfsArrObj.length(); i++) {
					JSONObject itemObj = clfsArrObj.getJSONObject(i);
					Vo_Clfs item = new Vo_Clfs();
					item.setSort(itemObj.optString("sort", ""));
					item.setHide(itemObj.optString("hide", ""));
					item.setCid(itemObj.optString("cid", ""));
					item.setName(itemObj.optString("name", ""));
					item.setRgb(itemObj.optString("rgb", ""));
					clfs.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clfs;
	}
}
