/*
 * Turns push-message JSON strings into value objects, with one public parser per message kind.
 * Each parser builds a JSONObject, reads header fields such as type and status at the top level,
 * then descends into the nested "list" object or array for the payload. Required keys use get*
 * calls, which throw JSONException when a key is absent or has the wrong type. Optional keys use
 * opt* calls, which fall back to a default. Any JSONException is logged and makes the whole result
 * null, except in the unread-count parser, which returns 0.
 */
package com.tj.yy.push.analysis;

import android.util.Log;

import com.tj.yy.kevin.utils.L;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.tj.yy.push.vo.MyqueRaceStatusVo;
import com.tj.yy.push.vo.NotifyVo;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.vo.PayIssue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息解析
 * @ClassName: PushReceiverAnalysis 
 */
public class PushReceiverAnalysis {
	private String TAG = "PushReceiverAnalysis";
	
	/**
	 * 解析状态接收的Json信息
	 */
	public PushStatusVo analysis_status(String jsonStr){
		// Fields are set one at a time, so a failure part-way leaves a half-filled object. The
		// catch discards it and returns null, so callers must check for null before use.
		PushStatusVo pushMsg = new PushStatusVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			pushMsg.setType(jsonObj.getString("type"));
			// status is required and must be numeric. For example, {"type":"a","list":{}} has no
			// status, so this line throws and the method returns null.
			pushMsg.setStatus(jsonObj.getInt("status"));
			//list
			JSONObject listObj = jsonObj.getJSONObject("list");
			// A missing qid becomes an empty string instead of a failure.
			pushMsg.setQid(listObj.optString("qid", ""));
			// Without an explicit default, optString still returns an empty string for a missing
			// uid, and a numeric value such as 12 comes back as "12".
			pushMsg.setUid(listObj.optString("uid"));
		} catch (JSONException e) {
			L.e(TAG, "我的回答  评价:"+e);
			pushMsg = null;
		}
		return pushMsg;
	}
	
	/**
	 * 我的问题消息解析
	 * @param jsonStr
	 * @return
	 */
	public MyqueRaceStatusVo analysis_queRace(String jsonStr){
		// Reads the header, then list for qid and robnum, then list.usr for the racing user's
		// profile. Every usr field uses a strict getter, so a message lacking any one of them,
		// even msg or mobile, parses to null.
		MyqueRaceStatusVo myqueRace = new MyqueRaceStatusVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			myqueRace.setType(jsonObj.getString("type"));
			myqueRace.setStatus(jsonObj.getInt("status"));
			//list
			JSONObject listObj = jsonObj.getJSONObject("list");
			myqueRace.setQid(listObj.optString("qid", ""));
			myqueRace.setRobnum(listObj.getInt("robnum"));
			//usr
			JSONObject usrObj = listObj.getJSONObject("usr");
			myqueRace.setIscom(usrObj.getInt("iscom"));
			myqueRace.setIsava(usrObj.getInt("isava"));
			myqueRace.setUid(usrObj.getString("uid"));
			myqueRace.setSex(usrObj.getInt("sex"));
			myqueRace.setUurl(usrObj.getString("uurl"));
			myqueRace.setNn(usrObj.getString("nn"));
			myqueRace.setAnum(usrObj.getInt("anum"));
			myqueRace.setMsg(usrObj.getString("msg"));
			// Read as a double so a fractional score such as 4.5 keeps its fraction.
			myqueRace.setAscore(usrObj.getDouble("ascore"));//用户的评价分
			myqueRace.setMobile(usrObj.getString("mobile"));//用户的手机号
		} catch (JSONException e) {
			Log.e(TAG, "我的问题  抢答:"+e);
			myqueRace = null;
		}
		return myqueRace;
	}
	
	/**
	 * 问题被抢
	 * @param jsonStr
	 * @return
	 */
	public QuestionRaceStatusVo analysis_quesRace(String jsonStr){
		// Same layout as analysis_queRace plus list.time, but type and the usr string fields are
		// optional here. Only status, list, robnum and the numeric usr fields iscom, isava, sex,
		// anum and ascore must be present.
		QuestionRaceStatusVo quesRace = new QuestionRaceStatusVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			quesRace.setType(jsonObj.optString("type"));
			quesRace.setStatus(jsonObj.getInt("status"));
			//list
			JSONObject listObj = jsonObj.getJSONObject("list");
			quesRace.setQid(listObj.optString("qid", ""));
			quesRace.setRobnum(listObj.getInt("robnum"));
			quesRace.setTime(listObj.optString("time"));
			//usr
			JSONObject usrObj = listObj.getJSONObject("usr");
			quesRace.setIscom(usrObj.getInt("iscom"));
			quesRace.setIsava(usrObj.getInt("isava"));
			quesRace.setUid(usrObj.optString("uid"));
			quesRace.setSex(usrObj.getInt("sex"));
			quesRace.setUurl(usrObj.optString("uurl"));
			quesRace.setNn(usrObj.optString("nn"));
			quesRace.setAnum(usrObj.getInt("anum"));
			quesRace.setMsg(usrObj.optString("msg"));
			quesRace.setAscore(usrObj.getDouble("ascore"));
			quesRace.setMobile(usrObj.optString("mobile", ""));
		} catch (JSONException e) {
			Log.e(TAG, "我的问题  抢答:"+e);
			quesRace = null;
		}
		return quesRace;
	}
	
	/**
	 * 延迟提醒
	 * @param jsonStr
	 * @return
	 */
	public DelayremindStatusVo analysisDelayremind(String jsonStr){
		// Only the header and list.qid are read; any other keys in list are ignored.
		DelayremindStatusVo delayremind = new DelayremindStatusVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			delayremind.setType(jsonObj.getString("type"));
			delayremind.setStatus(jsonObj.getInt("status"));
			//list
			JSONObject listObj = jsonObj.getJSONObject("list");
			delayremind.setQid(listObj.optString("qid", ""));
		} catch (JSONException e) {
			Log.e(TAG, "延迟提醒 解析错误:"+e);
			delayremind = null;
		}
		return delayremind;
	}
	
	/**
	 * 通知
	 * @param jsonStr
	 * @return
	 */
	public NotifyVo analysisNotify(String jsonStr){
		// All five fields sit at the top level with no "list" wrapper, and all are required, so a
		// message lacking only context still yields null.
		NotifyVo notify = new NotifyVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			notify.setType(jsonObj.getString("type"));
			notify.setCmd(jsonObj.getString("cmd"));
			notify.setTitle(jsonObj.getString("title"));
			notify.setData(jsonObj.getString("data"));
			notify.setContext(jsonObj.getString("context"));
		} catch (JSONException e) {
			Log.e(TAG, "通知 解析错误:"+e);
			notify = null;
		}
		return notify;
	}
	
	/**
	 * 解析推送分类数据
	 * @param jsonStr
	 * @return
	 */
	public ArrayList<Push_ClassifyVo> analysisPushClassify(String jsonStr){
		// Items keep the order of the JSON array, and an empty "list" array returns an empty list
		// rather than null.
		ArrayList<Push_ClassifyVo> classifyArr = new ArrayList<Push_ClassifyVo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray listObj = jsonObj.getJSONArray("list");
			// A bad item throws out of the loop and the catch replaces the list with null, so
			// callers get every item or none, never a partial list.
			for (int i = 0; i < listObj.length(); i++) {
				JSONObject itemObj = listObj.getJSONObject(i);
				Push_ClassifyVo item = new Push_ClassifyVo();
				item.setSort(itemObj.getInt("sort"));
				item.setHide(itemObj.getInt("hide"));
				item.setName(itemObj.getString("name"));
				item.setRgb(itemObj.getInt("rgb"));
				item.setCid(itemObj.getString("cid"));
				classifyArr.add(item);
			}
		} catch (JSONException e) {
			Log.e(TAG, "透传认证 错误："+e);
			classifyArr = null;
		}
		return classifyArr;
	}
	
	/**
	 * 解析筛选价格
	 */
	public ArrayList<String> analysisPushStag(String jsonStr){
		// Elements are added in array order. A missing or non-array "list" yields null, and an
		// empty array yields an empty list.
		ArrayList<String> stagArr = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray listArrObj = jsonObj.getJSONArray("list");
			for (int i = 0; i < listArrObj.length(); i++) {
				stagArr.add(listArrObj.getString(i));
			}
		} catch (JSONException e) {
			Log.e(TAG, "筛选价格 错误："+e);
			stagArr = null;
		}
		return stagArr;
	}
	
	/**
	 * 获取系统消息未读数
	 * @param jsonStr
	 * @return
	 */
	public int analysisSysnoRead(String jsonStr){
		// 0 is both the start value and the value after a parse failure, so a broken message and a
		// real count of zero look the same to the caller.
		int noReadNum = 0;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject listObj = jsonObj.getJSONObject("list");
			// For {"list":{"num":3}} this returns 3.
			noReadNum = listObj.getInt("num");
		} catch (JSONException e) {
			Log.e(TAG, "解析系统消息 错误："+e);
			noReadNum = 0;
		}
		return noReadNum;
	}
	
	
	/**
	 * 解析申请延迟通过和拒绝的消息
	 * @param jsonStr
	 * @return
	 */
	public DelayreqStatusVo analysisDelayreq(String jsonStr){
		// Same shape as analysisDelayremind, plus a required list.sta int that is separate from
		// the top-level status.
		DelayreqStatusVo delayreq = new DelayreqStatusVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			delayreq.setType(jsonObj.getString("type"));
			delayreq.setStatus(jsonObj.getInt("status"));
			//list
			JSONObject listObj = jsonObj.getJSONObject("list");
			delayreq.setQid(listObj.optString("qid", ""));
			delayreq.setSta(listObj.getInt("sta"));
		} catch (JSONException e) {
			Log.e(TAG, "申请接收拒绝 解析错误:"+e);
			delayreq = null;
		}
		return delayreq;
	}
	
	/**
	 * 解析支付宝问题的申请
	 * 
	 * @Title: analysisIssue 
	 * @param jsonStr
	 * @return PayIssue
	 */
	public PayIssue analysisIssue(String jsonStr){
		// Unlike the other parsers, status is read from inside "list" and type is the only
		// top-level field, so any top-level status is ignored.
		PayIssue issue = new PayIssue();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			issue.setType(jsonObj.getString("type"));
			
			JSONObject listObj = jsonObj.getJSONObject("list");
			issue.setQid(listObj.optString("qid", ""));
			issue.setStatus(listObj.getInt("status"));
		} catch (JSONException e) {
			L.e(TAG, "解析支付宝错误"+e);
			issue = null;
		}
		return issue;
	}
	
}
