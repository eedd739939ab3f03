/*
 * Reduces the MyansEvaluateVo in each start request's "status" extra to its qid, status and type,
 * packs them into a PushStatusVo, and broadcasts that within the app on
 * com.tj.yy.COMMONSTATUSUPDATE. Several services in this package share that action, so one
 * receiver can handle all of these status changes.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyansEvaluateVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 我的回答评价
 * @ClassName: MyansEvaluateService 
 */
public class MyansEvaluateService extends Service {
	private MyansEvaluateVo myans_evaluate;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Covers both a null intent, which can arrive after a sticky restart, and an absent extra.
		myans_evaluate = intent == null ? null : (MyansEvaluateVo) intent.getSerializableExtra("status");
		if (myans_evaluate == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Only these three fields are carried over; nothing else from the evaluation object is
		// forwarded.
		pushMsg = new PushStatusVo();
		pushMsg.setQid(myans_evaluate.getQid());
		pushMsg.setStatus(myans_evaluate.getStatus());
		pushMsg.setType(myans_evaluate.getType());
		//sendBroadcast
		sendRecveiver(pushMsg);
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * sendBroadcast
	 * @Title: sendRecveiver 
	 */
	private void sendRecveiver(PushStatusVo statusVo){
		Bundle mBundle = new Bundle();
		// The key stays "status" as on input, but receivers get a PushStatusVo, not the original
		// type.
		mBundle.putSerializable("status", statusVo);
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
