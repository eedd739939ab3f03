package com.tj.yy.push;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.StagDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.PushApi;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private static final String ANN = "13800000001", BOB = "13800000002";
	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers payloads as the push SDK does: a broadcast on the receivers' action with action 10001 and the payload bytes. */
	private void deliver(List<String> payloads) {
		for (String p : payloads) {
			app.sendBroadcast(new Intent("com.igexin.sdk.action.tjyy").setPackage(app.getPackageName()).putExtra("action", 10001)
					.putExtra("payload", p.getBytes()));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void foreground() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, A002_MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** Runs each service the app started, as Android would, and gives their names. */
	private List<String> runStartedServices() throws Exception {
		List<String> ran = new ArrayList<String>();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo r = app.getPackageManager().resolveService(i, 0);
			if (r != null) {
				Robolectric.buildService(Class.forName(r.serviceInfo.name).asSubclass(Service.class), i).create().startCommand(0, 1);
				ran.add(r.serviceInfo.name.substring(r.serviceInfo.name.lastIndexOf('.') + 1));
			}
		}
		return ran;
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}

	private static String post(String path, String... kv) throws Exception {
		HashMap<String, Object> form = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			form.put(kv[i], kv[i + 1]);
		}
		return URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + path, form);
	}

	private Intent tapTarget(String title) {
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
				return stack[stack.length - 1];
			}
		}
		return null;
	}

	@Test
	public void noticeInBackgroundShowsNotificationOpeningItsScreenAndKeepsUnreadCount() throws Exception {
		PushApi push = new PushApi(backend());
		signIn(ANN, "Ann");
		push.notice(ANN, "12", "回答被选中", "q7", "快去回答吧");
		push.notice(ANN, "99", "系统消息", "", "欢迎");
		deliver(push.pending(ANN));
		Intent ask = tapTarget("回答被选中"), sys = tapTarget("系统消息");
		assertEquals(A013_QuestionActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("q7", ask.getStringExtra("qid"));
		assertEquals(A002_MainActivity.class.getName(), sys.getComponent().getClassName());
		assertEquals("3", sys.getStringExtra("sys"));
		assertEquals(2, new PreferencesConfig(app).getSysNrNum().intValue());
		// an unknown kind and an empty payload are dropped
		deliver(Arrays.asList("{\"type\":\"nothing\",\"status\":1}", ""));
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void noticeWithMainScreenOpenLightsItsMessageDotAndPostsNothing() throws Exception {
		PushApi push = new PushApi(backend());
		signIn(ANN, "Ann");
		A002_MainActivity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		final View dot = main.findViewById(R.id.msg_notice_tv);
		assertTrue(dot.getVisibility() != View.VISIBLE);
		foreground();
		push.notice(ANN, "41", "任务消息", "", "有新任务");
		deliver(push.pending(ANN));
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void typePushesFillTheLocalDatabase() throws Exception {
		BackendServer s = backend();
		signIn(ANN, "Ann");
		new PushApi(s).publishTypes();
		List<String> payloads = new PushApi(s).pending(ANN);
		deliver(payloads);
		assertEquals(Arrays.asList("周末去哪儿", "简历怎么写", "手机选购"), new StagDao(app).selectStagtoAskQuestion());
		assertEquals("生活", new ClfsDao(app).selectClfstoAskQuestion().get(0).getName());
		// StagService stores a pushed tag list the same way
		ArrayList<String> tags = new ArrayList<String>(Arrays.asList("租房"));
		Robolectric.buildService(com.tj.yy.push.service.StagService.class, new Intent().putExtra("stag", tags)).create().startCommand(0, 1);
		assertEquals("租房", new StagDao(app).selectStagtoAskQuestion().get(3));
	}

	@Test
	public void questionLifePushesReachTheirServices() throws Exception {
		BackendServer s = backend();
		PushApi push = new PushApi(s);
		String ann = signIn(ANN, "Ann"), bob = signIn(BOB, "Bob");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 2);
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "我来");
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", new PreferencesConfig(app).getUserUid());
		post("/ques/delay", "tok", ann, "qid", qid);
		push.timeUp(qid);
		deliver(push.pending(ANN));
		List<String> ran = runStartedServices();
		assertTrue(ran.toString(), ran.containsAll(Arrays.asList("MyQuesService", "DelayReqService", "DelayRemindService")));
		assertTrue(broadcasts().containsAll(Arrays.asList("com.tj.yy.UPDATEMYQUES", "com.tj.yy.DELAYREQ", "com.tj.yy.DELAYREMIND")));
	}

	@Test
	public void codeCountdownTicksAndConnectivityReachesListeners() throws Exception {
		shadowOf(app).clearStartedServices();
		Intent start = new Intent("com.tj.yy.SMSSENDSERVICE").setPackage(app.getPackageName());
		app.startService(start);
		assertEquals(Arrays.asList("ValidateMsgService"), runStartedServices());
		assertTrue(waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i : shadowOf(app).getBroadcastIntents()) {
					if ("com.tj.yy.SMSRECEIVER".equals(i.getAction()) && i.getIntExtra("time", 0) == 1) {
						return true;
					}
				}
				return false;
			}
		}));
		final int[] net = { -9 };
		com.tj.yy.kevin.utils.ConnectionChangeReceiver.netListeners.add(new com.tj.yy.kevin.utils.ConnectionChangeReceiver.onNetChangeListener() {
			public void onNetChange(int apnType) {
				net[0] = apnType;
			}
		});
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		idle(50);
		com.tj.yy.kevin.utils.ConnectionChangeReceiver.netListeners.clear();
		assertTrue(net[0] != -9);
	}
}
