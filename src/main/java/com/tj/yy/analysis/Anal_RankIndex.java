/*
 * Maps the "list" array of a JSON response into RankIndextVo rows, copying six string fields with
 * "" for any absent key.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.RankIndextVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anal_RankIndex {
    public static List<RankIndextVo> getRankIndexList(String json) {
        List<RankIndextVo> rankIndextVoList = new ArrayList<RankIndextVo>();
        try {
            JSONObject obj = new JSONObject(json);
            // optJSONArray returns null rather than throwing when "list" is absent or not an
            // array, and that case returns the empty list early. The input is not checked for
            // emptiness first. An empty string fails in the JSONObject constructor with
            // JSONException and also ends in an empty list.
            JSONArray array=obj.optJSONArray("list");
            if (array == null) {
                return rankIndextVoList;
            }
            for (int i=0;i<array.length();i++){
                RankIndextVo rankIndextVo=new RankIndextVo();
                // Each element must be a JSON object for this cast to succeed.
                JSONObject object=(JSONObject)array.get(i);
                rankIndextVo.setSort(object.optString("sort",""));
                rankIndextVo.setName(object.optString("name",""));
                rankIndextVo.setOpme(object.optString("opme",""));
                rankIndextVo.setWeek(object.optString("week",""));
                rankIndextVo.setToday(object.optString("today",""));
                rankIndextVo.setRid(object.optString("rid",""));
                rankIndextVoList.add(rankIndextVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankIndextVoList;
    }
}
