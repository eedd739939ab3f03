/*
 * Binds each evaluation record from a caller-supplied list to a recycled ListView row, showing the
 * source question title, price, avatar and flags, star score, evaluation text and date. showAllMap
 * is keyed by position and shared with the caller, and it decides whether the text shows 10 or 2
 * lines. A row click flips that entry and changes the bound views directly, without notifying the
 * adapter. Avatars load on a new thread for each bind and come back as FILL_IMG messages. The
 * handler applies each one to the view tagged "logo"+position in xList.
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
import com.tj.yy.vo.PersAskEvloation_askArr;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收到的评价
 * 
 */
public class EvluationAskerAdapter extends BaseAdapter {
	/**
	 * Message code for a finished avatar load, matched in the handler's switch.
	 */
	private final int FILL_IMG = 0x00;
	private final int GA_AUTO = 0x01;
	private Context context;
	private ArrayList<PersAskEvloation_askArr> askArrs;
	private ListView xList;
	private ImageDownLoader mImageDownLoader;
	/**
	 * True means the evaluation text is expanded; when binding, a missing entry counts as
	 * collapsed.
	 */
	private HashMap<Integer, Boolean> showAllMap;

	public EvluationAskerAdapter(Context context,
			ArrayList<PersAskEvloation_askArr> askArrs, ListView xList, HashMap<Integer, Boolean> showAllMap) {
		super();
		this.context = context;
		this.askArrs = askArrs;
		this.xList = xList;
		this.showAllMap=showAllMap;
		mImageDownLoader = new ImageDownLoader(context);
	}

	@Override
	public int getCount() {

		return askArrs.size();
	}

	@Override
	public Object getItem(int position) {

		return askArrs.get(position);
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
		private TextView titleView;
		private TextView quesPrice;
		private CircleImageView uurlView;
		private CircleImageView isavaView;
		private TextView nicknameView;
		private ImageView sexTag;
		private LinearLayout companyLayout;
		private SeekBarView scoreSeekBar;
		private TextView scoreNum;
		private TextView evluateDescView;
		private TextView dateView;
		private ImageView show_evaluation;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_evloationanswer, null, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			holder.quesPrice = (TextView) convertView
					.findViewById(R.id.quesPrice);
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
			holder.show_evaluation = (ImageView) convertView
					.findViewById(R.id.show_evaluation);

			holder.dateView = (TextView) convertView.findViewById(R.id.dateView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as finals so the click listener can change this row's current views without a
		// rebind.
		final TextView evlationTv = holder.evluateDescView;
		final ImageView showAllBtn = holder.show_evaluation;
		final PersAskEvloation_askArr item = askArrs.get(position);

		holder.evluateDescView.setText(item.getContext());
		// Boolean.TRUE.equals treats a missing and a false entry alike: with {3=true}, position 3
		// gets 10 lines and every other position gets 2.
		holder.evluateDescView.setMaxLines(Boolean.TRUE.equals(showAllMap.get(position)) ? 10 : 2);
		holder.titleView.setText("原题:" + item.getTitle());
		holder.quesPrice.setText("￥" + item.getCash());
		// The arrow is hidden on every bind, so the icon swaps made in the click listener do not
		// show.
		holder.show_evaluation.setVisibility(View.GONE);

		final int p = position;
		// The tag ties the avatar view to this position so the handler can find it; once the view
		// is rebound, the old position's result finds nothing and is dropped.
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
						mImageDownLoader.showCacheBitmap(askArrs.get(p)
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

		// A fractional score sets the half-star flag: 2.5 gives setStarNum(2, true) and 3.0 gives
		// setStarNum(3, false); the label shows the raw double.
		double q = item.getSscore();
		Integer qs = (int) q;

		if (q > qs.intValue()) {
			holder.scoreSeekBar.setStarNum(qs, true);
		} else {
			holder.scoreSeekBar.setStarNum(qs, false);
		}
		holder.scoreNum.setText("" + q);

		// The timestamp is concatenated into a string before conversion.
		holder.dateView.setText(TimeConvert.convertDate(item.getAppr_time()+""));

		// The listener unboxes the map entry directly, so it expects this position to have one. It
		// updates both the map and the captured views, so the state survives a later rebind.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否展开
				if (showAllMap.get(position)) {
					evlationTv.setMaxLines(2);
					showAllMap.put(position, false);
					showAllBtn.setImageResource(R.drawable.arrow_showall);
				} else {
					evlationTv.setMaxLines(10);
					showAllMap.put(position, true);
					showAllBtn.setImageResource(R.drawable.arrow_showhalf);
				}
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
