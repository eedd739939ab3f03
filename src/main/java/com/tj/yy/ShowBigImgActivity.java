/*
 * Shows one image full screen: the "url" extra is loaded with Picasso into a zoomable
 * TouchImageView fitted to the display, and tapping the image shows or hides the back button.
 */
package com.tj.yy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tj.yy.widget.view.TouchImageView;

public class ShowBigImgActivity extends Activity implements View.OnClickListener {

	private TouchImageView showImgView;

	private String imgUrl;
	private ImageView topLeftbtn;

	/**
	 * Starts false, so the first tap on the image makes the back button visible, whatever the
	 * layout set.
	 */
	private boolean isShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbigimg);
		Intent intent = getIntent();
		imgUrl = intent.getStringExtra("url");
		Log.d("ShowBigImgActivity", String.valueOf(imgUrl));
		initView();
		// Registered after initView because the view is looked up there.
		showImgView.setOnClickListener(this);
	}

	private void initView() {
		showImgView = (TouchImageView) findViewById(R.id.showImgView);
		// With a null or empty URL nothing is loaded, but the zoom limit and back button are still
		// set up.
		if (imgUrl != null && !"".equals(imgUrl)) {
			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			// The image is resized to the display's pixel size, and centerInside keeps its aspect
			// ratio within those bounds; the placeholder shows while it loads.
			Picasso.with(this).load(imgUrl).resize(width, height)
					.centerInside().placeholder(R.drawable.default_user_logo)
					.into(showImgView);
		}
		// 最大放大4倍
		showImgView.setMaxZoom(4f);
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	float mCurrentScale = 1.0F;
	float last_x = -1, last_y = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.showImgView:
			if (isShow) {
				topLeftbtn.setVisibility(View.INVISIBLE);
				isShow = false;
			} else {
				topLeftbtn.setVisibility(View.VISIBLE);
				isShow = true;
			}

			break;
		}
	}
}
