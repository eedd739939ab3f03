/*
 * Reads a wallet reply. With sta 1, the four amounts in the required pur object are stored as
 * doubles on MyMoneyBagUserInfoVo; otherwise err is stored.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.MyMoneyBagUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的钱包接口
 * 
 * */
public class MyMoneyBagUserInfoAnalysis {
	public MyMoneyBagUserInfoAnalysis(){}
	
	public MyMoneyBagUserInfoVo analysisMyWellerUserInfo(String jsonStr) throws JSONException{
		MyMoneyBagUserInfoVo infoVo = new MyMoneyBagUserInfoVo();
		JSONObject object = new JSONObject(jsonStr);
		int sta = object.getInt("sta");
		infoVo.setSta(sta);
		if(sta == 1){
			// A missing pur, or any of its four keys, throws JSONException to the caller.
			JSONObject purObject = object.getJSONObject("pur");
			infoVo.setCash(purObject.getDouble("cash"));
			infoVo.setGet(purObject.getDouble("get"));
			infoVo.setPrecash(purObject.getDouble("precash"));
			infoVo.setTotle(purObject.getDouble("totle"));
		}else{
			String err = object.getString("err");
			infoVo.setErr(err);
		}
		
		return infoVo;
	}

}
