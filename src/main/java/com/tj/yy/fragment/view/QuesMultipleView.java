/*
 * Inflates the multiple-choice question layout and binds the title plus two groups of four
 * TextViews, one per option A to D, to public fields; the caller sets text and listeners on them.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.yy.R;

/**
 * @说明:多选题
 */
public class QuesMultipleView {
	public TextView quesTitle;
	/**
	 * Two parallel groups: aTextTv to dTextTv and A_Tv to D_Tv each hold one view per option
	 * letter, bound in find to ids sharing their names.
	 */
	public TextView aTextTv;
	public TextView bTextTv;
	public TextView cTextTv;
	public TextView dTextTv;

	public TextView A_Tv;
	public TextView B_Tv;
	public TextView C_Tv;
	public TextView D_Tv;

	public Context context;
	public View view;

	public QuesMultipleView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_ques_multiple,
				null);
		this.context = context;
		find();
	}

	/**
	 * 初始化控件
	 */
	private void find() {
		quesTitle = (TextView) view.findViewById(R.id.quesTitle);
		A_Tv = (TextView) view.findViewById(R.id.A_Tv);
		B_Tv = (TextView) view.findViewById(R.id.B_Tv);
		C_Tv = (TextView) view.findViewById(R.id.C_Tv);
		D_Tv = (TextView) view.findViewById(R.id.D_Tv);
		aTextTv = (TextView) view.findViewById(R.id.aTextTv);
		bTextTv = (TextView) view.findViewById(R.id.bTextTv);
		cTextTv = (TextView) view.findViewById(R.id.cTextTv);
		dTextTv = (TextView) view.findViewById(R.id.dTextTv);
	}
}
