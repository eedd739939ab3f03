/*
 * Parses a question-list reply into a MyAskVo. sta is always stored; when it is 1, the required
 * count and list are read, and each list entry becomes a MyAsk_ques with its poster's fields
 * copied from a nested usr object. Otherwise only err is read.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.MyAskVo;
import com.tj.yy.vo.MyAsk_ques;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户提问列表接口
 * 
 * */
public class MyAskAnalysis {
	
	public MyAskAnalysis(){}
	
	public MyAskVo myAskAnalysis(String jsonStr) throws JSONException{
		MyAskVo myAskVo = new MyAskVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		int sta = jsonObj.getInt("sta");
		myAskVo.setSta(sta);
		if(sta == 1){
			myAskVo.setCount(jsonObj.getInt("count"));
			JSONArray array = jsonObj.getJSONArray("list");
			ArrayList<MyAsk_ques> arrayList = new ArrayList<MyAsk_ques>();
			for(int i = 0;i <array.length(); i++){
				JSONObject object = array.getJSONObject(i);
				MyAsk_ques askEvl_ques = new MyAsk_ques();
				askEvl_ques.setRobtot(object.getInt("robtot"));
				// time and cdate are read as longs and cash as a double. A missing key among the
				// entry's top-level fields throws JSONException to the caller.
				askEvl_ques.setTime(object.getLong("time"));
				askEvl_ques.setTitle(object.getString("title"));
				askEvl_ques.setStasus(object.getInt("status"));
				askEvl_ques.setColor(object.getInt("color"));
				askEvl_ques.setCash(object.getDouble("cash"));
				askEvl_ques.setQid(object.getString("qid"));
				askEvl_ques.setCdate(object.getLong("cdate"));
				askEvl_ques.setType(object.getString("type"));
				askEvl_ques.setRobnum(object.getInt("robnum"));
				//user 下的串
				JSONObject usrObj = object.getJSONObject("usr");
				// The usr object itself must exist, but its fields are read with optInt and
				// optString, so missing ones become 0 or the empty string.
				askEvl_ques.setIsava(usrObj.optInt("isava"));
				askEvl_ques.setIscom(usrObj.optInt("iscom"));
				askEvl_ques.setNn(usrObj.optString("nn"));
				askEvl_ques.setSex(usrObj.optInt("sex"));
				askEvl_ques.setUid(usrObj.optString("uid"));
				askEvl_ques.setUurl(usrObj.optString("uurl"));
				arrayList.add(askEvl_ques);
			}
			myAskVo.setAskArr(arrayList);
		}else{
			myAskVo.setErr(jsonObj.getString("err"));
		}
		return myAskVo;
	}

}
