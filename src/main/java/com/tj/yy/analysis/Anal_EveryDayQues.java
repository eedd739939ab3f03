/*
 * Parses question and reply lists, plus the scalar sta, today and err fields. In the reply list,
 * each reply carries its author and an optional nested reply. The list readers return an empty
 * list on null, empty or malformed input or a missing list. Absent fields fall back to defaults
 * instead of failing. The scalar readers return their default when the input is null, empty or not
 * JSON.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.EveryDayByReplysVo;
import com.tj.yy.vo.EveryDayQuesReplysVo;
import com.tj.yy.vo.EveryDayQuesVo;
import com.tj.yy.vo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一答Json解析
 * */
public class Anal_EveryDayQues {

    /**
     * 每日一答问题列表Json数据解析
     */
    public static ArrayList<EveryDayQuesVo> getEveryDayQeslist(String jsonStr) {
        ArrayList<EveryDayQuesVo> everyDayQuesVoArrayList = new ArrayList<EveryDayQuesVo>();
        // The non-short-circuit | evaluates both sides; "".equals(null) returns false, so null
        // input simply skips parsing.
        if (!(jsonStr == null | "".equals(jsonStr))) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                // optJSONArray gives null when list is missing. The empty list is returned then.
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                // Returning early here gives the same empty list as null input, so callers only
                // need to check the size.
                if (jsonArray == null) return everyDayQuesVoArrayList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes this cast throw
                    // ClassCastException, which the JSONException handler does not catch.
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    EveryDayQuesVo everyDayQuesVo = new EveryDayQuesVo();
                    everyDayQuesVo.setEid(jsonObject1.optString("eid", ""));
                    everyDayQuesVo.setTitile(jsonObject1.optString("titile", ""));
                    everyDayQuesVo.setCdate(jsonObject1.optString("cdate", ""));
                    everyDayQuesVo.setImg(jsonObject1.optString("img", ""));
                    everyDayQuesVo.setContext(jsonObject1.optString("context", ""));
                    // Every field, sort included, defaults to an empty string.
                    everyDayQuesVo.setSort(jsonObject1.optString("sort", ""));
                    everyDayQuesVoArrayList.add(everyDayQuesVo);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return everyDayQuesVoArrayList;
    }

    /**
     * 每日一答响应列表解析
     */
    public static ArrayList<EveryDayQuesReplysVo> getEveryDayReplyslist(String jsonStr) {
        ArrayList<EveryDayQuesReplysVo> everyDayQuesReplysVoArrayList = new ArrayList<EveryDayQuesReplysVo>();
        if (!(jsonStr == null | "".equals(jsonStr))) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                // As with the question list, a missing list gives the empty list.
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray == null) return everyDayQuesReplysVoArrayList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    EveryDayQuesReplysVo everyDayQuesReplysVo = new EveryDayQuesReplysVo();
                    // Fresh objects are made for each reply, so no two replies share a UserInfo or
                    // nested reply.
                    UserInfo userInfo = new UserInfo();
                    EveryDayByReplysVo everyDayByReplysVo = new EveryDayByReplysVo();
                    everyDayQuesReplysVo.setRedid(jsonObject1.optString("redid", ""));
                    everyDayQuesReplysVo.setCdate(jsonObject1.optString("cdate", ""));
                    everyDayQuesReplysVo.setContext(jsonObject1.optString("context", ""));
                    // laud, tread, isl and ist are kept as text and are empty when absent.
                    everyDayQuesReplysVo.setLaud(jsonObject1.optString("laud", ""));
                    everyDayQuesReplysVo.setTread(jsonObject1.optString("tread", ""));
                    everyDayQuesReplysVo.setIsl(jsonObject1.optString("isl", ""));
                    everyDayQuesReplysVo.setIst(jsonObject1.optString("ist", ""));
                    //用户userInfo
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("usr");
                    if (jsonObject2 != null) {
                        userInfo.setUid(jsonObject2.optString("uid", ""));
                        userInfo.setUurl(jsonObject2.optString("uurl", ""));
                        userInfo.setNn(jsonObject2.optString("nn", ""));
                        // sex defaults to 0 when absent or not a number.
                        userInfo.setSex(jsonObject2.optInt("sex", 0));
                    }
                    everyDayQuesReplysVo.setUserInfo(userInfo);
                    //二次回复内容EveryDayByReplysVo
                    JSONObject jsonObject3 = jsonObject1.optJSONObject("rep");
                    // A nested reply is attached only when rep is an object with at least one key,
                    // so both a missing rep and {} leave it null.
                    if (jsonObject3 != null && jsonObject3.keys().hasNext()) {
                        everyDayByReplysVo.setAid(jsonObject3.optString("aid", ""));
                        everyDayByReplysVo.setCdate(jsonObject3.optString("cdate", ""));
                        everyDayByReplysVo.setContext(jsonObject3.optString("context", ""));
                        JSONObject jsonObject4 = jsonObject3.optJSONObject("usr");
                        // The nested reply's author gets its own UserInfo, which is empty when rep
                        // has no usr.
                        UserInfo userInfo1 = new UserInfo();
                        if (jsonObject4 != null) {
                            userInfo1.setUid(jsonObject4.optString("uid", ""));
                            userInfo1.setUurl(jsonObject4.optString("uurl", ""));
                            userInfo1.setNn(jsonObject4.optString("nn", ""));
                            userInfo1.setSex(jsonObject4.optInt("sex", 0));
                        }
                        everyDayByReplysVo.setUserInfo(userInfo1);
                        everyDayQuesReplysVo.setEveryDayByReplysVo(everyDayByReplysVo);
                    } else {
                        // Callers must null-check the nested reply.
                        everyDayQuesReplysVo.setEveryDayByReplysVo(null);
                    }
                    // Replies keep server order.
                    everyDayQuesReplysVoArrayList.add(everyDayQuesReplysVo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return everyDayQuesReplysVoArrayList;
    }

    /**
     * 获取状态码（key:sta）
     */
    public static String getSta(String jsonStr) {
        // sta defaults to "0", both for unusable input and for a missing key.
        String sta = "0";
        if (jsonStr != null && !"".equals(jsonStr)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonStr);
                sta = jsonObj.optString("sta", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sta;
    }

    public static String getToday(String jsonStr) {
        // Reads today with the same "0" default for unusable input or a missing key.
        String sta = "0";
        if (jsonStr != null && !"".equals(jsonStr)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonStr);
                sta = jsonObj.optString("today", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sta;
    }

    public static String getErr(String jsonStr) {
        // Returns an empty string when there is no error text or the input cannot be parsed.
        String err = "";
        if (jsonStr != null && !"".equals(jsonStr)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonStr);
                err = jsonObj.optString("err", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return err;
    }
}
