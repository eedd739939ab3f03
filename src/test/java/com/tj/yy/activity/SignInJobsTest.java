/*
 * Robolectric tests of the sign-in screens: welcome, intro pager, SMS-code sign-in and password
 * sign-in. Each test starts the backend and drives clicks, then uses started() to wait for the
 * next activity the app launches. The small helpers type(), getCode() and signIn() fill EditTexts,
 * ask for an SMS code and read it back from BackendServer, then submit. The SMS test depends on
 * ordered steps: a wrong code first, then the right one, then a second user after the stored
 * preferences are cleared.
 */
package com.tj.yy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.tj.yy.AppTesting;
import com.tj.yy.LoginActivity;
import com.tj.yy.R;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.common.PreferencesValue;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.CodeUtils;
import com.tj.yy.utils.Md5ConvertUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Section A, jobs 1-4: the start, the intro, SMS and password sign-in, through the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	@Test
	public void firstLaunchShowsIntroThenSignIn() throws Exception {
		AppTesting.backend();
		Robolectric.buildActivity(A001_WelcomeActivity.class).setup();
		// With no one signed in, the welcome screen must launch the intro within 10 seconds.
		Intent intro = started(10000);
		assertEquals(A011_IntroductoryActivity.class.getName(), intro.getComponent().getClassName());
		Activity a = AppTesting.launch(intro);
		// The ViewPager is taken as the second child of the content view. setCurrentItem(2) moves
		// to the page that has the sign-in button, and a short idle lets the page settle before
		// the click.
		ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
		pager.setCurrentItem(2);
		AppTesting.idle(100);
		a.findViewById(R.id.bt_login).performClick();
		assertEquals(CommonLoginActivity.class.getName(), AppTesting.nextStarted().getComponent().getClassName());
	}

	@Test
	public void secondLaunchSignsInByToken() throws Exception {
		AppTesting.backend();
		String tok = AppTesting.signIn("13800000001", "Ann");
		// After signIn, the welcome screen must go straight to the main screen, and the backend's
		// last /user/token form must carry the same token.
		Robolectric.buildActivity(A001_WelcomeActivity.class).setup();
		assertEquals(A002_MainActivity.class.getName(), started(10000).getComponent().getClassName());
		assertEquals(tok, BackendServer.get().lastForm("/user/token").get("tok"));
	}

	@Test
	public void smsSignInSendsNewUsersToImproveAndKnownOnesToMain() throws Exception {
		AppTesting.backend();
		CommonLoginActivity a = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
		// Tapping "get code" with an empty phone field must give the toast for an invalid mobile
		// number.
		a.findViewById(R.id.codeBtn).performClick();
		AppTesting.idle(100);
		assertEquals("手机号不是常见11位手机号码，请确认后重新输入", ShadowToast.getTextOfLatestToast());
		String code = getCode(a, "13800000002");
		// Submits a code that surely differs from the real one: "1111" if the real code is "0000",
		// otherwise "0000".
		signIn(a, code.equals("0000") ? "1111" : "0000");
		assertEquals("短信验证码输入错误，请重新输入或者点击重新获取短信验证码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.valcodeEdit, code);
		a.findViewById(R.id.regBtn).performClick();
		a.findViewById(R.id.regBtn).performClick(); // tapped again while it signs in
		// A new number must lead to the improve-profile screen. After a further second of idle no
		// other activity may start, which shows that the second tap started nothing more.
		assertEquals(A014_ImproveActivity.class.getName(), started(5000).getComponent().getClassName());
		AppTesting.idle(1000);
		assertEquals(null, AppTesting.nextStarted());

		AppTesting.signIn("13800000003", "Bo");
		// Clears the stored preferences so the next sign-in can't reuse a saved token and must go
		// through the SMS code.
		RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesValue.PREFERENCES_NAME, 0).edit().clear().commit();
		a = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
		a.findViewById(R.id.common_loginBtn).performClick();
		Robolectric.buildActivity(LoginActivity.class, started(5000)).setup().pause().stop().destroy(); // the password screen, looked at and left
		signIn(a, getCode(a, "13800000003"));
		assertEquals(A002_MainActivity.class.getName(), started(5000).getComponent().getClassName());
		// The stored uid must be non-empty and must equal the user the chat manager reports as
		// logged in, so the SMS sign-in also signed in to chat.
		String uid = new PreferencesConfig(a).getUserUid();
		assertTrue(uid.length() > 0 && uid.equals(EMChatManager.getInstance().getCurrentUser()));
		final int[] refused = new int[1];
		EMChatManager.getInstance().login(uid, Md5ConvertUtils.md5("111111"), new com.easemob.EMCallBack() { // a password shared by all
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				refused[0] = code;
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Passes only once the chat login with that password is refused with error code -1005.
		assertTrue(AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return refused[0] == -1005;
			}
		}));
	}

	@Test
	public void passwordSignInOpensMainAndRefusesAWrongPassword() throws Exception {
		AppTesting.backend();
		// Registers a user straight over HTTP, with no screen. First it asks /user/mobile for a
		// code with type "1", then it registers with that code and the MD5 of "secret1", then it
		// sets a nickname and avatar with the returned token.
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", "13800000004");
		form.put("type", "1");
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/mobile", form);
		form.put("code", BackendServer.get().lastCode("13800000004"));
		form.put("pwd", Md5ConvertUtils.md5("secret1"));
		form.put("tok", new JSONObject(URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/register", form)).getString("tok"));
		form.put("nn", "Cy");
		form.put("uurl", "http://circle.ufile.ucloud.cn/c.png");
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/uinfo", form);

		Robolectric.buildActivity(CommonLoginActivity.class).setup().get().findViewById(R.id.common_loginBtn).performClick();
		LoginActivity a = (LoginActivity) AppTesting.launch(AppTesting.nextStarted());
		type(a, R.id.telEdit, "13800000004");
		type(a, R.id.passEdit, "secret2");
		a.findViewById(R.id.loginBtn).performClick();
		// The waitFor result is not asserted; it only gives the wrong-password toast time to
		// appear before its text is checked.
		AppTesting.waitFor(5000, toastShown());
		assertEquals("密码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		type(a, R.id.telEdit, "13800000004");
		type(a, R.id.passEdit, "secret1");
		// The second attempt also fills the code field with the code CodeUtils currently holds.
		type(a, R.id.codeEdit, CodeUtils.getInstance().getCode());
		a.findViewById(R.id.loginBtn).performClick();
		assertEquals(A002_MainActivity.class.getName(), started(5000).getComponent().getClassName());
	}

	private static String getCode(Activity a, String mob) throws Exception {
		// Types the number, taps "get code" and idles 500 ms so the request can reach the backend.
		// It then returns the last code the backend issued for that number.
		type(a, R.id.telEdit, mob);
		a.findViewById(R.id.codeBtn).performClick();
		AppTesting.idle(500);
		return BackendServer.get().lastCode(mob);
	}

	private static void signIn(Activity a, String code) throws Exception {
		// Ticks the agreement box, which the submit needs. It resets the toasts so the latest
		// toast read afterwards can only come from this attempt.
		type(a, R.id.valcodeEdit, code);
		((CheckBox) a.findViewById(R.id.agreeCheckBox)).setChecked(true);
		ShadowToast.reset();
		a.findViewById(R.id.regBtn).performClick();
		AppTesting.idle(500);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static Callable<Boolean> toastShown() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		};
	}

	private static Intent started(long ms) throws Exception {
		// Polls nextStarted() until it returns an intent, and keeps that intent in a one-element
		// array because the anonymous Callable cannot assign a local. It fails the test with "no
		// screen started" if the time runs out.
		final Intent[] next = new Intent[1];
		assertTrue("no screen started", AppTesting.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				next[0] = AppTesting.nextStarted();
				return next[0] != null;
			}
		}));
		return next[0];
	}
}
