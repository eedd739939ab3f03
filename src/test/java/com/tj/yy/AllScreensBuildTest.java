package com.tj.yy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AllScreensBuildTest {

	@Test
	public void everyManifestActivityBuilds() throws Exception {
		BackendServer backend = AppTesting.backend();
		AppTesting.signIn("13800000002", "Asker");
		String qid = backend.issue("13800000002", "3", "Ask for a raise?", 10, 2);
		// The question belongs to one user, and the device is then signed in as another.
		AppTesting.signIn("13800000001", "Tester");
		Application app = RuntimeEnvironment.getApplication();
		StringBuilder failed = new StringBuilder();
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			// extras every caller of the screens that read them passes
			Intent intent = new Intent().setClassName(app, info.name).putExtra("tel", "13800000001")
					.putExtra("sdate", "1700000000000").putExtra("weixin", "").putExtra("ptid", "").putExtra("qid", qid);
			// Catching Throwable lets every screen be tried even when one fails.
			try {
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
				AppTesting.idle(500);
			} catch (Throwable t) {
				StackTraceElement[] at = t.getStackTrace();
				failed.append(info.name).append(": ").append(t).append(Arrays.asList(at).subList(0, Math.min(5, at.length))).append('\n');
			}
		}
		assertTrue("screens that throw:\n" + failed, failed.length() == 0);
	}
}
