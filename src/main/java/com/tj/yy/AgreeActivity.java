/*
 * Shows the service-terms page with a titled header whose back button finishes the activity.
 */
package com.tj.yy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.base.BaseActivity;

public class AgreeActivity extends BaseActivity {

	private TextView titleView;
	private ImageView backView;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_agree);
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("服务条款");

		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		// The activity itself is the click listener, so the press is routed to onClick below.
		backView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			// Closes without a custom transition, unlike the about page.
			finish();
			break;
		default:
			break;
		}
	}
}
