/*
 * Shows evaluations in two tabs, each a fragment inside one container. The "ask" extra picks the
 * starting tab, and radio-group changes switch tabs by hiding the current fragment and showing or
 * adding the other. Text colours and the two indicator views are recoloured to mark the selected
 * tab.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerFragmentActivity;
import com.tj.yy.fragment.EvloationFromAskerFragment;
import com.tj.yy.fragment.EvloationFromQueserFragment;

public class AllEvluationActivity extends NoticeListenerFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private TextView topTitle;
	private ImageView topLeftbtn;
	private RadioGroup rgp;
	private RadioButton rbtnQueser,rbtnAsker;
	private View leftView,rightView;
	private EvloationFromQueserFragment queserFragment;
	private EvloationFromAskerFragment askerFragment;
	private FragmentTransaction transaction;
	/**
	 * The fragment on screen; switchContent hides it before showing another.
	 */
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		setContentView(R.layout.activity_allevaluation);
		
		rbtnQueser = (RadioButton) findViewById(R.id.rbtn01);
		rbtnAsker = (RadioButton) findViewById(R.id.rbtn02);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("全部评价");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		leftView = findViewById(R.id.leftView);
		rightView = findViewById(R.id.rightView);
		rgp = (RadioGroup) findViewById(R.id.rgpBot1);
		rgp.setOnCheckedChangeListener(this);
		
		// Looks fragments up by class-name tag, so ones the FragmentManager restored after
		// recreation are reused rather than added twice.
		queserFragment = (EvloationFromQueserFragment) getSupportFragmentManager().findFragmentByTag(EvloationFromQueserFragment.class.getName());
		askerFragment = (EvloationFromAskerFragment) getSupportFragmentManager().findFragmentByTag(EvloationFromAskerFragment.class.getName());
		if (queserFragment == null) {
			queserFragment = new EvloationFromQueserFragment();
		}
		if (askerFragment == null) {
			askerFragment = new EvloationFromAskerFragment();
		}
		
		Intent intent = getIntent();
		// A missing extra means 0, the first tab. Any value other than 0 or 1 adds no fragment and
		// leaves currentFragment null.
		if (0 == intent.getIntExtra("ask", 0)) {

			rbtnQueser.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(R.color.theme_color));
			rightView.setBackgroundColor(getResources().getColor(R.color.white));
			rbtnAsker.setTextColor(getResources().getColor(R.color.grey_6));
		
			currentFragment = queserFragment;
			if (!queserFragment.isAdded()) {
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.fraLayout, queserFragment, EvloationFromQueserFragment.class.getName());
				transaction.commit();
			}
		} 
		else if (1 == intent.getIntExtra("ask", 0)) {
			rbtnQueser.setTextColor(getResources().getColor(R.color.grey_6));
			rbtnAsker.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(R.color.white));
			rightView.setBackgroundColor(getResources().getColor(R.color.theme_color));
			
			currentFragment = askerFragment;
			if (!askerFragment.isAdded()) {
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.fraLayout, askerFragment, EvloationFromAskerFragment.class.getName());
				transaction.commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		// The parent's onClick also runs for every click, including after finish.
		super.onClick(v);
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		transaction = getSupportFragmentManager().beginTransaction();
		
		switch (checkedId) {
		case R.id.rbtn01:
			if (queserFragment == null) {
				queserFragment = new EvloationFromQueserFragment();
			}
			switchContent(queserFragment);
			rbtnQueser.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(R.color.theme_color));
			rightView.setBackgroundColor(getResources().getColor(R.color.white));
			rbtnAsker.setTextColor(getResources().getColor(R.color.grey_6));
			
			break;
		case R.id.rbtn02:
			if (askerFragment == null) {
				askerFragment = new EvloationFromAskerFragment();
			}
			switchContent(askerFragment);
			rbtnQueser.setTextColor(getResources().getColor(R.color.grey_6));
			rbtnAsker.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(R.color.white));
			rightView.setBackgroundColor(getResources().getColor(R.color.theme_color));
			
			break;
		}
	}
	
	/**
	 * Does nothing when the target is already showing. Hiding instead of replacing keeps the other
	 * fragment's state, and adding with the class-name tag lets initView find it after recreation.
	 */
	private void switchContent(Fragment to){
		if (currentFragment != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
			if (to.isAdded()) {
				transaction.hide(currentFragment).show(to).commit(); 
			} else {
				transaction.hide(currentFragment).add(R.id.fraLayout, to, to.getClass().getName()).commit(); 
			}
			currentFragment = to;    
		}
	}
	
}
