/*
 * Turns question-list JSON responses into a QuestionArrVo holding sta, err and a list of
 * LoginInfo_list items. Both methods follow the same pattern. They read sta, read an optional
 * top-level st, and on sta 1 map each list entry (including its nested usr object) onto an item.
 * Otherwise they store err. analysisRefreshArr also collects a qids string array before the list.
 * Any required key that is missing throws JSONException out of the method.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.QuestionArrVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: QuestionArrAnalysis
 * @Description: 问答接口数据分析
 */

public class QuestionArrAnalysis {
	/**
	 * 首次加载数据
	 * @param jsonStr
	 * @return QuestionArrVo
	 * @throws JSONException
	 */
	public QuestionArrVo analysisQuesArr(String jsonStr) throws JSONException{
			// A fresh VO is built on every call, so no state is shared between parses.
			QuestionArrVo quesArr = new QuestionArrVo();
			JSONObject jsonObj = new JSONObject(jsonStr);
			int sta = jsonObj.getInt("sta");
			quesArr.setSta(sta);
			// st is optional and defaults to 0. It is read once here and copied into every item,
			// so all items from one response carry the same st.
			int st = jsonObj.optInt("st",0);
			if(sta==1){
				JSONArray listArrObj = jsonObj.getJSONArray("list");
				ArrayList<LoginInfo_list> listArr = new ArrayList<LoginInfo_list>();
				for (int i=0; i<listArrObj.length();i++) {
					JSONObject itemObj = listArrObj.getJSONObject(i);
					LoginInfo_list item = new LoginInfo_list();
					item.setRobtot(itemObj.getInt("robtot"));
					item.setTime(itemObj.getInt("time"));
					item.setTitle(itemObj.getString("title"));
					item.setColor(itemObj.getInt("color"));
					item.setStatus(itemObj.getInt("status"));
					item.setCash(itemObj.getInt("cash"));
					item.setQid(itemObj.getString("qid"));
					// Every entry needs a usr object, and its uid, sex, uurl, nn, isava and iscom
					// are flattened onto the item.
					JSONObject usrSubObj = itemObj.getJSONObject("usr");
					item.setIsava(usrSubObj.getInt("isava"));
					item.setIscom(usrSubObj.getInt("iscom"));
					item.setUid(usrSubObj.getString("uid"));
					item.setSex(usrSubObj.getInt("sex"));
					item.setUurl(usrSubObj.getString("uurl"));
					item.setNn(usrSubObj.getString("nn"));
					item.setSt(st);
					// cdate is the only optional per-item key, defaulting to 0. time is read as an
					// int, so a value outside int range does not survive getInt.
					item.setCdate(itemObj.optLong("cdate",0));
					item.setType(itemObj.getString("type"));
					item.setRobnum(itemObj.getInt("robnum"));
					item.setIsver(itemObj.getInt("isver"));
					listArr.add(item);
				}
				quesArr.setQuesArr(listArr);
			}else{
				quesArr.setErr(jsonObj.getString("err"));
			}
		return quesArr;
		
	}
	/**
	 * 刷新待抢答问题
	 * @param jsonStr
	 * @return QuestionArrVo
	 * @throws JSONException
	 */
	public QuestionArrVo analysisRefreshArr(String jsonStr) throws JSONException{
		// The item mapping below matches analysisQuesArr field for field, so a change to one
		// mapping needs the same change in the other.
		QuestionArrVo quesArr = new QuestionArrVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		int sta = jsonObj.getInt("sta");
		quesArr.setSta(sta);
		int st = jsonObj.optInt("st",0);
		if(sta==1){
			// On success both qids and list are required. An empty qids array gives an empty list,
			// not null.
			JSONArray qisdArrObj = jsonObj.getJSONArray("qids");
			ArrayList<String> qids = new ArrayList<String>();
			for(int i=0;i<qisdArrObj.length();i++){
				// Each element goes through getString, so the order of qids in the array is kept.
				String item = qisdArrObj.getString(i);
				qids.add(item);
			}
			quesArr.setQids(qids);
			
			JSONArray listArrObj = jsonObj.getJSONArray("list");
			ArrayList<LoginInfo_list> listArr = new ArrayList<LoginInfo_list>();
			for (int i=0; i<listArrObj.length();i++) {
				JSONObject itemObj = listArrObj.getJSONObject(i);
				LoginInfo_list item = new LoginInfo_list();
				item.setRobtot(itemObj.getInt("robtot"));
				item.setTime(itemObj.getInt("time"));
				item.setTitle(itemObj.getString("title"));
				item.setColor(itemObj.getInt("color"));
				item.setStatus(itemObj.getInt("status"));
				item.setCash(itemObj.getInt("cash"));
				item.setQid(itemObj.getString("qid"));
				JSONObject usrSubObj = itemObj.getJSONObject("usr");
				item.setIsava(usrSubObj.getInt("isava"));
				item.setIscom(usrSubObj.getInt("iscom"));
				item.setUid(usrSubObj.getString("uid"));
				item.setSex(usrSubObj.getInt("sex"));
				item.setUurl(usrSubObj.getString("uurl"));
				item.setNn(usrSubObj.getString("nn"));
				item.setSt(st);
				item.setCdate(itemObj.optLong("cdate",0));
				item.setType(itemObj.getString("type"));
				item.setRobnum(itemObj.getInt("robnum"));
				item.setIsver(itemObj.getInt("isver"));
				listArr.add(item);
			}
			quesArr.setQuesArr(listArr);
		}else{
			// As in the first-load parse, failure leaves the lists unset and records only err.
			quesArr.setErr(jsonObj.getString("err"));
		}
		return quesArr;
	}

}
