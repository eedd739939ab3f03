/*
 * Parses a ranking response in two independent calls: the "me" object into a single
 * RankTutorHeadVo, and the "list" array into RankTutorIemVo rows. Both copy string fields, with
 * "qa" defaulting to "-1" and every other absent key to "". Neither method checks its input before
 * parsing. A JSONException from parsing, or from a missing "me" or "list", is printed, and the
 * untouched object or empty list is returned.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.RankTutorHeadVo;
import com.tj.yy.vo.RankTutorIemVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_RankTutor {
    /**
     * Fields are set only after "me" is found, and optString does not throw, so either all twelve
     * fields are filled or none are.
     */
    public static RankTutorHeadVo getRankTutorHeadVo(String json) {
        RankTutorHeadVo rankTutorHeadVo = new RankTutorHeadVo();
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject meObj = obj.getJSONObject("me");
            rankTutorHeadVo.setName(meObj.optString("name", ""));
            rankTutorHeadVo.setUurl(meObj.optString("uurl", ""));
            rankTutorHeadVo.setSex(meObj.optString("sex", ""));
            rankTutorHeadVo.setQnum(meObj.optString("qnum", ""));
            rankTutorHeadVo.setSpace(meObj.optString("space", ""));
            rankTutorHeadVo.setMyrank(meObj.optString("myrank", ""));
            rankTutorHeadVo.setCoin(meObj.optString("coin", ""));
            rankTutorHeadVo.setQa(meObj.optString("qa", "-1"));
            rankTutorHeadVo.setAnum(meObj.optString("anum", ""));
            rankTutorHeadVo.setQscore(meObj.optString("qscore", ""));
            rankTutorHeadVo.setAscore(meObj.optString("ascore", ""));
            rankTutorHeadVo.setUid(meObj.optString("uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankTutorHeadVo;
    }

    /**
     * Rows carry "rank" where the head record has "myrank", and rows have no "space" field.
     */
    public static List<RankTutorIemVo> getRankTutorItemList(String json) {
        List<RankTutorIemVo> rankTutorIemVos = new ArrayList<RankTutorIemVo>();
        JSONArray array;
        try {
            JSONObject obj = new JSONObject(json);
            array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                RankTutorIemVo rankTutorIemVo = new RankTutorIemVo();
                // The cast needs each element to be a JSON object. Once parsing succeeds and every
                // element is an object, the list holds exactly one row per element, with no
                // partial result.
                JSONObject objs = (JSONObject) array.get(i);
                rankTutorIemVo.setName(objs.optString("name", ""));
                rankTutorIemVo.setUurl(objs.optString("uurl", ""));
                rankTutorIemVo.setSex(objs.optString("sex", ""));
                rankTutorIemVo.setQnum(objs.optString("qnum", ""));
                rankTutorIemVo.setRank(objs.optString("rank", ""));
                rankTutorIemVo.setCoin(objs.optString("coin", ""));
                rankTutorIemVo.setUid(objs.optString("uid", ""));
                rankTutorIemVo.setQa(objs.optString("qa", "-1"));
                rankTutorIemVo.setAnum(objs.optString("anum", ""));
                rankTutorIemVo.setQscore(objs.optString("qscore", ""));
                rankTutorIemVo.setAscore(objs.optString("ascore", ""));
                rankTutorIemVos.add(rankTutorIemVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankTutorIemVos;
    }


}
