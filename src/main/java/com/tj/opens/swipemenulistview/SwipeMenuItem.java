/*
 * Holds one menu item's background, icon and width. The fields are package-visible so
 * SwipeMenuListView reads them directly.
 */
package com.tj.opens.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context context;
	Drawable background;
	Drawable icon;
	/**
	 * In pixels; it becomes the item view's width, and the widths of all items add up to the row's
	 * menu width.
	 */
	int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setIcon(int resId) {
		icon = context.getResources().getDrawable(resId);
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
