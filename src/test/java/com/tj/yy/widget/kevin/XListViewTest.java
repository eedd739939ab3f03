/*
 * Drives XListView with synthetic touch events and direct onScrollStateChanged calls, counting the
 * listener's callbacks. A 10 px pull does not refresh, but a 600 px pull does. At idle scroll,
 * load-more fires once pull-load is enabled and the footer shown, not again while a load is
 * pending, and not after setHasValue(false).
 */
package com.tj.yy.widget.kevin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * These are fields because the anonymous listener cannot change the test method's local
	 * variables.
	 */
	private int refreshes, loads;

	@Test
	public void pullRefreshesAndEndOfListLoadsMoreOnlyWhenEnabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// Running the pending main-looper work lays the list out before any touch arrives.
		shadowOf(Looper.getMainLooper()).idle();

		pull(list, 10);
		assertEquals(0, refreshes);
		pull(list, 600);
		assertEquals(1, refreshes);
		list.stopLoadMore();
		list.closeHead();
		// After stopLoadMore and closeHead, a second long pull still leaves the count at 1.
		pull(list, 600);
		assertEquals(1, refreshes);

		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Pull-load is still off here, so an idle scroll state alone calls nothing.
		assertEquals(0, loads); // footer closed, load-more off
		list.setPullLoadEnable(true);
		list.showFooter();
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second idle arrives before stopLoadMore, so it finds a load pending and is ignored.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads); // not again while loading
		list.stopLoadMore();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, loads);
		list.stopLoadMore();
		// With hasValue false, an idle scroll no longer loads, even after stopLoadMore.
		list.setHasValue(false);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, loads);
	}

	/**
	 * Sends DOWN at y=10, MOVE every 50 px up to 10+distance, then UP at the end. For distance 10
	 * the only move is at y=10 (60 exceeds 20), so the finger never travels. For 600 there are 13
	 * moves, from 10 to 610.
	 */
	private static void pull(XListView list, int distance) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 10; y <= 10 + distance; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}
}
