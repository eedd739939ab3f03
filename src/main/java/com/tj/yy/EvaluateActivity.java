/*
 * Evaluation screen with a star-rating bar and a comment box. A watcher on the box keeps a
 * remaining-character counter. The back button logs the chosen star count and closes the screen.
 * The submit label is shown and registered as a click target, but the switch here handles only the
 * back button.
 */
package com.tj.yy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.widget.view.EvaluateSeekBarView;

/**
 * 评价同答者
 */
public class EvaluateActivity extends NoticeListenerActivity {
	private TextView topTitle;
	private ImageView backView;
	private TextView topRight;

	private EvaluateSeekBarView mySeekBar;
	private TextView evaluateCount;
	private EditText evaluateEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ques_evaluate);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("您对ta的评价");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setImageResource(R.drawable.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("提交");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

		mySeekBar = (EvaluateSeekBarView) findViewById(R.id.mySeekBar);
		evaluateCount = (TextView) findViewById(R.id.evaluateCount);
		evaluateEdit = (EditText) findViewById(R.id.evaluateEdit);
		evaluateEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows 200 minus the raw character count, with no trimming here; 5 characters
				// show 195.
				evaluateCount.setText("" + (200 - s.length()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			// The star count is only printed to standard output before the screen closes.
			System.out.println(mySeekBar.getStarNum() + "评分");
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}
}
