/*
 * Lists ratings left by users; each row shows an avatar, a name, a star bar, a numeric score and
 * text. Avatars load off the UI thread: getView starts a thread that asks ImageDownLoader for a
 * 300×300 bitmap and posts it, with the row position, to a Handler. The Handler looks up the
 * avatar view by its position tag inside the ListViewShowAll passed in and sets the image. The tag
 * is what ties a loaded image to the right row when views are recycled in the meantime.
 */
package com.tj.yy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.kevin.utils.ImageDownLoader;
import com.tj.yy.vo.AskUser_apprs;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.ListViewShowAll;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;

/**
 * 评价--提问用户列表
 *
 */
public class Evaluate_AskUserAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AskUser_apprs> apprsArr;
	private ImageDownLoader mImageDownLoader;
	/**
	 * Message code for a finished avatar load; arg1 carries the row position and obj the bitmap.
	 */
	private final int FILL_IMG = 0;
	private ListViewShowAll userinfoListView;

	public Evaluate_AskUserAdapter(Context context,
			ArrayList<AskUser_apprs> apprsArr,
			ListViewShowAll userinfoListView) {
		this.context = context;
		this.apprsArr = apprsArr;
		this.userinfoListView = userinfoListView;
		mImageDownLoader = new ImageDownLoader(context);
	}

	@Override
	public int getCount() {
		return this.apprsArr.size();
	}

	@Override
	public Object getItem(int position) {
		return apprsArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_askuser_evaluate, null, false);
			holder = new ViewHolder();
			holder.userCirclelogo = (CircleImageView) convertView
					.findViewById(R.id.userCirclelogo);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.mySeekBar = (SeekBarView) convertView
					.findViewById(R.id.mySeekBar);
			holder.qscore = (TextView) convertView.findViewById(R.id.qscore);
			holder.evaluateDesc = (TextView) convertView
					.findViewById(R.id.evaluateDesc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AskUser_apprs item = apprsArr.get(position);
		final int p = position;
		// The tag is reset on each binding, so once a recycled view takes another position,
		// results for its old position no longer find it.
		holder.userCirclelogo.setTag("logo" + p);
		// The placeholder is set only when the bare URL is not in the memory cache; the loading
		// thread below still starts on every binding.
		if (mImageDownLoader.getBitmapFromMemCache(item.getUurl()) == null) {
			holder.userCirclelogo.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.default_user_logo));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The requested URL is the avatar URL plus YYApplication.smallImgeStr. A null
				// result is shown as the placeholder by the handler.
				Message msg = handler.obtainMessage(FILL_IMG, p, 0,
						mImageDownLoader.showCacheBitmap(apprsArr.get(p)
								.getUurl() + YYApplication.smallImgeStr, 300,
								300));
				handler.sendMessage(msg);
			}
		}).start();
		holder.username.setText(item.getNn());
		double q = item.getScore();
		Integer qs = (int) q;
		// Whole stars are the integer part, and the flag tells whether a fraction remains: 4.5
		// gives (4, true) and 4.0 gives (4, false).
		if (q > qs) {
			holder.mySeekBar.setStarNum(qs, true);
		} else {
			holder.mySeekBar.setStarNum(qs, false);
		}
		holder.qscore.setText(q + "");
		holder.evaluateDesc.setText(item.getContext());
		return convertView;
	}

	/**
	 * Loads a URL through the downloader at the same 300×300 size; the returned bitmap is not used
	 * here.
	 */
	public void cacheDigestImg(String url) {
		mImageDownLoader.showCacheBitmap(url, 300, 300);
	}

	private class ViewHolder {
		TextView username;
		CircleImageView userCirclelogo;
		SeekBarView mySeekBar;
		TextView qscore;
		TextView evaluateDesc;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FILL_IMG:
				CircleImageView mImageView = (CircleImageView) userinfoListView
						.findViewWithTag("logo" + msg.arg1);
				// The result is null when no view in the list currently carries that position's
				// tag, for example after scrolling or rebinding; the image is then dropped.
				if (mImageView != null) {
					if (msg.obj == null) {
						mImageView.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.default_user_logo));
					} else {
						mImageView.setImageBitmap((Bitmap) msg.obj);
					}
				}
				break;
			}
		}
	};
}
