/*
 * Relays a pushed question choose status to the app as a broadcast. onStartCommand reads a
 * QuestionChooseStatusVo from the "status" extra and copies its qid, status and type into a
 * PushStatusVo. sendRecveiver then broadcasts that under "status" on the shared COMMONSTATUSUPDATE
 * action.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionChooseStatusVo;

public class QuesDetailChooseService extends Service {
	private QuestionChooseStatusVo quesdetail_choose;
	private PushStatusVo pushMsg;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra ends the request without broadcasting.
		quesdetail_choose = intent == null ? null : (QuestionChooseStatusVo) intent
				.getSerializableExtra("status");
		if (quesdetail_choose == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		pushMsg = new PushStatusVo();
		pushMsg.setQid(quesdetail_choose.getQid());
		pushMsg.setStatus(quesdetail_choose.getStatus());
		pushMsg.setType(quesdetail_choose.getType());

		sendRecveiver(pushMsg);
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendRecveiver(PushStatusVo statusVo) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("status", statusVo);

		// Receivers of this action get the common status type, not the choose-specific one.
		Intent intent = new Intent("com.tj.yy.COMMONSTATUSUPDATE");
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
