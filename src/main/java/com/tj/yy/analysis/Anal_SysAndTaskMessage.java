/*
 * Maps the "list" array of a JSON response into SysInfomation_ItemVo items. "type", "about" and
 * "time" are read as numbers, the rest as strings with "" for absent keys. Null or empty input,
 * bad JSON or a missing array yields an empty list.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_SysAndTaskMessage {


    public static ArrayList<SysInfomation_ItemVo> getItems(String json) {
        ArrayList<SysInfomation_ItemVo> discItems = new ArrayList<SysInfomation_ItemVo>();
        if (json != null && !"".equals(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray jsonArray = obj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element makes getJSONObject throw, ending the loop with the
                    // items gathered so far.
                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    SysInfomation_ItemVo item = new SysInfomation_ItemVo();
                    // optInt and optLong fall back to 0 when the key is missing or the value
                    // cannot be read as a number. Numeric strings are coerced, so "type":"3"
                    // becomes 3.
                    item.setType(itemObj.optInt("type", 0));
                    item.setAbout(itemObj.optInt("about", 0));
                    item.setTitle(itemObj.optString("title", ""));
                    item.setContext(itemObj.optString("context", ""));
                    item.setLogo(itemObj.optString("logo", ""));
                    item.setQid(itemObj.optString("qid", ""));
                    item.setUrl(itemObj.optString("url",""));
                    item.setTime(itemObj.optLong("time",0L));
                    // aq is not read from the JSON; every item built here gets 0.
                    item.setAq(0);
                    discItems.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return discItems;
    }
}
