/*
 * Shows eight toggle buttons for price choices, keeping each one's selected state in a shared
 * String array of "1"/"0" flags. The adapter reads and writes the caller's array directly, so the
 * caller, getCacheStr and the buttons all see the same state. A tap flips one flag, calls
 * setNoneAllPrice on PriceDesignActivity.instance, then redraws. cleanChoose resets every flag but
 * does not redraw.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.PriceDesignActivity;
import com.tj.yy.R;

import java.util.ArrayList;

public class PriceDesignAdapter extends BaseAdapter {
	private ArrayList<String> typeName;
	/**
	 * One flag per position; only the exact string "1" counts as selected, and any other value,
	 * including null, draws as unselected and turns into "1" on the next tap.
	 */
	private String[] cacheStr;
	private Context context ;
	public PriceDesignAdapter(Context context,
			ArrayList<String> typeName,String[] cacheStr) {
		this.context = context;
		this.typeName = typeName;
		this.cacheStr = cacheStr;
	}
	
	@Override
	public int getCount() {
		// fixed number of price choices
		return 8;
	}

	@Override
	public Object getItem(int position) {
		// typeName and cacheStr must each hold at least 8 entries, because getCount reports 8 and
		// positions are used directly as indexes into both.
		return typeName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_questype,null,false);
			holder = new ViewHolder();
			holder.itemView = (Button) convertView.findViewById(R.id.typename);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if ("1".equals(cacheStr[position])) {
			holder.itemView.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.itemView.setBackgroundResource(R.drawable.bg_themeborder);
		}else{
			holder.itemView.setTextColor(context.getResources().getColor(R.color.grey_ddd));
			holder.itemView.setBackgroundResource(R.drawable.bg_border_greyd);
		}
		final int pos = position;
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("1".equals(cacheStr[pos])) {
					cacheStr[pos] = "0";
				}else{
					cacheStr[pos] = "1";
				}
				// PriceDesignActivity.instance must be set before any button is tapped, because
				// the listener reaches the activity through that static field.
				PriceDesignActivity.instance.setNoneAllPrice();;
				notifyDataSetChanged();
			}
		});
		holder.itemView.setText(typeName.get(position));
		return convertView;
	}
	public String[] getCacheStr() {
		return cacheStr;
	}
	
	public void cleanChoose(){
		// Only the array changes here, so callers must call notifyDataSetChanged afterwards to
		// repaint the buttons.
		for (int i = 0; i < cacheStr.length; i++) {
			cacheStr[i] = "0";
		}
	}
	
	private class ViewHolder{
		Button itemView;
	}
}
