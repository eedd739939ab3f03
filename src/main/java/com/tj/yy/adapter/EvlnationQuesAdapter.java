/*
 * Binds each received-evaluation record from a caller-supplied list to a recycled ListView row,
 * showing the avatar, flags, star ratings, text, source question title and date. Whether a row is
 * expanded lives in the shared showAllMap, keyed by position. A row click flips that entry and
 * redraws the list through notifyDataSetChanged. Avatars load on a new thread for each bound row
 * and come back as FILL_IMG messages. The handler then finds the row's avatar in xList by its
 * "logo"+position tag and sets the bitmap or the default picture.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.kevin.utils.ImageDownLoader;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.PersQuesEvloation_quesArr;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarBigView;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收到的评价
 * 
 */
public class EvlnationQuesAdapter extends BaseAdapter {
	/**
	 * Message code for a finished avatar load, matched in the handler's switch.
	 */
	private final int FILL_IMG = 0x00;
	private final int GA_AUTO = 0x01;
	private Context context;
	/**
	 * Backing list shared with the caller; getCount and getItem read it directly, so changes to it
	 * show on the next redraw.
	 */
	private ArrayList<PersQuesEvloation_quesArr> quesArrs;
	/**
	 * List searched by tag in the handler to find the avatar view of a row still on screen.
	 */
	private ListView xList;
	private ImageDownLoader mImageDownLoader;
	/**
	 * Keyed by list position: true shows 10 description lines and the ratings panel, false shows 2
	 * lines and hides the panel. Positions with no entry are neither styled nor toggled here.
	 */
	private HashMap<Integer, Boolean> showAllMap;

	public EvlnationQuesAdapter(Context context,
			ArrayList<PersQuesEvloation_quesArr> quesArrs, ListView xList,
			HashMap<Integer, Boolean> showAllMap) {
		super();
		this.context = context;
		this.quesArrs = quesArrs;
		this.xList = xList;
		this.showAllMap = showAllMap;
		this.mImageDownLoader = new ImageDownLoader(context);
	}

	@Override
	public int getCount() {

		return quesArrs.size();
	}

	@Override
	public Object getItem(int position) {

		return quesArrs.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids stay stable only while the list order does.
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		private CircleImageView uurlView;
		private CircleImageView isavaView;
		private TextView nicknameView;
		private ImageView sexTag;
		private LinearLayout companyLayout;
		private SeekBarView scoreSeekBar;
		private TextView scoreNum;
		private TextView evluateDescView;

		private LinearLayout evaluateLayout;
		private SeekBarBigView statusSeekBar;
		private SeekBarBigView solveSeekBar;
		private SeekBarBigView speedSeekBar;
		private TextView dateView;

		private TextView srcQuesView;

		private ImageView showAllBtn;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_evaluationsques, null, false);
			holder = new ViewHolder();
			holder.uurlView = (CircleImageView) convertView
					.findViewById(R.id.uurlView);
			holder.isavaView = (CircleImageView) convertView
					.findViewById(R.id.isavaView);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.nicknameView);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.sexTag);
			holder.companyLayout = (LinearLayout) convertView
					.findViewById(R.id.companyLayout);
			holder.scoreSeekBar = (SeekBarView) convertView
					.findViewById(R.id.scoreSeekBar);
			holder.scoreNum = (TextView) convertView.findViewById(R.id.scoreNum);
			holder.evluateDescView = (TextView) convertView
					.findViewById(R.id.evluateDescView);

			holder.evaluateLayout = (LinearLayout) convertView
					.findViewById(R.id.evaluateLayout);
			holder.statusSeekBar = (SeekBarBigView) convertView
					.findViewById(R.id.statusSeekBar);
			holder.solveSeekBar = (SeekBarBigView) convertView
					.findViewById(R.id.solveSeekBar);
			holder.speedSeekBar = (SeekBarBigView) convertView
					.findViewById(R.id.speedSeekBar);

			holder.srcQuesView = (TextView) convertView
					.findViewById(R.id.srcQuesView);
			holder.dateView = (TextView) convertView.findViewById(R.id.dateView);
			holder.showAllBtn = (ImageView) convertView
					.findViewById(R.id.showAllBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 对展开和缩起做判断
		if (showAllMap.get(position) != null) {
			// Reached only when the position has an entry; rows without one keep whatever line
			// limit, panel visibility and arrow their recycled view last had.
			if (showAllMap.get(position)) {
				holder.evluateDescView.setMaxLines(10);

				holder.evaluateLayout.setVisibility(View.VISIBLE);

				holder.showAllBtn.setImageResource(R.drawable.arrow_showhalf);
			} else {
				holder.evluateDescView.setMaxLines(2);

				holder.evaluateLayout.setVisibility(View.GONE);
				holder.showAllBtn.setImageResource(R.drawable.arrow_showall);
			}

		}

		final PersQuesEvloation_quesArr item = quesArrs.get(position);
		final int p = position;
		// The tag ties the avatar view to this position; once the view is rebound to another row
		// its tag changes, so the handler no longer finds it for the old position and a late
		// bitmap is dropped.
		holder.uurlView.setTag("logo" + p);
		// The default picture is set only when the avatar is not in the memory cache; otherwise
		// the view keeps its current image until the handler delivers one.
		if (mImageDownLoader.getBitmapFromMemCache(item.getUurl()) == null) {

			holder.uurlView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.default_user_logo));
		}
		// Loading runs off the UI thread; the result, which may be null, rides in msg.obj with the
		// position in arg1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage(FILL_IMG, p, 0,
						mImageDownLoader.showCacheBitmap(quesArrs.get(p)
								.getUurl(), 300, 300));
				handler.sendMessage(msg);
			}
		}).start();

		if (item.getIsava().intValue() == 1) {
			holder.isavaView.setVisibility(View.VISIBLE);
		} else {
			holder.isavaView.setVisibility(View.INVISIBLE);
		}

		holder.nicknameView.setText(item.getNn());

		if (item.getSex().intValue() == 0) {
			holder.sexTag.setImageResource(R.drawable.boy);
		} else {
			holder.sexTag.setImageResource(R.drawable.gril);
		}

		if (item.getIscom().intValue() == 1) {
			holder.companyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.companyLayout.setVisibility(View.INVISIBLE);
		}

		// A fractional score sets the half-star flag: 3.5 gives setStarNum(3, true) and 4.0 gives
		// setStarNum(4, false); the label shows the raw double, e.g. "3.5".
		double q = item.getSscore();
		Integer qs = (int) q;

		if (q > qs.intValue()) {
			holder.scoreSeekBar.setStarNum(qs, true);
		} else {
			holder.scoreSeekBar.setStarNum(qs, false);
		}
		holder.scoreNum.setText(q + "");

		holder.evluateDescView.setText(item.getContext());
		// The value passes through intValue() first, so status_q has no fraction and this bar,
		// like the two below, is always given false.
		double status_q = item.getDeep().intValue();
		Integer status_qs = (int) status_q;
		if (status_q > status_qs.intValue()) {
			holder.statusSeekBar.setStarNum(status_qs, true);
		} else {
			holder.statusSeekBar.setStarNum(status_qs, false);
		}

		double solve_q = item.getAtt().intValue();
		Integer solve_qs = (int) solve_q;
		if (solve_q > solve_qs.intValue()) {
			holder.solveSeekBar.setStarNum(solve_qs, true);
		} else {
			holder.solveSeekBar.setStarNum(solve_qs, false);
		}
		double speed_q = item.getSpeed().intValue();
		Integer speed_qs = (int) speed_q;
		if (speed_q > speed_qs.intValue()) {
			holder.speedSeekBar.setStarNum(speed_qs, true);
		} else {
			holder.speedSeekBar.setStarNum(speed_qs, false);
		}
		holder.srcQuesView.setText("原题：" + item.getTitle());
		// The timestamp is concatenated into a string before conversion.
		holder.dateView.setText(TimeConvert.convertDate(item.getQue_time()+""));

		// A new listener is set on each bind so that the closure captures this row's position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否展开
				if (showAllMap.get(position) != null) {
					if (showAllMap.get(position)) {
						showAllMap.put(position, false);
					} else {
						showAllMap.put(position, true);
					}
				}
				// Redrawing rebinds the visible rows, which applies the new map value through the
				// styling block above.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Loads the given URL into the downloader's cache at 300x300 on the calling thread and
	 * discards the returned bitmap.
	 */
	public void cacheDigestImg(String url) {
		mImageDownLoader.showCacheBitmap(url, 300, 300);
	}

	/**
	 * Created in a field initializer, so handleMessage runs on the looper of the thread that
	 * constructs the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FILL_IMG:
				CircleImageView mImageView = (CircleImageView) xList
						.findViewWithTag("logo" + msg.arg1);
				// Null means the row has scrolled away or its view now carries another position's
				// tag.
				if (mImageView != null) {
					if (msg.obj == null) {
						// 图片加载失败，替换默认图片
						mImageView.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.default_user_logo));
					} else
						mImageView.setImageBitmap((Bitmap) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};
}
