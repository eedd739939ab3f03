package com.tj.yy;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.launch;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.picture;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {

	/** Clicks the personal info row with this label and opens the screen it starts. */
	private static Activity openRow(String label) throws Exception {
		Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The rows are the children of the first child of the content view's root.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			// A row matches when its first child is a TextView with exactly this label; the click
			// queues the intent that launch then builds.
			if (r instanceof ViewGroup && label.equals(((TextView) ((ViewGroup) r).getChildAt(0)).getText().toString())) {
				r.performClick();
			}
		}
		return launch(nextStarted());
	}

	private static boolean finished(final Activity a) throws Exception {
		return waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				// Submitted screens are expected to finish; up to 8 s allows for their network
				// round trip.
				return a.isFinishing();
			}
		});
	}

	private static String uploaded(Map<String, String> form, String key) {
		assertNotNull(BackendServer.get().file(form.get(key)));
		return form.get(key);
	}

	@Test
	public void avatarPhotoIsUploadedAndSentForCertification() throws Exception {
		backend();
		signIn("13800000361", "Ava");
		// Marks external storage as mounted before the screen starts the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity act = openRow("头像");
		act.findViewById(R.id.photo_logo).performClick();
		// The first camera call is cancelled with no data, leaving no photo to submit.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		act.findViewById(R.id.submitBtn).performClick(); // the camera was left without a photo: there is none to send
		assertEquals("请确认你选择的图片", ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.photo_logo).performClick();
		Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
		// Writes a picture at the file the camera intent names, as a camera app would, before
		// answering RESULT_OK.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent());
		act.findViewById(R.id.submitBtn).performClick();
		assertTrue(finished(act));
		assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
		assertTrue(uploaded(BackendServer.get().lastForm("/personal/veruimg"), "uurl").startsWith("http://circle.ufile.ucloud.cn/"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarPhotoIsKeptWhenAndroidRecreatesTheScreenDuringTheCamera() throws Exception {
		backend();
		signIn("13800000362", "Bea");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<HeadApproveActivity> screen = Robolectric.buildActivity(HeadApproveActivity.class).setup();
		screen.get().findViewById(R.id.photo_logo).performClick();
		IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// recreate builds a new instance, and the result goes to it with the original request
		// code, so the photo must survive recreation.
		Activity act = screen.recreate().get(); // the phone turned in the camera
		shadowOf(act).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
		act.findViewById(R.id.submitBtn).performClick();
		assertTrue(finished(act));
		assertNotNull(BackendServer.get().lastForm("/personal/veruimg"));
	}

	@Test
	public void companyRequestArrivesWithBothPicturesAndABadIdCardIsRefused() throws Exception {
		backend();
		signIn("13800000371", "Cid");
		Activity act = openRow("公司");
		File pic = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "card.png"));
		for (int id : new int[] { R.id.cardImg, R.id.companyImg }) {
			act.findViewById(id).performClick();
			Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
			// Each pick answers with code 2000 and the path under singlePath; one picture serves
			// for both the ID card and the company.
			shadowOf(act).receiveResult(pick, 2000, new Intent().putExtra("singlePath", pic.getPath()));
		}
		((EditText) act.findViewById(R.id.nameEdit)).setText("张三");
		((EditText) act.findViewById(R.id.companyNameEdit)).setText("天津某公司");
		((EditText) act.findViewById(R.id.idcardEdit)).setText("110105194912310021");
		act.findViewById(R.id.confirmBtn).performClick();
		idle(300);
		// The first ID number differs from the accepted one only in its last character; it must be
		// refused with a toast and no upload.
		assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
		assertNull(BackendServer.get().lastForm("/setting/upload"));
		((EditText) act.findViewById(R.id.idcardEdit)).setText("11010519491231002X");
		act.findViewById(R.id.confirmBtn).performClick();
		assertTrue(finished(act));
		assertEquals("提交资料成功，审核中", ShadowToast.getTextOfLatestToast());
		Map<String, String> form = BackendServer.get().lastForm("/personal/vercompany");
		assertEquals("11010519491231002X|天津某公司", form.get("card") + "|" + form.get("company"));
		// The one source picture must still yield two separately stored files.
		assertTrue(!uploaded(form, "curl").equals(uploaded(form, "purl")));
	}

	/** Answers the exam's four questions (single, multiple, blank, judge), right or wrong, and gives the result screen. */
	private static Activity exam(Activity act, boolean right) throws Exception {
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// The total view reads /4 once the four questions have loaded.
				return "/4".equals(((TextView) act.findViewById(R.id.totleView)).getText().toString());
			}
		}));
		// Drains the intents started for result so far, so the wait below sees only the one for
		// the result screen.
		while (shadowOf(act).getNextStartedActivityForResult() != null) {
		}
		// Views to click per question: one option for the single choice, two for the multiple
		// choice, none for the blank, which is filled at i == 2, and the judge control. The right
		// answers are B, A+B, 支付宝 and F.
		int[][] clicks = { { right ? R.id.item_B : R.id.item_A }, { R.id.A_Tv, right ? R.id.B_Tv : R.id.C_Tv }, {}, { right ? R.id.mistakeCheck : R.id.correctImg } };
		for (int i = 0; i < 4; i++) {
			// Lets each question show before its views are clicked.
			idle(100);
			for (int id : clicks[i]) {
				act.findViewById(id).performClick();
			}
			if (i == 2) {
				((EditText) act.findViewById(R.id.answerEdit)).setText(right ? "支付宝" : "微信");
			}
			act.findViewById(R.id.nextBtn).performClick();
		}
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(act).peekNextStartedActivityForResult() != null;
			}
		}));
		return launch(shadowOf(act).getNextStartedActivityForResult().intent);
	}

	@Test
	public void examAnsweredRightPassesAndAnsweredWrongFails() throws Exception {
		backend();
		signIn("13800000381", "Exa");
		Robolectric.buildActivity(PersonalDesignActivity.class).setup().get().findViewById(R.id.applyApproveLayout).performClick();
		final Activity apply = launch(nextStarted());
		final GridView grid = (GridView) apply.findViewById(R.id.type2Grid);
		// The exam types load in the background into the grid.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() > 0;
			}
		}));
		grid.getChildAt(0).findViewById(R.id.typename).performClick();
		// Tapping a type opens a dialog whose start button launches the exam for result.
		ShadowDialog.getLatestDialog().findViewById(R.id.beginImg).performClick();
		Intent start = shadowOf(apply).getNextStartedActivityForResult().intent;
		Activity result = exam(launch(start), true);
		assertEquals("恭喜你获得生活的认证", ((TextView) result.findViewById(R.id.desc_1)).getText().toString());
		result.findViewById(R.id.rightBtn).performClick();
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		// The form sent to /setting/submit carries the right answers keyed by question number.
		assertEquals("1:B|2:AB|3:支付宝|4:F", BackendServer.get().lastForm("/setting/submit").get("ans"));

		// Reruns the exam with type 情感 and cid 2 added to the same start intent; the failure text
		// names that type.
		result = exam(launch(new Intent(start).putExtra("type", "情感").putExtra("cid", "2")), false);
		assertEquals("情感的认证失败了，努力学习后再试吧.", ((TextView) result.findViewById(R.id.desc_1)).getText().toString());
		result.findViewById(R.id.rightBtn).performClick();
		assertEquals("认证未成功", ShadowToast.getTextOfLatestToast());
	}
}
