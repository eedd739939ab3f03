/*
 * Reduces the MyqueChooseStatusVo in the "status" extra to its qid, status and type in a
 * PushStatusVo, then broadcasts that within the app on com.tj.yy.COMMONSTATUSUPDATE.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyqueChooseStatusVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 选中我的问题并处理（发送广播）
 * @ClassName: MyqueChooseService 
 */
public class MyqueChooseService extends Service{
	private MyqueChooseStatusVo chooseVo;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null-safe read: no intent or no extra gives null, and the method returns early without
		// broadcasting.
		chooseVo = intent == null ? null : (MyqueChooseStatusVo) intent.getSerializableExtra("status");
		if (chooseVo == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		pushMsg = new PushStatusVo();
		pushMsg.setQid(chooseVo.getQid());
		pushMsg.setStatus(chooseVo.getStatus());
		// These three copied values are all the broadcast carries.
		pushMsg.setType(chooseVo.getType());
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
		// The "status" key and this action match the other status services, so a single receiver
		// can serve them all.
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
