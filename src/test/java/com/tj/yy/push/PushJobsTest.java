/*
 * Robolectric tests of push handling. deliver() sends each payload as the broadcast the push
 * receivers listen for and then drains the main looper. foreground() makes the activity manager
 * report the main screen on top, and tests that call it before deliver() see the in-app path
 * instead of notifications. Payloads come from PushApi.pending for a user after backend calls
 * create them. The tests then check notifications and their tap intents, local database rows,
 * static listener callbacks, and services and broadcasts started, through runStartedServices() and
 * broadcasts(). Static listener fields are set for one delivery and cleared afterwards.
 */
package com.tj.yy.push;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.post;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.A002F_QuestionArrFragment;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.IOUtils;
import com.tj.yy.push.analysis.PushMsgAnalysis;
import com.tj.yy.push.service.MyansFinishService;
import com.tj.yy.push.service.MyqueRaceService;
import com.tj.yy.push.service.NotifyService;
import com.tj.yy.push.service.QuesDetailChooseService;
import com.tj.yy.push.service.receiver.PushMsgReceiver;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.PayIssue;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
		// Receivers run on the main looper, so idling it here means every payload has been handled
		// before deliver returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void foreground() {
		// Reports one running task whose top activity is A002_MainActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, A002_MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** Runs each service the app started, as Android would, and gives their names. */
	private List<String> runStartedServices() throws Exception {
		List<String> ran = new ArrayList<String>();
		Intent i;
		// Drains the queue of started-service intents. Each intent is resolved through the
		// manifest, its class is created with create() and startCommand(), and its simple name is
		// recorded. An intent that resolves to no service is skipped.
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

	/** The main screen, once it shows the activities' ad (so that no dialog comes later). */
	private A002_MainActivity mainScreen() throws Exception {
		// Stores the same tip-cache value as before setup. It then waits for the ad dialog, so
		// later dialog checks see only dialogs caused by pushes.
		new PreferenceTip(app).setTipCache(3);
		A002_MainActivity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.adItem) != null;
			}
		}));
		return main;
	}

	private Intent tapTarget(String title) {
		// Finds the notification by its title and returns the last intent saved in its
		// PendingIntent, which is the screen a tap opens.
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
		push.notice(ANN, "8", "活动", "", "周末有活动");
		final List<String> raw = new ArrayList<String>();
		// Records each raw string that PushMsgReceiver gives its static listeners. The listener is
		// removed right after delivery, and the recorded strings must equal the payloads in order.
		PushMsgReceiver.onPUSH_DATA listener = new PushMsgReceiver.onPUSH_DATA() {
			public void onPUSH_DATA_Listener(String data) {
				raw.add(data);
			}
		};
		PushMsgReceiver.PUSH_data_Listeners.add(listener);
		List<String> payloads = push.pending(ANN);
		deliver(payloads);
		PushMsgReceiver.PUSH_data_Listeners.remove(listener);
		assertEquals(payloads, raw);
		// A notice with a qid opens that question. The notice of kind 99 opens the main screen
		// with extra "sys" = "3", and the one of kind 8 also opens the main screen.
		Intent ask = tapTarget("回答被选中"), sys = tapTarget("系统消息");
		assertEquals(A013_QuestionActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("q7", ask.getStringExtra("qid"));
		assertEquals(A002_MainActivity.class.getName(), sys.getComponent().getClassName());
		assertEquals("3", sys.getStringExtra("sys"));
		assertEquals(A002_MainActivity.class.getName(), tapTarget("活动").getComponent().getClassName());
		// The three notices leave an unread system-notice count of 3.
		assertEquals(3, new PreferencesConfig(app).getSysNrNum().intValue());
		// an unknown kind, a board (drawing board) request and an empty payload are dropped
		deliver(Arrays.asList("{\"type\":\"nothing\",\"status\":1}", "{\"type\":\"board\",\"status\":1,\"mtype\":1,\"list\":{\"uid\":\"u1\",\"cmd\":1,\"context\":\"画\"}}", ""));
		// After the three dropped payloads there are still exactly the three earlier
		// notifications.
		assertEquals(3, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void noticeWithMainScreenOpenLightsItsMessageDotAndPostsNothing() throws Exception {
		PushApi push = new PushApi(backend());
		signIn(ANN, "Ann");
		A002_MainActivity main = mainScreen();
		final View dot = main.findViewById(R.id.msg_notice_tv);
		// The message dot starts hidden. With the main screen reported on top, a notice must show
		// the dot and post no notification.
		assertTrue(dot.getVisibility() != View.VISIBLE);
		foreground();
		push.notice(ANN, "41", "任务消息", "", "有新任务");
		deliver(push.pending(ANN));
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void typePushesAddWhatIsNewToTheLocalDatabase() throws Exception {
		BackendServer s = backend();
		String ann = signIn(ANN, "Ann");
		ArrayList<String> tags = new ArrayList<String>(); // the tags the sign-in leaves on the device
		// Stores the tag list from the token reply, as a sign-in would, so the later compare
		// starts from the same list.
		org.json.JSONArray stag = post("/user/token", "tok", ann).getJSONArray("stag");
		for (int i = 0; i < stag.length(); i++) {
			tags.add(stag.getString(i));
		}
		new StagDao(app).insertStag(tags);
		// Adds tag "100" to the backend's private seed data through reflection so that
		// publishTypes sends a type push with it. The finally removes it again so the seed is back
		// to what it was.
		org.json.JSONArray seedTags = org.robolectric.util.ReflectionHelpers.<JSONObject>getField(s, "seed").getJSONArray("stag");
		seedTags.put("100"); // the operators add a tag
		try {
			new PushApi(s).publishTypes();
			deliver(new PushApi(s).pending(ANN));
		} finally {
			seedTags.remove(seedTags.length() - 1);
		}
		tags.add("100");
		// The local tags must be the old list plus "100" at its end.
		assertEquals(tags, new StagDao(app).selectStagtoAskQuestion());
		assertEquals(0, new ClfsDao(app).selectClfstoAskQuestion().size()); // no new type
		assertEquals(0, new PriceTagDao(app).selectPtagtoAskQuestion().size()); // price tags pushed as "ptag" are passed over
		// StagService stores a pushed tag list the same way
		Robolectric.buildService(com.tj.yy.push.service.StagService.class, new Intent().putExtra("stag", new ArrayList<String>(Arrays.asList("租房"))))
				.create().startCommand(0, 1);
		// The service appends its tag after the existing ones, so it sits at index tags.size().
		assertEquals("租房", new StagDao(app).selectStagtoAskQuestion().get(tags.size()));
	}

	@Test
	public void grabPushKeepsMyQuestionRowsState() throws Exception {
		BackendServer s = backend();
		String carl = signIn("13800000003", "Carl");
		signIn(ANN, "Ann");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 3);
		A002_MainActivity main = mainScreen();
		// Opens the "my" tab and waits until Ann's list shows her one question.
		main.findViewById(R.id.a002_customtab_btn_my_rel).performClick();
		idle(300);
		final android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.myaskList);
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return mine.getAdapter() != null && mine.getAdapter().getCount() == 1;
			}
		}));
		// Carl grabs Ann's question. The grab push delivered with the main screen on top must
		// change that row's status text.
		post("/ques/robans", "tok", carl, "qid", qid, "msg", "我来");
		foreground();
		deliver(new PushApi(s).pending(ANN));
		assertEquals("抢答中", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.statusTv)).getText().toString());
	}

	@Test
	public void questionLifePushesReachTheirServices() throws Exception {
		BackendServer s = backend();
		PushApi push = new PushApi(s);
		String ann = signIn(ANN, "Ann"), carl = signIn("13800000003", "Carl"), bob = signIn(BOB, "Bob");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 3);
		post("/ques/robans", "tok", carl, "qid", qid, "msg", "我来");
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "我也来");
		// Ann picks an answerer, using the uid stored in the device preferences. Then she asks for
		// a delay, the backend is told that time is running out, and a second question is issued
		// and cancelled. This queues pushes for each of the life stages checked below.
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", new PreferencesConfig(app).getUserUid());
		post("/ques/delay", "tok", ann, "qid", qid);
		push.timeRunningOut(qid, 5);
		String q2 = post("/ques/issue", "tok", ann, "type", "2", "title", "简历怎么写", "ptid", "2").getString("qid");
		post("/ques/cancel", "tok", ann, "qid", q2);
		final List<String> told = new ArrayList<String>();
		// These are static fields the receiver calls, so they are set to null after delivery to
		// keep them out of later tests.
		PushYYReceiver.push_IssueListeners = new PushYYReceiver.onPUSH_ISSUE() {
			public void onPUSH_ISSUE_Listener(PayIssue payVo) {
				told.add("issue");
			}
		};
		PushYYReceiver.push_ques_StatusListeners = new PushYYReceiver.onPUSH_QUES_STATUS() {
			public void onPUSH_QUES_STATUS_Listener(PushStatusVo status) {
				told.add(status.getType() + status.getStatus() + status.getQid());
			}
		};
		foreground();
		deliver(push.pending(ANN));
		PushYYReceiver.push_IssueListeners = null;
		PushYYReceiver.push_ques_StatusListeners = null;
		// A status callback is recorded as type, status and qid run together, so the entry for the
		// cancelled question ends with q2.
		assertTrue(told.toString(), told.containsAll(Arrays.asList("issue", "cancael7" + q2)));
		// Runs the services the pushes started. Each listed service must have run and sent its
		// broadcast.
		List<String> ran = runStartedServices();
		assertTrue(ran.toString(), ran.containsAll(Arrays.asList("QuesDetailService", "MyQuesService", "MyAnsService", "DelayReqService", "DelayRemindService",
				"IssueService")));
		assertTrue(broadcasts().containsAll(Arrays.asList("com.tj.yy.UPDATEQUESDETAIL", "com.tj.yy.UPDATEMYQUES", "com.tj.yy.UPDATEMYANS",
				"com.tj.yy.DELAYREQ", "com.tj.yy.DELAYREMIND")));
	}

	@Test
	public void statusPushWithQuestionListOpenRefreshesIt() throws Exception {
		BackendServer s = backend();
		String ann = signIn(ANN, "Ann"), bob = signIn(BOB, "Bob");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 2);
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "我来");
		mainScreen();
		assertTrue(listShows("周末去哪儿玩"));
		s.issue(ANN, "2", "简历怎么写", 5, 1);
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", new PreferencesConfig(app).getUserUid());
		foreground();
		idle(1500); // lets a list refresh already under way end: the app skips a refresh while one runs
		// Bob's pending pushes include the one for Ann's choice, and with the list open it must
		// reload and show the question issued since.
		deliver(new PushApi(s).pending(BOB));
		assertTrue(listShows("简历怎么写"));
	}

	@Test
	public void delayPushesWithMainScreenOpenShowTheirDialogs() throws Exception {
		BackendServer s = backend();
		PushApi push = new PushApi(s);
		String ann = signIn(ANN, "Ann"), bob = signIn(BOB, "Bob");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 2);
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "我来");
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", new PreferencesConfig(app).getUserUid());
		// Drains Bob's pending pushes. The next delivery then holds only the delay request, which
		// must show a dialog with the delay-agree button.
		push.pending(BOB);
		mainScreen();
		foreground();
		post("/ques/delay", "tok", ann, "qid", qid);
		deliver(push.pending(BOB));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.delayagreeBtn) != null);
		// A time-running-out push to Ann must bring up a dialog with an agree button.
		push.timeRunningOut(qid, 5);
		deliver(push.pending(ANN));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn) != null);
	}

	private boolean listShows(final String title) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// Same lookup as the question list in the main-screen tests: it unwraps the header
				// adapter and compares each row's title, for up to 5 seconds.
				ListAdapter list = ((HeaderViewListAdapter) A002F_QuestionArrFragment.instance.quesListView1.getAdapter()).getWrappedAdapter();
				for (int i = 0; i < list.getCount(); i++) {
					if (title.equals(((TextView) list.getView(i, null, null).findViewById(R.id.questitle)).getText().toString())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void pushServicesRunOnTheirPayloads() throws Exception {
		BackendServer s = backend();
		PushApi push = new PushApi(s);
		String ann = signIn(ANN, "Ann"), carl = signIn("13800000003", "Carl"), bob = signIn(BOB, "Bob");
		String qid = s.issue(ANN, "1", "周末去哪儿玩", 5, 2);
		post("/ques/robans", "tok", carl, "qid", qid, "msg", "我来");
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "我也来");
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", new PreferencesConfig(app).getUserUid());
		post("/ques/finish", "tok", ann, "qid", qid);
		push.notice(ANN, "que_2", "问题有新进展", qid, "去看看");
		PushMsgAnalysis a = new PushMsgAnalysis();
		// Maps each pending payload to a service by its kind, made of type plus status, for
		// example "myans" and 5 giving "myans5". It parses the payload with the matching
		// PushMsgAnalysis method and starts the service with the result under its extra name.
		// Payloads of any other kind are skipped.
		for (String data : push.pending(ANN)) {
			JSONObject o = new JSONObject(data);
			String kind = o.getString("type") + o.optInt("status");
			Object[] run = kind.startsWith("myque") && data.contains("\"robnum\"") ? new Object[] { MyqueRaceService.class, "raceinfo", a.analysis_queRace(data) }
					: "questiondetail3".equals(kind) ? new Object[] { QuesDetailChooseService.class, "status", a.analysis_quesChoose(data) }
					: "myans5".equals(kind) ? new Object[] { MyansFinishService.class, "status", a.analysis_ansFinish(data) }
					: "cmd0".equals(kind) ? new Object[] { NotifyService.class, "notify", a.analysisNotify(data) } : null;
			if (run != null) {
				Intent i = new Intent().putExtra((String) run[1], (Serializable) run[2]);
				Robolectric.buildService(((Class<?>) run[0]).asSubclass(Service.class), i).create().startCommand(0, 1);
			}
		}
		List<String> sent = broadcasts();
		assertTrue(sent.toString(), sent.containsAll(Arrays.asList("com.tj.yy.MYQUERACEINFO", "com.tj.yy.COMMONSTATUSUPDATE")));
		// The first and last COMMONSTATUSUPDATE are adjacent, so that broadcast was sent exactly
		// twice, back to back.
		assertEquals(sent.indexOf("com.tj.yy.COMMONSTATUSUPDATE") + 1, sent.lastIndexOf("com.tj.yy.COMMONSTATUSUPDATE"));
		Intent tap = tapTarget("问题有新进展");
		assertEquals(A013_QuestionActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(qid, tap.getStringExtra("qid"));
		// a notice about a second question replaces it, and its tap opens that question
		String q2 = s.issue(ANN, "2", "简历怎么写", 5, 2);
		push.notice(ANN, "que_2", "问题有新进展", q2, "去看看");
		// The backend has a single pending notice here, so get(0) is that notice, fed straight to
		// NotifyService.
		Robolectric.buildService(NotifyService.class, new Intent().putExtra("notify", a.analysisNotify(push.pending(ANN).get(0)))).create().startCommand(0, 1);
		assertEquals(q2, tapTarget("问题有新进展").getStringExtra("qid"));
	}

	@Test
	public void imageDownloadSavesPicturesAndTellsListeners() throws Exception {
		backend();
		// Uploads three bytes with PUT so that pic1.png exists on the image host, while none.png
		// is never uploaded.
		HttpURLConnection put = (HttpURLConnection) new URL("http://circle.ufile.ucloud.cn/pic1.png").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.getOutputStream().write(new byte[] { 1, 2, 3 });
		assertEquals(200, put.getResponseCode());
		final List<String> done = new ArrayList<String>();
		DownLoadImageService.onImageGroupListener listener = new DownLoadImageService.onImageGroupListener() {
			public void onImageGroupFinish(boolean isSuccess, String url) {
				done.add(isSuccess + " " + url);
			}
		};
		// The listener must be called once per URL: true for pic1.png and false for none.png, in
		// that order. It is removed before the assert so a failure can't leave it registered.
		DownLoadImageService.imageGroupListeners.add(listener);
		DownLoadImageService.viewid = R.id.a001f_discovery;
		Intent intent = new Intent(app, DownLoadImageService.class).putExtra("key", 100).putExtra("teskViewid", R.id.a001f_discovery)
				.putExtra("hosturl", "").putExtra("value", new ArrayList<String>(Arrays.asList("http://circle.ufile.ucloud.cn/pic1.png",
						"http://circle.ufile.ucloud.cn/none.png")));
		Robolectric.buildService(DownLoadImageService.class, intent).create().startCommand(0, 1);
		boolean finished = waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return done.size() == 2;
			}
		});
		DownLoadImageService.imageGroupListeners.remove(listener);
		assertTrue(finished);
		assertEquals(Arrays.asList("true http://circle.ufile.ucloud.cn/pic1.png", "false http://circle.ufile.ucloud.cn/none.png"), done);
		assertTrue(new IOUtils(app).isFileExists("http://circle.ufile.ucloud.cn/pic1.png"));
	}

	@Test
	public void codeCountdownTicksAndConnectivityReachesListeners() throws Exception {
		// Clears earlier started services, so the run below sees only the one started by this
		// action.
		shadowOf(app).clearStartedServices();
		Intent start = new Intent("com.tj.yy.SMSSENDSERVICE").setPackage(app.getPackageName());
		app.startService(start);
		List<String> ran = runStartedServices();
		assertTrue(ran.toString(), ran.contains("ValidateMsgService"));
		// The code-countdown service must broadcast SMSRECEIVER with time 1 within 3 seconds.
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
		// -9 marks that no network change was reported yet, and the listener must overwrite it
		// after the connectivity broadcast. The listeners are cleared afterwards because the list
		// is static.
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
