/*
 * Copies qid, status and type from the MyqueEvaluateStatusVo in the "status" extra into a
 * PushStatusVo and broadcasts it to in-app receivers on com.tj.yy.COMMONSTATUSUPDATE.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyqueEvaluateStatusVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 我的问题评价
 * @ClassName: MyqueEvaluateService 
 */
public class MyqueEvaluateService extends Service{
	private MyqueEvaluateStatusVo evaluate;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An absent intent or extra ends the request below with nothing sent.
		evaluate = intent == null ? null : (MyqueEvaluateStatusVo) intent.getSerializableExtra("status");
		if (evaluate == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// The field is replaced on each request and only carries the value to the broadcast step.
		pushMsg = new PushStatusVo();
		pushMsg.setQid(evaluate.getQid());
		pushMsg.setStatus(evaluate.getStatus());
		pushMsg.setType(evaluate.getType());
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
		mBundle.putSerializable("status", statusVo);
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		// setPackage keeps the broadcast inside this app.
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
