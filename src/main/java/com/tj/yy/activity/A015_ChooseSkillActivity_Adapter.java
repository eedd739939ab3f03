/*
 * Shows each category as a button in the chooser grid, styled by whether its position is a key in
 * the activity's chosenClfs, and turns taps into add or remove calls on that activity. The act
 * passed in must be an A015_ChooseSkillActivity, because getView and the click listener cast it.
 * Selection state lives only in the activity, and cells restyle when it calls
 * notifyDataSetChanged.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.Vo_Clfs;

import java.util.ArrayList;

public class A015_ChooseSkillActivity_Adapter extends BaseAdapter {

	private Activity act;
	private ArrayList<Vo_Clfs> arr_Clfs;

	public A015_ChooseSkillActivity_Adapter(Activity act, ArrayList<Vo_Clfs> arr_Clfs) {
		this.act = act;
		this.arr_Clfs = arr_Clfs;
	}

	@Override
	public int getCount() {
		return arr_Clfs.size();
	}

	@Override
	public Object getItem(int position) {
		return arr_Clfs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position doubles as the id, matching the keys of chosenClfs.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// New cells are inflated once and cache their button in a ViewHolder tag; recycled cells
		// reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_questype, null, false);
			viewHolder = new ViewHolder();
			viewHolder.itemView = (Button) convertView.findViewById(R.id.typename);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = ((ViewHolder) convertView.getTag());
		}

		Vo_Clfs clf = ((A015_ChooseSkillActivity) act).getChosenClfs().get(position);

		if (clf != null) {
			// 选择了的效果
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(SizeFormat.diptopx(act, 8.0f));
			gd.setStroke(1, ColorFontCommon.convertColor(act, Integer.parseInt(arr_Clfs.get(position).getRgb()))); // 边框宽度和颜色
			gd.setColor(act.getResources().getColor(R.color.white)); // 背景颜色

			viewHolder.itemView.setTextColor(ColorFontCommon.convertColor(act, Integer.parseInt(arr_Clfs.get(position).getRgb())));
			viewHolder.itemView.setBackground(gd);
		} else {
			// 未选择的效果
			viewHolder.itemView.setTextColor(act.getResources().getColor(R.color.grey_a));
			viewHolder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
		}

		viewHolder.itemView.setText(arr_Clfs.get(position).getName());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				// Re-read at tap time rather than captured at bind time, because the selection may
				// have changed since. Example: with max 3 and three picked, tapping an unselected
				// cell does nothing, while tapping a selected one removes it.
				Vo_Clfs clf = ((A015_ChooseSkillActivity) act).getChosenClfs().get(position);
				if (clf == null) {
					int count = ((A015_ChooseSkillActivity) act).getChosenClfs().size();
					// 未达到最大数量时才能继续选择
					if (count < ((A015_ChooseSkillActivity) act).getSkills_max()) {
						((A015_ChooseSkillActivity) act).addChosenClf(position, arr_Clfs.get(position));
					}

				} else {
					((A015_ChooseSkillActivity) act).removeChosenClf(position);
				}

			}

		});

		return convertView;
	}

	/**
	 * Caches the cell's button so recycled views skip findViewById.
	 */
	private class ViewHolder {
		Button itemView;
	}

}
