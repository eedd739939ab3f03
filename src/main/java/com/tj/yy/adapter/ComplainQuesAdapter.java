/*
 * Shows a list of complaint reasons, each with a checkbox, and tracks which are ticked in a map
 * from row index to flag; several rows may be ticked at once. Tapping a row's text or its box
 * toggles that row and redraws the list. The last row also asks ComplainQuesActivity.instance to
 * open its free-text input. getChoosed reads the ticked indices back out.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.ComplainQuesActivity;
import com.tj.yy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplainQuesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> itemArr;
	/**
	 * Holds one entry per index of itemArr as it was at construction, all false at first. getView
	 * and getChoosed unbox these values, so itemArr must not gain rows afterwards.
	 */
	private HashMap<Integer, Boolean> chooseMap;

	public ComplainQuesAdapter(Context context,ArrayList<String> itemArr) {
		this.context = context;
		this.itemArr = itemArr;
		chooseMap = new HashMap<Integer, Boolean>();
		for(int i=0;i<itemArr.size();i++){
			chooseMap.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return this.itemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itemArr.get(position);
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
					R.layout.item_report, null, false);
			holder = new ViewHolder();
			holder.reprotName = (TextView) convertView
					.findViewById(R.id.reprotName);
			holder.chooseImg = (ImageView) convertView
					.findViewById(R.id.chooseImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.reprotName.setText(itemArr.get(position));

		// Both branches set an image, so a recycled view never keeps the previous position's
		// checkbox.
		boolean chooseFlag = chooseMap.get(position);
		if (chooseFlag) {
			holder.chooseImg.setImageResource(R.drawable.checkbox_checked);
		} else {
			holder.chooseImg.setImageResource(R.drawable.checkbox_nocheck);
		}

		holder.chooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//都可以多选
				if(position==(itemArr.size()-1)){
					chooseOtherReport(position);
				}else{
					updateChooseState(position);
				}
			}
		});
		holder.reprotName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last item toggles like the others and then also triggers the activity's
				// input.
				if(position==(itemArr.size()-1)){
					chooseOtherReport(position);
				}else{
					updateChooseState(position);
				}
			}
		});

		return convertView;
	}

	private void updateChooseState(int position) {
		boolean chooseState = chooseMap.get(position);
		if (chooseState) {
			chooseMap.put(position, false);
		} else {
			chooseMap.put(position, true);
		}
		// The redraw makes getView reapply every checkbox image from the map.
		notifyDataSetChanged();
	}

	/**
	 * Returns ticked indices in ascending order; for example, flags false,true,true give [1, 2],
	 * and no ticks give an empty list.
	 */
	public ArrayList<Integer> getChoosed() {
		ArrayList<Integer> chooseArr=new ArrayList<Integer>();
		for(int i=0;i<itemArr.size();i++){
			if(chooseMap.get(i)){
				chooseArr.add(i);
			}
		}
		return chooseArr;
	}
	
	private void chooseOtherReport(final int position) {
		updateChooseState(position);
		// The toggle happens before the activity is called, whether the row was just ticked or
		// unticked.
		ComplainQuesActivity.instance.chooseReportEdit();
	}

	private class ViewHolder {
		ImageView chooseImg;
		TextView reprotName;
	}
}
