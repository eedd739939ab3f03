/*
 * Receives push broadcasts, acknowledges each one to the PushManager SDK, and turns the payload
 * text into a typed value object for one of this app's own services. The payload is decoded to a
 * string once. analysisType reads its JSON "type" field into a small integer code, and the switch
 * in onReceive maps that code to a parser and a service action. Each message is parsed twice: once
 * for its type, then again inside the matching analysis method. A message whose type is unknown or
 * malformed, or that fails to parse, is logged and dropped without starting any service.
 */
package com.tj.yy.push.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.tj.yy.analysis.PushInfoAnalysis;
import com.tj.yy.push.analysis.PushReceiverAnalysis;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.tj.yy.push.vo.IssuePushVo;
import com.tj.yy.push.vo.MyQuesPushVo;
import com.tj.yy.push.vo.MyansPushVo;
import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.push.vo.QuestionDetailPushVo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only broadcasts whose "action" extra equals 10001 are handled; a broadcast with any
		// other action value is ignored completely.
		Bundle bundle = intent.getExtras();
		if (bundle.getInt("action") == 10001) {
	      
			    // 获取透传（payload）数据
		        byte[] payload = bundle.getByteArray("payload");
		        // taskid and messageid are used only to echo the receipt back through
		        // sendFeedbackMessage with the fixed code 90001. That call runs before the payload
		        // is checked, so a broadcast with no payload is still acknowledged.
		        String taskid = bundle.getString("taskid");
		        String messageid = bundle.getString("messageid");
		        
		        // 第三方回执调用接口
		        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		
			    // The payload is processed whatever the feedback call returned. A false
			    // result does not drop the message.
			    if (payload != null) {
			        // No charset is passed, so the bytes are decoded with the platform default
			        // charset before JSON parsing.
			        String data = new String(payload);
			        Log.d("PushMsgReceiver", "接收到的数据： " + data);
			        
			        /*解析推送信息*/
			        PushInfoAnalysis mPushInfoAnalysis = new PushInfoAnalysis();
			        // type is 0 for JSON errors, unknown type strings, and question details whose
			        // status is not 1. A 0 falls to the default branch, so nothing is started.
			        int type = analysisType(data);
			        switch (type) {
						case 1:
							// Every branch follows the same pattern: parse, skip on null, put the
							// result into a Bundle under a per-type key, and start a service by
							// action string. setPackage limits resolution of that implicit action
							// to this app's own package.
							QuestionDetailPushVo mQuestionDetailPushVo = mPushInfoAnalysis.analysisPushQuesDetail(data);
		    	    		if (mQuestionDetailPushVo != null) {
		    	    			Bundle mquesDetailBundle = new Bundle();
		    	    			mquesDetailBundle.putSerializable("quesdetail", mQuestionDetailPushVo);
		    	    			
		    	                Intent quesDetailIntent = new Intent();
		    	                quesDetailIntent.putExtras(mquesDetailBundle);
		    	                quesDetailIntent.setAction("com.tj.yy.push.service.QUESDETAILSERVICE");
		    	                quesDetailIntent.setPackage(context.getPackageName());
		    	                context.startService(quesDetailIntent);
		    	    		}
							break;
						case 2://我的问题通知
							MyQuesPushVo myQuesPushVo = mPushInfoAnalysis.analysisPushMyQue(data);
		    	    		if (myQuesPushVo != null) {
		    	    			Bundle mMyQuesBundle = new Bundle();
		    	    			mMyQuesBundle.putSerializable("myques", myQuesPushVo);
		    	    			
		    	                Intent myQuesIntent = new Intent();
		    	                myQuesIntent.putExtras(mMyQuesBundle);
		    	                myQuesIntent.setAction("com.tj.yy.push.service.MYQUESSERVICE");
		    	                myQuesIntent.setPackage(context.getPackageName());
		    	                context.startService(myQuesIntent);
		    	    		}
							break;
						case 3:
							IssuePushVo mIssuePushVo = mPushInfoAnalysis.analysisPushIssue(data);
		    	    		if (mIssuePushVo != null) {
		    	    			Bundle mIssueBundle = new Bundle();
		    	    			mIssueBundle.putSerializable("issue", mIssuePushVo);
		    	    			
		    	                Intent isSueIntent = new Intent();
		    	                isSueIntent.putExtras(mIssueBundle);
		    	                isSueIntent.setAction("com.tj.yy.push.service.ISSUESERVICE");
		    	                isSueIntent.setPackage(context.getPackageName());
		    	                context.startService(isSueIntent);
		    	    		}
							break;
						case 4://我的答案通知
							MyansPushVo mMyansPushVo = mPushInfoAnalysis.analysisPushMyans(data);
		    	    		if (mMyansPushVo != null) {
		    	    			Bundle mMyansBundle = new Bundle();
		    	    			mMyansBundle.putSerializable("myans", mMyansPushVo);
		    	    			
		    	                Intent myAnsIntent = new Intent();
		    	                myAnsIntent.putExtras(mMyansBundle);
		    	                myAnsIntent.setAction("com.tj.yy.push.service.MYANSSERVICE");
		    	                myAnsIntent.setPackage(context.getPackageName());
		    	                context.startService(myAnsIntent);
		    	    		}
							break;
						case 113:
							// The classify payload parses to a list. ArrayList is Serializable, so
							// the whole list travels in one extra, and the receiving service has
							// to read it back as ArrayList<Push_ClassifyVo>.
							ArrayList<Push_ClassifyVo> mPush_ClassifyVo = mPushInfoAnalysis.analysisPushClassify(data);
		    	    		if (mPush_ClassifyVo != null) {
		    	    			Bundle mclassifyBundle = new Bundle();
		    	    			mclassifyBundle.putSerializable("classify", mPush_ClassifyVo);
		    	    			
		    	                Intent classifyIntent = new Intent();
		    	                classifyIntent.putExtras(mclassifyBundle);
		    	                classifyIntent.setAction("com.tj.yy.push.service.CLASSIFYSERVICE");
		    	                classifyIntent.setPackage(context.getPackageName());
		    	                context.startService(classifyIntent);
		    	    		}
							break;
						case 129:
							// The two delay types are parsed by a fresh PushReceiverAnalysis
							// rather than by the PushInfoAnalysis instance.
							DelayremindStatusVo mHashMap_delayreMind = new PushReceiverAnalysis().analysisDelayremind(data);
		    	    		if (mHashMap_delayreMind != null) {
		    	    			Bundle mdelayreMindBundle = new Bundle();
		    	    			mdelayreMindBundle.putSerializable("delayremind", mHashMap_delayreMind);
		    	    			
		    	                Intent delayreMindIntent = new Intent();
		    	                delayreMindIntent.putExtras(mdelayreMindBundle);
		    	                delayreMindIntent.setAction("com.tj.yy.push.service.DELAYREMINDSERVICE");
		    	                delayreMindIntent.setPackage(context.getPackageName());
		    	                context.startService(delayreMindIntent);
		    	    		}
							break;
						case 130:
							DelayreqStatusVo mHashMap_delayReq = new PushReceiverAnalysis().analysisDelayreq(data);
		    	    		if (mHashMap_delayReq != null) {
		    	    			Bundle mdelayReqBundle = new Bundle();
		    	    			mdelayReqBundle.putSerializable("delayreq", mHashMap_delayReq);
		    	    			
		    	                Intent delayReqIntent = new Intent();
		    	                delayReqIntent.putExtras(mdelayReqBundle);
		    	                delayReqIntent.setAction("com.tj.yy.push.service.DELAYREQSERVICE");
		    	                delayReqIntent.setPackage(context.getPackageName());
		    	                context.startService(delayReqIntent);
		    	    		}
							break;
	
						default:
							break;
					}
			    } 
		}
	}
	
    /**
     * Maps the payload's JSON "type" string to the code the switch in onReceive expects: myque 2,
     * issue 3, myans 4, classify 113, delayremind 129, delayreq 130, and questiondetail 1 only
     * when status is 1. For example, {"type":"questiondetail","status":2} returns 0, and so does
     * {"type":"foo"}. A missing "type" field or non-JSON text throws JSONException, which is
     * printed and also gives 0.
     */
    private int analysisType(String data){
    	JSONObject jsonObj;
    	int type = 0;
		try {
			jsonObj = new JSONObject(data);
	    	String typeObj = jsonObj.getString("type");
	    	
	    	if (typeObj.equals("questiondetail")) {
	    		// getInt throws JSONException when status is absent or not numeric. That lands in
	    		// the catch, and the method returns 0 instead of 1.
	    		Integer status = jsonObj.getInt("status");
	    		if (status == 1) {
	    			type = 1;
	    		}
	    	}else if (typeObj.equals("myque")) {
	    		type = 2;
	    	}else if (typeObj.equals("issue")) {
	    		type = 3;
	    	}else if (typeObj.equals("myans")) {
	    		type = 4;
	    	}else if (typeObj.equals("delayremind")) {
	    		type = 129;
	    	}else if (typeObj.equals("delayreq")) {
	    		type = 130;
	    	}else if (typeObj.equals("classify")) {
	    		type = 113;
	    	}
		} catch (JSONException e) {
			System.out.println("错误:"+e);
		}
		
    	return type;
    }

}
