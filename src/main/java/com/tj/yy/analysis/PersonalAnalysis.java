/*
 * Parses a personal-profile JSON response into one flat PersonalVo. On sta 1 it reads the pur, usr
 * and asn objects and the que array; on any other sta it reads only err. In both cases it then
 * turns the optional coin array into a list of medal image URLs. Strict getters throw
 * JSONException to the caller, while the asn fields and the coin entries use defaulting opt calls.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.PersonalVo;
import com.tj.yy.vo.Personal_que;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAnalysis {
	public PersonalVo personalAnalysis(String jsonStr) throws JSONException {
		PersonalVo personalVo = new PersonalVo();
		JSONObject jsonObjectall = new JSONObject(jsonStr);
		int sta = jsonObjectall.getInt("sta");
		// qan and aan are read before sta is checked, so a response lacking them fails even when
		// it only carries an error.
		personalVo.setQan(jsonObjectall.getInt("qan"));
		personalVo.setAan(jsonObjectall.getInt("aan"));
		personalVo.setSta(sta);
		if(sta==1){
			JSONObject jsonOnjectpur = jsonObjectall.getJSONObject("pur");
			personalVo.setTotle(jsonOnjectpur.getDouble("totle"));
			personalVo.setGet(jsonOnjectpur.getDouble("get"));
			personalVo.setPrecash(jsonOnjectpur.getDouble("precash"));
			personalVo.setCash(jsonOnjectpur.getDouble("cash"));

			JSONObject jsonObjectUsr   = jsonObjectall.getJSONObject("usr");
			personalVo.setUid(jsonObjectUsr.getString("uid"));
			personalVo.setIscom(jsonObjectUsr.getInt("iscom"));
			
			personalVo.setUurl(jsonObjectUsr.getString("uurl"));
			personalVo.setSex(jsonObjectUsr.getInt("sex"));
			
			personalVo.setRemark(jsonObjectUsr.getString("remark"));
			personalVo.setMob(jsonObjectUsr.getString("mob"));
			personalVo.setCurl(jsonObjectUsr.getString("curl"));
			personalVo.setNn(jsonObjectUsr.getString("nn"));
			personalVo.setCity(jsonObjectUsr.getString("city"));
			personalVo.setQscore(jsonObjectUsr.getDouble("qscore"));
			personalVo.setIsava(jsonObjectUsr.getInt("isava"));
			
			personalVo.setPurl(jsonObjectUsr.getString("purl"));
			personalVo.setName(jsonObjectUsr.getString("name"));
			personalVo.setCompany(jsonObjectUsr.getString("company"));
			personalVo.setCard(jsonObjectUsr.getString("card"));
			personalVo.setAscore(jsonObjectUsr.getDouble("ascore"));
			
			JSONObject jsonObjectAns = jsonObjectall.getJSONObject("asn");
			// The "asn" object itself is required. A missing or mistyped field inside it falls
			// back on its own to zero or an empty string, instead of failing the
			// parse.
			try{
				personalVo.setStatus(jsonObjectAns.optInt("status", 0));
				// The title key of asn is stored through setContext.
				personalVo.setContext(jsonObjectAns.optString("title", ""));
				personalVo.setTime(jsonObjectAns.optLong("time", 0L));
				personalVo.setQid(jsonObjectAns.optString("qid", ""));
				personalVo.setAuid(jsonObjectAns.optString("auid", ""));
				
			}catch(Exception e){
				personalVo.setStatus(0);
				personalVo.setContext("");
				personalVo.setTime(0L);
				personalVo.setQid("");
				personalVo.setAuid("");
			}
			
			JSONArray jsonArrayQue = jsonObjectall.getJSONArray("que");
			ArrayList<Personal_que> arrayListQue = new ArrayList<Personal_que>();
			
			// Each que entry becomes one Personal_que, kept in array order; an empty array yields
			// an empty list.
			for(int i=0;i<jsonArrayQue.length();i++){
				JSONObject item = jsonArrayQue.getJSONObject(i);
				Personal_que personal_que = new Personal_que();
				personal_que.setTime(item.getLong("time"));
				personal_que.setTitle(item.getString("title"));
				personal_que.setStatus(item.getInt("status"));
				personal_que.setQid(item.getString("qid"));
				personal_que.setAuid(item.getString("auid"));
				
				arrayListQue.add(personal_que);
			}
			personalVo.setQueArr(arrayListQue);
			
		}else{
			personalVo.setErr(jsonObjectall.getString("err"));
		}
		// optJSONArray returns null when coin is absent or not an array, and the null check then
		// leaves strings empty. setMedalUrl is therefore reached on both the success and error
		// paths with a non-null list.
		JSONArray jsonArrayMedal = jsonObjectall.optJSONArray("coin");
		List<String> strings = new ArrayList<String>();
		if (jsonArrayMedal != null) {
			for (int i = 0; i < jsonArrayMedal.length(); i++){
				// The cast throws ClassCastException, not JSONException, if an entry is not an
				// object. A missing url0 adds an empty string instead, keeping one list entry per
				// coin entry.
				JSONObject jsonObject = (JSONObject) jsonArrayMedal.get(i);
				strings.add(jsonObject.optString("url0", ""));
			}
		}
		personalVo.setMedalUrl(strings);
		return personalVo;
	}
}
