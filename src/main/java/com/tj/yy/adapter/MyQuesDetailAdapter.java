/*
 * Shows the answerers for one question (qid) as ListView rows built from item_myquesdetail, with a
 * position-keyed map that marks which row is highlighted. chooseItem and clearItem rewrite that
 * map and call notifyDataSetChanged. The next getView then paints a marked row with list_bgcolor
 * and every other row white. Each row loads the avatar with Picasso, toggles badges from the isava
 * and iscom flags, and draws stars and a score from ascore. Tapping the selectInfo area opens
 * QuesUserInfoActivity with qid and the row's uid.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.QuesUserInfoActivity;
import com.tj.yy.R;
import com.tj.yy.vo.QuesDetail_list;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交问题列表适配器
 */
public class MyQuesDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<QuesDetail_list> quesInfoArr;
	/**
	 * Maps each row position to whether it is highlighted. It is filled only for indices that
	 * existed when the list was last cleared or chosen.
	 */
	private HashMap<Integer, Boolean> choosed;

	private String qid;

	public MyQuesDetailAdapter(Context context,
			ArrayList<QuesDetail_list> quesInfoArr, String qid) {
		this.context = context;
		this.quesInfoArr = quesInfoArr;
		this.qid = qid;
		this.choosed = new HashMap<>();
		// Every index needs an entry because getView unboxes choosed.get(position) directly, and a
		// missing key yields null, which throws when unboxed.
		for (int i = 0; i < quesInfoArr.size(); i++) {
			this.choosed.put(i, false);
		}

	}

	@Override
	public int getCount() {
		return quesInfoArr.size();
	}

	@Override
	public Object getItem(int position) {
		return quesInfoArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myquesdetail, null, false);
			holder = new ViewHolder();
			holder.parentLayout = (LinearLayout) convertView
					.findViewById(R.id.parentLayout);
			holder.selectInfo = (FrameLayout) convertView
					.findViewById(R.id.selectInfo);
			holder.userCirclelogo = (CircleImageView) convertView
					.findViewById(R.id.userCirclelogo);
			holder.userCircleisava = (CircleImageView) convertView
					.findViewById(R.id.userCircleisava);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.sexTag);
			holder.company_img = (ImageView) convertView
					.findViewById(R.id.company_img);
			holder.company_txt = (TextView) convertView
					.findViewById(R.id.company_txt);
			holder.qnum = (TextView) convertView.findViewById(R.id.qnum);
			holder.mySeekBar = (SeekBarView) convertView
					.findViewById(R.id.mySeekBar);
			holder.qscore = (TextView) convertView.findViewById(R.id.qscore);
			holder.whileWord = (TextView) convertView
					.findViewById(R.id.whileWord);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		// Both branches set a colour, so a recycled row never keeps a previous row's highlight.
		if (choosed.get(position)) {
			holder.parentLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.list_bgcolor));
		} else {
			holder.parentLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}

		final QuesDetail_list item = quesInfoArr.get(position);
		// A null or empty avatar URL skips loading and shows the default avatar.
		if ((item.getUurl() != null) && (item.getUurl().length() > 0)) {

			// The placeholder shows while the image loads, and the image is resized to 250x250 and
			// centre-cropped to fill the circular view.
			Picasso.with(context)
					.load(item.getUurl())
					.placeholder(R.drawable.default_user_logo)
					.resize(250, 250).centerCrop()
					.into(holder.userCirclelogo);
		} else {
			// Cancelling any pending load for this recycled view keeps an earlier row's avatar
			// from arriving later and replacing the default image.
			Picasso.with(context).cancelRequest(holder.userCirclelogo);
			holder.userCirclelogo.setImageResource(R.drawable.default_user_logo);
		}

		// INVISIBLE keeps the badge's space, so row layout does not shift between users with and
		// without the flag.
		if (item.getIsava() == 1) {
			holder.userCircleisava.setVisibility(View.VISIBLE);
		} else {
			holder.userCircleisava.setVisibility(View.INVISIBLE);
		}
		holder.username.setText(item.getNn());

		// Only sex code 1 gets the gril icon. Every other value, including 0, gets the boy icon.
		if (item.getSex() == 1) {
			holder.sexTag.setImageResource(R.drawable.gril);
		} else {
			holder.sexTag.setImageResource(R.drawable.boy);
		}

		if (item.getIscom() == 1) {
			holder.company_img.setVisibility(View.VISIBLE);
			holder.company_txt.setVisibility(View.VISIBLE);
		} else {
			holder.company_img.setVisibility(View.INVISIBLE);
			holder.company_txt.setVisibility(View.INVISIBLE);
		}

		holder.qnum.setText(item.getAnum() + "");
		double taScore = item.getAscore();
		// qs is the score truncated toward zero. For example, 3.5 gives qs 3, and since 3.5 > 3 it
		// draws 3 stars plus a half. A score of 4.0 gives 4 full stars.
		Integer qs = (int) taScore;
		// a fractional score shows an extra half star
		if (taScore > qs) {
			holder.mySeekBar.setStarNum(qs, true);
		} else {
			holder.mySeekBar.setStarNum(qs, false);
		}
		// The raw double is printed, so a whole score appears as "4.0".
		holder.qscore.setText(taScore + "");

		if (item.getMsg() != null && item.getMsg().length() > 0) {
			holder.whileWord.setText(item.getMsg());
		} else {
			holder.whileWord.setText("他很懒，没有给你捎句话");
		}

		// Each bind replaces the listener, and the listener captures this row's final item, so a
		// recycled view opens the user it currently shows.
		holder.selectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent infoIntent = new Intent(context, QuesUserInfoActivity.class);
				infoIntent.putExtra("qid",qid);
				infoIntent.putExtra("uid",item.getUid());
				context.startActivity(infoIntent);
            }
        });


		return convertView;
	}

	/**
	 * 改变整个Item的背景色
	 * 
	 * @param position Item position
	 */
	public void chooseItem(int position) {
		// Every current index is reset before the chosen one is set, so at most one row is
		// highlighted. This also refills entries for a list that has grown since construction.
		for (int i = 0; i < quesInfoArr.size(); i++) {
			choosed.put(i, false);
		}
		choosed.put(position, true);
		notifyDataSetChanged();
	}

	/**
	 * 改变整个Item的初始背景色
	 */
	public void clearItem() {
		// Resets every current index to false, so no row stays highlighted after the redraw that
		// notifyDataSetChanged triggers.
		for (int i = 0; i < quesInfoArr.size(); i++) {
			choosed.put(i, false);
		}
		notifyDataSetChanged();
	}



	private class ViewHolder {
		LinearLayout parentLayout;
		FrameLayout selectInfo;
		CircleImageView userCirclelogo;
		CircleImageView userCircleisava;
		TextView username;
		ImageView sexTag;
		ImageView company_img;
		TextView company_txt;
		TextView qnum;
		SeekBarView mySeekBar;
		TextView qscore;
		TextView whileWord;
	}

}
