/*
 * Turns a JSON response string into a PersAskEvloationVo. The status code sta is always copied.
 * Only when sta equals 1 are the top-level qnum and qscore read, along with every entry of the
 * list array, and each entry combines fields from its usr, que and appr sub-objects into one
 * PersAskEvloation_askArr. Any other sta reads only the err string. Every key is read with a
 * strict getter, so one missing or mistyped key throws JSONException to the caller instead of
 * yielding a partial result.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.PersAskEvloationVo;
import com.tj.yy.vo.PersAskEvloation_askArr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersAskEvloationAnalysis {
	/***
	 * 解析个人回答的评价
	 * @param jsoStr
	 * @return
	 * @throws JSONException
	 */
	public PersAskEvloationVo persAskEvloationAnalysis(String jsoStr) throws JSONException{
		PersAskEvloationVo askEvloationVo =new PersAskEvloationVo();
		JSONObject jsonObj =new JSONObject(jsoStr);
		int sta =jsonObj.getInt("sta");
		askEvloationVo.setSta(sta);
		// sta 1 is the success case; any other value, such as 0, is handled as an error response.
		if(sta==1){
			askEvloationVo.setQnum(jsonObj.getInt("qnum"));
			askEvloationVo.setQscore(jsonObj.getDouble("qscore"));
			ArrayList<PersAskEvloation_askArr> askArrs=new ArrayList<PersAskEvloation_askArr>();
			JSONArray listObj=jsonObj.getJSONArray("list");
			for(int i=0;i<listObj.length();i++){
				PersAskEvloation_askArr item=new PersAskEvloation_askArr();
				JSONObject itemObj=listObj.getJSONObject(i);
					JSONObject usrObj=itemObj.getJSONObject("usr");
					item.setIsava(usrObj.getInt("isava"));
					item.setIscom(usrObj.getInt("iscom"));
					item.setUid(usrObj.getString("uid"));
					item.setSex(usrObj.getInt("sex"));
					item.setUurl(usrObj.getString("uurl"));
					item.setNn(usrObj.getString("nn"));
					item.setAscore(usrObj.getDouble("ascore"));
					
					JSONObject queObj=itemObj.getJSONObject("que");
					// que and appr both carry a key named time, so they are stored separately as
					// que_time and appr_time and neither overwrites the other.
					item.setQue_time(queObj.getLong("time"));
					item.setTitle(queObj.getString("title"));
					item.setColor(queObj.getInt("color"));
					item.setStatus(queObj.getInt("status"));
					item.setCash(queObj.getInt("cash"));
					item.setQid(queObj.getString("qid"));
					item.setType(queObj.getString("type"));
					
					JSONObject apprObj=itemObj.getJSONObject("appr");
					item.setSscore(apprObj.getDouble("sscore"));
					item.setAppr_time(apprObj.getLong("time"));
					item.setContext(apprObj.getString("context"));
					
					// Items are added in array order, so the list keeps the response's ordering;
					// an empty list array gives an empty list rather than none.
					askArrs.add(item);
			}
			askEvloationVo.setAskArrs(askArrs);		
		}else{
			askEvloationVo.setErr(jsonObj.getString("err"));
		}
		return askEvloationVo;
	}
}
