/*
 * Robolectric tests that drive the sign-up screens by typing into fields and clicking views. The
 * screens talk to the in-process BackendServer, and each test checks what that server received,
 * the latest toast and which activity the screen starts next. Every test calls
 * AppTesting.backend() first, and most then sign in or build a session by hand. The started()
 * helper takes the next started intent, so its calls must follow the order in which screens open.
 * The code() helper asks for an SMS code through the screen and reads it back from the server, and
 * finishProfile() picks a skill and submits the profile form.
 */
package com.tj.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A014_ImproveActivity;
import com.tj.yy.activity.A015_ChooseSkillActivity;
import com.tj.yy.activity.CommonLoginActivity;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.Md5ConvertUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Section A, jobs 5-8: register, forgotten password, complete the profile, choose skills. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

	/**
	 * The id must name an EditText inside a, or the cast throws.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls for up to 8000 ms until an intent has been started, then asserts that it targets cls.
	 * The one-element array lets the anonymous Callable pass the intent out. If nothing started,
	 * the assertion compares cls's name with null, so the test fails with a clear message instead
	 * of a NullPointerException.
	 */
	private static Intent started(Class<?> cls) throws Exception {
		final Intent[] next = new Intent[1];
		AppTesting.waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				// Assigns and tests in one step, so the intent that ended the wait stays in
				// next[0].
				return (next[0] = AppTesting.nextStarted()) != null;
			}
		});
		assertEquals(cls.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
		return next[0];
	}

	/** Taps the skill at this place of the grid once the grid shows the skills. */
	private static void tap(final GridView grid, int at) throws Exception {
		// More than two cells must be laid out, so that positions 0 to 2 exist; no caller here
		// taps beyond position 2.
		AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() > 2;
			}
		});
		((ViewGroup) grid.getChildAt(at)).getChildAt(0).performClick();
	}

	/** Picks the second skill under the profile form and taps its button, as the user finishes the profile. */
	private static void finishProfile(Activity improve) throws Exception {
		// The skill grid has no id of its own here. It is found as the sibling placed directly
		// before improveBtn in the same parent, so the layout must keep that order.
		View button = improve.findViewById(R.id.improveBtn);
		ViewGroup parent = (ViewGroup) button.getParent();
		// Position 1 is the second skill; completeProfile later expects this to reach the server
		// as auth "2".
		tap((GridView) parent.getChildAt(parent.indexOfChild(button) - 1), 1);
		button.performClick();
	}

	/** Asks for an SMS code as the user does and gives it once the button counts down. */
	private static String code(final Activity a, String mob) throws Exception {
		// The wait below ends once the button's label switches to its countdown text. That shows
		// the code request has gone out before the server is asked for the code.
		a.findViewById(R.id.codeBtn).performClick();
		AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) a.findViewById(R.id.codeBtn)).getText().toString().startsWith("重新获取");
			}
		});
		// Returns the code the server recorded for mob, so mob must match the number typed into
		// telEdit.
		return BackendServer.get().lastCode(mob);
	}

	@Test
	public void registerFromSignIn() throws Exception {
		AppTesting.backend();
		// The sign-in screen's register button must start RegistActivity; started() checks this
		// and launch() brings that screen up.
		Robolectric.buildActivity(CommonLoginActivity.class).setup().get().findViewById(R.id.regist_loginBtn).performClick();
		Activity reg = AppTesting.launch(started(RegistActivity.class));
		reg.findViewById(R.id.agreeTxt).performClick();
		final Activity term = AppTesting.launch(started(TermActivity.class));
		// The terms text is polled rather than read at once, and the wait's result is asserted.
		assertTrue(AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) term.findViewById(R.id.descView)).getText().toString().startsWith("使用本应用即表示同意");
			}
		}));
		type(reg, R.id.telEdit, "13800000005");
		type(reg, R.id.valcodeEdit, code(reg, "13800000005"));
		// A five-character password is below the 6-12 range named in the toast, so the screen
		// stays open and both password fields are retyped with six characters.
		type(reg, R.id.passEdit, "12345");
		type(reg, R.id.repassEdit, "12345");
		reg.findViewById(R.id.regBtn).performClick();
		assertEquals("密码应为6-12位，请确认后重试", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.passEdit, "123456");
		type(reg, R.id.repassEdit, "123456");
		reg.findViewById(R.id.regBtn).performClick();
		// A successful registration moves on to A014_ImproveActivity, the profile screen.
		started(A014_ImproveActivity.class);
		assertEquals(reg.getString(R.string.Registered_successfully), ShadowToast.getTextOfLatestToast());
		// The server must receive the MD5 of the password, computed by the same Md5ConvertUtils,
		// and never the plain text.
		assertEquals(Md5ConvertUtils.md5("123456"), BackendServer.get().lastForm("/user/register").get("pwd"));
		final String uid = new PreferencesConfig(reg).getUserUid();
		// The uid and password saved in PreferencesConfig after registering must work as chat
		// credentials. The callback is left empty because success is checked by polling the
		// current user below.
		EMChatManager.getInstance().login(uid, new PreferencesConfig(reg).getPass(), new com.easemob.EMCallBack() { // as a chat opens
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue(AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return uid.equals(EMChatManager.getInstance().getCurrentUser());
			}
		}));
	}

	@Test
	public void forgottenPassword() throws Exception {
		AppTesting.backend();
		// Creates the account with its first password, so the reset below has an existing user to
		// act on.
		AppTesting.signIn("13800000006", "Six");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.forgetLayout).performClick();
		Activity fp = AppTesting.launch(started(ForgetPwdActivity.class));
		type(fp, R.id.telEdit, "13800000006");
		type(fp, R.id.valcodeEdit, code(fp, "13800000006"));
		type(fp, R.id.passEdit, "654321");
		type(fp, R.id.repassEdit, "654321");
		fp.findViewById(R.id.repwdBtn).performClick();
		started(A002_MainActivity.class);
		// After the reset, the stored pass must be the new hash.
		assertEquals(Md5ConvertUtils.md5("654321"), new PreferencesConfig(fp).getPass()); // what a chat signs in with
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", "13800000006");
		form.put("pwd", Md5ConvertUtils.md5("654321"));
		// Signs in directly against /user/sign with the new hash. A status of 1 shows that the
		// server changed the password, not only the local copy.
		assertEquals(1, new JSONObject(URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/sign", form)).getInt("sta"));
	}

	/**
	 * NATIVE graphics mode gives bitmaps real pixels, so the getPixel check on the avatar can see
	 * the picked colour.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void completeProfile() throws Exception {
		AppTesting.backend();
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", "13800000007");
		// Builds a session without the UI. /user/mobile makes the server issue a code, and
		// /user/quicksign exchanges mob plus that code for tok and uid. The same map is reused, so
		// mob is sent again with the code.
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/mobile", form);
		form.put("code", BackendServer.get().lastCode("13800000007"));
		JSONObject session = new JSONObject(URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/quicksign", form));
		PreferencesConfig preferences = new PreferencesConfig(RuntimeEnvironment.getApplication());
		// Writes tok, uid and pass where a signed-in app keeps them, so the profile screen acts
		// for this user.
		preferences.setTok(session.getString("tok"));
		preferences.setUid(session.getString("uid"));
		preferences.setPass(Md5ConvertUtils.md5("111111"));
		Activity improve = Robolectric.buildActivity(A014_ImproveActivity.class).setup().get();
		type(improve, R.id.nickname, "Seven");
		improve.findViewById(R.id.user_logo).performClick();
		// The returned File is the picked image; its length is compared with the uploaded file at
		// the end of the test.
		File png = AppTesting.pickFromAlbum(improve, Color.BLUE);
		final ImageView logo = (ImageView) improve.findViewById(R.id.user_logo);
		assertTrue(AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// Pixel (8, 8) must be BLUE, the colour passed to pickFromAlbum, which shows that
				// the logo now displays the picked image and not the default avatar.
				return logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(8, 8) == Color.BLUE;
			}
		}));
		finishProfile(improve);
		started(A002_MainActivity.class);
		// auth "2" comes from tapping grid position 1 in finishProfile.
		assertEquals("2", BackendServer.get().lastForm("/user/chose").get("auth"));
		assertEquals("Seven", BackendServer.get().lastForm("/user/uinfo").get("nn"));
		// uurl names a file held by the server, and its byte length must equal that of the picked
		// PNG, so the whole image was uploaded.
		assertEquals(png.length(), BackendServer.get().file(BackendServer.get().lastForm("/user/uinfo").get("uurl")).length);
	}

	@Test
	public void leavingTheCameraWithoutAPhotoKeepsTheDefaultAvatar() throws Exception {
		AppTesting.backend();
		AppTesting.signIn("13800000009", "Nine");
		// Marks external storage as mounted before the screen is built and the photo button is
		// tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity improve = Robolectric.buildActivity(A014_ImproveActivity.class).setup().get();
		type(improve, R.id.nickname, "Nine");
		improve.findViewById(R.id.photo_logo).performClick();
		// The intent started by the photo tap gets RESULT_CANCELED with no data. The profile must
		// still submit with its nickname after that.
		shadowOf(improve).receiveResult(AppTesting.nextStarted(), Activity.RESULT_CANCELED, null); // the camera, left without a photo
		finishProfile(improve);
		started(A002_MainActivity.class);
		assertEquals("Nine", BackendServer.get().lastForm("/user/uinfo").get("nn"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPhotoTakenWhileAndroidRecreatesTheScreenIsUploaded() throws Exception {
		AppTesting.backend();
		AppTesting.signIn("13800000010", "Ten");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<A014_ImproveActivity> screen = Robolectric.buildActivity(A014_ImproveActivity.class).setup();
		screen.get().findViewById(R.id.photo_logo).performClick();
		// Keeps the camera request's code and its EXTRA_OUTPUT uri, so that the result can be
		// delivered later to a new instance.
		IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		// Also takes the camera intent from AppTesting's record, so the later started() call sees
		// the main screen and not the camera.
		AppTesting.nextStarted(); // the camera, as seen by the application
		// Writes a picture at the exact path the screen asked the camera to use.
		AppTesting.picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		Activity improve = screen.recreate().get(); // the phone turned in the camera
		// The result reaches the recreated instance, which never started the camera itself. That
		// instance must still find the photo's path in order to upload it.
		shadowOf(improve).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
		type(improve, R.id.nickname, "Ten");
		finishProfile(improve);
		started(A002_MainActivity.class);
		assertEquals("Ten", BackendServer.get().lastForm("/user/uinfo").get("nn"));
	}

	@Test
	public void chooseSkills() throws Exception {
		AppTesting.backend();
		AppTesting.signIn("13800000008", "Eight");
		// The skill row on RemindDesignActivity must open A015_ChooseSkillActivity.
		Robolectric.buildActivity(RemindDesignActivity.class).setup().get().findViewById(R.id.skill_lin).performClick();
		final Activity choose = AppTesting.launch(started(A015_ChooseSkillActivity.class));
		GridView grid = (GridView) choose.findViewById(R.id.a015_grid_tags);
		// Taps positions 0 and 2. The server is expected to receive skills 1 and 3.
		tap(grid, 0);
		tap(grid, 2);
		choose.findViewById(R.id.a015_rel_finish).performClick();
		AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return choose.isFinishing();
			}
		});
		assertTrue(choose.isFinishing());
		// The regex accepts "1|3" or "3|1", so the order in which the screen joins the chosen
		// skills is left open.
		assertTrue(BackendServer.get().lastForm("/user/chose").get("auth").matches("1\\|3|3\\|1"));
	}
}
