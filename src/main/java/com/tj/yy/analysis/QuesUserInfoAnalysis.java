/*
 * Parses a JSON response about one user into a QuesUserInfoVO. The integer sta picks the path: 1
 * fills the apprs list, the usr fields and the user's attct list, and any other value stores only
 * err. Each key is read with a get call, so a missing or mistyped key throws JSONException. In
 * that case no object is returned.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.AskUser_Attct;
import com.tj.yy.vo.AskUser_apprs;
import com.tj.yy.vo.QuesUserInfoVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesUserInfoAnalysis {

	public QuesUserInfoVO analysisQueserInfo(String jsonStr) throws JSONException{
		QuesUserInfoVO askUserInfo = new QuesUserInfoVO();
			JSONObject jsonObj = new JSONObject(jsonStr);
			// sta is stored before branching, so callers can test it on both the success and
			// failure paths.
			int sta = jsonObj.getInt("sta");
			askUserInfo.setSta(sta);
			if(sta==1){
				// 分析评论
				JSONArray apprsArrObj = jsonObj.getJSONArray("apprs");
				ArrayList<AskUser_apprs> apprsArr = new ArrayList<AskUser_apprs>();
				// An empty apprs array still yields an empty, non-null list on the VO.
				for(int i = 0;i<apprsArrObj.length();i++){
					JSONObject apprsItemObj = apprsArrObj.getJSONObject(i);
					AskUser_apprs item = new AskUser_apprs();
					item.setUurl(apprsItemObj.getString("uurl"));
					item.setTime(apprsItemObj.getLong("time"));
					item.setNn(apprsItemObj.getString("nn"));
					item.setScore(apprsItemObj.getDouble("score"));
					item.setContext(apprsItemObj.getString("context"));
					apprsArr.add(item);
				}
				askUserInfo.setApprsArr(apprsArr);
				// 分析用户信息
				JSONObject usrObj = jsonObj.getJSONObject("usr");
				askUserInfo.setUid(usrObj.getString("uid"));
				askUserInfo.setIsava(usrObj.getInt("isava"));
				askUserInfo.setIscom(usrObj.getInt("iscom"));
				askUserInfo.setCity(usrObj.getString("city"));
				askUserInfo.setAscore(usrObj.getDouble("ascore"));
				// The qnum field is filled from the anum key of usr.
				askUserInfo.setQnum(usrObj.getInt("anum"));
				askUserInfo.setSex(usrObj.getInt("sex"));
				askUserInfo.setUurl(usrObj.getString("uurl"));
				askUserInfo.setRemark(usrObj.getString("remark"));
				askUserInfo.setCompany(usrObj.getString("company"));
				askUserInfo.setAge(usrObj.getString("age"));
				askUserInfo.setNn(usrObj.getString("nn"));
				// 用户特长属性赋值
				ArrayList<AskUser_Attct> attctArr =new ArrayList<AskUser_Attct>();
				JSONArray attctArrObj = usrObj.getJSONArray("attct");
				// attct is nested inside usr, not at the top level, so usr must be present before
				// this loop runs.
				for(int i=0;i<attctArrObj.length();i++){
					JSONObject attctItemObj = attctArrObj.getJSONObject(i);
					AskUser_Attct attctItem = new AskUser_Attct();
					attctItem.setCid(attctItemObj.getString("cid"));
					attctItem.setName(attctItemObj.getString("name"));
					attctItem.setRgb(attctItemObj.getInt("rgb"));
					attctArr.add(attctItem);
				}
				askUserInfo.setAttctArr(attctArr);
				
			}else{
				// On failure only sta and err are set, and every other field keeps the VO's
				// defaults.
				askUserInfo.setErr(jsonObj.getString("err"));
			}
			
			
		return askUserInfo;
		
	}

}
