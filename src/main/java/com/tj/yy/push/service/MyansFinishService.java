/*
 * Takes the MyansFinishStatusVo from the "status" extra, copies its qid, status and type into a
 * fresh PushStatusVo, and sends it to in-app receivers on the shared com.tj.yy.COMMONSTATUSUPDATE
 * action.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyansFinishStatusVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 我的回答
 * @ClassName: MyansFinishService 
 */
public class MyansFinishService extends Service {
	private MyansFinishStatusVo finishVo;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		finishVo = intent == null ? null : (MyansFinishStatusVo) intent.getSerializableExtra("status");
		// Returns early when there is no intent or no extra, so no empty status is ever broadcast.
		if (finishVo == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// A fresh object is built for each request instead of reusing the field's previous value.
		pushMsg = new PushStatusVo();
		pushMsg.setQid(finishVo.getQid());
		pushMsg.setStatus(finishVo.getStatus());
		pushMsg.setType(finishVo.getType());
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
		// The action and key are the same as in the other status services, so receivers can tell
		// the sources apart only by the copied fields, such as type.
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
