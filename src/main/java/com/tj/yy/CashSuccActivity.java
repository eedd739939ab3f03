/*
 * Shows a fixed withdrawal-success screen; the back arrow and the OK button both close it with a
 * slide-out to the right.
 */
package com.tj.yy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CashSuccActivity extends Activity implements View.OnClickListener {
	private TextView topTitle;
	private ImageView topLeftbtn;
	private Button okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_succ);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("提现成功");

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.topLeftbtn:
		// Both ids fall through to one branch, so either view closes the screen the same way; the
		// transition call comes after finish so it replaces the default exit animation.
		case R.id.okBtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

}
