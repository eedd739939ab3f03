/*
 * Confirmation screen shown after a question is posted: it reads the question id from the
 * launching intent and offers two exits, back (which just closes the screen) or opening the
 * question detail screen with that same id.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.NoticeListenerActivity;

public class QuestionSendSuccActivity extends NoticeListenerActivity {
	private String TAG = "QuestionSendSuccActivity";
	private ImageView backView;
	private TextView topTitle;
	private Button selectQuesDetail;
	private String qid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionsendsucc);
		// May be null if the launching intent carried no qid; it is forwarded to the detail screen
		// as is.
		qid = getIntent().getStringExtra("qid");
		initView();
	}

	private void initView() {
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("发布成功");
		backView = (ImageView)findViewById(R.id.topLeftbtn);
		backView.setImageResource(R.drawable.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		selectQuesDetail = (Button)findViewById(R.id.selectQuesDetail);
		selectQuesDetail.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base class sees every click first, before this switch handles the two buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
			//返回问题详情
		case R.id.selectQuesDetail:
			Bundle mBundle = new Bundle();
			mBundle.putString("qid", qid);
            Intent intent = new Intent(this,A013_QuestionActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
            // Finishing here removes this screen, so backing out of the detail screen skips it;
            // the slide animation is applied after the start and finish calls.
            this.finish();
            overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	
}
