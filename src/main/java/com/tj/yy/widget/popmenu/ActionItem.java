package com.tj.yy.widget.popmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One entry of a TitlePopup: a title and an icon. */
public class ActionItem {

	public CharSequence mTitle;
	public Drawable mDrawable;

	public ActionItem(Context context, int titleId, int drawableId) {
		mTitle = context.getResources().getText(titleId);
		mDrawable = context.getResources().getDrawable(drawableId);
	}
}
