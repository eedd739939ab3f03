// Stand-in for ultimaterecyclerview's animators.internal.ViewHelper: undoes what a row animation left on a view.
package com.marshalchen.ultimaterecyclerview.animators.internal;

import android.view.View;

public class ViewHelper {

	public static void clear(View v) {
		v.setAlpha(1);
		v.setScaleX(1);
		v.setScaleY(1);
		v.setTranslationX(0);
		v.setTranslationY(0);
	}
}
