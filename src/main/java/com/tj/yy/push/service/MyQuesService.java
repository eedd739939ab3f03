/*
 * Logs the MyQuesPushVo from each start request's "myques" extra, then rebroadcasts it inside the
 * app on com.tj.yy.UPDATEMYQUES. sendRecveiver reads the myques field, which is set just before
 * the call.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.tj.yy.push.vo.MyQuesPushVo;

/**
 * 我的问题消息
 * @ClassName: MyQuesService 
 */
public class MyQuesService extends Service {
	private MyQuesPushVo myques;
	private String TAG = "MyQuesService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only a null intent is screened here; the extra itself is read on the next line.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		myques = (MyQuesPushVo) intent.getSerializableExtra("myques");
		Log.i(TAG, "myques msg:"+myques.getMsg()+"  qid："+myques.getQid());
		sendRecveiver();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * sendBroadcast
	 * @Title: sendRecveiver 
	 */
	private void sendRecveiver(){
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("myques", myques);
		// Delivery is limited to receivers in this app's package.
		Intent intent = new Intent("com.tj.yy.UPDATEMYQUES");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
