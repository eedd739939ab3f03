/*
 * Shows a five-star rating with white star images, reusing the same layout_seekbar layout as the
 * plain star view but painting its own drawables. It starts at five full stars, and callers change
 * it through setStarNum with a whole-star count and a half-star flag; each case from 1 to 5 writes
 * all five images, so no reset step is needed.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tj.yy.R;

public class SeekBarWhiteView extends LinearLayout {

	private LayoutInflater inflater;

	private LinearLayout subLayout;

	private ImageView star_one;
	private ImageView star_two;
	private ImageView star_three;
	private ImageView star_four;
	private ImageView star_five;

	public SeekBarWhiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SeekBarWhiteView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		subLayout = (LinearLayout) inflater.inflate(R.layout.layout_seekbar, null);
		star_one = (ImageView) subLayout.findViewById(R.id.seek_one);
		star_two = (ImageView) subLayout.findViewById(R.id.seek_two);
		star_three = (ImageView) subLayout.findViewById(R.id.seek_three);
		star_four = (ImageView) subLayout.findViewById(R.id.seek_four);
		star_five = (ImageView) subLayout.findViewById(R.id.seek_five);
		addView(subLayout);

		// Paints five full white stars as soon as the view is built, replacing the layout's own
		// images before the view is first drawn.
		setStarNum(5, false);
	}

	/**
	 * position counts full stars and halfStar turns the next star into a half star: position 1
	 * with halfStar true gives full, half, empty, empty, empty. At position 5 the flag is ignored.
	 */
	public void setStarNum(int position, boolean halfStar) {
		switch (position) {
		case 1:
			star_one.setImageResource(R.drawable.white_star_full);// 满星
			if (halfStar) {
				star_two.setImageResource(R.drawable.white_star_half);// 半星
			} else {
				star_two.setImageResource(R.drawable.white_star_null);// 空
			}
			star_three.setImageResource(R.drawable.white_star_null);// 空
			star_four.setImageResource(R.drawable.white_star_null);// 空
			star_five.setImageResource(R.drawable.white_star_null);// 空
			break;
		case 2:
			star_one.setImageResource(R.drawable.white_star_full);// 满星
			star_two.setImageResource(R.drawable.white_star_full);// 满星
			if (halfStar) {
				star_three.setImageResource(R.drawable.white_star_half);// 半星
			} else {
				star_three.setImageResource(R.drawable.white_star_null);// 空
			}
			star_four.setImageResource(R.drawable.white_star_null);// 空
			star_five.setImageResource(R.drawable.white_star_null);// 空
			break;
		case 3:
			star_one.setImageResource(R.drawable.white_star_full);// 满星
			star_two.setImageResource(R.drawable.white_star_full);// 满星
			star_three.setImageResource(R.drawable.white_star_full);// 满星
			if (halfStar) {
				star_four.setImageResource(R.drawable.white_star_half);// 半星
			} else {
				star_four.setImageResource(R.drawable.white_star_null);// 空
			}
			star_five.setImageResource(R.drawable.white_star_null);// 空
			break;
		case 4:
			star_one.setImageResource(R.drawable.white_star_full);// 满星
			star_two.setImageResource(R.drawable.white_star_full);// 满星
			star_three.setImageResource(R.drawable.white_star_full);// 满星
			star_four.setImageResource(R.drawable.white_star_full);// 满星
			if (halfStar) {
				star_five.setImageResource(R.drawable.white_star_half);// 半星
			} else {
				star_five.setImageResource(R.drawable.white_star_null);// 空
			}
			break;
		case 5:
			star_one.setImageResource(R.drawable.white_star_full);// 满星
			star_two.setImageResource(R.drawable.white_star_full);// 满星
			star_three.setImageResource(R.drawable.white_star_full);// 满星
			star_four.setImageResource(R.drawable.white_star_full);// 满星
			star_five.setImageResource(R.drawable.white_star_full);// 满星
			break;

		// Positions outside 1 to 5, including 0, change no image, so the stars keep what the last
		// valid call or the initial five-star fill set.
		default:
			break;
		}
	}
}
