/*
 * Collects an Alipay account and a phone number, then forwards both, with the incoming "inputtype"
 * value, to AlipayVerifyTelActivity. The two text watchers and the agreement checkbox each call
 * judgeNextBut, which switches the next button between an orange, clickable look and a pale,
 * unclickable one. The watchers also keep trimmed copies of the fields in payacc and telStr, and
 * onClick checks these again before starting the next screen. A static instance points at the live
 * screen while it exists.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.A017_AliPayTermActivity;
import com.tj.yy.activity.NoticeListenerActivity;

public class BindAlipayActivity extends NoticeListenerActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older screen finishing does not wipe a newer screen's reference.
	 */
	public static BindAlipayActivity instance;
	private TextView topTitle;
	private ImageView topLeftbtn;
	private CheckBox verifyCheckBox;
	private EditText alipayEdit;
	private EditText telEdit;
	private TextView agreementTv;
	private Button nextBtn;
	
	private boolean isCheckedAgree=true;
	
	/**
	 * Passed through unchanged; it is 0 when the launching intent has no "inputtype" extra.
	 */
	private int inputType = 0;
	private String payacc = "";
	private String telStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindalipay);
		instance = this;
		
		inputType = this.getIntent().getIntExtra("inputtype", 0);
		
		initView();
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	private void initView(){
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("添加支付宝");
		
		topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		verifyCheckBox = (CheckBox)findViewById(R.id.verifyCheckBox);
		verifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckedAgree = isChecked;
				judgeNextBut();
			}
		});
		
		alipayEdit = (EditText)findViewById(R.id.alipayEdit);
		alipayEdit.addTextChangedListener(new TextWatcher() {
			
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
				// judgeNextBut reads the EditText itself, so it does not matter that payacc is
				// updated after this call.
				judgeNextBut();
				payacc = s.toString().trim();
				
				String str = s.toString();
                // Removes line breaks from the field; setText fires this watcher again, and the
                // second pass finds no "\n", so it stops after one round.
                if (str.contains("\n")) {
                    str = str.replaceAll("\n", "");
                    alipayEdit.setText(str);
                }
			}
		});
		
		telEdit = (EditText)findViewById(R.id.telEdit);
		telEdit.addTextChangedListener(new TextWatcher() {
			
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
				judgeNextBut();
				telStr = s.toString().trim();
				
				String str = s.toString();
                if (str.contains("\n")) {
                    str = str.replaceAll("\n", "");
                    telEdit.setText(str);
                }
			}
		});
		
		agreementTv = (TextView)findViewById(R.id.agreementTv);
		agreementTv.setOnClickListener(this);
		nextBtn = (Button)findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		// Must come after setOnClickListener, which makes a view clickable; the button stays
		// disabled until judgeNextBut enables it.
		nextBtn.setClickable(false);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.topLeftbtn:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
				
			case R.id.nextBtn:			
				// Rechecks with trimmed values, so an account of only spaces passes judgeNextBut's
				// raw-length test but fails here.
				if(isCheckedAgree && (telStr.length()>0) && (payacc.length()>0)){
					Bundle mBundle = new Bundle();
					mBundle.putString("payacc", payacc);
					mBundle.putString("tel", telStr);
					mBundle.putInt("inputtype", inputType);
					Intent intent = new Intent(BindAlipayActivity.this,AlipayVerifyTelActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					// The toast shows only when isNext, which tests raw lengths, still holds in
					// this branch.
					if (isNext()) {
						Toast.makeText(BindAlipayActivity.this, "请同意用户协议", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				
			case R.id.agreementTv:
				Intent intent = new Intent(BindAlipayActivity.this,A017_AliPayTermActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
		}
	}
	
	public void judgeNextBut(){
		// The phone field must be exactly 11 characters; 10 or 12 keep the button disabled, as
		// does an empty account or an unticked box.
		if((telEdit.getText().length()==11) && (alipayEdit.getText().length()>0) && isCheckedAgree){
			nextBtn.setBackgroundResource(R.drawable.round_corner_btn_orange);
			nextBtn.setClickable(true);
		} else {
			nextBtn.setBackgroundResource(R.drawable.button_bg_theme_light);
			nextBtn.setClickable(false);
		}
	}
	
	/**
	 * Same test as judgeNextBut, but it returns the answer instead of restyling the button.
	 */
	private boolean isNext(){
		if(alipayEdit.getText().length()!=0 
				&& telEdit.getText().length()==11 
				&& isCheckedAgree){
			return true;
		}else {
			return false;
		}
	}
}
