/*
 * Shows a row of price-tag buttons for a ReSendPayActivity and keeps the activity's chosen tag in
 * step with them. getView draws each tag button and highlights the one whose ptid matches the
 * activity's chosen tag. When the list is short enough, the row ends with a "more" button. Clicks
 * and updateItem both store the choice in the activity, redraw the row, and switch the activity's
 * iscom view on or off. The tag list passed to the constructor is kept by reference, and
 * updateItem changes it in place.
 */
package com.tj.yy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.ReSendPayActivity;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;

public class ReSendPayAdapter extends BaseAdapter{
	/**
	 * Row cap: getCount never returns more than this.
	 */
	private static int showmaxcount = 8;
	private Activity act;
	private ArrayList<LoginInfo_ptag> ptagArr;
	public ReSendPayAdapter(Activity act,ArrayList<LoginInfo_ptag> ptagArr){
		this.act=act;
		this.ptagArr=ptagArr;
	}
	
	@Override
	public int getCount() {
		// Fewer than eight tags give one extra row for the more button, so 3 tags give 4 rows and
		// row 3 is the button; eight or more tags give exactly eight rows.
		return ptagArr.size()>=showmaxcount?showmaxcount:ptagArr.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(act).inflate(R.layout.item_questype, null, false);
			holder=new ViewHolder();
			holder.itemView=(Button) convertView.findViewById(R.id.typename);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(position==showmaxcount || position==ptagArr.size()){
			holder.itemView.setText("更多...");
			holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_a));
			holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
			holder.itemView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					((ReSendPayActivity)act).sendTypeMore();
				}
			});
		}else{
			// When no tag has been chosen yet, every price button is drawn grey.
			if(((ReSendPayActivity)act).getChoosedPriceTag()==null){
				holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_a));
				holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
			}else if(ptagArr.get(position).getPtid().equals(((ReSendPayActivity)act).getChoosedPriceTag().getPtid())){
				holder.itemView.setTextColor(act.getResources().getColor(R.color.theme_color));
				holder.itemView.setBackgroundResource(R.drawable.bg_themeborder);
			}else{
				holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_a));
				holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
			}
			holder.itemView.setText(""+ptagArr.get(position).getPrice());
			final int p = position;
			holder.itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					((ReSendPayActivity)act).setChoosedPriceTag(ptagArr.get(p));
					// Redrawing moves the theme-colour border to the newly chosen tag.
					ReSendPayAdapter.this.notifyDataSetChanged();
					if(1==ptagArr.get(p).getIscom()){
						((ReSendPayActivity)act).setIsComView(true);
					}else{
						((ReSendPayActivity)act).setIsComView(false);
					}
				}
			});
		}
		((ReSendPayActivity)act).setPriceDescView();
		return convertView;
	}
	
	private class ViewHolder{
		Button itemView;
	}
	/**
	 * 设置选中的价格标签，不在列表中时插入到首位，并更新按钮状态
	 */
	public void updateItem(LoginInfo_ptag addItem){
		((ReSendPayActivity)act).setChoosedPriceTag(addItem);
		// Stays true when addItem's ptid matches none of the entries the loop visits, which means
		// the tag must be inserted.
		boolean flag=true;
		for(int i=0;i<ptagArr.size()-1;i++){
			LoginInfo_ptag item= ptagArr.get(i);
			if(item.getPtid().equals(addItem.getPtid())){
				flag=false;
				break;
			}
		}
		if(flag){
			// Inserting at the front and dropping the last keeps the size fixed: [a,b,c] plus d
			// gives [d,a,b]. On an empty list the added tag is kept.
			ptagArr.add(0,addItem);
			if(ptagArr.size()>1) ptagArr.remove(ptagArr.size()-1);
		}
		ReSendPayAdapter.this.notifyDataSetChanged();
		if(1==addItem.getIscom()){
			((ReSendPayActivity)act).setIsComView(true);
		}else{
			((ReSendPayActivity)act).setIsComView(false);
		}
	}
}
