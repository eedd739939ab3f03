/*
 * Displays the details of one transaction passed in the launching Intent: its time, amount,
 * description and an stype code. The stype code picks the title, icon, sign and price color. The
 * back button finishes the activity with a slide-out animation.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.utils.TimeConvert;

public class PayDetailActivity extends NoticeListenerActivity {

	private ImageView topLeftbtn;
	private TextView topTitle;
	private TextView timeView;
	private TextView txtTypeName;
	private TextView priceView;
	private TextView descView;
	// 类别
	private ImageView typeView;

	/**
	 * Filled from the ldate, price, desc and stype extras; missing numeric extras default to 0.
	 */
	private Long time;
	private Double price;
	private String desc;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paydetail);
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);

		txtTypeName = (TextView) findViewById(R.id.txt_type_name);
		timeView = (TextView) findViewById(R.id.timeView);
		priceView = (TextView) findViewById(R.id.priceView);
		descView = (TextView) findViewById(R.id.descView);
		typeView = (ImageView) findViewById(R.id.typeView);

		// 接受数据
		Intent intent = getIntent();
		time = intent.getLongExtra("ldate", 0);
		price = intent.getDoubleExtra("price", 0);
		desc = intent.getStringExtra("desc");
		type = intent.getIntExtra("stype", 0);

		// Codes that match no branch, such as 0 or 3, leave the title, icon and price text as set
		// in the layout.
		if (type == 2) { // 消费
			topTitle.setText("消费详情");
			typeView.setImageResource(R.drawable.icon_buy);
			priceView.setText("-" + price);
		} else if (type == 1) { // 收益
			topTitle.setText("收益详情");
			typeView.setImageResource(R.drawable.icon_payoff);
			// The amount prints through Double's string form, so 12.5 shows as +12.5 and 10 as
			// +10.0.
			priceView.setText("+" + price);
			priceView.setTextColor(getResources().getColor(
					R.color.price_earning));
			// Only the earning case changes the type label; the other cases keep the layout text.
			txtTypeName.setText("收益");
		} else if (type == 5) { // 违规处罚
			topTitle.setText("违规收益详情");
			priceView.setText("-" + price);
			typeView.setImageResource(R.drawable.icon_against);
		}

		// The long is passed as its decimal string; for example, an absent ldate becomes "0".
		timeView.setText(TimeConvert.convertTime("" + time));
		descView.setText(desc);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}
