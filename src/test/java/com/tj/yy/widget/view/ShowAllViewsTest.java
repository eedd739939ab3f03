/*
 * Measures ListViewShowAll and GridViewShowAll with an exact 200 px width and an unspecified
 * height. It checks that each reports the summed height of every row.
 */
package com.tj.yy.widget.view;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

@RunWith(RobolectricTestRunner.class)
public class ShowAllViewsTest {

	@Test
	public void listAndGridMeasureAllRowsInUnboundedParent() {
		Context context = RuntimeEnvironment.getApplication();
		// getView ignores convertView and the layout id 0, and builds a fresh row with a fixed 40
		// px height, so the expected totals are simple multiples of 40.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0, Arrays.asList("a", "b", "c", "d", "e")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new View(getContext());
				row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 40));
				return row;
			}
		};
		int width = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
		// An unspecified height is the case a scrolling parent passes, where the list must report
		// all of its rows.
		int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		ListViewShowAll list = new ListViewShowAll(context, null);
		// With no divider, the list's height is rows only: 5 × 40 = 200.
		list.setDividerHeight(0);
		list.setAdapter(adapter);
		list.measure(width, unbounded);
		assertEquals(5 * 40, list.getMeasuredHeight());
		GridViewShowAll grid = new GridViewShowAll(context, null);
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		grid.measure(width, unbounded);
		// Five items in 2 columns fill ceil(5/2) = 3 rows, so 3 × 40 = 120.
		assertEquals(3 * 40, grid.getMeasuredHeight());
	}
}
