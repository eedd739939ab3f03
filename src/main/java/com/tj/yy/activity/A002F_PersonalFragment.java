/*
 * Adds a feedback row to the parent personal-centre fragment; tapping it opens the feedback
 * screen, and every other click goes to the parent's handler.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tj.yy.FeedbackActivity;
import com.tj.yy.R;
import com.tj.yy.fragment.PersonalFragment;

/**
 * 首页“我的”Tab：个人中心，另加意见反馈入口
 */
public class A002F_PersonalFragment extends PersonalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The fragment itself is the listener, so the parent class must implement
		// View.OnClickListener.
		view.findViewById(R.id.a002f_personal_feedback).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a002f_personal_feedback) {
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			// Slide transition: the new screen enters from the right while this one leaves to the
			// left.
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			super.onClick(v);
		}
	}
}
