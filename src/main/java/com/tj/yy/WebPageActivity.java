/*
 * Reuses the parent web page screen; only a top-left button click is handled, closing it.
 */
package com.tj.yy;

import android.view.View;

import com.tj.yy.notifyact.Notify_UrlActivity;

/**
 * 打开网页：与通知网页界面相同，取"url"加载
 */
public class WebPageActivity extends Notify_UrlActivity {

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.topLeftbtn) {
			finish();
		}
	}
}
