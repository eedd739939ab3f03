/*
 * Forwards the DelayreqStatusVo from each start request's "delayreq" extra to in-app receivers on
 * com.tj.yy.DELAYREQ. The value passes through the delayreq field, which onStartCommand fills
 * before calling sendRecveiver.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.DelayreqStatusVo;

/**
 * 处理延迟申请的确认操作
 * @ClassName: DelayReqService 
 */
public class DelayReqService extends Service{
	private DelayreqStatusVo delayreq;
	private String TAG = "DelayReqService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Skipping a null intent avoids a NullPointerException on getSerializableExtra when the
		// system restarts the service with no pending request.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		delayreq = new DelayreqStatusVo();
		delayreq = (DelayreqStatusVo) intent.getSerializableExtra("delayreq");
		//sendBroadcast
		sendRecveiver();
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * sendBroadcast
	 * @Title: sendRecveiver 
	 */
	private void sendRecveiver(){
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("delayreq", delayreq);
		Intent intent = new Intent("com.tj.yy.DELAYREQ");
		// Restricting the intent to this app's package keeps other apps from receiving it.
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
