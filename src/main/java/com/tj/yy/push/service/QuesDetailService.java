/*
 * Forwards a pushed QuestionDetailPushVo from the "quesdetail" extra, unchanged and under the same
 * key, to an UPDATEQUESDETAIL broadcast. The field carries it from onStartCommand to
 * sendRecveiver.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.QuestionDetailPushVo;

public class QuesDetailService extends Service {
	private QuestionDetailPushVo quesDetail;
	private String TAG = "QuesDetailService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// A missing extra leaves the field null, and the broadcast is still sent, carrying null.
		quesDetail = (QuestionDetailPushVo) intent
				.getSerializableExtra("quesdetail");

		sendRecveiver();
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendRecveiver() {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("quesdetail", quesDetail);

		Intent intent = new Intent("com.tj.yy.UPDATEQUESDETAIL");
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
