/*
 * Shows the profile as a scrolling column of label and value rows read from PreferencesConfig. The
 * column is rebuilt on every onResume, so edits made in the screens each row opens show up on
 * return. Rows given an intent open that screen, rows without one are display-only, and the title
 * bar closes the activity.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.activity.A018_UpdateTelActicity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.widget.view.CircleImageView;

/**
 * 个人资料：各项取自本地配置，点击进入对应的修改或认证界面，返回时刷新
 */
public class PersonalInfoActivity extends NoticeListenerActivity {
	private PreferencesConfig preferences;
	private LinearLayout infoLayout;
	private int pad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new PreferencesConfig(this);
		// 15 dp converted to pixels; at density 2 this gives 30 px. It is used for all padding
		// and, multiplied by 4, for the avatar size.
		pad = (int) (15 * getResources().getDisplayMetrics().density);
		infoLayout = new LinearLayout(this);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(infoLayout);
		setContentView(scroll);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first keeps repeated resumes from stacking duplicate rows.
		infoLayout.removeAllViews();
		TextView topTitle = new TextView(this);
		topTitle.setText("个人资料");
		topTitle.setTextSize(18);
		topTitle.setTextColor(getResources().getColor(R.color.white));
		topTitle.setBackgroundResource(R.color.theme_color);
		topTitle.setGravity(Gravity.CENTER);
		topTitle.setPadding(pad, pad, pad, pad);
		topTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
		// In this class only the title is given this listener, so onClick always acts as back.
		topTitle.setOnClickListener(this);
		infoLayout.addView(topTitle);

		CircleImageView userLogo = new CircleImageView(this, null);
		userLogo.setImageResource(R.drawable.default_user_logo);
		// The remote avatar is loaded only when a URL is stored; otherwise the default image
		// stays.
		if (preferences.getUurl().length() > 0) {
			Picasso.with(this).load(preferences.getUurl()).placeholder(R.drawable.default_user_logo)
					.resize(250, 250).centerCrop().into(userLogo);
		}
		// row returns its layout, so the avatar is appended after the empty value text as a square
		// 4 × pad on each side.
		row("头像", "", new Intent(this, HeadApproveActivity.class)).addView(userLogo, 4 * pad, 4 * pad);
		row("昵称", preferences.getNn(), new Intent(this, UpdateUserNameActivity.class));
		// 0 maps to the first label and any other value to the second; a null intent makes the row
		// display-only.
		row("性别", preferences.getSex() == 0 ? "男" : "女", null);
		row("城市", preferences.getCity(), null);
		row("签名", preferences.getRemark(), new Intent(this, UpdateRemarkActivity.class).putExtra("remark", preferences.getRemark()));
		row("手机", preferences.getMob(), new Intent(this, A018_UpdateTelActicity.class));
		row("邮箱", preferences.getEmail(), new Intent(this, UpdateEmailActivity.class).putExtra("email", preferences.getEmail()));
		row("QQ", preferences.getQq(), new Intent(this, UpdateQQActivity.class));
		row("微信", preferences.getWeixin(), new Intent(this, UpdateWeixinActivity.class).putExtra("weixin", preferences.getWeixin()));
		row("公司", preferences.getCompany(), new Intent(this, CompanyApproverActivity.class));
		row("修改密码", "", new Intent(this, UpdatePassActivity.class));
	}

	/**
	 * Adds the row to infoLayout itself and returns it so callers can append more views.
	 */
	private LinearLayout row(String label, String value, final Intent intent) {
		LinearLayout row = new LinearLayout(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		TextView labelTv = new TextView(this);
		labelTv.setText(label);
		// Zero width with weight 1 lets the label take the leftover space, pushing the value to
		// the right edge.
		row.addView(labelTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView valueTv = new TextView(this);
		valueTv.setText(value);
		valueTv.setTextColor(getResources().getColor(R.color.grey_a));
		row.addView(valueTv);
		if (intent != null) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		}
		infoLayout.addView(row);
		return row;
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
