/*
 * Shows a read-only rating as five large star images inflated from layout_seekbarbig. Callers pass
 * a whole-star count and a half-star flag to setStarNum, which sets every star's image on each
 * call: full stars up to the count, an optional half star right after them, and empty stars for
 * the rest. No listeners are attached and no rating is stored; the images are the only state.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tj.yy.R;

/**
 * 大字体的星星
 * 
 *
 */
public class SeekBarBigView extends LinearLayout {

	private LayoutInflater inflater;

	private LinearLayout subLayout;

	private ImageView star_one;
	private ImageView star_two;
	private ImageView star_three;
	private ImageView star_four;
	private ImageView star_five;

	public SeekBarBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SeekBarBigView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Only looks the star images up and sets none, so the stars show whatever the layout defines
	 * until setStarNum is first called.
	 */
	private void init(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		subLayout = (LinearLayout) inflater.inflate(R.layout.layout_seekbarbig, null);
		star_one = (ImageView) subLayout.findViewById(R.id.seek_one);
		star_two = (ImageView) subLayout.findViewById(R.id.seek_two);
		star_three = (ImageView) subLayout.findViewById(R.id.seek_three);
		star_four = (ImageView) subLayout.findViewById(R.id.seek_four);
		star_five = (ImageView) subLayout.findViewById(R.id.seek_five);
		addView(subLayout);
	}

	/**
	 * position is the number of full stars and halfStar puts a half star in the next slot;
	 * position 3 with halfStar true gives full, full, full, half, empty. At position 5 there is no
	 * next slot, so halfStar is ignored.
	 */
	public void setStarNum(int position, boolean halfStar) {
		switch (position) {
		case 1:
			star_one.setImageResource(R.drawable.star_all_big);// 满星
			if (halfStar) {
				star_two.setImageResource(R.drawable.star_half_big);// 半星
			} else {
				star_two.setImageResource(R.drawable.star_null_big);// 空星
			}
			star_three.setImageResource(R.drawable.star_null_big);// 空星
			star_four.setImageResource(R.drawable.star_null_big);// 空星
			star_five.setImageResource(R.drawable.star_null_big);// 空星
			break;
		case 2:
			star_one.setImageResource(R.drawable.star_all_big);// 满星
			star_two.setImageResource(R.drawable.star_all_big);// 满星
			if (halfStar) {
				star_three.setImageResource(R.drawable.star_half_big);// 半星
			} else {
				star_three.setImageResource(R.drawable.star_null_big);// 空星
			}
			star_four.setImageResource(R.drawable.star_null_big);// 空星
			star_five.setImageResource(R.drawable.star_null_big);// 空星
			break;
		case 3:
			star_one.setImageResource(R.drawable.star_all_big);// 满星
			star_two.setImageResource(R.drawable.star_all_big);// 满星
			star_three.setImageResource(R.drawable.star_all_big);// 满星
			if (halfStar) {
				star_four.setImageResource(R.drawable.star_half_big);// 半星
			} else {
				star_four.setImageResource(R.drawable.star_null_big);// 空星
			}
			star_five.setImageResource(R.drawable.star_null_big);// 空星
			break;
		case 4:
			star_one.setImageResource(R.drawable.star_all_big);// 满星
			star_two.setImageResource(R.drawable.star_all_big);// 满星
			star_three.setImageResource(R.drawable.star_all_big);// 满星
			star_four.setImageResource(R.drawable.star_all_big);// 满星
			if (halfStar) {
				star_five.setImageResource(R.drawable.star_half_big);// 半星
			} else {
				star_five.setImageResource(R.drawable.star_null_big);// 空星
			}
			break;
		case 5:
			star_one.setImageResource(R.drawable.star_all_big);// 满星
			star_two.setImageResource(R.drawable.star_all_big);// 满星
			star_three.setImageResource(R.drawable.star_all_big);// 满星
			star_four.setImageResource(R.drawable.star_all_big);// 满星
			star_five.setImageResource(R.drawable.star_all_big);// 满星
			break;

		// Any other position, such as 0 or a negative number, empties all five stars, so a zero
		// rating clears an earlier one.
		default:
			star_one.setImageResource(R.drawable.star_null_big);// 空星
			star_two.setImageResource(R.drawable.star_null_big);// 空星
			star_three.setImageResource(R.drawable.star_null_big);// 空星
			star_four.setImageResource(R.drawable.star_null_big);// 空星
			star_five.setImageResource(R.drawable.star_null_big);// 空星
			break;
		}
	}

}
