package com.tj.yy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.Md5ConvertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** What the tests share: the backend stand-in, real-time idling of the main looper, a signed-in user. */
public final class AppTesting {

	private AppTesting() {
	}

	/** The backend stand-in, started and emptied. */
	public static BackendServer backend() {
		BackendServer server = BackendServer.start();
		server.reset();
		return server;
	}

	/** Runs the main looper for ms of real time, so the app's threads can talk to the stand-in. */
	public static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Idles until the condition holds or ms pass; returns whether it held. */
	public static boolean waitFor(long ms, Callable<Boolean> condition) throws Exception {
		for (long t = 0; t < ms; t += 50) {
			if (condition.call()) {
				return true;
			}
			idle(50);
		}
		return condition.call();
	}

	/** Posts a form to the stand-in as the app's screens do (key, value, key, value…) and reads its JSON answer. */
	public static JSONObject post(String path, String... kv) throws Exception {
		HashMap<String, Object> form = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			form.put(kv[i], kv[i + 1]);
		}
		return new JSONObject(URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + path, form));
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds and shows the activity an intent names. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Writes a small picture to this file, as a camera does. */
	public static File picture(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/**
	 * Picks a picture from the album as a user does: a picture of one colour is in the device's Pictures folder; the
	 * picker the screen started shows its thumbnails, the user taps it and the screen gets the picker's answer.
	 */
	public static File pickFromAlbum(Activity screen, int color) throws Exception {
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "album.png");
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent pick = nextStarted();
		Activity picker = launch(pick);
		idle(100);
		GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		int at = 0;
		while (!picture.getPath().equals(grid.getAdapter().getItem(at))) {
			at++;
		}
		grid.performItemClick(grid.getChildAt(at), at, at);
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picture;
	}

	/**
	 * Signs up a user at the stand-in as the SMS sign-in and profile screens do, and leaves this device
	 * signed in as they leave it. Returns the user's token.
	 */
	public static String signIn(String mob, String nick) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", mob);
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/mobile", form);
		form.put("code", BackendServer.get().lastCode(mob));
		JSONObject session = new JSONObject(URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/quicksign", form));
		String tok = session.getString("tok");
		form.clear();
		form.put("tok", tok);
		form.put("nn", nick);
		form.put("sex", "1");
		form.put("uurl", "http://circle.ufile.ucloud.cn/" + mob + ".png");
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/uinfo", form);
		PreferencesConfig preferences = new PreferencesConfig(context);
		preferences.setTok(tok);
		preferences.setUid(session.getString("uid"));
		preferences.setPass(Md5ConvertUtils.md5("111111"));
		preferences.setUurl("http://circle.ufile.ucloud.cn/" + mob + ".png");
		preferences.setIsFirst(false);
		return tok;
	}
}
