// Stand-in for the Getui push SDK's PushService: the service that holds the device's push connection, started by
// PushManager.initialize and kept running. It holds no connection: payloads reach the app as the SDK's broadcast.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
