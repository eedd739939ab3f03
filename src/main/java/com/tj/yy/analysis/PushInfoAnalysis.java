/*
 * Parses pass-through push messages into the VO or map that matches the message kind. Each message
 * is a JSON object with a type string and a list payload. Each method takes the whole message
 * string and works independently of the others. None of them throws JSONException: each catches
 * it, prints it and returns null, so callers must null-check. The question-detail and my-question
 * parsers fill fields only when type matches their expected value, while the others accept any
 * type.
 */
package com.tj.yy.analysis;

import android.util.Log;

import com.tj.yy.push.vo.IssuePushVo;
import com.tj.yy.push.vo.MyQuesPushVo;
import com.tj.yy.push.vo.MyansPushVo;
import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.push.vo.QuestionDetailPushVo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对JSOn数据进行解析
 */
public class PushInfoAnalysis {
	
	private String TAG="PushInfoAnalysis";
	/**
	 * 解析透传消息_详细的提问
	 * @param jsonStr
	 * @return
	 */
	public QuestionDetailPushVo analysisPushQuesDetail(String jsonStr){
		QuestionDetailPushVo quesDetailVo=new QuestionDetailPushVo();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			String type=jsonObj.getString("type");
			// A message of another type is not treated as an error. The freshly built VO comes
			// back with no fields set, which differs from the null returned for malformed JSON.
			if(type.equals("questiondetail")){
				quesDetailVo.setType(type);
				JSONObject listObj=jsonObj.getJSONObject("list");
					quesDetailVo.setStatus(listObj.getInt("status"));
					quesDetailVo.setQid(listObj.getString("qid"));
					quesDetailVo.setRobnum(listObj.getInt("robnum"));
					JSONObject usrObj=listObj.getJSONObject("usr");
						quesDetailVo.setIscom(usrObj.getInt("iscom"));
						quesDetailVo.setIsava(usrObj.getInt("isava"));
						quesDetailVo.setUid(usrObj.getString("uid"));
						quesDetailVo.setSex(usrObj.getInt("sex"));
						quesDetailVo.setUurl(usrObj.getString("uurl"));
						quesDetailVo.setNn(usrObj.getString("nn"));
						quesDetailVo.setAnum(usrObj.getInt("anum"));
						quesDetailVo.setAsore(usrObj.getDouble("ascore"));
			}
			
		} catch (JSONException e) {
			System.out.println("透传消息_抢答透传消息错误："+e);
			// null marks any parse failure here, including one inside the nested usr object,
			// because usr is read in the same try block.
			quesDetailVo=null;
		}
		return quesDetailVo;
	}
	
	
	/**
	 * 解析透传消息_我的提问被抢
	 * @param jsonStr
	 * @return
	 */
	public MyQuesPushVo analysisPushMyQue(String jsonStr){
		MyQuesPushVo myquesVo=new MyQuesPushVo();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			String type=jsonObj.getString("type");
			if(type.equals("myque")){
				myquesVo.setType(type);
				JSONObject listObj=jsonObj.getJSONObject("list");
					myquesVo.setStatus(listObj.getInt("status"));
					myquesVo.setQid(listObj.getString("qid"));
					
					
					// This inner try lets usr be absent or incomplete. A failure only resets the
					// user fields to zero or empty strings, and status and qid, already read
					// above, are kept.
					try {
						JSONObject usrObj=listObj.getJSONObject("usr");
						myquesVo.setIscom(usrObj.getInt("iscom"));
						myquesVo.setIsava(usrObj.getInt("isava"));
						myquesVo.setUid(usrObj.getString("uid"));
						myquesVo.setSex(usrObj.getInt("sex"));
						myquesVo.setUurl(usrObj.getString("uurl"));
						myquesVo.setNn(usrObj.getString("nn"));
						myquesVo.setAnum(usrObj.getInt("anum"));
						myquesVo.setMsg(usrObj.getString("msg"));
						myquesVo.setAscore(usrObj.getDouble("ascore"));
						
					} catch (Exception e) {
						Log.e("ana", "是否有用户抢题"+e);
						// Every user field is reset, including those already set before the
						// failing key, so the VO never mixes a partial usr object with defaults.
						myquesVo.setIscom(0);
						myquesVo.setIsava(0);
						myquesVo.setUid("");
						myquesVo.setSex(0);
						myquesVo.setUurl("");
						myquesVo.setNn("");
						myquesVo.setAnum(0);
						myquesVo.setMsg("");
						myquesVo.setAscore(0.0);
					}	
			}	
		} catch (JSONException e) {
			System.out.println("透传消息错误："+e);
			myquesVo=null;
		}
		return myquesVo;
	}
	
	/**
	 * 解析透传消息_下线\解封
	 * @param jsonStr
	 * @return
	 */
	public IssuePushVo analysisPushIssue(String jsonStr){
		IssuePushVo issueVo=new IssuePushVo();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
				// No type check here: any type value is copied unchanged, so callers must inspect
				// it themselves.
				issueVo.setType(jsonObj.getString("type"));
				JSONObject listObj=jsonObj.getJSONObject("list");
					issueVo.setStatus(listObj.getInt("status"));
					issueVo.setQid(listObj.getString("qid"));		
		} catch (JSONException e) {
			System.out.println("透传消息错误："+e);
			issueVo=null;
		}
		return issueVo;
	}
	
	/**
	 * 解析透传消息_退押金
	 * @param jsonStr
	 * @return
	 */
	public MyansPushVo analysisPushMyans(String jsonStr){
		MyansPushVo myansVo=new MyansPushVo();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			myansVo.setType(jsonObj.getString("type"));
			JSONObject listObj=jsonObj.getJSONObject("list");
			// list must carry uid, status and qid; if any one is missing, the whole method returns
			// null.
			myansVo.setUid(listObj.getString("uid"));
			myansVo.setStatus(listObj.getInt("status"));
			myansVo.setQid(listObj.getString("qid"));
		} catch (JSONException e) {
			System.out.println("透传消息错误："+e);
			myansVo=null;
		}
		return myansVo;
	}
	
	
	/**
	 * 解析透传消息_延期提醒
	 * @param jsonStr
	 * @return
	 */
	public HashMap<String, String> analysisPushDrawDelayreMind(String jsonStr){
		// Returns a plain map with the keys type and qid instead of a VO, or null on malformed
		// input.
		HashMap<String, String> delayreMind = new HashMap<String, String>();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			delayreMind.put("type", jsonObj.getString("type"));
			JSONObject listObj=jsonObj.getJSONObject("list");
			delayreMind.put("qid", listObj.getString("qid"));
		} catch (JSONException e) {
			System.out.println("透传消错误："+e);
			delayreMind=null;
		}
		return delayreMind;
	}
	
	/**
	 * 解析透传消息_延期请求
	 * @param jsonStr
	 * @return
	 */
	public HashMap<String, String> analysisPushDrawDelayReq(String jsonStr){
		// Same shape as the delay reminder, with an extra sta key taken from list; all three map
		// values are strings.
		HashMap<String, String> delayReq = new HashMap<String, String>();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
				delayReq.put("type", jsonObj.getString("type"));
				JSONObject listObj=jsonObj.getJSONObject("list");
				delayReq.put("qid", listObj.getString("qid"));
				delayReq.put("sta", listObj.getString("sta"));
		} catch (JSONException e) {
			System.out.println("透传消息错误："+e);
			delayReq=null;
		}
		return delayReq;
	}
	
	/**
	 * 解析透传消息_专家的问题分类
	 * @param jsonStr
	 * @return
	 */
	public ArrayList<Push_ClassifyVo> analysisPushClassify(String jsonStr){
		
		// Reads only the top-level list array; no type key is read or checked.
		ArrayList<Push_ClassifyVo> classifyArr=new ArrayList<Push_ClassifyVo>();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			JSONArray listObj=jsonObj.getJSONArray("list");
			// Each entry becomes one Push_ClassifyVo in array order. An empty array gives an empty
			// list, while one bad entry discards the whole list and returns null.
			for(int i=0;i<listObj.length();i++){		
				JSONObject itemObj=listObj.getJSONObject(i);	
					Push_ClassifyVo item=new Push_ClassifyVo();
					item.setSort(itemObj.getInt("sort"));
					item.setHide(itemObj.getInt("hide"));
					item.setName(itemObj.getString("name"));
					item.setRgb(itemObj.getInt("rgb"));
					item.setCid(itemObj.getString("cid"));
					classifyArr.add(item);
			}
		} catch (JSONException e) {
			System.out.println("透传消息错误："+e);
			classifyArr=null;
		}
		return classifyArr;
	}

}
