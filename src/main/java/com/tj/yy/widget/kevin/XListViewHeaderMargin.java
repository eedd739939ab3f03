/*
 * Wraps the inflated xlistview_header_margin layout in a RelativeLayout, adding it at full width
 * and wrapped height and aligning it to the bottom; both constructors run the same setup.
 */
package com.tj.yy.widget.kevin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tj.yy.R;

public class XListViewHeaderMargin extends RelativeLayout {

	private RelativeLayout mContainer;

	public XListViewHeaderMargin(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeaderMargin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with a null parent drops the layout's own root size, so these params give the
		// size when it is added below.
		RelativeLayout.LayoutParams mLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 获取装载布局内容的Layout控件
		mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header_margin, null);

		addView(mContainer, mLayoutParams);

		// 内容靠底部对齐
		setGravity(Gravity.BOTTOM);
	}

}
