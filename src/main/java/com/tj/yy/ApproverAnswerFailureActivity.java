/*
 * Shows the static certification-failure layout and does nothing else.
 */
package com.tj.yy;

import android.os.Bundle;

import com.tj.yy.activity.NoticeListenerActivity;

/**
 * 认证失败
 */
public class ApproverAnswerFailureActivity extends NoticeListenerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approverfailure);
	}

}
