/*
 * Robolectric tests of the personal tab and the message screens, run against the in-process test
 * backend. Each test seeds state with direct post calls, builds the screens, then polls with
 * waitFor until the expected text appears. setUp signs in one user whose token the tests reuse,
 * and each later signIn makes that user the current one. So the order of signIn calls decides
 * whose screens open. find searches the shown view tree for an exact text; shows wraps it as a
 * polling condition and tap turns a match into a click.
 */
package com.tj.yy;

import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.post;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.yy.activity.A002_MainActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.sqlite.Dao.SysInfomationDao;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.PushApi;

@RunWith(RobolectricTestRunner.class)
public class MessagesPersonalJobsTest {
	private BackendServer server;
	private String tok;

	@Before
	public void setUp() throws Exception {
		// Kept so that tests can issue questions directly and read back the last form each path
		// received.
		server = AppTesting.backend();
		// Token of the first signed-in user. Tests post with it as that user even after another
		// user has signed in.
		tok = AppTesting.signIn("13800000021", "Mei");
	}

	@Test
	public void personalTabShowsTheUserAndOpensItsScreens() throws Exception {
		String lan = AppTesting.signIn("13800000022", "Lan");
		String answering = server.issue("13800000022", "2", "异地恋如何维持", 5, 3);
		post("/ques/robans", "tok", tok, "qid", answering, "msg", "我来");
		// Choosing an answerer needs its uid, which /user/token returns for a token.
		post("/ques/choseans", "tok", lan, "qid", answering, "uid", post("/user/token", "tok", tok).getString("uid"));
		String qid = finished("13800000022", lan, tok, "面试穿什么");
		post("/appraise/appraisea", "tok", lan, "qid", qid, "deep", "4", "speed", "5", "att", "3", "context", "讲得很清楚");
		server.issue("13800000021", "3", "简历怎么写才好", 5, 3);
		// Signing in again makes the first user current, since the signIns above left another user
		// current.
		AppTesting.signIn("13800000021", "Mei");
		final Activity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		main.findViewById(R.id.a002_customtab_btn_my_rel).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				TextView nn = (TextView) main.findViewById(R.id.nnTv);
				return nn != null && "Mei".equals(nn.getText().toString());
			}
		}));
		assertEquals("5.0", ((TextView) main.findViewById(R.id.moneyTv)).getText().toString());
		// The first user has no evaluation as asker, so the first figure is 0.0. As answerer it
		// got deep 4, speed 5 and att 3, and (4+5+3)/3 gives the 4.0.
		assertEquals("0.0/4.0", ((TextView) main.findViewById(R.id.elvationTv)).getText().toString());
		// The question this user was chosen for, but that is not yet finished, shows as in
		// progress.
		assertEquals("异地恋如何维持 进行中", ((TextView) main.findViewById(R.id.myquesView)).getText() + " " + ((TextView) main.findViewById(R.id.ansStatusTv)).getText());
		android.widget.ListView asked = (android.widget.ListView) main.findViewById(R.id.myaskList);
		String when = ((TextView) asked.getAdapter().getView(0, null, asked).findViewById(R.id.timeTv)).getText().toString();
		// Only the date prefix is compared, so the time of day in the row does not matter.
		assertTrue(when, when.startsWith(today()));
		int[] rows = { R.id.into_personaldata, R.id.myQuesationLayout, R.id.answerLayout, R.id.allEvaluationLayout, R.id.infoemationLayout, R.id.shareLayout, R.id.a002f_personal_feedback };
		Class<?>[] screens = { PersonalInfoActivity.class, MyQuestionActivity.class, MyAskActivity.class, AllEvluationActivity.class, InformationActivity.class, InviteFriendActivity.class, FeedbackActivity.class };
		// Drains any earlier started intent, so that each nextStarted in the loop returns the one
		// its click started.
		nextStarted();
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		main.findViewById(R.id.infoemationLayout).performClick();
		Activity info = AppTesting.launch(nextStarted()); // opens on the task messages, and marks their tab
		// The tab marker's background is checked against the theme color.
		assertEquals(info.getResources().getColor(R.color.theme_color), ((android.graphics.drawable.ColorDrawable) info.findViewById(R.id.rightView).getBackground()).getColor());
	}

	@Test
	public void feedbackArrivesAtTheBackendAndEmptyFeedbackCantBeSent() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedTitleEdit)).setText("闪退");
		// A title alone leaves the submit button unclickable; the description is also needed.
		assertFalse(feedback.findViewById(R.id.submitBtn).isClickable());
		((EditText) feedback.findViewById(R.id.feedDescView)).setText("打开消息页时闪退");
		assertTrue(feedback.findViewById(R.id.submitBtn).isClickable());
		feedback.findViewById(R.id.submitBtn).performClick();
		// Gives the background post and its toast time to finish before the form is read.
		idle(1500);
		assertEquals("打开消息页时闪退", server.lastForm("/msg/advice").get("context"));
		assertEquals("感谢支持，因为有你，我们会努力做得更好", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void systemMessagesArriveAndAreKeptInTheLocalDatabase() throws Exception {
		Activity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		main.findViewById(R.id.a002_customtab_btn_message_rel).performClick();
		// Lets the message fragment attach before its pager is moved.
		idle(300);
		((ViewPager) main.findViewById(R.id.vp_MessageFragment_pager)).setCurrentItem(3);
		assertTrue(waitFor(5000, shows(main, "欢迎使用：悬赏提问，抢答赚钱，有问题就来问。")));
		assertEquals("系统通知", new SysInfomationDao(main).selectSysInfoArr().get(0).getTitle());
		Activity info = Robolectric.buildActivity(InformationActivity.class, new Intent().putExtra("sys", "1")).setup().get();
		assertTrue(waitFor(5000, shows(info, "欢迎使用：悬赏提问，抢答赚钱，有问题就来问。")));
		// Opening the information screen fetches the same notice again but must not store it
		// twice, so there is one row, not two.
		assertEquals(1, new SysInfomationDao(main).selectSysInfoArr().size());
	}

	@Test
	public void aNoticeFetchedAsTheMainScreenClosesIsKept() throws Exception {
		org.robolectric.android.controller.ActivityController<A002_MainActivity> screen = Robolectric.buildActivity(A002_MainActivity.class).setup();
		screen.get().findViewById(R.id.a002_customtab_btn_message_rel).performClick();
		idle(300);
		((ViewPager) screen.get().findViewById(R.id.vp_MessageFragment_pager)).setCurrentItem(3); // fetches the notices
		screen.pause().stop().destroy(); // the app closed at once
		Thread.sleep(500); // the notice arrives after the screen is gone
		// The notice is still written to the database even though the screen that fetched it is
		// gone.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return new SysInfomationDao(RuntimeEnvironment.getApplication()).selectSysInfoArr().size() == 1;
			}
		}));
	}

	@Test
	public void messagesScreenSwitchesTabsAfterItsLoadFails() throws Exception {
		AppTesting.signIn("13800000021", "Mei"); // signed in again on another phone: this one's token is stale
		// Puts the now stale token back, so the next request fails with the forced-offline toast.
		new PreferencesConfig(RuntimeEnvironment.getApplication()).setTok(tok);
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class, new Intent().putExtra("sys", "1")).setup().get();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return "该账号已被其他人异地登录强制离线".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// Even after the failed load, the tab buttons still swap the fragment.
		info.findViewById(R.id.rbtn02).performClick();
		idle(300);
		assertTrue(info.getSupportFragmentManager().findFragmentById(R.id.fraLayout) instanceof com.tj.yy.fragment.InformationTaskFragment);
	}

	@Test
	public void myQuestionsAndMyAnswersListTheUsersOwn() throws Exception {
		// The question belongs to the first user, and another user grabs it. Each side must find
		// it on its own list screen.
		String qid = server.issue("13800000021", "3", "简历怎么写才好", 5, 3);
		String other = AppTesting.signIn("13800000022", "Lan");
		post("/ques/robans", "tok", other, "qid", qid, "msg", "我来");
		AppTesting.signIn("13800000021", "Mei");
		assertTrue(waitFor(5000, shows(Robolectric.buildActivity(MyQuestionActivity.class).setup().get(), "简历怎么写才好")));
		AppTesting.signIn("13800000022", "Lan");
		assertTrue(waitFor(5000, shows(Robolectric.buildActivity(MyAskActivity.class).setup().get(), "简历怎么写才好")));
	}

	@Test
	public void evaluationsReceivedAreListed() throws Exception {
		String other = AppTesting.signIn("13800000022", "Lan");
		// Two questions are finished with the first user as asker and the other as answerer.
		String q1 = finished("13800000021", tok, other, "简历怎么写才好"), q2 = finished("13800000021", tok, other, "面试穿什么");
		post("/appraise/appraiseq", "tok", other, "qid", q1, "totle", "5", "context", "问题描述清楚");
		post("/appraise/appraiseq", "tok", other, "qid", q2, "totle", "3", "context", "提问有点含糊");
		String q3 = finished("13800000021", tok, other, "周末去哪儿");
		post("/appraise/appraisea", "tok", tok, "qid", q3, "deep", "4", "speed", "5", "att", "3", "context", "回答很专业");
		AppTesting.signIn("13800000021", "Mei");
		// The ask extra selects evaluations received as asker. Totals of 5 and 3 average to
		// (5+3)/2 = 4.0 for the header.
		Activity all = Robolectric.buildActivity(AllEvluationActivity.class, new Intent().putExtra("ask", 1)).setup().get();
		assertTrue(waitFor(5000, shows(all, "问题描述清楚")));
		assertTrue(waitFor(5000, shows(all, "4.0"))); // the header: a score out of five
		assertTrue(waitFor(5000, shows(all, today())));
		AppTesting.signIn("13800000022", "Lan");
		// Without the extra, the screen lists evaluations received as answerer, here the other
		// user's for the third question.
		assertTrue(waitFor(5000, shows(Robolectric.buildActivity(AllEvluationActivity.class).setup().get(), "回答很专业")));
	}

	@Test
	public void inviteShowsTheRewardRuleAndSharesTheUsersLink() throws Exception {
		Activity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		assertTrue(waitFor(5000, shows(invite, "邀请好友注册并完成首次提问，双方各得一张优惠券。")));
		// no friend yet: the tip shows and both counts read 0
		assertTrue(invite.findViewById(R.id.nullTipView).isShown());
		// With no friend invited, both the coupon count and the money count read 0.
		assertEquals("0", ((TextView) invite.findViewById(R.id.ticket_number_tv)).getText().toString());
		assertEquals("0", ((TextView) invite.findViewById(R.id.money_number_tv)).getText().toString());
		invite.findViewById(R.id.submitBtn).performClick();
		idle(1000);
		// The share button posts the current token to /coupon/laren.
		assertEquals(tok, server.lastForm("/coupon/laren").get("tok"));
		// a friend signs up through the shared link, then asks a first question
		String link = post("/coupon/laren", "tok", tok).getString("url");
		post("/user/mobile", "mob", "13800000023", "type", "1");
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", "13800000023");
		// lastCode reads back the code the backend issued for that mobile.
		form.put("code", server.lastCode("13800000023"));
		assertEquals("1", new JSONObject(URLConnectionUtil.doPost(link, form)).getString("sta"));
		String cy = AppTesting.signIn("13800000023", "Cy");
		// The friend's first question, after which the inviter's list should show the friend and a
		// coupon.
		post("/ques/issue", "tok", cy, "title", "租房要注意什么", "type", "1", "ptid", "2");
		AppTesting.signIn("13800000021", "Mei");
		invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		assertTrue(waitFor(5000, shows(invite, "Cy")));
		assertTrue(shows(invite, "元邀请券").call());
		assertFalse(invite.findViewById(R.id.nullTipView).isShown());
	}

	@Test
	public void messagePagesShowTasksRepliesNoticesAndChatsThatOpenTheirScreens() throws Exception {
		// Read now, because the next signIn replaces the stored uid with the other user's.
		final String meiUid = new PreferencesConfig(RuntimeEnvironment.getApplication()).getUserUid();
		// Read right after that signIn, so it holds the second user's uid.
		String lan = AppTesting.signIn("13800000022", "Lan"), lanUid = new PreferencesConfig(RuntimeEnvironment.getApplication()).getUserUid();
		String qid = server.issue("13800000021", "3", "简历怎么写才好", 5, 3);
		post("/ques/robans", "tok", lan, "qid", qid, "msg", "我来");
		post("/every/reply", "tok", tok, "edid", "e3", "context", "宅家看书");
		// The second user replies to the first user's reply, found as the first entry of the list,
		// by passing its redid.
		String reply = post("/every/replylist", "tok", lan, "edit", "e3").getJSONArray("list").getJSONObject(0).getString("redid");
		post("/every/reply", "tok", lan, "edid", "e3", "context", "同感", "redid", reply);
		post("/user/mobile", "mob", "13800000024"); // Yu signs up with a nickname and no avatar, and replies too
		String yu = post("/user/quicksign", "mob", "13800000024", "code", server.lastCode("13800000024")).getString("tok");
		post("/user/uinfo", "tok", yu, "nn", "Yu", "sex", "2");
		post("/every/reply", "tok", yu, "edid", "e3", "context", "我也宅", "redid", reply);
		// Queues a push notice for the first user, which the system notices page should show.
		new PushApi(server).notice("13800000021", "31", "优惠券到账", "", "送你一张优惠券");
		AppTesting.signIn("13800000021", "Mei");
		for (String uid : new String[] { meiUid, lanUid }) {
			// Chat accounts use the md5 of a fixed password, the same hash the login below uses.
			EMChatManager.getInstance().createAccountOnServer(uid, Md5ConvertUtils.md5("111111"));
		}
		org.robolectric.android.controller.ActivityController<A002_MainActivity> screen = Robolectric.buildActivity(A002_MainActivity.class).setup();
		Activity main = screen.get();
		main.findViewById(R.id.a002_customtab_btn_message_rel).performClick();
		idle(300);
		com.easemob.EMCallBack quiet = new com.easemob.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		EMChatManager.getInstance().login(meiUid, Md5ConvertUtils.md5("111111"), quiet); // as the sign-in screen does
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return meiUid.equals(EMChatManager.getInstance().getCurrentUser());
			}
		}));
		// A text message between the two chat users, which the chats page must show.
		EMChatManager.getInstance().sendMessage(new EMMessage(lanUid, meiUid, new TextMessageBody("明天再聊")));
		ViewPager pages = (ViewPager) main.findViewById(R.id.vp_MessageFragment_pager);
		// Drains started intents so the later nextStarted calls see only what the taps start.
		while (nextStarted() != null) {
		}
		pages.setCurrentItem(2); // swiped through on the way to the system messages: it fetches them too
		String task = "Lan抢答了你的问题：简历怎么写才好";
		assertTrue(waitFor(5000, shows(main, task)));
		pages.setCurrentItem(3);
		assertTrue(waitFor(5000, shows(main, "送你一张优惠券")));
		tap(main, "送你一张优惠券");
		// Tapping the notice opens the coupons screen.
		assertEquals(MyCouponsActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.pause().resume(); // back from the coupons
		pages.setCurrentItem(2);
		assertTrue(waitFor(5000, shows(main, task)));
		tap(main, task);
		Intent question = nextStarted();
		// The task row opens the question screen with that question's id in the qid extra.
		assertEquals(qid, question.getStringExtra("qid"));
		Robolectric.buildActivity(com.tj.yy.activity.A013_QuestionActivity.class, question).setup().pause().stop().destroy(); // looked at and left
		pages.setCurrentItem(1);
		// The reply text on this page is the quoted nickname and title, then a newline, then the
		// reply.
		assertTrue(waitFor(5000, shows(main, "\"Lan\"在\"周末你更愿意宅家还是出门？\"中评论了你：\n同感")));
		assertTrue(waitFor(5000, shows(main, "\"Yu\"在\"周末你更愿意宅家还是出门？\"中评论了你：\n我也宅")));
		pages.setCurrentItem(0);
		assertTrue(waitFor(5000, shows(main, "明天再聊")));
		EMChatManager.getInstance().logout(quiet); // as after a restart: the chat signs in as it opens
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return EMChatManager.getInstance().getCurrentUser() == null;
			}
		}));
		tap(main, "明天再聊");
		// The chat is opened with the partner's nickname, not its uid, in the username extra.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				Intent chat = nextStarted();
				return chat != null && "Lan".equals(chat.getStringExtra("username"));
			}
		}));
	}

	/** A question the asker asked, grabbed by the answerer, chosen and finished (the reward paid); gives its qid. */
	private String finished(String askerMob, String askerTok, String answererTok, String title) throws Exception {
		String qid = server.issue(askerMob, "3", title, 5, 3);
		post("/ques/robans", "tok", answererTok, "qid", qid, "msg", "我来");
		// Choosing needs the answerer's uid, which is looked up from its token.
		post("/ques/choseans", "tok", askerTok, "qid", qid, "uid", post("/user/token", "tok", answererTok).getString("uid"));
		post("/ques/finish", "tok", askerTok, "qid", qid);
		return qid;
	}

	private static String today() {
		// Uses the same yyyy-MM-dd format the tests compare date prefixes against.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/** Taps the nearest ancestor of the shown text that reacts to clicks. */
	private static void tap(Activity activity, String text) {
		// The text must be shown, because find returns null otherwise and the loop would fail on
		// it.
		View v = find(activity.getWindow().getDecorView(), text);
		// Climbs until an ancestor has a click listener. Some ancestor must have one, or the cast
		// of a non-View parent fails.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/**
	 * Returns a Callable rather than a result, so that waitFor can re-run the search until the
	 * text appears.
	 */
	private static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return find(activity.getWindow().getDecorView(), text) != null;
			}
		};
	}

	private static View find(View v, String text) {
		// Matches only shown TextViews whose whole text equals the given one. Hidden views are
		// skipped.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Depth first, in child order, returning the first match.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
