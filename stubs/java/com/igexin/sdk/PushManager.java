// Stand-in for the Getui push SDK's PushManager: initialize starts the PushService and makes a client id that it keeps;
// push on/off kept, feedback accepted.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private String clientid = "";
	private boolean pushOn = true;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context) {
		if (clientid.length() == 0) {
			clientid = UUID.randomUUID().toString().replace("-", "");
		}
		context.startService(new Intent(context, PushService.class));
	}

	public synchronized String getClientid(Context context) {
		return clientid;
	}

	public synchronized void turnOnPush(Context context) {
		pushOn = true;
	}

	public synchronized void turnOffPush(Context context) {
		pushOn = false;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}
}
