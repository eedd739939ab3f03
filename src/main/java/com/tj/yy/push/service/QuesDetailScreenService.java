/*
 * Relays a pushed question screen status as a broadcast. onStartCommand takes a
 * QuestionScreenStatusVo from the "status" extra and copies its qid, status and type into a
 * PushStatusVo. sendRecveiver sends it under "status" on the COMMONSTATUSUPDATE action shared with
 * the choose and read services.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionScreenStatusVo;

public class QuesDetailScreenService extends Service {
	private QuestionScreenStatusVo quesdetail_screen;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra ends the request with no broadcast.
		quesdetail_screen = intent == null ? null : (QuestionScreenStatusVo) intent
				.getSerializableExtra("status");
		if (quesdetail_screen == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		pushMsg = new PushStatusVo();
		pushMsg.setQid(quesdetail_screen.getQid());
		pushMsg.setStatus(quesdetail_screen.getStatus());
		pushMsg.setType(quesdetail_screen.getType());

		sendRecveiver(pushMsg);
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendRecveiver(PushStatusVo statusVo) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("status", statusVo);

		// Receivers of this action see only the common PushStatusVo fields.
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
