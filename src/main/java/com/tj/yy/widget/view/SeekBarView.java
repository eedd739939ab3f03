/*
 * Displays a five-star rating from layout_seekbar, set only through setStarNum with a whole-star
 * count and a half-star flag. Each call first resets every star to empty and then fills from the
 * left, so each case only has to set the stars it fills.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tj.yy.R;

/**
 * 星星等级
 */

public class SeekBarView extends LinearLayout {

	private LayoutInflater inflater;

	private LinearLayout subLayout;

	private ImageView star_one;
	private ImageView star_two;
	private ImageView star_three;
	private ImageView star_four;
	private ImageView star_five;

	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SeekBarView(Context context) {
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
	}

	public void setStarNum(int position, boolean halfStar) {
		// Clearing all five first is what empties the stars past the count, and it makes any
		// position outside 1 to 5 show five empty stars.
		star_one.setImageResource(R.drawable.star_null);
		star_two.setImageResource(R.drawable.star_null);
		star_three.setImageResource(R.drawable.star_null);
		star_four.setImageResource(R.drawable.star_null);
		star_five.setImageResource(R.drawable.star_null);

		// Position 2 with halfStar true gives full, full, half, empty, empty; with halfStar false
		// the third star stays empty from the reset. At position 5 the flag has no effect.
		switch (position) {
		case 1:
			star_one.setImageResource(R.drawable.star_all);// 满星
			if (halfStar) {
				star_two.setImageResource(R.drawable.star_half);// 半星
			}
			break;
		case 2:
			star_one.setImageResource(R.drawable.star_all);// 满星
			star_two.setImageResource(R.drawable.star_all);// 满星
			if (halfStar) {
				star_three.setImageResource(R.drawable.star_half);// 半星
			}
			break;
		case 3:
			star_one.setImageResource(R.drawable.star_all);// 满星
			star_two.setImageResource(R.drawable.star_all);// 满星
			star_three.setImageResource(R.drawable.star_all);// 满星
			if (halfStar) {
				star_four.setImageResource(R.drawable.star_half);// 半星
			}
			break;
		case 4:
			star_one.setImageResource(R.drawable.star_all);// 满星
			star_two.setImageResource(R.drawable.star_all);// 满星
			star_three.setImageResource(R.drawable.star_all);// 满星
			star_four.setImageResource(R.drawable.star_all);// 满星
			if (halfStar) {
				star_five.setImageResource(R.drawable.star_half);// 半星
			}
			break;
		case 5:
			star_one.setImageResource(R.drawable.star_all);// 满星
			star_two.setImageResource(R.drawable.star_all);// 满星
			star_three.setImageResource(R.drawable.star_all);// 满星
			star_four.setImageResource(R.drawable.star_all);// 满星
			star_five.setImageResource(R.drawable.star_all);// 满星
			break;

		default:
			break;
		}
	}

}
