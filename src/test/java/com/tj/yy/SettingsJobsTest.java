/*
 * Robolectric tests that drive the personal-settings screens against the test backend (sign-out
 * and cache clearing, activity pop-ups, profile edits, password and phone changes, reminder
 * options and common phrases). They check each result in three places: the views, the values saved
 * in PreferencesConfig, and the forms the backend received or what it answers later. Most tests
 * call backend() and signIn first. A screen opened from a click is taken with nextStarted and
 * started with launch. Screens that save in the background are awaited with finished or waitFor
 * before the test asserts.
 */
package com.tj.yy;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.launch;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.post;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.CommonLoginActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.utils.Md5ConvertUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Reports whether the activity started finishing, polling a.isFinishing through waitFor with a
	 * limit of 5000, so screens that close only after a backend reply can be awaited.
	 */
	private static boolean finished(final Activity a) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/** The value shown beside a label in the personal info screen, clicking its row when click is set. */
	private static String row(Activity info, String label, boolean click) {
		// The root content view's first child holds the list of rows as its own first child. This
		// depends on the personal info layout keeping that nesting.
		ViewGroup list = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		list = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			// Only ViewGroup rows are checked, and each is assumed to start with a TextView label.
			// Child 1 is read as the value.
			if (r instanceof ViewGroup && label.equals(((TextView) ((ViewGroup) r).getChildAt(0)).getText().toString())) {
				if (click) {
					r.performClick();
				}
				return ((TextView) ((ViewGroup) r).getChildAt(1)).getText().toString();
			}
		}
		// Null when no row carries the label, so a renamed label surfaces as a failed assertEquals
		// against null.
		return null;
	}

	@Test
	public void signOutReturnsToSignInAndClearsTheToken() throws Exception {
		backend();
		signIn("13800000031", "Ann");
		Robolectric.buildActivity(A002_MainActivity.class).setup();
		PersonalDesignActivity act = Robolectric.buildActivity(PersonalDesignActivity.class).setup().get();
		// Drains the starts queued while the main and settings screens were set up, so the next
		// nextStarted returns the start caused by the click below.
		while (nextStarted() != null) {
		}
		act.findViewById(R.id.phrasedesignLayout).performClick();
		assertEquals(CommonLanguageDesignActivity.class.getName(), nextStarted().getComponent().getClassName());
		// A file placed in the app storage directory, so the clear-history action can be shown to
		// delete downloaded files.
		java.io.File avatar = new java.io.File(new com.tj.yy.kevin.utils.IOUtils(act).getStorageDirectory(), "avatar-downloaded");
		avatar.getParentFile().mkdirs();
		assertTrue(avatar.createNewFile());
		act.findViewById(R.id.clear_all_history).performClick();
		// The clear needs confirming in the dialog; the toast is awaited after idling.
		ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
		idle(1300);
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		assertFalse(avatar.exists());
		act.findViewById(R.id.exitBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
		idle(300);
		assertEquals(CommonLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Signing out must empty the stored token as well as open the sign-in screen and finish
		// this one.
		assertEquals("", new PreferencesConfig(act).getTok());
		assertTrue(act.isFinishing());
	}

	@Test
	public void activityPopUpShowsAndNoneOpensOverAScreenLeftBeforeItArrives() throws Exception {
		backend();
		signIn("13800000035", "Cy");
		PersonalDesignActivity act = Robolectric.buildActivity(PersonalDesignActivity.class).setup().get();
		act.findViewById(R.id.adLayout).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		}));
		ShadowDialog.getLatestDialog().dismiss();
		// Clears the remembered latest dialog, so the final assertNull only sees a dialog opened
		// by the second screen.
		ShadowDialog.reset();
		org.robolectric.android.controller.ActivityController<PersonalDesignActivity> c = Robolectric.buildActivity(PersonalDesignActivity.class).setup();
		c.get().findViewById(R.id.adLayout).performClick();
		// The activity request is left in flight while the screen is finished and destroyed at
		// once. The sleep and idle let its reply arrive, and no dialog may open over the dead
		// screen.
		c.get().finish(); // Back at once
		c.pause().stop().destroy();
		Thread.sleep(1000);
		idle(300); // the activities arrive after the screen is gone
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void savedProfileFieldsShowAndABadEmailIsRefused() throws Exception {
		backend();
		String tok = signIn("13800000032", "Bob");
		Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// Opens the email editor through its row; the value is ignored here.
		row(info, "邮箱", true);
		Activity email = launch(nextStarted());
		((EditText) email.findViewById(R.id.updateEmailEdit)).setText("bob@mail");
		email.findViewById(R.id.updateEmailBtn).performClick();
		assertEquals("请输入正确的邮箱账号", ShadowToast.getTextOfLatestToast());
		// The invalid address must be refused locally, with no form sent to /personal/einfo.
		assertNull(BackendServer.get().lastForm("/personal/einfo"));
		((EditText) email.findViewById(R.id.updateEmailEdit)).setText("bob@mail.cn");
		email.findViewById(R.id.updateEmailBtn).performClick();
		assertTrue(finished(email));
		row(info, "昵称", true);
		Activity name = launch(nextStarted());
		((EditText) name.findViewById(R.id.et_nickname)).setText(" ");
		name.findViewById(R.id.updateNnBtn).performClick();
		assertEquals("昵称输入的不对哦.", ShadowToast.getTextOfLatestToast());
		// After the blank nickname, the last einfo form must still be the email one, so the
		// refused nickname posted nothing.
		idle(300);
		assertEquals("email", BackendServer.get().lastForm("/personal/einfo").get("key"));
		((EditText) name.findViewById(R.id.et_nickname)).setText("Bobby");
		name.findViewById(R.id.updateNnBtn).performClick();
		assertTrue(finished(name));

		// A fresh info screen must read back both saved values, and the main screen's "my" tab
		// must show the new nickname.
		info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals("bob@mail.cn", row(info, "邮箱", false));
		assertEquals("Bobby", row(info, "昵称", false));
		final Activity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		main.findViewById(R.id.a002_customtab_btn_my_rel).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				TextView nn = (TextView) main.findViewById(R.id.nnTv);
				return nn != null && "Bobby".equals(nn.getText().toString());
			}
		}));
		// The backend's own user record, fetched with the token, must hold the same email and
		// nickname.
		JSONObject usr = post("/user/token", "tok", tok).getJSONObject("usr");
		assertEquals("bob@mail.cn", usr.getString("email"));
		assertEquals("Bobby", usr.getString("nn"));
	}

	@Test
	public void aStoredSignatureTooLongForTheEditorOpensCut() throws Exception {
		backend();
		// Sixteen characters are stored, and the remark editor must open with only the first
		// fifteen.
		new PreferencesConfig(RuntimeEnvironment.getApplication()).savePersonalRemarkInfo("春眠不觉晓处处闻啼鸟夜来风雨声花");
		Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		row(info, "签名", true);
		Activity remark = launch(nextStarted());
		assertEquals("春眠不觉晓处处闻啼鸟夜来风雨声", ((EditText) remark.findViewById(R.id.editRemark)).getText().toString());
	}

	@Test
	public void changedPasswordIsTheOneTheNextSignInNeeds() throws Exception {
		backend();
		signIn("13800000033", "Cy");
		// The phone number is saved explicitly because the code request reads it from preferences.
		new PreferencesConfig(RuntimeEnvironment.getApplication()).saveUserMob("13800000033");
		UpdatePassActivity act = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
		act.findViewById(R.id.codeBtn).performClick();
		// Waits until the code request, carrying a device field, reaches /user/mobile, so a code
		// exists for the number.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.get().lastForm("/user/mobile").containsKey("device");
			}
		}));
		((EditText) act.findViewById(R.id.codeEdit)).setText(BackendServer.get().lastCode("13800000033"));
		((EditText) act.findViewById(R.id.passEd)).setText("secret1");
		((EditText) act.findViewById(R.id.repassEd)).setText("secret2");
		act.findViewById(R.id.repwdBut).performClick();
		assertEquals("两次密码输入不一致，从检查后重试", ShadowToast.getTextOfLatestToast());
		// Mismatched passwords are refused locally, with no /setting/repwd form.
		assertNull(BackendServer.get().lastForm("/setting/repwd"));
		((EditText) act.findViewById(R.id.repassEd)).setText("secret1");
		act.findViewById(R.id.repwdBut).performClick();
		assertTrue(finished(act));
		// After the change a sign-in with another password gets sta 0 and one with the new
		// password gets sta 1.
		assertEquals(0, post("/user/sign", "mob", "13800000033", "pwd", Md5ConvertUtils.md5("other1")).getInt("sta"));
		assertEquals(1, post("/user/sign", "mob", "13800000033", "pwd", Md5ConvertUtils.md5("secret1")).getInt("sta"));
	}

	@Test
	public void rebindingMovesTheAccountToTheNewPhone() throws Exception {
		backend();
		signIn("13800000133", "Di");
		org.robolectric.android.controller.ActivityController<com.tj.yy.activity.A018_UpdateTelActicity> c = Robolectric.buildActivity(com.tj.yy.activity.A018_UpdateTelActicity.class).setup();
		final Activity act = c.get();
		((EditText) act.findViewById(R.id.telEd)).setText("13900000133");
		act.findViewById(R.id.codeBut).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// The button text switches to a countdown prefix once the code is sent.
				return ((TextView) act.findViewById(R.id.codeBut)).getText().toString().startsWith("重新获取 ");
			}
		}));
		c.pause(); // away longer than the countdown, reading the SMS: its last tick was a minute ago
		// Sets the stored countdown start 61000 ms back, more than a minute. On resume the
		// countdown is treated as expired, and the code button and phone field must be enabled
		// again.
		com.tj.yy.activity.YYApplication.getInstance().getSpUtil().setUpdateTelCodeTimer(System.currentTimeMillis() - 61000);
		c.resume();
		assertTrue(act.findViewById(R.id.codeBut).isEnabled() && act.findViewById(R.id.telEd).isEnabled());
		((EditText) act.findViewById(R.id.codeEdit)).setText(BackendServer.get().lastCode("13900000133"));
		((EditText) act.findViewById(R.id.passEd)).setText("newpass");
		((EditText) act.findViewById(R.id.repassEd)).setText("newpass");
		act.findViewById(R.id.updataTelBut).performClick();
		assertTrue(finished(act));
		// The rebound number replaces the stored one, and the backend accepts the new password for
		// it.
		assertEquals("13900000133", new PreferencesConfig(act).getMob());
		assertEquals(1, post("/user/sign", "mob", "13900000133", "pwd", Md5ConvertUtils.md5("newpass")).getInt("sta"));
	}

	@Test
	public void theOlderPhoneScreenKeepsTheNewPhoneThePasswordAndTheSignature() throws Exception {
		backend();
		signIn("13800000134", "Jo");
		PreferencesConfig preferences = new PreferencesConfig(RuntimeEnvironment.getApplication());
		preferences.savePersonalRemarkInfo("天天向上");
		// The same flow on the other phone screen must also keep the stored signature.
		final Activity act = Robolectric.buildActivity(UpdateTelActicity.class).setup().get();
		((EditText) act.findViewById(R.id.telEd)).setText("13900000134");
		act.findViewById(R.id.codeBut).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the backend to hold a code for the new number before typing it in.
				return BackendServer.get().lastCode("13900000134") != null;
			}
		}));
		((EditText) act.findViewById(R.id.codeEdit)).setText(BackendServer.get().lastCode("13900000134"));
		((EditText) act.findViewById(R.id.passEd)).setText("newpass");
		((EditText) act.findViewById(R.id.repassEd)).setText("newpass");
		act.findViewById(R.id.updataTelBut).performClick();
		assertTrue(finished(act));
		assertEquals("13900000134", preferences.getMob());
		assertEquals("天天向上", preferences.getRemark());
		assertEquals(1, post("/user/sign", "mob", "13900000134", "pwd", Md5ConvertUtils.md5("newpass")).getInt("sta"));
	}

	@Test
	public void reminderSettingsSavedAreReadBack() throws Exception {
		backend();
		signIn("13800000034", "Ed");
		org.robolectric.android.controller.ActivityController<RemindDesignActivity> c = Robolectric.buildActivity(RemindDesignActivity.class).setup();
		TextView timeTv = (TextView) c.get().findViewById(R.id.timeTv);
		// A fresh reminder screen shows the default time label.
		assertEquals("自选时段", timeTv.getText().toString());
		c.get().findViewById(R.id.quesToggle).performClick();
		idle(1000);
		// Turning the toggle off posts pub "0" and saves push as false.
		assertEquals("0", BackendServer.get().lastForm("/setting/remind").get("pub"));
		assertEquals(false, new PreferencesConfig(c.get()).getRemindDesign_PUSH());
		c.get().findViewById(R.id.timeLayout).performClick();
		Activity time = launch(nextStarted());
		time.findViewById(R.id.screens_time_add).performClick();
		time.findViewById(R.id.topRight).performClick();
		assertTrue(finished(time));
		// One press of add on the time screen yields the range posted as 0800-1800.
		assertEquals("0800-1800", BackendServer.get().lastForm("/setting/remind").get("time"));
		// Pausing and resuming makes the screen refresh its labels from the saved choices.
		c.pause().resume();
		assertEquals("已选定", timeTv.getText().toString());
		c.get().findViewById(R.id.costLayout).performClick();
		Activity price = launch(nextStarted());
		ViewGroup grid = (ViewGroup) price.findViewById(R.id.moneyGrid);
		grid.getChildAt(1).findViewById(R.id.typename).performClick();
		// A second click on the same price item deselects it, so the posted price is -1 and the
		// label falls back to its default.
		grid.getChildAt(1).findViewById(R.id.typename).performClick(); // and again: no price chosen
		price.findViewById(R.id.topRight).performClick();
		assertTrue(finished(price));
		assertEquals("-1", BackendServer.get().lastForm("/setting/remind").get("price"));
		c.pause().resume();
		assertEquals("自选价格", ((TextView) c.get().findViewById(R.id.priceTv)).getText().toString());
	}

	@Test
	public void aSingleRepeatDayIsKept() throws Exception {
		backend();
		signIn("13800000035", "Fay");
		Activity remind = Robolectric.buildActivity(RemindDesignActivity.class).setup().get();
		remind.findViewById(R.id.weekdesignLayout).performClick();
		Activity week = launch(nextStarted());
		// Six day rows are clicked, all except Monday.
		for (int day : new int[] { R.id.SundayLayout, R.id.TuesdayLayout, R.id.WednesdayLayout, R.id.ThursdayLayout,
				R.id.FirdayLayout, R.id.SaturdayLayout }) {
			week.findViewById(day).performClick();
		}
		week.findViewById(R.id.topRight).performClick();
		assertTrue(finished(week));
		remind.findViewById(R.id.weekdesignLayout).performClick();
		week = launch(nextStarted());
		String shown = "";
		// The ticks are read in Sunday-to-Saturday order.
		for (int tick : new int[] { R.id.dayImg, R.id.oneImg, R.id.twoImg, R.id.threeImg, R.id.fourImg, R.id.fiveImg, R.id.sixImg }) {
			shown += week.findViewById(tick).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		// Only the second tick (Monday, the one day not clicked) must show when the screen
		// reopens, so a single remaining day survives the save.
		assertEquals("0100000", shown);
	}

	@Test
	public void addedCommonPhraseIsKept() throws Exception {
		CommonLanguageDesignActivity act = Robolectric.buildActivity(CommonLanguageDesignActivity.class).setup().get();
		// Runs without backend(); adding a phrase only touches preferences. The new row is found
		// by its prompt text and filled in.
		act.findViewById(R.id.topRight).performClick();
		idle(100);
		ViewGroup list = (ViewGroup) act.findViewById(R.id.phraseRec);
		for (int i = 0; i < list.getChildCount(); i++) {
			EditText e = (EditText) list.getChildAt(i).findViewById(R.id.editRemark);
			if (e != null && "请输入要添加的常用语".equals(e.getText().toString())) {
				e.setText("On my way");
			}
		}
		act.findViewById(R.id.saveBtn).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The stored phrase list must end with the added phrase.
		assertTrue(new PreferencesConfig(act).getCommonLanguage().endsWith("On my way"));
	}

	@Test
	public void scrollingThePhrasesAndEditingOneKeepsTheOthers() throws Exception {
		backend();
		// Phrases are stored joined by "-", five of them here.
		new PreferencesConfig(RuntimeEnvironment.getApplication()).updateCommonLanguage("早上好-在路上-马上到-稍等一下-谢谢");
		CommonLanguageDesignActivity act = Robolectric.buildActivity(CommonLanguageDesignActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.phraseRec);
		// Scrolls far enough that the last phrase's row has been recycled into view. The view
		// before the last visible child holds it.
		list.scrollListBy(2000);
		idle(100);
		EditText last = (EditText) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.editRemark);
		assertEquals("谢谢", last.getText().toString());
		last.setText("谢谢你");
		act.findViewById(R.id.saveBtn).performClick();
		// Saving after an edit that was made after scrolling must keep the other four phrases
		// unchanged and in order.
		assertEquals("早上好-在路上-马上到-稍等一下-谢谢你", new PreferencesConfig(act).getCommonLanguage());
	}
}
