/*
 * Saves a pushed list of strings from the "stag" extra to local storage through
 * StagDao.insertPushStag.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tj.yy.sqlite.Dao.StagDao;

import java.util.ArrayList;

public class StagService extends Service {
	private ArrayList<String> stagArr;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stagArr = new ArrayList<String>();
		// The empty list created above is discarded; a null intent or a missing extra yields null,
		// which skips the insert.
		stagArr = (ArrayList<String>) (intent != null ? intent.getSerializableExtra("stag") : null);
		
		if (stagArr != null) {
			StagDao stag = new StagDao(this);
			stag.insertPushStag(stagArr);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	
}
