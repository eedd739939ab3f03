/*
 * Inflates the question screen, sets its title to a fixed string and appends a footer to the list.
 * The list, the top-right image and the FrameLayout stay public for the caller, while the title
 * and footer views are private and set only here.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.widget.view.RecentListView;

public class QuestionView {
	public Context context;
	private TextView titleView;
	public ImageView topRight2btn;
	public FrameLayout designView;
	public RecentListView quesListView;
	// 列表底部布局
	private View bottomView;
	public View view;

	public QuestionView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_question,
				null);
		this.context = context;
		find();

	}

	/*
	 * 初始化控件
	 */
	private void find() {
		titleView = (TextView) view.findViewById(R.id.topTitle);
		titleView.setText("问题");
		topRight2btn = (ImageView) view.findViewById(R.id.topRight2btn);
		designView = (FrameLayout) view.findViewById(R.id.designView);
		quesListView = (RecentListView) view.findViewById(R.id.questionRefresh);

		// 添加列表底部布局
		bottomView = LayoutInflater.from(context).inflate(
				R.layout.layout_ques_bottom, null);
		// Added in the constructor, so the footer is in place before any caller can set an adapter
		// on the list.
		quesListView.addFooterView(bottomView);
	}
}
