/*
 * Drives a SwipeMenuListView with synthetic touches. Each row gets a menu of two 90 px items. A
 * leftward swipe on row 1 must slide that row's first child fully open, and a tap on the open menu
 * must report row and menu index and close the row.
 */
package com.tj.opens.swipemenulistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	@Test
	public void swipeOpensRowMenuAndItemClickReportsPositionAndIndex() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity);
		list.setMenuCreator(new SwipeMenuCreator() {
			public void create(SwipeMenu menu) {
				for (int i = 0; i < 2; i++) {
					SwipeMenuItem item = new SwipeMenuItem(activity);
					item.setBackground(new ColorDrawable(0xFFFF0000));
					// Two items of 90 make a 180 px menu, the -180 translation asserted after the
					// swipe.
					item.setWidth(90);
					menu.addMenuItem(item);
				}
			}
		});
		final List<Integer> clicks = new ArrayList<Integer>();
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			public void onMenuItemClick(int position, int index) {
				clicks.add(position);
				clicks.add(index);
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		activity.setContentView(list);
		// Lets the list lay out so that getWidth and the row children exist.
		ShadowLooper.idleMainLooper();
		int width = list.getWidth();
		int y = list.getChildAt(1).getTop() + 5;

		touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, width - 60, y);
		// A 150 px drag to the left in two moves, with y inside row 1.
		touch(list, MotionEvent.ACTION_MOVE, width - 160, y);
		touch(list, MotionEvent.ACTION_UP, width - 160, y);
		// Runs the settle animation to its end before the translation is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ViewGroup row = (ViewGroup) list.getChildAt(1);
		assertEquals(-180f, row.getChildAt(0).getTranslationX(), 0.5f);

		// x = width - 10 falls in the last 90 px, the second menu item, so position 1 and index 1
		// are expected.
		touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(list, MotionEvent.ACTION_UP, width - 10, y);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(1, 1), clicks);
		assertEquals(0f, row.getChildAt(0).getTranslationX(), 0.5f);
	}

	private static void touch(SwipeMenuListView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event with equal down and event times and no meta state.
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}
}
