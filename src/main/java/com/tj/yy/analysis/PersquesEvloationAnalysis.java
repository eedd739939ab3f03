/*
 * Parses an evaluation-list JSON response into a PersQuesEvluationVo with the same sta-gated shape
 * as PersAskEvloationAnalysis. This version reads anum and ascore at the top level, qscore from
 * usr, and speed, att and deep from appr. Each list entry becomes one PersQuesEvloation_quesArr
 * built from that entry's usr, appr and que objects. Strict getters make any missing key throw
 * JSONException to the caller.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.PersQuesEvloation_quesArr;
import com.tj.yy.vo.PersQuesEvluationVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersquesEvloationAnalysis {
	
	/**
	 * Shares its method name with the parser in PersAskEvloationAnalysis, so the class that is
	 * instantiated decides which response shape is parsed and which VO type comes back.
	 */
	public PersQuesEvluationVo persAskEvloationAnalysis(String jsoStr) throws JSONException{
		
		PersQuesEvluationVo quesEvluationVo =new PersQuesEvluationVo();
		JSONObject jsonObj =new JSONObject(jsoStr);
		int sta =jsonObj.getInt("sta");
		quesEvluationVo.setSta(sta);
		if(sta==1){
			quesEvluationVo.setAnum(jsonObj.getInt("anum"));
			quesEvluationVo.setAscore(jsonObj.getDouble("ascore"));
			ArrayList<PersQuesEvloation_quesArr> quesArrs=new ArrayList<PersQuesEvloation_quesArr>();
			JSONArray listObj=jsonObj.getJSONArray("list");
			for(int i=0;i<listObj.length();i++){
				PersQuesEvloation_quesArr item=new PersQuesEvloation_quesArr();
				JSONObject itemObj=listObj.getJSONObject(i);
					JSONObject usrObj=itemObj.getJSONObject("usr");
					item.setIsava(usrObj.getInt("isava"));
					item.setIscom(usrObj.getInt("iscom"));
					item.setUid(usrObj.getString("uid"));
					item.setSex(usrObj.getInt("sex"));
					item.setUurl(usrObj.getString("uurl"));
					item.setNn(usrObj.getString("nn"));
					item.setQscore(usrObj.getDouble("qscore"));
					
					JSONObject apprObj=itemObj.getJSONObject("appr");
					// appr and que both have a time key; they are kept apart as appr_time and
					// que_time.
					item.setAppr_time(apprObj.getLong("time"));
					item.setSscore(apprObj.getDouble("sscore"));
					item.setSpeed(apprObj.getInt("speed"));
					item.setAtt(apprObj.getInt("att"));
					item.setContext(apprObj.getString("context"));
					item.setDeep(apprObj.getInt("deep"));
					
					JSONObject queObj=itemObj.getJSONObject("que");
					item.setQue_time(queObj.getLong("time"));
					item.setTitle(queObj.getString("title"));
					item.setColor(queObj.getInt("color"));
					item.setStatus(queObj.getInt("status"));
					item.setCash(queObj.getInt("cash"));
					item.setQid(queObj.getString("qid"));
					item.setType(queObj.getString("type"));
					// Entries are appended in array order; an empty list array gives an empty
					// list.
					quesArrs.add(item);
				
			}
			quesEvluationVo.setQuesArrs(quesArrs);		
		}else{
			// Any sta other than 1 reads only err, leaving quesArrs unset.
			quesEvluationVo.setErr(jsonObj.getString("err"));
		}
		return quesEvluationVo;
	}
}
