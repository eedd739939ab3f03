/*
 * Confirmation screen titled as a successful Alipay binding. Both the back arrow and the OK button
 * end the bind flow by finishing the earlier binding screens and then this one.
 */
package com.tj.yy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;

/**
 * 支付宝绑定成功页。
 */
public class AlipayBindSuccessActivity extends NoticeListenerActivity {

	private Button bindingokBtn;
	private ImageView topLeftbtn;
	private TextView topTitle;
	private int inputtype=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipaybindsuccess);
		// Read from the launching intent, defaulting to 0 when the extra is absent.
		inputtype=getIntent().getIntExtra("inputtype", 0);
		initView();
	}

	private void initView() {
		bindingokBtn = (Button) findViewById(R.id.bindingokBtn);
		bindingokBtn.setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("支付宝绑定成功");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Does not call super.onClick, so the base class never sees these clicks.
		switch (v.getId()) {
		case R.id.topLeftbtn:
			// Closes both earlier binding screens through their static instances before itself, so
			// none of the bind flow stays on the stack. An instance is null once its screen is destroyed.
			if (BindAlipayActivity.instance != null)
				BindAlipayActivity.instance.finish();
			if (PayBindActivity.instance != null)
				PayBindActivity.instance.finish();
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.bindingokBtn:
			// Same steps as the back arrow, so OK and back leave the same screens open afterwards.
			if (BindAlipayActivity.instance != null)
				BindAlipayActivity.instance.finish();
			if (PayBindActivity.instance != null)
				PayBindActivity.instance.finish();
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}
