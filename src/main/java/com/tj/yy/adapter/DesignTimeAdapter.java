/*
 * Backs a list of time ranges. Each row shows a start (am) and an end (pm) time, a toggle that
 * enables the range, and a delete button. Three index-keyed maps hold per-row state: whether the
 * range is enabled, and which single start or end cell is highlighted for editing. Tapping a cell
 * of an enabled row hands that cell to DesignTimeActivity.instance.getTime and highlights it.
 * Toggling, deleting or allTime change the maps and redraw, and getChooseTime and getAllTime
 * serialise the flags and the ranges as comma-terminated strings.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.DesignTimeActivity;
import com.tj.yy.R;
import com.tj.yy.vo.DesignTimeVo;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignTimeAdapter extends BaseAdapter {
	private static String TAG="DesignTimeAdapter";
	private ArrayList<DesignTimeVo> timeArr;
	private ArrayList<String> timeChooseArr;
	private Context context;
	/**
	 * Across isAmChoosed and isPmChoosed together, at most one cell is true after a tap, because
	 * setIsChoosed clears both maps before setting one.
	 */
	private HashMap<Integer,Boolean> isAmChoosed;
	private HashMap<Integer,Boolean> isPmChoosed;
	private ArrayList<String> choosedArr;
	/**
	 * 1 means the range is enabled and 0 means disabled. It is seeded from timeChooseArr, where
	 * only the string "1" counts as enabled.
	 */
	private HashMap<Integer,Integer> isArrChoosed;

	
	public DesignTimeAdapter(Context context,ArrayList<DesignTimeVo> timeArr,ArrayList<String> timeChooseArr){
		this.context=context;
		this.timeArr=timeArr;
		this.timeChooseArr=timeChooseArr;
		choosedArr=new ArrayList<String>();
		isAmChoosed=new HashMap<Integer,Boolean>();
		isPmChoosed=new HashMap<Integer,Boolean>();
		isArrChoosed=new HashMap<Integer,Integer>();
		for(int i=0;i<timeArr.size();i++){
			isAmChoosed.put(i, false);
			isPmChoosed.put(i, false);
			// timeChooseArr must have at least as many entries as timeArr, or get(i) throws.
			if("1".equals(timeChooseArr.get(i))){
				isArrChoosed.put(i, 1);
			}else{
				isArrChoosed.put(i, 0);
			}
		}
				
	}
	
	@Override
	public int getCount() {
		return timeArr.size();
	}

	@Override
	public Object getItem(int position) {
		return timeArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_designtime, null, false);
			holder = new ViewHolder();
			holder.amView=(TextView)convertView.findViewById(R.id.amView);
			holder.pmView=(TextView)convertView.findViewById(R.id.pmView);
			holder.addBtn=(ImageView)convertView.findViewById(R.id.addBtn);
			holder.delBtn=(ImageView)convertView.findViewById(R.id.delBtn);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final DesignTimeVo item=timeArr.get(position);
		holder.amView.setText(item.getAm());
		holder.pmView.setText(item.getPm());
		
		if(isAmChoosed.get(position)){
			holder.amView.setBackgroundResource(R.drawable.bg_themeborder);
		}else{
			holder.amView.setBackgroundResource(R.drawable.bg_border_greyd);
		}
		if(isPmChoosed.get(position)){
			holder.pmView.setBackgroundResource(R.drawable.bg_themeborder);
		}else{
			holder.pmView.setBackgroundResource(R.drawable.bg_border_greyd);
		}
		
		if(isArrChoosed.get(position)==1){
			holder.addBtn.setBackgroundResource(R.drawable.time_choosed);
		}else{
			holder.addBtn.setBackgroundResource(R.drawable.time_nochoose);
		}
			
		
		final TextView tempAm=holder.amView;
		holder.amView.setOnClickListener(new View.OnClickListener() {//AM
			@Override
			public void onClick(View v) {
				// Cells of a disabled row ignore taps. Type 0 marks the start cell and 1 the end
				// cell, and the cell's current text is passed along.
				if(isArrChoosed.get(position)==1){
					DesignTimeActivity.instance.getTime(tempAm, 0, position, timeArr.get(position).getAm());
					setIsChoosed(position,0);
				}
			}
		});
		final TextView tempPm=holder.pmView;
		holder.pmView.setOnClickListener(new View.OnClickListener() {//PM
			@Override
			public void onClick(View v) {
				// Same as the start cell, with type 1 and the end time.
				if(isArrChoosed.get(position)==1){
					DesignTimeActivity.instance.getTime(tempPm,1, position, timeArr.get(position).getPm());
					setIsChoosed(position,1);
				}
			}
		});
		final ImageView tAddBtn=holder.addBtn;
		holder.addBtn.setOnClickListener(new View.OnClickListener() {//选择时间段
			@Override
			public void onClick(View v) {
				int isShow=isArrChoosed.get(position);
				// Enabling a row also drops any highlight on its own cells; disabling leaves
				// highlights as they were.
				if(isShow==1){
					isArrChoosed.put(position, 0);
					tAddBtn.setBackgroundResource(R.drawable.time_nochoose);
				}else{
					tAddBtn.setBackgroundResource(R.drawable.time_choosed);
					isArrChoosed.put(position, 1);
					isAmChoosed.put(position, false);
					isPmChoosed.put(position, false);
				}
				// Any per-row toggle clears the activity's all-time flag and greys its all-time
				// button.
				DesignTimeActivity.instance.isAllPrice=false;
				DesignTimeActivity.instance.allTimeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
				DesignTimeActivity.instance.allTimeBtn.setTextColor(context.getResources().getColor(R.color.grey_a));
				notifyDataSetChanged();
			}
		});
		holder.delBtn.setOnClickListener(new View.OnClickListener() {//删除时间段
			@Override
			public void onClick(View v) {
				timeArr.remove(position);
				timeChooseArr.remove(position);
				// The enabled flags of rows after the removed one shift down by one. For example,
				// with three rows flagged 1,0,1 and position 1 removed, new row 0 takes old row 0
				// and new row 1 takes old row 2, giving 1,1. All highlights are cleared.
				HashMap<Integer,Integer> oldArrChoosed=isArrChoosed;
				isAmChoosed=new HashMap<Integer, Boolean>();
				isPmChoosed=new HashMap<Integer, Boolean>();
				isArrChoosed=new HashMap<Integer,Integer>();
				for(int i=0;i<timeArr.size();i++){
					isAmChoosed.put(i, false);
					isPmChoosed.put(i, false);
					isArrChoosed.put(i, oldArrChoosed.get(i<position?i:i+1));
				}
				// Hides the activity's time picker area, since the highlighted cell it served is
				// gone.
				DesignTimeActivity.instance.timeLayout.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView amView;
		TextView pmView;
		ImageView addBtn;
		ImageView delBtn;
	}
	
	/**
	 * type:0=>am
	 */
	private void setIsChoosed(int position,int type) {
		// Clears every row first, so only the requested cell stays highlighted.
		for(int i=0;i<timeArr.size();i++){
			isAmChoosed.put(i, false);
			isPmChoosed.put(i, false);
		}
		if(type==0){
			isAmChoosed.put(position, true);
		}else{
			isPmChoosed.put(position, true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 获取时间段选择结果
	 */
	public String getChooseTime() {

		String timeAll="";
		// Emits one entry per row in order, each followed by a comma: flags 1,0,1 give "1,0,1,",
		// and no rows give an empty string.
		for(int i=0;i<isArrChoosed.size();i++){
			if(isArrChoosed.get(i)==1){
				timeAll+="1,";
			}else{
				timeAll+="0,";
			}
		}
		
		return timeAll;
	}
	
	/**
	 * 获取时间段
	 */
	public String getAllTime() {
		String timeAll="";
		for(int i=0;i<timeArr.size();i++){
			String tAm=timeArr.get(i).getAm();
			String tPm=timeArr.get(i).getPm();
			// Colons are stripped and start and end are joined by a dash: 08:30 and 12:00 give
			// "0830-1200,".
			tAm=tAm.replace(":", "");
			tPm=tPm.replace(":", "");
			timeAll+=tAm+"-"+tPm+",";
		}
		
		return timeAll;
	}
	
	/**
	 * 响应全时间段
	 */
	public void allTime() {
		// Disables every range and clears all highlights; the rows themselves stay.
		for(int i=0;i<timeArr.size();i++){
			isAmChoosed.put(i, false);
			isPmChoosed.put(i, false);
			isArrChoosed.put(i, 0);
		}
		notifyDataSetChanged();
	}
}
