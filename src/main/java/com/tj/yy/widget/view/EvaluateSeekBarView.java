/*
 * Lets the user pick a rating from one to five by tapping star images inflated from
 * layout_evaluate_seekbar. Each tap goes through onClick, which maps the tapped view's id to a
 * count, stores it in starNum and repaints the stars so those up to that count show as chosen and
 * the rest as empty. Callers read the chosen count with getStarNum.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tj.yy.R;

public class EvaluateSeekBarView extends LinearLayout implements View.OnClickListener {

	private LayoutInflater inflater;

	private LinearLayout subLayout;

	private ImageView star_one;
	private ImageView star_two;
	private ImageView star_three;
	private ImageView star_four;
	private ImageView star_five;

	/**
	 * Holds the last tapped rating, 1 to 5; it starts at 1, so getStarNum returns 1 before any
	 * tap.
	 */
	private Integer starNum = 1;

	public EvaluateSeekBarView(Context context) {
		super(context);
		init(context);
	}

	public EvaluateSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Every star gets this view as its click listener before the row is added, so a tap on any of
	 * the five reaches onClick.
	 */
	private void init(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		subLayout = (LinearLayout) inflater.inflate(R.layout.layout_evaluate_seekbar, null);
		star_one = (ImageView) subLayout.findViewById(R.id.seek_one);
		star_one.setOnClickListener(this);
		star_two = (ImageView) subLayout.findViewById(R.id.seek_two);
		star_two.setOnClickListener(this);
		star_three = (ImageView) subLayout.findViewById(R.id.seek_three);
		star_three.setOnClickListener(this);
		star_four = (ImageView) subLayout.findViewById(R.id.seek_four);
		star_four.setOnClickListener(this);
		star_five = (ImageView) subLayout.findViewById(R.id.seek_five);
		star_five.setOnClickListener(this);
		addView(subLayout);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id: tapping the third star sets starNum to 3 and fills stars one
		// to three. Ids other than the five stars change nothing.
		switch (v.getId()) {
		case R.id.seek_one:
			starNum = 1;
			setStarNum(1);
			break;
		case R.id.seek_two:
			starNum = 2;
			setStarNum(2);
			break;
		case R.id.seek_three:
			starNum = 3;
			setStarNum(3);
			break;
		case R.id.seek_four:
			starNum = 4;
			setStarNum(4);
			break;
		case R.id.seek_five:
			starNum = 5;
			setStarNum(5);
			break;

		default:
			break;
		}
	}

	/**
	 * Unboxing the Integer field cannot meet null, since it starts at 1 and is only ever assigned
	 * literal values.
	 */
	public int getStarNum() {
		return starNum;
	}

	/**
	 * Each case writes all five images, so a lower rating clears stars left filled by a higher
	 * one; a position outside 1 to 5 leaves the images as they were.
	 */
	private void setStarNum(int position) {
		switch (position) {
		case 1:
			star_one.setImageResource(R.drawable.evaluate_star_choose);// 满星

			star_two.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_three.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_four.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_five.setImageResource(R.drawable.evaluate_star_no);// 空星
			break;
		case 2:
			star_one.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_two.setImageResource(R.drawable.evaluate_star_choose);// 满星

			star_three.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_four.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_five.setImageResource(R.drawable.evaluate_star_no);// 空星
			break;
		case 3:
			star_one.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_two.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_three.setImageResource(R.drawable.evaluate_star_choose);// 满星

			star_four.setImageResource(R.drawable.evaluate_star_no);// 空星
			star_five.setImageResource(R.drawable.evaluate_star_no);// 空星
			break;
		case 4:
			star_one.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_two.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_three.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_four.setImageResource(R.drawable.evaluate_star_choose);// 满星

			star_five.setImageResource(R.drawable.evaluate_star_no);// 空星
			break;
		case 5:
			star_one.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_two.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_three.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_four.setImageResource(R.drawable.evaluate_star_choose);// 满星
			star_five.setImageResource(R.drawable.evaluate_star_choose);// 满星
			break;

		default:
			break;
		}
	}

}
