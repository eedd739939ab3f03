/*
 * Parses a registration response into a map that always holds sta, plus uid and tok when sta is 1,
 * or err otherwise.
 */
package com.tj.yy.analysis;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistAnalysis {
	
	/**
	 * 解析注册结果
	 * @param jsonStr
	 * @return HashMap 含 sta；成功时含 uid 与 tok，失败时含 err
	 * @throws JSONException
	 */
	public HashMap<String,Object> analysisRegist(String jsonStr) throws JSONException{
		HashMap<String,Object> regData = new HashMap<String,Object>();
				JSONObject jsonObj = new JSONObject(jsonStr);
				int sta = jsonObj.getInt("sta");
				// sta is autoboxed, so callers read it back as an Integer.
				regData.put("sta", sta);
				if(sta==1){
					regData.put("uid", jsonObj.getString("uid"));
					regData.put("tok", jsonObj.getString("tok"));
				}else{
					regData.put("err", jsonObj.getString("err"));
				}
				
		
		return regData;
	}
}
