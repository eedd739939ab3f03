/*
 * Each start runs a background thread that broadcasts com.tj.yy.SMSRECEIVER once a second, with a
 * "time" extra counting from 1 to 60, then sends one last broadcast with 61. Every start creates a
 * new counter, so two starts produce two interleaved sequences.
 */
package com.tj.yy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ValidateMsgService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new UpdateUIThread()).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	private class UpdateUIThread implements Runnable{
    	int i = 1;
		@Override
		public void run() {
			// An interrupt skips that second's broadcast but still advances i. The final send
			// after the loop always carries 61, the only value above 60.
			while(i<=60){
				try {
					Thread.sleep(1000);
					Intent intent = new Intent("com.tj.yy.SMSRECEIVER");  
		            intent.putExtra("time", i);
		            sendBroadcast(intent); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				i++;
			}
			Intent intent = new Intent("com.tj.yy.SMSRECEIVER");  
            intent.putExtra("time", i);
            sendBroadcast(intent); 
		}
	}
}
