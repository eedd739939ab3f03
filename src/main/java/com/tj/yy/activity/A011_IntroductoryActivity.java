/*
 * Shows a welcome guide of two image pages, followed by an inflated last page. Its login button
 * opens the login screen with a slide animation and finishes this activity, so Back does not
 * return to the guide.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.utils.GuideContoler;

public class A011_IntroductoryActivity extends NoticeListenerActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introductory);
		GuideContoler contoler = new GuideContoler(this);
		int[] imgIds = new int[] {
				R.drawable.welcome_01,
				R.drawable.welcome_02
		};
		View view = LayoutInflater.from(this).inflate(R.layout.layout_welcome_three, null);
		contoler.init(imgIds, view);
		Button goBtn = (Button) view.findViewById(R.id.bt_login);
		goBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(A011_IntroductoryActivity.this, CommonLoginActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		});
	}
}
