/*
 * Shows the result of a certification for the "name" extra. "isPass" selects a smiling or a
 * failure icon and matching texts. The right button shows a toast with the outcome, returns
 * RESULT_OK and closes with a slide-out animation.
 */
package com.tj.yy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 认证结果
 */
public class CreatifyActivity extends Activity implements View.OnClickListener {

	private String name = "";
	private boolean isPass = false;

	private TextView topTitle;
	private Button rightBtn;

	private ImageView faceView;
	private TextView desc_1;
	private TextView desc_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creatify);

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// A missing extra defaults to false, so the screen then shows the failure texts.
		isPass = intent.getBooleanExtra("isPass", false);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(name);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);

		desc_1 = (TextView) findViewById(R.id.desc_1);
		desc_2 = (TextView) findViewById(R.id.desc_2);
		faceView = (ImageView) findViewById(R.id.faceView);

		if (isPass) {
			faceView.setImageResource(R.drawable.smile_icon);
			desc_1.setText("恭喜你获得" + name + "的认证");
			desc_2.setText("您可以接相关问题的提问订单了.");
		} else {
			faceView.setImageResource(R.drawable.approver_failure);
			desc_1.setText(name + "的认证失败了，努力学习后再试吧.");
			desc_2.setText("您还不能接相关问题的提问订单.");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			if (isPass) {
				Toast.makeText(CreatifyActivity.this, "认证成功", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(CreatifyActivity.this, "认证未成功",
						Toast.LENGTH_LONG).show();
			}
			Intent intent = new Intent();
			// RESULT_OK is returned whether or not the certification passed; the caller learns
			// only that the screen was closed through the button.
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

}
