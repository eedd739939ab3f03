/*
 * Relays a pushed question read status as a broadcast. onStartCommand takes a QuestionReadStatusVo
 * from the "status" extra and copies qid, status and type into a PushStatusVo. sendRecveiver sends
 * it under "status" on the COMMONSTATUSUPDATE action, which the choose and screen services also
 * use.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionReadStatusVo;

public class QuesDetailReadService extends Service {
	private QuestionReadStatusVo quesdetail_read;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent or the extra, nothing is broadcast.
		quesdetail_read = intent == null ? null : (QuestionReadStatusVo) intent
				.getSerializableExtra("status");
		if (quesdetail_read == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		// Only qid, status and type reach the receivers.
		pushMsg = new PushStatusVo();
		pushMsg.setQid(quesdetail_read.getQid());
		pushMsg.setStatus(quesdetail_read.getStatus());
		pushMsg.setType(quesdetail_read.getType());

		sendRecveiver(pushMsg);
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendRecveiver(PushStatusVo statusVo) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("status", statusVo);

		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
