/*
 * Reads a MyquesCancelStatusVo from the "cancel" extra, copies its qid, status and type into a
 * PushStatusVo, and broadcasts it in the app on com.tj.yy.COMMONSTATUSUPDATE under the key
 * "status".
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyquesCancelStatusVo;
import com.tj.yy.push.vo.PushStatusVo;

/**
 * 抢答成功已取消  发送广播去更新对应的状态
 * @ClassName: MyqueCancelService 
 */
public class MyqueCancelService extends Service{
	private MyquesCancelStatusVo myque_cancel;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		myque_cancel = new MyquesCancelStatusVo();
		// A missing intent or "cancel" extra leaves the field null, and the check below then ends
		// the request.
		myque_cancel = intent == null ? null : (MyquesCancelStatusVo) intent.getSerializableExtra("cancel");
		if (myque_cancel == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// The object is used only within this call, so a local variable is enough.
		PushStatusVo pushMsg = new PushStatusVo();
		pushMsg.setQid(myque_cancel.getQid());
		pushMsg.setStatus(myque_cancel.getStatus());
		pushMsg.setType(myque_cancel.getType());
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
		// Receivers of this shared action can tell a cancellation from other status changes only
		// by the copied type and status.
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
	
}
