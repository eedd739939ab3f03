/*
 * Parses the response to a profile update into an UpdatePersonalInfoVo. It copies sta, then reads
 * every field of the usr object on sta 1, or the err message on any other sta. Every key is read
 * with a strict getter, so a missing field throws JSONException to the caller instead of leaving a
 * default.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.UpdatePersonalInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 更新后个人资料
 */
public class PersonalInfoAnalysis {
	
	public UpdatePersonalInfoVo personalInfoAnalysis(String jsonStr) throws JSONException{
		
		UpdatePersonalInfoVo infoVo=new UpdatePersonalInfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		int sta = jsonObj.getInt("sta");
		infoVo.setSta(sta);
		if(sta==1){
			JSONObject usrObj=jsonObj.getJSONObject("usr");
			infoVo.setUid(usrObj.getString("uid"));
			infoVo.setIscom(usrObj.getInt("iscom"));
			infoVo.setUurl(usrObj.getString("uurl"));
			infoVo.setSex(usrObj.getInt("sex"));
			infoVo.setRemark(usrObj.getString("remark"));
			infoVo.setMob(usrObj.getString("mob"));
			infoVo.setCurl(usrObj.getString("curl"));
			infoVo.setNn(usrObj.getString("nn"));
			infoVo.setCity(usrObj.getString("city"));
			infoVo.setIsava(usrObj.getInt("isava"));
			infoVo.setWeixin(usrObj.getString("weixin"));
			infoVo.setEmail(usrObj.getString("email"));
			infoVo.setPurl(usrObj.getString("purl"));
			infoVo.setName(usrObj.getString("name"));
			infoVo.setAge(usrObj.getString("age"));
			infoVo.setCompany(usrObj.getString("company"));
			infoVo.setCard(usrObj.getString("card"));
			infoVo.setQq(usrObj.getString("qq"));
		}else{
			// The error path reads only err, so none of the user fields are set on the VO.
			String err = jsonObj.getString("err");
			infoVo.setErr(err);
		}
		return infoVo;		
	}
}
