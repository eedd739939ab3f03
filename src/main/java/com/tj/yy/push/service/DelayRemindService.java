/*
 * Rebroadcasts the DelayremindStatusVo from each start request's "delayremind" extra inside the
 * app on com.tj.yy.DELAYREMIND. onStartCommand stores the value in a field and sendRecveiver reads
 * that field, so the field must be set before the call.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.DelayremindStatusVo;

/**
 * 延迟提醒
 * @ClassName: DelayRemindService 
 */
public class DelayRemindService extends Service {
	private DelayremindStatusVo delayremind;
	private String TAG = "DelayRemindService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which can arrive after a sticky restart, is skipped without broadcasting.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		delayremind = (DelayremindStatusVo) intent.getSerializableExtra("delayremind");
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
		mBundle.putSerializable("delayremind", delayremind);
		// The outgoing key is "delayremind", the same as the incoming extra, so receivers look it
		// up under the same name.
		Intent intent = new Intent("com.tj.yy.DELAYREMIND");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
	
}
