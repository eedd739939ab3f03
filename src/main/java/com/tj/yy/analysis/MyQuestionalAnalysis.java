/*
 * Parses a user's question list into MyQuestionalVo. It stores sta and count first, then either
 * the list of MyQuestional_list items when sta is 1 or err otherwise.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.MyQuestionalVo;
import com.tj.yy.vo.MyQuestional_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户问题列表接口解析
 * */
public class MyQuestionalAnalysis {
	public MyQuestionalAnalysis(){}
	public MyQuestionalVo analysisMyQues(String jsonStr) throws JSONException{
		MyQuestionalVo questionalVo = new MyQuestionalVo();
		JSONObject object = new JSONObject(jsonStr);
		int sta = object.getInt("sta");
		questionalVo.setSta(sta);
		// count is read with optString before the sta check, so it is set in both branches,
		// becomes the empty string when absent, and a numeric count is kept as its text.
		questionalVo.setCount(object.optString("count", ""));
		if(sta == 1){
			JSONArray jsonArray = object.getJSONArray("list");
			ArrayList<MyQuestional_list> ques = new ArrayList<MyQuestional_list>();
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject objMyQue = jsonArray.getJSONObject(i);
				MyQuestional_list list = new MyQuestional_list();
				list.setRobtot(objMyQue.getInt("robtot"));
				list.setTime(objMyQue.getLong("time"));
				list.setTitle(objMyQue.getString("title"));
				list.setColor(objMyQue.getInt("color"));
				// status is read as a string here, and every key in an entry is required.
				list.setStatus(objMyQue.getString("status"));
				list.setCash(objMyQue.getDouble("cash"));
				list.setQid(objMyQue.getString("qid"));
				list.setCdate(objMyQue.getLong("cdate"));
				list.setType(objMyQue.getString("type"));
				list.setRobnum(objMyQue.getInt("robnum"));
				ques.add(list);
			}
			questionalVo.setQues(ques);
		}else{
			questionalVo.setErr(object.getString("err"));
		}
		
		
		return questionalVo;
		
	}

}
