package com.tj.yy.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/**
 * The start (no test: surefire's default includes skip it; the README runs it by name). It does the host's
 * part: starts the backend stand-in, builds the manifest's launcher activity under the manifest's Application,
 * runs the main looper in real time, starts each activity the app starts, prints each screen's class and saves
 * a PNG of it under target/start/. It types and clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		// Native graphics sets up its JNI constants at the first call that needs them (a decode, a pixel copy);
		// made by several of the app's threads at once, that set-up aborts the JVM: made here first, on the main thread.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File("target/start");
		dir.mkdirs();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<ActivityController<? extends Activity>> open = new ArrayList<ActivityController<? extends Activity>>();
		long seconds = Long.getLong("start.seconds", 20);
		long end = System.currentTimeMillis() + seconds * 1000;
		int shown = 0;
		while (intent != null || System.currentTimeMillis() < end) {
			if (intent != null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				if (!open.isEmpty()) {
					open.get(open.size() - 1).pause().stop();
				}
				ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
				open.add(c);
				System.out.println("screen " + (++shown) + ": " + cls.getName());
				idle(1500);
				save(c.get(), new File(dir, String.format("%02d-%s.png", shown, cls.getSimpleName())));
			}
			idle(100);
			intent = shadowOf(app).getNextStartedActivity();
		}
		BackendServer.stop();
	}

	private static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Android gives each frame its drawing time, by which layout animations (list rows sliding in) advance;
		// Robolectric draws no frames, so the host gives it here: a first frame starts them, a second shows them done.
		Object frame = ReflectionHelpers.getField(root, "mAttachInfo");
		ReflectionHelpers.setField(frame, "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(new Canvas(bitmap));
		idle(1000);
		ReflectionHelpers.setField(frame, "mDrawingTime", SystemClock.uptimeMillis());
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  saved " + file.getPath());
	}
}
