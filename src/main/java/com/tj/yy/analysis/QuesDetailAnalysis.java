/*
 * Parses a question-detail response into a QuesDetailVo. On sta 1 it reads the list array (one
 * QuesDetail_list per entry), the que object's question fields, the usr object's fields and the
 * top-level url integer, all into the same VO. On any other sta it reads only err. Every key is
 * required, so a missing one throws JSONException to the caller.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.QuesDetailVo;
import com.tj.yy.vo.QuesDetail_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesDetailAnalysis {
	
	/**
	 * 解析提问详情
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public QuesDetailVo analysisQuesDetail(String jsonStr) throws JSONException{
		
		QuesDetailVo detail=new QuesDetailVo();
		JSONObject jsonObj=new JSONObject(jsonStr);
		int sta =jsonObj.getInt("sta");
		detail.setSta(sta);
		if(sta==1){
			ArrayList<QuesDetail_list> listArr=new ArrayList<QuesDetail_list>();
			JSONArray listArrObj=jsonObj.getJSONArray("list");
			// Entries keep their array order; an empty list array yields an empty listArr.
			for(int i=0;i<listArrObj.length();i++){
				JSONObject itemObj=listArrObj.getJSONObject(i);	
				QuesDetail_list item=new QuesDetail_list();
				item.setIscom(itemObj.getInt("iscom"));
				item.setIsava(itemObj.getInt("isava"));
				item.setUid(itemObj.getString("uid"));
				item.setSex(itemObj.getInt("sex"));
				item.setUurl(itemObj.getString("uurl"));
				item.setNn(itemObj.getString("nn"));
				item.setAnum(itemObj.getInt("anum"));
				item.setMsg(itemObj.getString("msg"));
				item.setAscore(itemObj.getDouble("ascore"));
				item.setMobile(itemObj.getString("mobile"));
				listArr.add(item);
			}
			detail.setListArr(listArr);
			
			JSONObject queObj=jsonObj.getJSONObject("que");
			detail.setSlen(queObj.getInt("slen"));
			detail.setRobtot(queObj.getInt("robtot"));
			// time is read with getInt here, whereas the other parsers read their time keys as
			// long.
			detail.setTime(queObj.getInt("time"));
			detail.setTitle(queObj.getString("title"));
			detail.setColor(queObj.getInt("color"));
			detail.setStatus(queObj.getInt("status"));
			detail.setSurl(queObj.getString("surl"));
			detail.setPurl(queObj.getString("purl"));
			detail.setCancel(queObj.getInt("cancel"));
			detail.setContext(queObj.getString("context"));
			detail.setCash(queObj.getInt("cash"));
			detail.setQid(queObj.getString("qid"));
			detail.setType(queObj.getString("type"));
			detail.setRobnum(queObj.getInt("robnum"));
			
			JSONObject usrObj=jsonObj.getJSONObject("usr");
			detail.setIsava(usrObj.getInt("isava"));
			detail.setIscom(usrObj.getInt("iscom"));
			detail.setQnum(usrObj.getInt("qnum"));
			detail.setUid(usrObj.getString("uid"));
			detail.setSex(usrObj.getInt("sex"));
			detail.setUurl(usrObj.getString("uurl"));
			detail.setNn(usrObj.getString("nn"));
			// qscore is read as a string and stored through setN_qscore, not as the double read by
			// the other parsers.
			detail.setN_qscore(usrObj.getString("qscore"));
			detail.setMobile(usrObj.getString("mobile"));
			// url is taken from the top-level object, not from usr, even though it is set
			// alongside the usr fields.
			detail.setUrl(jsonObj.getInt("url"));
		}else{
			// The error branch skips list, que and usr entirely, leaving those VO fields unset.
			detail.setErr(jsonObj.getString("err"));
		}
		
		return detail;
	}
		
	
}
