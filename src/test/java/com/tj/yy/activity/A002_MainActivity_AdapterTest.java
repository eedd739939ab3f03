/*
 * A single test drives A002_MainActivity_Adapter on a bare FragmentActivity, using three
 * fragments, tabs, icons and texts. It checks that the starting tab's fragment is added and shown
 * with its icon selected. Clicking another tab must show that fragment, hide the old one and
 * report the index to the listener.
 */
package com.tj.yy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A002_MainActivity_AdapterTest {

	@Test
	public void clickedTabShowsOnlyItsFragmentAndTellsListener() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// The adapter places fragments through container.getId(), so the container needs an id set
		// by hand.
		container.setId(0x7f0aaaaa);
		activity.setContentView(container);
		List<Fragment> fragments = new ArrayList<Fragment>();
		List<LinearLayout> tabs = new ArrayList<LinearLayout>();
		List<ImageView> icons = new ArrayList<ImageView>();
		List<TextView> texts = new ArrayList<TextView>();
		for (int i = 0; i < 3; i++) {
			fragments.add(new Fragment());
			tabs.add(new LinearLayout(activity));
			icons.add(new ImageView(activity));
			texts.add(new TextView(activity));
		}
		// The last argument, 2, makes the third tab the one selected from the start.
		A002_MainActivity_Adapter adapter = new A002_MainActivity_Adapter(activity, fragments, container.getId(), tabs, icons, texts, 2);
		// Stays -1 unless the listener is called.
		final int[] told = { -1 };
		adapter.setOnRgsExtraCheckedChangedListener(new A002_MainActivity_Adapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(List<RelativeLayout> group, int checkedId, int index) {
				told[0] = index;
			}
		});
		// Applies pending fragment transactions, so the checks see the adapter's commits.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragments.get(2).isAdded() && !fragments.get(2).isHidden() && icons.get(2).isSelected());
		// Fragment 0 is only added once its tab is clicked.
		assertFalse(fragments.get(0).isAdded());

		tabs.get(0).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragments.get(0).isAdded() && !fragments.get(0).isHidden() && icons.get(0).isSelected());
		assertTrue(fragments.get(2).isHidden());
		assertFalse(icons.get(2).isSelected());
		assertEquals(0, told[0]);
	}
}
