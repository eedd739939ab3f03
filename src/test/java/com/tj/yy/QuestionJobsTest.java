/*
 * Robolectric tests of the question flow, driven through the app's screens against the in-process
 * test backend, with post playing the other party. The flow covers asking and paying, grabbing,
 * choosing, chatting, finishing, evaluating, complaints, reports, profile cards, republishing and
 * delays. Fixture helpers must run in order: types and prices fill the local category and
 * price-tag tables the ask and pay screens read, and ask then drives those screens to a qid.
 * grabbed adds a grab and delivers its pushes, while chosen sets up a chosen answerer purely
 * through the backend. deliver simulates the push SDK by faking the front task and broadcasting
 * each waiting payload.
 */
package com.tj.yy;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.post;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.utils.Md5ConvertUtils;
import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

	/**
	 * Polls for up to 5 s, because the toast appears only after a background request returns.
	 */
	static boolean toast(final String text) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The question types and price tags the sign-in leaves on the device. */
	static void types() {
		ArrayList<LoginInfo_clfs> clfs = new ArrayList<LoginInfo_clfs>();
		// Two categories, inserted in order, so that grid position 1 in the ask screen is cid 2.
		for (String[] c : new String[][] { { "1", "生活" }, { "2", "情感" } }) {
			LoginInfo_clfs clf = new LoginInfo_clfs();
			clf.setCid(c[0]);
			clf.setName(c[1]);
			clf.setRgb(1);
			clfs.add(clf);
		}
		new ClfsDao(RuntimeEnvironment.getApplication()).insertClfs(clfs);
	}

	static void prices() {
		ArrayList<LoginInfo_ptag> tags = new ArrayList<LoginInfo_ptag>();
		// Each row is ptid, price and the isdef value. Only ptid 2, priced 5, gets isdef 1.
		for (String[] p : new String[][] { { "1", "1", "0" }, { "2", "5", "1" } }) {
			LoginInfo_ptag tag = new LoginInfo_ptag();
			tag.setPtid(p[0]);
			tag.setPrice(Integer.valueOf(p[1]));
			tag.setRdesc("");
			tag.setType(0);
			tag.setIscom(0);
			tag.setIsdef(Integer.valueOf(p[2]));
			tags.add(tag);
		}
		new PriceTagDao(RuntimeEnvironment.getApplication()).insertPtag(tags);
	}

	/** Ann asks through the screens (with a picture and a coupon); gives the qid. */
	static String ask(BackendServer backend, String title) throws Exception {
		Activity ask = Robolectric.buildActivity(AskQuestionActivity.class, new Intent()).setup().get();
		((EditText) ask.findViewById(R.id.questionTitle)).setText(title);
		((android.widget.CheckBox) ask.findViewById(R.id.rbtn_word)).setChecked(true);
		((EditText) ask.findViewById(R.id.questionDescEdit)).setText("Details of it");
		((GridView) ask.findViewById(R.id.typeGrid)).getAdapter().getView(1, null, null).findViewById(R.id.typename).performClick();
		ask.findViewById(R.id.chooseBtn).performClick();
		// Returns a solid green picture, checked pixel by pixel after the upload.
		AppTesting.pickFromAlbum(ask, android.graphics.Color.GREEN);
		// Submitting a valid question opens the pay screen.
		ask.findViewById(R.id.topRight).performClick();
		Activity pay = AppTesting.launch(nextStarted());
		pay.findViewById(R.id.screens_pay_coupon).performClick();
		Intent coupons = nextStarted();
		// Robolectric does not pass results between activities launched this way. So the chooser's
		// result intent is handed to the pay screen by hand through receiveResult, with the same
		// request intent.
		final Activity choose = AppTesting.launch(coupons);
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) choose.findViewById(R.id.couponListView)).getAdapter().getCount() > 0;
			}
		}));
		ListView list = (ListView) choose.findViewById(R.id.couponListView);
		list.getAdapter().getView(0, null, list).performClick();
		shadowOf(pay).receiveResult(coupons, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("实付：0元", ((android.widget.TextView) pay.findViewById(R.id.screens_pay_price)).getText().toString()); // 5 less the 5元 coupon
		pay.findViewById(R.id.screens_pay_btn).performClick();
		final Intent[] done = new Intent[1];
		// Paying posts the question in the background; the success screen starting marks the end.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				done[0] = nextStarted();
				return done[0] != null;
			}
		}));
		assertEquals(QuestionSendSuccActivity.class.getName(), done[0].getComponent().getClassName());
		return done[0].getStringExtra("qid");
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void askWithPictureAndCouponPaysAndListsTheQuestion() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		types();
		Activity ask = Robolectric.buildActivity(AskQuestionActivity.class, new Intent()).setup().get();
		// Validation runs in order. With nothing filled, the title check fails first, and with a
		// title set, the category check fails next.
		ask.findViewById(R.id.topRight).performClick();
		assertEquals("题目描述过于简短，请补充", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.questionTitle)).setText("How do I fix a leaking tap?");
		ask.findViewById(R.id.topRight).performClick();
		assertEquals("您尚未选择发布分类", ShadowToast.getTextOfLatestToast());
		// prices() has not run yet, so the pay screen has no tag to choose and refuses to pay.
		Activity pay = Robolectric.buildActivity(PayAskQuestionActivity.class, new Intent()).setup().get();
		pay.findViewById(R.id.screens_pay_btn).performClick();
		assertEquals("请选择悬赏金额", ShadowToast.getTextOfLatestToast());

		prices();
		ask(backend, "How do I fix a leaking tap?");
		Map<String, String> sent = backend.lastForm("/ques/issue");
		assertEquals("How do I fix a leaking tap?", sent.get("title"));
		assertEquals("Details of it", sent.get("desc"));
		assertEquals("2", sent.get("type"));
		// The default tag, ptid 2 at price 5, is what was paid.
		assertEquals("2", sent.get("ptid"));
		// Picking a coupon leaves disid non-empty.
		assertTrue(sent.get("disid").length() > 0);
		JSONObject listed = post("/ques/ques", "tok", bob).getJSONArray("list").getJSONObject(0);
		assertEquals("How do I fix a leaking tap?", listed.getString("title"));
		// The coupon covered the whole 5, so the asker's purse still reads 0.0.
		assertEquals(0.0, post("/packet/purse", "tok", ann).getJSONObject("pur").getDouble("cash"), 0.001);
		JSONObject info = post("/ques/queinfo3", "tok", bob, "qid", listed.getString("qid")).getJSONObject("que");
		byte[] picture = backend.file(info.getString("purl"));
		// NATIVE graphics mode makes the bitmap hold real pixels, so the uploaded picture decodes
		// back to green.
		assertEquals(android.graphics.Color.GREEN, android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length).getPixel(0, 0));
	}

	/** The push SDK hands the stand-in's waiting payloads for this client id to the app, which is in front. */
	static int deliver(BackendServer backend, String cid, Class<?> top) {
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), top);
		// Fakes the task list, so any code asking ActivityManager for the top activity gets top.
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
		// Taking the payloads also clears them from the backend's queue. Other tests call it only
		// to drop earlier pushes.
		java.util.List<String> pushes = backend.pendingPushes(cid);
		for (String p : pushes) {
			// Each payload is broadcast to the app's package as the push SDK's action, carrying
			// the payload as bytes.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.tjyy").setPackage("com.tj.yy")
					.putExtra("action", 10001).putExtra("payload", p.getBytes()).putExtra("taskid", "t").putExtra("messageid", "m"));
		}
		// Runs the main looper, so receivers and the handlers they post finish before the count is
		// returned.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return pushes.size();
	}

	static boolean shows(final Activity screen, final int id, final String text) throws Exception {
		// Polls for up to 8 s, as the text changes only after a fetch or push is handled.
		return waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((android.widget.TextView) screen.findViewById(id)).getText().toString());
			}
		});
	}

	/** Ann's question, asked and paid through the screens, grabbed by Bob; Ann's question screen shows him. */
	static Activity grabbed(BackendServer backend, String ann, String bob) throws Exception {
		for (String tok : new String[] { ann, bob }) {
			// Reference comparison is enough here, since the loop runs over the very strings
			// passed in. Each user registers a client id, so pushes queue per cid.
			String uid = post("/user/token", "tok", tok, "cid", tok == ann ? "ann-cid" : "bob-cid").getString("uid");
			// Chat accounts need the same password hash the app logs in with.
			EMChatManager.getInstance().createAccountOnServer(uid, Md5ConvertUtils.md5("111111"));
		}
		types();
		prices();
		String qid = ask(backend, "How do I fix a leaking tap?");
		final Activity screen = AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), com.tj.yy.activity.A013_QuestionActivity.class).putExtra("qid", qid));
		// Before any grab, the option text shows the waiting state.
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, screen.getString(R.string.a013_waiting_rob)));
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "I can help");
		assertEquals(2, deliver(backend, "ann-cid", screen.getClass())); // the paid question ("issue") and the grab
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				ListView robs = (ListView) screen.findViewById(R.id.a013_rob_users_ListViewShowAll);
				// The grabber list fills only after the delivered push is handled.
				return robs.getAdapter() != null && robs.getAdapter().getCount() == 1;
			}
		}));
		return screen;
	}

	@Test
	public void askerSeesTheGrabberChoosesChatsAndFinishesPayingTheReward() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		Activity screen = grabbed(backend, ann, bob);
		ListView robs = (ListView) screen.findViewById(R.id.a013_rob_users_ListViewShowAll);
		assertEquals("Bob", ((android.widget.TextView) robs.getAdapter().getView(0, null, robs).findViewById(R.id.username)).getText().toString());
		// Selects the grabber row, then the option button confirms the choice.
		robs.getAdapter().getView(0, null, robs).performClick();
		screen.findViewById(R.id.a013_option_1_rel).performClick();
		assertTrue(toast(screen.getString(R.string.a013_success_choose)));
		// The chosen answerer now has a myans push waiting.
		assertTrue(backend.pendingPushes("bob-cid").get(0).contains("\"type\":\"myans\""));
		final Intent[] chat = new Intent[1];
		// A successful choice goes on to open the chat screen.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return (chat[0] = nextStarted()) != null;
			}
		}));
		Activity talk = AppTesting.launch(chat[0]);
		// The chat screen's root holds the message lines in the first child of child 1. Child 2 is
		// the input bar, with the edit box first and the send button second.
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) talk.findViewById(android.R.id.content)).getChildAt(0);
		android.view.ViewGroup bar = (android.view.ViewGroup) root.getChildAt(2);
		android.view.ViewGroup lines = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0);
		((EditText) bar.getChildAt(0)).setText("Which tap?");
		bar.getChildAt(1).performClick();
		// Simulates a reply from the partner named in the userId extra to the current chat user.
		EMChatManager.getInstance().sendMessage(new EMMessage(chat[0].getStringExtra("userId"), EMChatManager.getInstance().getCurrentUser(),
				new TextMessageBody("The kitchen one")));
		idle(200);
		// Own lines are prefixed with 我, and the partner's with its nickname.
		assertEquals("我: Which tap?", ((android.widget.TextView) lines.getChildAt(0)).getText().toString());
		assertEquals("Bob: The kitchen one", ((android.widget.TextView) lines.getChildAt(1)).getText().toString());
		screen.findViewById(R.id.a013_option_1_rel).performClick();
		// Pressing the option again opens a dialog whose callTelBtn completes the question.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.callTelBtn).performClick();
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, screen.getString(R.string.a013_option_send_evaluate)));
		// The 5 reward reaches the answerer's purse.
		assertEquals(5.0, post("/packet/purse", "tok", bob).getJSONObject("pur").getDouble("cash"), 0.001);
	}

	/** A question Ann asked at the stand-in, grabbed by Bob and chosen; gives {qid, Bob's uid}. */
	static String[] chosen(String ann, String bob) throws Exception {
		// The whole setup goes through the backend, with no screens involved, at ptid 2.
		String qid = post("/ques/issue", "tok", ann, "title", "Which washer fits my tap?", "type", "2", "ptid", "2").getString("qid");
		// Registering bob-cid makes the choice's push queue for the answerer.
		String bobUid = post("/user/token", "tok", bob, "cid", "bob-cid").getString("uid");
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "");
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", bobUid);
		return new String[] { qid, bobUid };
	}

	@Test
	public void bothEvaluateAfterFinishing() throws Exception {
		backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		String[] q = chosen(ann, bob);
		post("/ques/finish", "tok", ann, "qid", q[0]);
		Activity eval = Robolectric.buildActivity(MyQuesEvluateActivity.class, new Intent().putExtra("qid", q[0]).putExtra("uid", q[1])).setup().get();
		eval.findViewById(R.id.solveStar_4).performClick();
		// Only a star is set, so the empty text fails the six-character rule.
		eval.findViewById(R.id.topRight).performClick(); // nothing written yet
		assertEquals("评价字数不少于6字", ShadowToast.getTextOfLatestToast());
		// Resetting the toast makes the next assertion prove that the second click raised its own
		// toast.
		ShadowToast.reset();
		((EditText) eval.findViewById(R.id.evluateEdit)).setText("ok");
		eval.findViewById(R.id.topRight).performClick();
		assertEquals("评价字数不少于6字", ShadowToast.getTextOfLatestToast());
		((EditText) eval.findViewById(R.id.evluateEdit)).setText("Quick and clear answer");
		eval.findViewById(R.id.topRight).performClick();
		assertTrue(finished(eval));
		// The solve stars feed the deep field, so tapping star 4 sends 4.
		assertEquals("4", BackendServer.get().lastForm("/appraise/appraisea").get("deep"));
		assertEquals("5", BackendServer.get().lastForm("/appraise/appraisea").get("speed")); // untouched, as its five full stars showed
		assertEquals(R.drawable.star_all_big, shadowOf(((ImageView) eval.findViewById(R.id.speedStar_5)).getDrawable()).getCreatedFromResId());
		// The question's status is read back after the asker's evaluation.
		assertEquals("6", post("/ques/queinfo3", "tok", ann, "qid", q[0]).getJSONObject("que").getString("status"));
		// As answerer, the question screen now invites an evaluation.
		signIn("13800000002", "Bob");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), com.tj.yy.activity.A013_QuestionActivity.class).putExtra("qid", q[0]);
		Activity screen = AppTesting.launch(open);
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, screen.getString(R.string.a013_option_send_evaluate)));
		eval = Robolectric.buildActivity(MyAskEvluateActivity.class, new Intent().putExtra("qid", q[0])).setup().get();
		assertEquals(R.drawable.star_all_big, shadowOf(((ImageView) eval.findViewById(R.id.solveStar_5)).getDrawable()).getCreatedFromResId()); // the 5 it sends untouched
		eval.findViewById(R.id.solveStar_3).performClick();
		ShadowToast.reset();
		// The asker-evaluation screen words its length check differently.
		eval.findViewById(R.id.topRight).performClick(); // nothing written yet
		assertEquals("请给Ta一个多于六个字的评价吧", ShadowToast.getTextOfLatestToast());
		((EditText) eval.findViewById(R.id.evluateEdit)).setText("A clear question asked");
		eval.findViewById(R.id.topRight).performClick();
		assertTrue(finished(eval));
		// Tapping star 3 sends totle 3.
		assertEquals("3", BackendServer.get().lastForm("/appraise/appraiseq").get("totle"));
		screen = AppTesting.launch(open);
		// With both evaluations sent, the screen shows the question as finished.
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, screen.getString(R.string.a013_option_question_finished)));
		Activity rate = Robolectric.buildActivity(EvaluateActivity.class).setup().get(); // the older rating screen
		rate.findViewById(R.id.topLeftbtn).performClick();
		assertTrue(rate.isFinishing());
	}

	@Test
	public void othersQuestionScreenFollowsTheChoiceOnItsTimerAndListsTheChosenOnce() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob"), ann = signIn("13800000001", "Ann");
		// A third user signs in last, so the screen is seen by someone who is neither asker nor
		// answerer.
		signIn("13800000003", "Carl");
		String qid = backend.issue("13800000001", "2", "Which washer fits my tap?", 5, 1);
		post("/ques/robans", "tok", bob, "qid", qid, "msg", "I can help");
		final Activity screen = AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), com.tj.yy.activity.A013_QuestionActivity.class).putExtra("qid", qid));
		assertTrue(shows(screen, R.id.a013_content_body_question_rob_state_txt, screen.getString(R.string.a013_is_choosing1)));
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", post("/user/token", "tok", bob).getString("uid"));
		assertTrue(shows(screen, R.id.a013_content_body_question_rob_state_txt, screen.getString(R.string.a013_is_answer))); // no push: re-read
		// Re-reading after the choice lists the chosen answerer once, not once per read.
		assertEquals(1, ((ListView) screen.findViewById(R.id.a013_rob_users_ListViewShowAll)).getAdapter().getCount());
	}

	static boolean finished(final Activity screen) throws Exception {
		// Polls, because screens finish only after their background request returns.
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void complaintWithPictureAndReportReachTheStandIn() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		String[] q = chosen(ann, bob);
		Intent about = new Intent().putExtra("qid", q[0]).putExtra("uid", q[1]);
		Activity complain = Robolectric.buildActivity(ComplainQuesActivity.class, about).setup().get();
		complain.findViewById(R.id.topRight).performClick();
		// The complaint needs content before it can be sent.
		assertEquals("请填写投诉内容后在提交吧.", ShadowToast.getTextOfLatestToast());
		((android.view.View) org.robolectric.util.ReflectionHelpers.getField(complain, "chooseImg")).performClick();
		AppTesting.pickFromAlbum(complain, android.graphics.Color.RED);
		ListView reasons = (ListView) complain.findViewById(R.id.complainList);
		// Reason row 1's text is what the form carries as reason.
		reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.reprotName).performClick();
		complain.findViewById(R.id.topRight).performClick();
		assertTrue(toast("投诉成功，我们会尽快处理."));
		Map<String, String> sent = backend.lastForm("/msg/complain");
		assertEquals("沟通态度恶劣", sent.get("reason"));
		byte[] proof = backend.file(sent.get("cdurl"));
		int red = android.graphics.BitmapFactory.decodeByteArray(proof, 0, proof.length).getPixel(0, 0); // sent as a JPEG
		// JPEG compression shifts the colour slightly, so the check allows red above 250 and green
		// plus blue below 8 rather than exact red.
		assertTrue(android.graphics.Color.red(red) > 250 && android.graphics.Color.green(red) + android.graphics.Color.blue(red) < 8);

		Activity report = Robolectric.buildActivity(ReportActivity.class, about).setup().get();
		reasons = (ListView) report.findViewById(R.id.reportList);
		reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.reprotName).performClick();
		report.findViewById(R.id.topRight).performClick();
		assertTrue(toast("举报成功，我们会尽快处理."));
		// The report names the answerer's uid from the extras.
		assertEquals(q[1], backend.lastForm("/msg/report").get("uid"));
		report = Robolectric.buildActivity(ReportActivity.class, about).setup().get(); // only 其他, with a typed text
		reasons = (ListView) report.findViewById(R.id.reportList);
		// Row 3's reason is sent together with the typed text as context.
		reasons.getAdapter().getView(3, null, reasons).findViewById(R.id.reprotName).performClick();
		((EditText) report.findViewById(R.id.otherEdit)).setText("He keeps sending spam links");
		report.findViewById(R.id.topRight).performClick();
		assertTrue(finished(report));
		assertEquals("其他", backend.lastForm("/msg/report").get("reason"));
		assertEquals("He keeps sending spam links", backend.lastForm("/msg/report").get("context"));
	}

	@Test
	public void profileCardsShowTheUserAndTheirEvaluations() throws Exception {
		backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		String[] q = chosen(ann, bob);
		post("/ques/finish", "tok", ann, "qid", q[0]);
		post("/appraise/appraisea", "tok", ann, "qid", q[0], "uid", q[1], "deep", "5", "speed", "5", "att", "5", "context", "Great help indeed");
		new com.tj.yy.common.PreferencesConfig(RuntimeEnvironment.getApplication()).SaveIsava(1);
		final Activity card = Robolectric.buildActivity(QuesUserInfoActivity.class, new Intent().putExtra("qid", q[0]).putExtra("uid", q[1])
				.putExtra("style", "6")).setup().get();
		assertTrue(shows(card, R.id.nickNameView, "Bob"));
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) card.findViewById(R.id.evaluateListView);
				// A header wraps the list in a HeaderViewListAdapter, so the wrapped adapter is
				// counted to leave the header out.
				return list.getAdapter() != null && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1;
			}
		}));
		card.findViewById(R.id.userLogo).performClick();
		// Tapping the avatar starts the big-picture screen with the avatar's url.
		Intent big = nextStarted();
		assertEquals("http://circle.ufile.ucloud.cn/13800000002.png", big.getStringExtra("url"));
		AppTesting.launch(big);
		card.findViewById(R.id.showRightBtn).performClick();
		// The right button opens the report screen for the card's user.
		Activity head = AppTesting.launch(nextStarted());
		ListView reasons = (ListView) head.findViewById(R.id.reportList);
		reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.reprotName).performClick();
		head.findViewById(R.id.topRight).performClick();
		assertTrue(toast("举报成功，我们会尽快处理."));
		assertEquals(q[1], BackendServer.get().lastForm("/msg/report").get("uid"));
		signIn("13800000002", "Bob");
		// The answerer, now signed in, opens the asker's card by the asker's uid.
		Activity asker = Robolectric.buildActivity(AskUserInfoActivity.class, new Intent().putExtra("qid", q[0])
				.putExtra("uid", post("/user/token", "tok", ann).getString("uid"))).setup().get();
		assertTrue(shows(asker, R.id.nickNameView, "Ann"));
	}

	/** The view with this id in the newest showing dialog that has one. */
	static android.view.View dialogView(int id) {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		// Searches newest first. isShowing skips dialogs that were shown and then dismissed, which
		// getShownDialogs still returns.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i).findViewById(id);
			}
		}
		return null;
	}

	@Test
	public void cancelReissueAndDelayWorkFromTheirButtons() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		prices();
		String bobUid = post("/user/token", "tok", bob, "cid", "bob-cid").getString("uid");
		post("/user/token", "tok", ann, "cid", "ann-cid");
		// Issued straight at the backend with ptid 2, the tag priced 5.
		String qid = post("/ques/issue", "tok", ann, "title", "Which washer fits my tap?", "type", "2", "ptid", "2").getString("qid");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), com.tj.yy.activity.A013_QuestionActivity.class).putExtra("qid", qid);
		Activity screen = AppTesting.launch(open);
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, screen.getString(R.string.a013_waiting_rob)));
		screen.findViewById(R.id.a013_nav_bar_options_rel).performClick();
		android.widget.PopupWindow menu = org.robolectric.util.ReflectionHelpers.getField(screen, "titlePopup");
		((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
		dialogView(R.id.rightBtn).performClick();
		// After cancelling, a second dialog asks whether to republish.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				android.view.View tip = dialogView(R.id.tipDesc);
				return tip != null && "是否要重新发题".equals(((android.widget.TextView) tip).getText().toString());
			}
		}));
		assertEquals(0.0, post("/packet/purse", "tok", ann).getJSONObject("pur").getDouble("cash"), 0.001);
		dialogView(R.id.rightBtn).performClick();
		final Intent[] next = new Intent[1];
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return (next[0] = nextStarted()) != null;
			}
		}));
		// Republishing goes through the pay screen, paid with no coupon this time.
		AppTesting.launch(next[0]).findViewById(R.id.screens_pay_btn).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(QuestionSendSuccActivity.class.getName());
			}
		}));
		assertEquals(qid, backend.lastForm("/ques/republish").get("qid"));
		// The republish cost the full 5, so 0.0 falls to -5.0.
		assertEquals(-5.0, post("/packet/purse", "tok", ann).getJSONObject("pur").getDouble("cash"), 0.001);

		post("/ques/robans", "tok", bob, "qid", qid, "msg", "");
		post("/ques/choseans", "tok", ann, "qid", qid, "uid", bobUid);
		// Drops the choose push, so that only the delay request is delivered later.
		backend.pendingPushes("bob-cid");
		// The AskNeedDelay extra makes the question screen offer the delay dialog.
		screen = AppTesting.launch(new Intent(open).putExtra("AskNeedDelay", true));
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return dialogView(R.id.delayagreeBtn) != null;
			}
		}));
		dialogView(R.id.delayagreeBtn).performClick();
		assertTrue(toast("延时申请已发出，请稍候..."));
		bob = signIn("13800000002", "Bob");
		screen = AppTesting.launch(open);
		idle(1000);
		// Exactly one push, the delay request, reaches the answerer's question screen, which shows
		// the agree dialog.
		assertEquals(1, deliver(backend, "bob-cid", screen.getClass()));
		dialogView(R.id.agreeBtn).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return BackendServer.get().lastForm("/ques/deal") != null;
			}
		}));
		assertTrue(backend.pendingPushes("ann-cid").toString().contains("\"sta\":2"));
		// After the delay is agreed, the answerer's purse reads 5.0.
		assertEquals(5.0, post("/packet/purse", "tok", bob).getJSONObject("pur").getDouble("cash"), 0.001);
	}

	@Test
	public void mainScreenAsksForTheDelayWhenTimeRunsOut() throws Exception {
		BackendServer backend = backend();
		String bob = signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		String[] q = chosen(ann, bob);
		// Drops the choose push, so only the delay request reaches the answerer later.
		backend.pendingPushes("bob-cid");
		new com.tj.yy.common.PreferenceTip(RuntimeEnvironment.getApplication()).setTipCache(3);
		Activity main = Robolectric.buildActivity(com.tj.yy.activity.A002_MainActivity.class, new Intent()).setup().get();
		// A hand-built delay reminder carrying this question's qid, broadcast as a push to the
		// asker's main screen.
		String remind = "{\"type\":\"delayremind\",\"status\":11,\"list\":{\"qid\":\"" + q[0] + "\",\"time\":\"3\"}}";
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.tjyy").setPackage("com.tj.yy")
				.putExtra("action", 10001).putExtra("payload", remind.getBytes()).putExtra("taskid", "t").putExtra("messageid", "m"));
		idle(200);
		// Agreeing on the main screen posts the delay request for that qid.
		dialogView(R.id.agreeBtn).performClick();
		assertTrue(toast("延时申请已发出，请稍候..."));
		assertEquals(q[0], backend.lastForm("/ques/delay").get("qid"));
		signIn("13800000002", "Bob"); // Bob's main screen gets the request and refuses it
		main = Robolectric.buildActivity(com.tj.yy.activity.A002_MainActivity.class, new Intent()).setup().get();
		// The answerer's main screen receives the request as one push and shows the refuse button.
		assertEquals(1, deliver(backend, "bob-cid", main.getClass()));
		dialogView(R.id.delaycancelBtn).performClick();
		assertTrue(toast("已经拒绝延时了."));
		// Refusing sends type 0 to /ques/deal.
		assertEquals("0", backend.lastForm("/ques/deal").get("type"));
	}
}
