/*
 * Pager adapter over a fixed list of prebuilt views. Each page's key is the view itself, which is
 * added to the container when created and removed when destroyed, so an identity check matches
 * page to key.
 */
package com.tj.yy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告图片ViewPager的数据源
 */
public class ADPagerAdapter extends PagerAdapter {

	private List<View> viewsArr;

	public ADPagerAdapter(List<View> viewsArr) {
		this.viewsArr = viewsArr;
	}

	@Override
	public int getCount() {
		return viewsArr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewsArr.get(position));
		return viewsArr.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
