/*
 * Turns JSON response strings into value objects: one question object from the "que" member, lists
 * of entries from the "list", "myans" and "chose" arrays, and the top-level "sta" and "err"
 * strings. Each method parses the whole string on its own, so a caller passes the same response
 * text to as many of them as it needs. No JSONException escapes. Null or empty input and JSON
 * errors end in a default result: an empty or partly filled object, an empty or partial list, or a
 * fixed string. A missing scalar key becomes "" through optString, while a missing nested object
 * or array takes the JSONException path.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.OfficalQuesDetailsList;
import com.tj.yy.vo.OfficalQuesDetailsVo;
import com.tj.yy.vo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_OfficalQuesDetails {

    /**
     * Returns a new object on every call, and fields are set in order, so a JSONException partway
     * through leaves the earlier fields filled. Example: a "que" object without "usr" yields all
     * eleven question fields set but no user attached, while a response without "que" yields an
     * object with nothing set.
     */
    public static OfficalQuesDetailsVo getOfficalQuesDetailsVo(String str) {
        OfficalQuesDetailsVo officalQuesDetailsVo = new OfficalQuesDetailsVo();
        // Both operands of the non-short-circuit | are evaluated, and "".equals(null) is simply
        // false. Null or empty input skips parsing and returns the empty object.
        if (!("".equals(str) | str == null)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONObject queObj = jsonObject.getJSONObject("que");
                officalQuesDetailsVo.setOid(queObj.optString("oid", ""));
                officalQuesDetailsVo.setCash(queObj.optString("cash", ""));
                officalQuesDetailsVo.setTitle(queObj.optString("title", ""));
                officalQuesDetailsVo.setContext(queObj.optString("context", ""));
                officalQuesDetailsVo.setImg(queObj.optString("img", ""));
                officalQuesDetailsVo.setCdate(queObj.optString("cdate", ""));
                officalQuesDetailsVo.setFdate(queObj.optString("fdate", ""));
                officalQuesDetailsVo.setStatus(queObj.optString("status", ""));
                officalQuesDetailsVo.setCans(queObj.optString("cans", ""));
                officalQuesDetailsVo.setType(queObj.optString("type", ""));
                officalQuesDetailsVo.setColor(queObj.optString("color", ""));
                // getJSONObject throws when "usr" is absent or not an object, so a user is
                // attached only when present. Its three fields each default to "" on their own.
                JSONObject usrObj = queObj.getJSONObject("usr");
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(usrObj.optString("uid", ""));
                userInfo.setUurl(usrObj.optString("uurl", ""));
                userInfo.setNn(usrObj.optString("nn", ""));
                officalQuesDetailsVo.setUsr(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return officalQuesDetailsVo;
    }

    /**
     * Builds one entry per element of the top-level "list" array. An entry is added only after its
     * user is attached. So if element 2 of 3 lacks "usr", the exception ends the loop and the
     * returned list holds just the first entry.
     */
    public static ArrayList<OfficalQuesDetailsList> getOfficalQuesDetailsLists(String s) {
        ArrayList<OfficalQuesDetailsList> officalQuesDetailsLists = new ArrayList<OfficalQuesDetailsList>();
        if (!("".equals(s) | s == null)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray listObj = jsonObject.getJSONArray("list");
                for (int i = 0; i < listObj.length(); i++) {
                    // Each array element must be a JSON object for this cast to succeed. The
                    // handler below catches only JSONException.
                    JSONObject jsonObject1 = (JSONObject) listObj.get(i);
                    OfficalQuesDetailsList officalQuesDetailsList = new OfficalQuesDetailsList();
                    officalQuesDetailsList.setAid(jsonObject1.optString("aid", ""));
                    officalQuesDetailsList.setCash(jsonObject1.optString("cash", ""));
                    officalQuesDetailsList.setCdate(jsonObject1.optString("cdate", ""));
                    officalQuesDetailsList.setContext(jsonObject1.optString("context", ""));
                    JSONObject usrObj = jsonObject1.getJSONObject("usr");
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(usrObj.optString("uid", ""));
                    userInfo.setUurl(usrObj.optString("uurl", ""));
                    userInfo.setNn(usrObj.optString("nn", ""));
                    officalQuesDetailsList.setUsr(userInfo);
                    officalQuesDetailsLists.add(officalQuesDetailsList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return officalQuesDetailsLists;
    }


    /**
     * Same mapping as getOfficalQuesDetailsLists but over the "myans" array. A response without
     * "myans" gives an empty list.
     */
    public static ArrayList<OfficalQuesDetailsList> getMyans(String s) {
        ArrayList<OfficalQuesDetailsList> officalQuesDetailsLists = new ArrayList<OfficalQuesDetailsList>();
        if (!("".equals(s) | s == null)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray listObj = jsonObject.getJSONArray("myans");
                for (int i = 0; i < listObj.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) listObj.get(i);
                    OfficalQuesDetailsList officalQuesDetailsList = new OfficalQuesDetailsList();
                    officalQuesDetailsList.setAid(jsonObject1.optString("aid", ""));
                    officalQuesDetailsList.setCash(jsonObject1.optString("cash", ""));
                    officalQuesDetailsList.setCdate(jsonObject1.optString("cdate", ""));
                    officalQuesDetailsList.setContext(jsonObject1.optString("context", ""));
                    JSONObject usrObj = jsonObject1.getJSONObject("usr");
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(usrObj.optString("uid", ""));
                    userInfo.setUurl(usrObj.optString("uurl", ""));
                    userInfo.setNn(usrObj.optString("nn", ""));
                    officalQuesDetailsList.setUsr(userInfo);
                    officalQuesDetailsLists.add(officalQuesDetailsList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return officalQuesDetailsLists;
    }


    /**
     * Same mapping over the "chose" array, with the same partial list when an element lacks "usr".
     */
    public static ArrayList<OfficalQuesDetailsList> getChose(String s) {
        ArrayList<OfficalQuesDetailsList> officalQuesDetailsLists = new ArrayList<OfficalQuesDetailsList>();
        if (!("".equals(s) | s == null)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray listObj = jsonObject.getJSONArray("chose");
                for (int i = 0; i < listObj.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) listObj.get(i);
                    OfficalQuesDetailsList officalQuesDetailsList = new OfficalQuesDetailsList();
                    officalQuesDetailsList.setAid(jsonObject1.optString("aid", ""));
                    officalQuesDetailsList.setCash(jsonObject1.optString("cash", ""));
                    officalQuesDetailsList.setCdate(jsonObject1.optString("cdate", ""));
                    officalQuesDetailsList.setContext(jsonObject1.optString("context", ""));
                    JSONObject usrObj = jsonObject1.getJSONObject("usr");
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(usrObj.optString("uid", ""));
                    userInfo.setUurl(usrObj.optString("uurl", ""));
                    userInfo.setNn(usrObj.optString("nn", ""));
                    officalQuesDetailsList.setUsr(userInfo);
                    officalQuesDetailsLists.add(officalQuesDetailsList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return officalQuesDetailsLists;
    }

    /**
     * Yields "0" in three cases: null or empty input, unparseable JSON, or no "sta" key. Otherwise
     * it yields the value as text, so {"sta":1} gives "1".
     */
    public static String getSta(String s) {
        String sta = "0";
        if (!(s == null || "".equals(s))) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                sta = jsonObject.optString("sta", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sta;
    }
    /**
     * Mirrors getSta for the "err" key, with "" as the result for null or empty input, bad JSON
     * and a missing key alike.
     */
    public static String getErr(String s){
        String sta = "";
        if (!(s == null || "".equals(s))) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                sta = jsonObject.optString("err", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sta;
    }


}
