/*
 * Shows a screen whose back button closes it and whose apply button opens
 * ApplyCreatificationActivity; the views topTitle, topLeftbtn and succeedBtn are looked up from
 * activity_unauth and used without a null check.
 */
package com.tj.yy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NeedAuthActivity extends Activity implements View.OnClickListener{
	
	private TextView topTitle;//顶部标题
	private ImageView topLeftbtn;//顶部左侧返回按钮
	private Button succeedBtn;//申请认证按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unauth);
		
		topTitle=(TextView) findViewById(R.id.topTitle);
		topTitle.setText("问题详情");
		topLeftbtn=(ImageView) findViewById(R.id.topLeftbtn);		
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		succeedBtn=(Button) findViewById(R.id.succeedBtn);
		succeedBtn.setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			this.finish();
			break;
			
		case R.id.succeedBtn:
			Intent intent=new Intent(this, ApplyCreatificationActivity.class);
			startActivity(intent);
			// Finishing right after startActivity drops this screen from the back stack, so
			// leaving the application screen returns past it.
			this.finish();
			break;
			
			
		}
	}
}
