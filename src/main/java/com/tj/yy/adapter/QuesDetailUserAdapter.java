/*
 * Fills a row of round avatars for a question, reporting totle cells even when listArr holds fewer
 * users. Cells that have a user load that user's avatar through Picasso, and the remaining cells
 * show an empty-seat image. Each avatar view is tagged with its URL, or with "null" followed by
 * its position.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.vo.QuesDetail_list;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

public class QuesDetailUserAdapter extends BaseAdapter {
	private ArrayList<QuesDetail_list> listArr;
	private Context context ;
	private int totle;
	private String qid;
	public QuesDetailUserAdapter(Context context, ArrayList<QuesDetail_list> listArr,int totle,String qid) {
		this.context = context;
		this.listArr = listArr;
		this.totle = totle;
		this.qid = qid;
	}
	
	@Override
	public int getCount() {
		// totle may be larger than listArr.size(). For example, totle 5 with 3 users gives avatars
		// in cells 0 to 2 and empty seats in cells 3 and 4.
		return totle;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_quesdetailuser,null,false);
			holder = new ViewHolder();
			holder.userLogo = (CircleImageView) convertView.findViewById(R.id.userCirclelogo);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (position<listArr.size()) {
			holder.userLogo.setTag(listArr.get(position).getUurl());
			// A null or empty URL skips loading, and the view shows the default logo
			// instead.
			if (listArr.get(position).getUurl()!=null && listArr.get(position).getUurl().length()>0) {
				Picasso.with(context)
						.load(listArr.get(position).getUurl())
						.placeholder(R.drawable.default_user_logo)
						.resize(250, 250).centerCrop()
						.into(holder.userLogo);
			}else{
				// Cancelling first stops a load still pending on a recycled view from later
				// replacing the default logo.
				Picasso.with(context).cancelRequest(holder.userLogo);
				holder.userLogo.setImageResource(R.drawable.default_user_logo);
			}
		}else{
			// empty seat: show the placeholder head
			holder.userLogo.setTag("null"+position);
			// The same cancel is needed here, so an earlier user's avatar cannot land on an empty
			// seat.
			Picasso.with(context).cancelRequest(holder.userLogo);
			holder.userLogo.setImageResource(R.drawable.null_headlogo);
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		CircleImageView userLogo;
	}
}
