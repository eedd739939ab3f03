/*
 * Inflates the true-or-false question layout and binds its title, the two answer labels and their
 * two check images to public fields for the caller to fill and toggle.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.R;

/**
 * @说明:判断题
 */
public class QuesJudgeView {
	public TextView quesTitle;
	public TextView correctTv;
	public TextView mistakeTv;
	public ImageView correctCheck;
	public ImageView mistakeCheck;
	public Context context;
	public View view;

	public QuesJudgeView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_ques_judge,
				null);
		this.context = context;
		find();
	}

	/**
	 * 初始化控件
	 */
	private void find() {
		quesTitle = (TextView) view.findViewById(R.id.quesTitle);
		correctTv = (TextView) view.findViewById(R.id.correctTv);
		mistakeTv = (TextView) view.findViewById(R.id.mistakeTv);
		// This field reads the correctImg id, while its mistake counterpart reads an id named like
		// the field itself.
		correctCheck = (ImageView) view.findViewById(R.id.correctImg);
		mistakeCheck = (ImageView) view.findViewById(R.id.mistakeCheck);
	}
}
