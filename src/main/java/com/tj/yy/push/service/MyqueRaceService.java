/*
 * Relays the MyqueRaceStatusVo from each start request's "raceinfo" extra to in-app receivers on
 * com.tj.yy.MYQUERACEINFO without reshaping it. The myque_race field carries the value from
 * onStartCommand to sendRecveiver.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.MyqueRaceStatusVo;

/**
 * 我的问题的抢答消息
 * @ClassName: MyqueRaceService 
 */
public class MyqueRaceService extends Service {
	private MyqueRaceStatusVo myque_race;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent after a sticky restart is ignored.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		myque_race = new MyqueRaceStatusVo();
		myque_race = (MyqueRaceStatusVo) intent.getSerializableExtra("raceinfo");
		//sendBroadcast
		sendRecveiver();
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * sendBroadcast
	 * @Title: sendRecveiver 
	 */
	private void sendRecveiver(){
		Bundle mBundle = new Bundle();
		// The object is sent as received, with all of its fields, unlike the services that reduce
		// messages to a PushStatusVo.
		mBundle.putSerializable("raceinfo", myque_race);
		Intent intent = new Intent("com.tj.yy.MYQUERACEINFO");
		intent.setPackage(getPackageName());
		intent.putExtras(mBundle);
		sendBroadcast(intent);
	}
}
