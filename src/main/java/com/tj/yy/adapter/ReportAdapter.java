/*
 * Lists report reasons with a checkbox each and tracks which ones the user has ticked. Clicking a
 * row's text or its box toggles that row's state in chooseMap and redraws the list. The last row
 * acts as the "other" choice and also asks ReportActivity or HeadReportActivity, picked by type,
 * to open its text entry. getChoosed and getLastChooseState let the caller read the result.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.HeadReportActivity;
import com.tj.yy.R;
import com.tj.yy.ReportActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> itemArr;
	/** item index:boolean ---- 这个索引选中的项 ****/
	private HashMap<Integer,Boolean> chooseMap;
	/**
	 * A value of 1 routes the last row's click to ReportActivity.instance and any other value to
	 * HeadReportActivity.instance, so the matching static instance must be set.
	 */
	private int type = 0 ;
	
	public ReportAdapter(Context context,ArrayList<String> itemArr,int type){
		this.context=context;
		this.itemArr=itemArr;
		this.type = type ;
		chooseMap = new HashMap<Integer,Boolean>();
		// Every index starts unticked; indexes added to itemArr later have no entry, so the list
		// should keep its construction size.
		for(int i=0;i<itemArr.size();i++){
			chooseMap.put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return itemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report, null, false);
			holder=new ViewHolder();
			holder.reprotName=(TextView) convertView.findViewById(R.id.reprotName);
			holder.chooseImg=(ImageView) convertView.findViewById(R.id.chooseImg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.reprotName.setText(itemArr.get(position));
		// A recycled view gets its checkbox image reset here, so it never shows a previous row's
		// state.
		boolean chooseFlag=chooseMap.get(position).booleanValue();
		if(chooseFlag){
			holder.chooseImg.setImageResource(R.drawable.checkbox_checked);
		}else{
			holder.chooseImg.setImageResource(R.drawable.checkbox_nocheck);
		}
		holder.chooseImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The last index is treated as the other choice.
				if(position==itemArr.size()-1){
					chooseOtherReport(position);
				}else{
					updateChooseState(position);
				}
			}
		});
		holder.reprotName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(position==itemArr.size()-1){
					chooseOtherReport(position);
				}else{
					updateChooseState(position);
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		TextView reprotName;
		ImageView chooseImg;
	}
	
	/**
	 * 用户点击多选框时，更新选择状态
	 */
	private void updateChooseState(int position){
		boolean chooseFlag=chooseMap.get(position).booleanValue();
		if(chooseFlag){
			chooseMap.put(position, false);
		}else{
			chooseMap.put(position, true);
		}
		// notifyDataSetChanged makes getView redraw the checkbox images from chooseMap.
		ReportAdapter.this.notifyDataSetChanged();
	}

	/**
	 * 用户选择“其他”选项时，更新选择状态
	 */
	private void chooseOtherReport(int position){
		updateChooseState(position);
		if(type == 1){
			ReportActivity.instance.chooseReportEdit();
		}else{
			HeadReportActivity.instance.chooseReportEdit();
		}
	}
	
	/**
	 * 获取选择的项的索引
	 */
	public ArrayList<Integer> getChoosed(){
		ArrayList<Integer> chooseArr=new ArrayList<Integer>();
		// Indexes come back in ascending order; with nothing ticked the list is empty.
		for(int i=0;i<itemArr.size();i++){
			if(chooseMap.get(i).booleanValue()){
				chooseArr.add(i);
			}
		}
		return chooseArr;
	}
	
	/**
	 * 获取最后一项的选择状态
	 */
	public boolean getLastChooseState(){
		// Needs at least one item, since it reads index itemArr.size()-1.
		return chooseMap.get(itemArr.size()-1).booleanValue();
	}
}
