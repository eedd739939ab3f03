/*
 * Copies qid, status and type from the MyqueScreenStatusVo in each start request's "status" extra
 * into a PushStatusVo and broadcasts it within the app on com.tj.yy.COMMONSTATUSUPDATE, the status
 * action shared by several services here.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyqueScreenStatusVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 甩屏后未抢答
 * @ClassName: MyqueScreenService 
 */
public class MyqueScreenService extends Service {
	private MyqueScreenStatusVo screenVo;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		screenVo = new MyqueScreenStatusVo();
		// A missing intent or extra leaves screenVo null, and the check below then ends the
		// request.
		screenVo = intent == null ? null : (MyqueScreenStatusVo) intent.getSerializableExtra("status");
		if (screenVo == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Only these three fields reach receivers.
		pushMsg = new PushStatusVo();
		pushMsg.setQid(screenVo.getQid());
		pushMsg.setStatus(screenVo.getStatus());
		pushMsg.setType(screenVo.getType());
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
		// Delivery is limited to this app's receivers.
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
