/*
 * Builds a full-screen ViewPager of guide pages over the activity's content: one center-cropped
 * ImageView per image id, followed by the caller's last view. The pages are created once and kept
 * in a list, and the adapter adds pages from that list to the pager and removes them again.
 */
package com.tj.yy.utils;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: 每张图片一页, 最后一页为传入的 View, 铺满当前界面左右滑动
 */
public class GuideContoler {
	private Activity activity;

	public GuideContoler(Activity activity) {
		this.activity = activity;
	}

	public void init(int[] imgIds, View lastView) {
		final List<View> pages = new ArrayList<View>();
		for (int id : imgIds) {
			ImageView img = new ImageView(activity);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setImageResource(id);
			pages.add(img);
		}
		// lastView must not have a parent yet, because addView throws later if it does; with no
		// image ids it is the only page.
		pages.add(lastView);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				// The page view itself serves as the key, which is why isViewFromObject compares
				// identity.
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
