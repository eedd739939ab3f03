/*
 * Parses the clfs array and two bound values from a JSON response. getClfs maps each clfs element
 * to a Vo_Clfs in order, while getMax and getMin read the sfe and sfs fields as text.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_Clfs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鑫人妙招解析
 *
 */
public class Anal_GoodSkills {
	public static ArrayList<Vo_Clfs> getClfs(String jsonStr){
		ArrayList<Vo_Clfs> clfs=new ArrayList<Vo_Clfs>();
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
	        JSONArray cArrObj;
			try {
				jsonObj = new JSONObject(jsonStr);
				cArrObj=jsonObj.getJSONArray("clfs");
				for(int i=0;i<cArrObj.length();i++){
					JSONObject bitemObj=cArrObj.getJSONObject(i);
					Vo_Clfs item=new Vo_Clfs();
					item.setSort(bitemObj.optString("sort", "-1"));
					item.setHide(bitemObj.optString("hide", "-1"));
					// name defaults to "0", while sort, hide and rgb default to "-1" and cid to an
					// empty string.
					item.setName(bitemObj.optString("name", "0"));
					item.setRgb(bitemObj.optString("rgb", "-1"));
					item.setCid(bitemObj.optString("cid", ""));
					clfs.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clfs;
	}
	
	/**
	 * 获取最大值（key:sfe）
	 */
	public static String getMax(String jsonStr){
		String sta="0";
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
			try {
				jsonObj=new JSONObject(jsonStr);
				// Two defaults differ here: null or empty input gives "0", a parsed response
				// without sfe gives "1", and malformed JSON keeps "0".
				sta=jsonObj.optString("sfe", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}
	
	/**
	 * 获取最小值（key:sfs）
	 */
	public static String getMin(String jsonStr){
		String sta="0";
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
			try {
				jsonObj=new JSONObject(jsonStr);
				// Here both a missing sfs and unusable input give "0".
				sta=jsonObj.optString("sfs", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sta;
	}
}
