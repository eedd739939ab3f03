/*
 * Inflates the single-choice question layout and binds the title and eight option views to public
 * fields for the caller to fill.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.yy.R;

/**
 * @说明:单选题
 */
public class QuesSingleView {
	public TextView quesTitle;
	/**
	 * Each option letter has two views, item_topX and item_X, bound to ids of the same name; find
	 * looks them up letter by letter, and that order has no effect on the result.
	 */
	public TextView item_topA;
	public TextView item_topB;
	public TextView item_topC;
	public TextView item_topD;
	public TextView item_A;
	public TextView item_B;
	public TextView item_C;
	public TextView item_D;
	public Context context;
	public View view;

	public QuesSingleView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_ques_single,
				null);
		this.context = context;
		find();
	}

	/**
	 * 初始化控件
	 */
	private void find() {
		quesTitle = (TextView) view.findViewById(R.id.quesTitle);
		item_topA = (TextView) view.findViewById(R.id.item_topA);
		item_A = (TextView) view.findViewById(R.id.item_A);
		item_topB = (TextView) view.findViewById(R.id.item_topB);
		item_B = (TextView) view.findViewById(R.id.item_B);
		item_topC = (TextView) view.findViewById(R.id.item_topC);
		item_C = (TextView) view.findViewById(R.id.item_C);
		item_topD = (TextView) view.findViewById(R.id.item_topD);
		item_D = (TextView) view.findViewById(R.id.item_D);
	}
}
