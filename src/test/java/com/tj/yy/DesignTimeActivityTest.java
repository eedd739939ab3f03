/*
 * Robolectric tests of the design-time screen. Each test writes the saved periods and their on/off
 * flags into PreferencesConfig before building the activity, which reads them on create. The first
 * test checks that the list adapter mirrors both strings and keeps their format after an edit and
 * an add. The second switches one period off, deletes another, saves, and checks both the form
 * posted to /setting/remind and the flags left in preferences.
 */
package com.tj.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.adapter.DesignTimeAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.widget.wheel.view.WheelView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DesignTimeActivityTest {

	@Test
	public void savedPeriodsComeBackAsRowsAndEditsKeepTheSavedFormat() {
		PreferencesConfig config = new PreferencesConfig(RuntimeEnvironment.getApplication());
		// Each period is written as HHMM-HHMM, and every entry ends with a comma, including the
		// last. The flag string set next pairs with it entry by entry.
		config.updateRemindDesign_TIMEALL("0800-1200,1400-1800,");
		config.updateRemindDesign_TIME("1,0,");
		DesignTimeActivity act = Robolectric.buildActivity(DesignTimeActivity.class).create().get();
		ListView list = (ListView) act.findViewById(R.id.screens_time_list);
		DesignTimeAdapter adapter = (DesignTimeAdapter) list.getAdapter();
		assertFalse(act.isAllPrice);
		assertEquals("0800-1200,1400-1800,", adapter.getAllTime());
		assertEquals("1,0,", adapter.getChooseTime());

		// The edit and the add both go through the hour wheel. The wheel is set to 13 before the
		// add button is clicked.
		act.getTime(new TextView(act), 1, 0, "12:00");
		((WheelView) act.findViewById(R.id.screens_hour_wheel)).setCurrentItem(13);
		act.findViewById(R.id.screens_time_add).performClick();
		adapter = (DesignTimeAdapter) list.getAdapter();
		// Row 0 now ends at 1300 instead of 1200. A new 0800-1800 period is appended and switched
		// on, and both strings keep the trailing comma.
		assertEquals("0800-1300,1400-1800,0800-1800,", adapter.getAllTime());
		assertEquals("1,0,1,", adapter.getChooseTime());
	}

	@Test
	public void aPeriodSwitchedOffStaysOffWhenAnotherIsDeleted() throws Exception {
		// The save posts to the backend, so a signed-in token must exist before the screen is
		// built.
		AppTesting.backend();
		AppTesting.signIn("13800000036", "Gus");
		PreferencesConfig config = new PreferencesConfig(RuntimeEnvironment.getApplication());
		config.updateRemindDesign_TIMEALL("0800-1000,1100-1200,1400-1800,");
		config.updateRemindDesign_TIME("1,1,1,");
		final DesignTimeActivity act = Robolectric.buildActivity(DesignTimeActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.screens_time_list);
		list.getChildAt(0).findViewById(R.id.addBtn).performClick();
		AppTesting.idle(100);
		list.getChildAt(2).findViewById(R.id.delBtn).performClick();
		AppTesting.idle(100);
		act.findViewById(R.id.topRight).performClick();
		assertTrue(AppTesting.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return act.isFinishing();
			}
		}));
		// Only periods still switched on are sent. Row 0 was switched off and row 2 was deleted,
		// so of 0800-1000,1100-1200,1400-1800 only 1100-1200 remains. The flags go from 1,1,1 to
		// 0,1,1 and then to 0,1.
		assertEquals("1100-1200", BackendServer.get().lastForm("/setting/remind").get("time"));
		assertEquals("0,1,", config.getRemindDesign_TIME());
	}
}
