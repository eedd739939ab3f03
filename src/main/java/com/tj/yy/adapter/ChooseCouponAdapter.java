/*
 * Lists coupons to choose from in a ListView. The constructor rebuilds the list ordered by status:
 * all status 1 coupons, then 2, then 3, each group keeping its input order and any other status
 * left out. getView styles each row by its status and marks the status 1 coupon whose disid equals
 * ptid. getCouponArr returns the reordered list rather than the caller's original.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.CouponItemVo;

import java.util.ArrayList;

public class ChooseCouponAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<CouponItemVo> couponItemArr;
	/**
	 * Compared against each coupon's disid in getView, so it must not be null.
	 */
	private String ptid; //当前选中的优惠券ID
	
	public ChooseCouponAdapter(Context context,
			ArrayList<CouponItemVo> couponItemArr,String ptid) {
		super();
		this.context = context;
		this.couponItemArr = couponItemArr;
		this.ptid=ptid;
		
		// Replaces the reference assigned just above with a new list; e.g. input statuses
		// [3,1,2,1] become [1,1,2,3].
		this.couponItemArr=new ArrayList<CouponItemVo>();
		for(int i=0;i<couponItemArr.size();i++){
			if(couponItemArr.get(i).getStatus()==1){
				this.couponItemArr.add(couponItemArr.get(i));
			}
		}
		for(int i=0;i<couponItemArr.size();i++){
			if(couponItemArr.get(i).getStatus()==2){
				this.couponItemArr.add(couponItemArr.get(i));
			}
		}
		for(int i=0;i<couponItemArr.size();i++){
			if(couponItemArr.get(i).getStatus()==3){
				this.couponItemArr.add(couponItemArr.get(i));
			}
		}
	}

	public ArrayList<CouponItemVo> getCouponArr() {
		return couponItemArr!=null?couponItemArr:new ArrayList<CouponItemVo>();
	}

	@Override
	public int getCount() {
		return couponItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return couponItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up once per new row and cached in the tag; recycled rows
		// reuse the holder.
		if (convertView == null) {
			convertView  = LayoutInflater.from(context).inflate(R.layout.item_choosecoupon, null,false);
			holder = new ViewHolder();
			holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.item);
			holder.couponPrice = (TextView) convertView.findViewById(R.id.couponPrice);
			holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
			holder.couponTitle = (TextView) convertView.findViewById(R.id.couponTitle);
			holder.couponEnd = (TextView) convertView.findViewById(R.id.couponEnd);
			holder.isChooseTag = (ImageView) convertView.findViewById(R.id.isChooseTag);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponItemVo item=couponItemArr.get(position);
		
		holder.couponPrice.setText(item.getDiscount()+"");
		holder.couponName.setText(item.getDescs());
		holder.couponTitle.setText(item.getTitle());
		// The end value is passed as a string to TimeConvert for display.
		holder.couponEnd.setText("截止日期:"+TimeConvert.convertDate(item.getEnd()+""));
		switch (item.getStatus()) {
		case 1:
			// Status 1 coupons are usable; the check mark shows only for the selected one, and
			// INVISIBLE keeps its space so the rows stay aligned.
			if(ptid.equals(item.getDisid())){
				holder.isChooseTag.setVisibility(View.VISIBLE);
			}else{
				holder.isChooseTag.setVisibility(View.INVISIBLE);
			}
			holder.isChooseTag.setImageResource(R.drawable.icon_buy);
			holder.parentLayout.setBackgroundResource(R.drawable.usable_coupons);
			break;
		// Status 2 and 3 coupons get a grey background and an always-visible icon, which differs
		// between the two.
		case 2:
			holder.isChooseTag.setVisibility(View.VISIBLE);
			holder.isChooseTag.setImageResource(R.drawable.icon_userflag);
			holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		case 3:
			holder.isChooseTag.setVisibility(View.VISIBLE);
			holder.isChooseTag.setImageResource(R.drawable.icon_userpass);
			holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		default:
			holder.isChooseTag.setVisibility(View.VISIBLE);
			holder.isChooseTag.setImageResource(R.drawable.icon_userflag);
			holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		}
		
		
		return convertView;
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	private class ViewHolder {
		LinearLayout parentLayout;
		TextView couponPrice;
		TextView couponName;
		TextView couponTitle;
		TextView couponEnd;
		ImageView isChooseTag;
	}
}
