/*
 * Shows a single withdrawal record from its intent extras: the sdate time, the amount as a debit,
 * and a status icon with a note. For statuses 1 to 4 the note is prefixed with the fdate time.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.utils.TimeConvert;

/**
 * 提现详情
 */
public class ApplyCashDetailActivity extends NoticeListenerActivity {

	private TextView topTitle;
	private ImageView topLeftbtn;
	private TextView timeView, priceView, cashTip;
	private String sdate, vdate, fdate;
	private String price;
	private ImageView cashTypeFlag;
	private PreferencesConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycashdetail);
		config = new PreferencesConfig(this);
		initView();
		Intent intent = getIntent();
		// The extras are read after initView because the switch below writes straight into the
		// views it finds.
		price = intent.getStringExtra("price");
		sdate = intent.getStringExtra("sdate");
		vdate = intent.getStringExtra("vdate");
		fdate = intent.getStringExtra("fdate");
		int status = intent.getIntExtra("status", 0);

		timeView.setText(TimeConvert.convertTime(sdate));
		// The amount is shown as money going out, so a price of "50" appears as "-50".
		priceView.setText("-" + price);

		// Status 1 and 2 share the in-review icon, 3 means approved and 4 means rejected; any
		// other value, including the default 0 when the extra is missing, hides the icon and
		// clears the note.
		switch (status) {
		case 1:
		case 2:
			cashTypeFlag.setImageResource(R.drawable.cash_ing);
			// fdate is parsed as a long before TimeUtil formats it, so for statuses 1 to 4 it must
			// be a numeric string.
			cashTip.setText(TimeUtil.getTime(Long.valueOf(fdate).longValue())
					+ " 提现：提现审核中");
			break;
		case 3:
			cashTypeFlag.setImageResource(R.drawable.cash_succ);
			cashTip.setText(TimeUtil.getTime(Long.valueOf(fdate).longValue())
					+ " 提现：审核通过，金额将于近日打入到您的支付宝中");
			break;
		case 4:
			cashTypeFlag.setImageResource(R.drawable.cash_fail);
			cashTip.setText(TimeUtil.getTime(Long.valueOf(fdate).longValue())
					+ " 提现：审核未通过，涉及到刷单金额已经从您的账户中扣除，其余款项已打回到您的余额中");
			break;
		default:
			cashTypeFlag.setVisibility(View.INVISIBLE);
			cashTip.setText("");
			break;
		}

	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("提现详情");

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		timeView = (TextView) findViewById(R.id.timeView);
		priceView = (TextView) findViewById(R.id.priceView);
		cashTip = (TextView) findViewById(R.id.cashTip);
		cashTypeFlag = (ImageView) findViewById(R.id.cashTypeFlag);

	}

	@Override
	public void onClick(View v) {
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
