/*
 * Forwards a pushed QuestionRaceStatusVo unchanged from the "raceinfo" extra to a
 * QUESTIONDETAILRACEINFO broadcast under the same key. The field carries it from onStartCommand to
 * sendRecveiver.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.QuestionRaceStatusVo;

public class QuesDetailRaceService extends Service {
	private QuestionRaceStatusVo quesdetail_race;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		quesdetail_race = new QuestionRaceStatusVo();

		// Replaces the empty object just created. If the extra is absent, the field becomes null
		// and the broadcast still goes out, carrying null.
		quesdetail_race = (QuestionRaceStatusVo) intent.getSerializableExtra("raceinfo");

		sendRecveiver();
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void sendRecveiver() {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("raceinfo", quesdetail_race);
		
		Intent intent = new Intent("com.tj.yy.QUESTIONDETAILRACEINFO");
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
