/*
 * Logs the MyansPushVo from each start request's "myans" extra and broadcasts it within the app on
 * com.tj.yy.UPDATEMYANS. sendRecveiver reads the value from the myans field.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.tj.yy.push.vo.MyansPushVo;

/**
 * 我的回答service
 * @ClassName: MyAnsService 
 */
public class MyAnsService extends Service{
	private MyansPushVo myans;
	private String TAG = "MyAnsService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent and a missing extra both leave myans null, and the check below then
		// returns before logging or broadcasting.
		myans = intent == null ? null : (MyansPushVo) intent.getSerializableExtra("myans");
		if (myans == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		Log.i(TAG, "myans msg:"+myans.getStatus()+"  qid："+myans.getQid());
		sendRecveiver();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * sendBroadcast
	 * @Title: sendRecveiver 
	 */
	private void sendRecveiver(){
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("myans", myans);
		// The key "myans" mirrors the incoming extra key.
		Intent intent = new Intent("com.tj.yy.UPDATEMYANS");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
