/*
 * Turns a pushed message delivered to this service into a status-bar notification. onStartCommand
 * reads a NotifyVo from the "notify" extra into a field, then sendNotify builds the notification
 * and asks getDefalutIntent to map the message's cmd string to the activity opened on tap. Both
 * helpers read that shared field, so it must be assigned before sendNotify runs. Every
 * notification is posted under the same id, so a new one replaces the one still shown.
 */
package com.tj.yy.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tj.yy.AllEvluationActivity;
import com.tj.yy.ApplyCashActivity;
import com.tj.yy.InformationActivity;
import com.tj.yy.MyAskActivity;
import com.tj.yy.MyCouponsActivity;
import com.tj.yy.MyQuestionActivity;
import com.tj.yy.PersonalInfoActivity;
import com.tj.yy.R;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.notifyact.Notify_UrlActivity;
import com.tj.yy.push.vo.NotifyVo;

public class NotifyService extends Service {
	/**
	 * Fixed notification id; posting again with it updates the existing notification instead of
	 * adding a second one.
	 */
	public static final int ID = 0x01;
	/**
	 * Message for the current start request; overwritten on each onStartCommand and read by
	 * sendNotify and getDefalutIntent.
	 */
	private NotifyVo notify;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notify = new NotifyVo();

		// The default return value of super.onStartCommand lets the system restart the service
		// with a null intent; in that case nothing is posted.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Replaces the placeholder created above with the pushed message, which feeds every later
		// step.
		notify = (NotifyVo) intent.getSerializableExtra("notify");

		sendNotify();
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendNotify() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

		// The tap target depends on notify's cmd; for a cmd without a matching branch this
		// receives null.
		mBuilder.setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT));

		// If either value is missing, both fall back to "err"; for example, title "Hi" with null
		// content shows "err" / "err", because the title is overwritten too.
		if (notify.getTitle() == null || notify.getContext() == null) {
			notify.setTitle("err");
			notify.setContext("err");
		}

		// Auto-cancel removes the notification when tapped. The default vibration is used, while
		// the sound comes from the app's raw push_msg resource, addressed through an
		// android.resource URI built from the package name.
		mBuilder.setContentTitle(notify.getTitle())
				// 标题
				.setContentText(notify.getContext())
				// 内容
				.setTicker("您有一条新的消息，请注意查收.")
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
				// 设置成true，点击之后就会删除图标
				.setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
				.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.push_msg))
				// 设置声音
				.setSmallIcon(R.drawable.ic_launcher);

		mNotificationManager.notify(ID, mBuilder.build());
	}

	/**
	 * Picks the activity for the message's cmd and wraps it in a PendingIntent, with flags passed
	 * in from sendNotify as FLAG_UPDATE_CURRENT. Returns null for que_1, que_3, clfs and any
	 * unlisted or null cmd, because those cases build nothing.
	 */
	private PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = null;
		String cmd = notify.getCmd();

		// Every branch adds SINGLE_TOP, NEW_TASK and CLEAR_TOP. An instance of the target already
		// in its task is brought forward with the activities above it cleared, rather than stacked
		// again. NEW_TASK is needed because the launch does not start from an activity context.
		if ("que_0".equals(cmd)) {
			Intent quesIntent = new Intent(this, MyQuestionActivity.class);
			quesIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			quesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// All branches use request code 1, so PendingIntents to the same activity match.
			// FLAG_UPDATE_CURRENT then replaces the earlier one's extras, such as qid or url, with
			// the newest message's.
			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					quesIntent, flags);
		} else if ("que_1".equals(cmd)) {

		} else if ("que_2".equals(cmd)) {
			Intent askIntent = new Intent(this, A013_QuestionActivity.class);
			// The message's data is handed over as the question id under "qid".
			askIntent.putExtra("qid", notify.getData());
			askIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			askIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					askIntent, flags);
		} else if ("que_3".equals(cmd)) {

		} else if ("que_4".equals(cmd)) {
			// que_4 and que_5 open the same evaluation screen.
			Intent evaluateIntent = new Intent(this, AllEvluationActivity.class);
			evaluateIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			evaluateIntent
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					evaluateIntent, flags);
		} else if ("que_5".equals(cmd)) {
			Intent evaluateIntent = new Intent(this, AllEvluationActivity.class);
			evaluateIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			evaluateIntent
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					evaluateIntent, flags);
		} else if ("red".equals(cmd)) {
			Intent couponIntent = new Intent(this, MyCouponsActivity.class);
			couponIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			couponIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					couponIntent, flags);
		} else if ("clfs".equals(cmd)) {

		} else if ("company".equals(cmd)) {
			// company and himg both lead to the personal info screen.
			Intent companyIntent = new Intent(this, PersonalInfoActivity.class);
			companyIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			companyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					companyIntent, flags);
		} else if ("himg".equals(cmd)) {
			Intent hImgIntent = new Intent(this, PersonalInfoActivity.class);
			hImgIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			hImgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					hImgIntent, flags);
		} else if ("sys".equals(cmd)) {
			Intent sysIntent = new Intent(this, InformationActivity.class);
			sysIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			sysIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					sysIntent, flags);
		} else if ("draw".equals(cmd)) {
			Intent cashIntent=new Intent(this, ApplyCashActivity.class);
			cashIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			cashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					cashIntent, flags);
		} else if ("complain".equals(cmd)) {
			// complain and report both open MyAskActivity.
			Intent myAskIntent=new Intent(this, MyAskActivity.class);
			myAskIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			myAskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					myAskIntent, flags);
		} else if ("report".equals(cmd)) {
			Intent myAskIntent=new Intent(this, MyAskActivity.class);
			myAskIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			myAskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					myAskIntent, flags);
		} else if ("url".equals(cmd)) {
			Intent urlIntent = new Intent(this, Notify_UrlActivity.class);
			// Here data carries the address to load, passed under "url".
			urlIntent.putExtra("url", notify.getData());
			urlIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			urlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pendingIntent = PendingIntent.getActivity(NotifyService.this, 1,
					urlIntent, flags);
		}

		return pendingIntent;
	}

}
