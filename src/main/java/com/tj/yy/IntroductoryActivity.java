/*
 * Runs the first-launch guide by handing GuideContoler two welcome images plus an extra inflated
 * page that holds a login button. Pressing that button opens LoginActivity with a slide-in
 * animation and closes the guide.
 */
package com.tj.yy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tj.yy.base.BaseActivity;
import com.tj.yy.utils.GuideContoler;

public class IntroductoryActivity extends BaseActivity {

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_introductory);
		initViewPager();
	}

	private void initViewPager() {
		GuideContoler contoler = new GuideContoler(this);
		int[] imgIds = { R.drawable.welcome_01,
				R.drawable.welcome_02 };
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_welcome_three, null);
		contoler.init(imgIds, view);
		// The button is looked up in the inflated page rather than the activity layout, because it
		// belongs to that page.
		Button goBtn = (Button) view.findViewById(R.id.bt_login);
		goBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(IntroductoryActivity.this,
						LoginActivity.class));
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				// Finishing after starting LoginActivity keeps the guide off the back stack.
				finish();
			}
		});
	}

}
