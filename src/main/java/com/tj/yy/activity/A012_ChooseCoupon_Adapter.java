/*
 * Backs the coupon list: it keeps its own copy of the coupons ordered usable, used, expired, and
 * draws each row according to its status. Only usable rows get a click handler, which prices the
 * order by the coupon's type and either returns coupon_id and final_price to the hosting activity
 * and finishes it, or shows a dialog saying the coupon cannot be used. After refreshJsonList the
 * caller must call notifyDataSetChanged for the new order to appear.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.Vo_CouponItem;

import java.util.ArrayList;

public class A012_ChooseCoupon_Adapter extends BaseAdapter {

	private Context context;
	private Activity act;
	private String ptid;
	/**
	 * The adapter's own list, rebuilt by sortCoupons at construction and on every refresh; the
	 * caller's list is only read.
	 */
	private ArrayList<Vo_CouponItem> couponItemArr=new ArrayList<Vo_CouponItem>();
	private int question_price;
	
	private Dialog chooseCouponDialog;

	/**
	 * act receives setResult and finish; context is used to build the dialog and read the screen
	 * width.
	 */
	public A012_ChooseCoupon_Adapter(Activity act,ArrayList<Vo_CouponItem> couponItemArr,String ptid,int question_price,Context context) {
		this.context=context;
		this.act=act;
		this.ptid=ptid;
		
		this.question_price=question_price;
		
		sortCoupons(couponItemArr);
	}
	/**
	 * Groups by status keeping the server's order inside each group: "1" first, then "2", then
	 * "3"; for example statuses 3,1,2,1 come out as 1,1,2,3. A coupon with any other status is
	 * left out and never shown.
	 */
	private void sortCoupons(ArrayList<Vo_CouponItem> couponItemArr){
		// Clearing first keeps a refresh from appending to the previous result.
		this.couponItemArr.clear();
		
		ArrayList<Vo_CouponItem> couponUsable=new ArrayList<Vo_CouponItem>();
		ArrayList<Vo_CouponItem> couponFlag=new ArrayList<Vo_CouponItem>();
		ArrayList<Vo_CouponItem> couponExpire=new ArrayList<Vo_CouponItem>();
		
		for (Vo_CouponItem vo : couponItemArr) {
			if("1".equals(vo.getStatus())){
				couponUsable.add(vo);
			}else if("2".equals(vo.getStatus())){
				couponFlag.add(vo);
				
			}else if("3".equals(vo.getStatus())){
				couponExpire.add(vo);
				
			}
		}
		this.couponItemArr.addAll(couponUsable);
		this.couponItemArr.addAll(couponFlag);
		this.couponItemArr.addAll(couponExpire);
	
	}
	public void refreshJsonList(ArrayList<Vo_CouponItem> couponItemArr){
		
		sortCoupons(couponItemArr);
				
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder caches the row's child views so recycled rows skip the findViewById calls.
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(
					R.layout.item_choosecoupon, null, false);
			vh = new ViewHolder();

			vh.parentLayout = (LinearLayout) convertView
					.findViewById(R.id.item);
			vh.couponPrice = (TextView) convertView.findViewById(R.id.couponPrice);
			vh.couponName = (TextView) convertView
					.findViewById(R.id.couponName);
			vh.couponTitle = (TextView) convertView
					.findViewById(R.id.couponTitle);
			vh.couponEnd = (TextView) convertView
					.findViewById(R.id.couponEnd);
			vh.isChooseTag = (ImageView)convertView.findViewById(R.id.isChooseTag);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Vo_CouponItem mItem=couponItemArr.get(position);
		
		String strDiscount;
		// Whole amounts drop the decimal part: "20.0" shows as 20, while "12.5" stays 12.5.
		if (Double.parseDouble(mItem.getDiscount())==(int)Double.parseDouble(mItem.getDiscount())){
			strDiscount=(int)Double.parseDouble(mItem.getDiscount())+"";
		}else {
			strDiscount=Double.parseDouble(mItem.getDiscount())+"";
		}
		
		vh.couponPrice.setText(strDiscount);
		vh.couponName.setText(mItem.getDescs());
		vh.couponTitle.setText(mItem.getTitle());
		vh.couponEnd.setText("截止日期:"+TimeConvert.convertDate(mItem.getEnd()));
		
		// a recycled row may still carry the listener of a usable coupon
		convertView.setOnClickListener(null);
		// Status 1 is selectable and shows the tick only when it is the order's current coupon, 2
		// and any unknown status show the used look, 3 shows the expired look; only case 1 sets a
		// click listener.
		switch (Integer.parseInt(mItem.getStatus())) {
		case 1:
			
			if (ptid.equals(mItem.getDisid())) {
				vh.isChooseTag.setVisibility(View.VISIBLE);
			}else {
				vh.isChooseTag.setVisibility(View.INVISIBLE);
				
			}
			
			vh.isChooseTag.setImageResource(R.drawable.icon_buy);
			vh.parentLayout.setBackgroundResource(R.drawable.usable_coupons);
			
			// The position is copied into a final local for the listener, and the coupon is read
			// again from the list at click time.
			final int p=position;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Vo_CouponItem coupon=couponItemArr.get(p);
					Intent intent ;
					
					double couponPrice=Double.parseDouble(coupon.getDiscount());
					double percent=Double.parseDouble(coupon.getPercent());
					// ctype 1 is a percentage off capped at the discount; ctype 0 is a fixed
					// amount off that needs a minimum price of discount*percent/100; any other
					// type is refused with the dialog.
					switch (Integer.parseInt(coupon.getCtype())){
						case 1:
							double final_price=0;
							// Example: price 100, percent 30, discount 20 gives 30 > 20, so the
							// cap applies and the result is 80; with discount 50 the 30 percent
							// applies and the result is 70.
							if(question_price*percent/100>couponPrice){
								final_price=question_price-couponPrice;
							}else{
								final_price=question_price-question_price*percent/100;
							}
							
			
							intent= new Intent();
							intent.putExtra("coupon_id", coupon.getDisid());
							// Sent as a double and floored at 0.
							intent.putExtra("final_price", final_price>=0?final_price:0);
							act.setResult(Activity.RESULT_OK, intent);
							act.finish();
							act.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		
							break;
						case 0:
							// Example: discount 10 and percent 500 set a minimum of 50; price 60
							// passes and returns 50, while price 40 shows the dialog.
							if(question_price>=couponPrice*percent/100){
								intent= new Intent();
								intent.putExtra("coupon_id", coupon.getDisid());
								intent.putExtra("final_price", question_price-couponPrice>=0?question_price-couponPrice:0);
								act.setResult(Activity.RESULT_OK, intent);
								act.finish();
								act.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
							}else{
								showDialog();
							}
							break;
						default:
							showDialog();
							break;
					}
					
				}
			});
			
			break;
		case 2:
			vh.isChooseTag.setVisibility(View.VISIBLE);
			vh.isChooseTag.setImageResource(R.drawable.icon_userflag);
			vh.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		case 3:
			vh.isChooseTag.setVisibility(View.VISIBLE);
			vh.isChooseTag.setImageResource(R.drawable.icon_userpass);
			vh.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		default:
			vh.isChooseTag.setVisibility(View.VISIBLE);
			vh.isChooseTag.setImageResource(R.drawable.icon_userflag);
			vh.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
			break;
		}
		
		return convertView;
	}
	/**
	 * Builds a new dialog on each call, centred, 75 percent of the screen width and slightly
	 * transparent, closed by tapping outside or by its button.
	 */
	private void showDialog(){
		LinearLayout hxLogingErrLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.dialog_delayreqtip, null);

		chooseCouponDialog = new Dialog(context);
		chooseCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = null;
		chooseCouponDialog.setContentView(hxLogingErrLayout);
		chooseCouponDialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = chooseCouponDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);// 设置对话框位置
		lp = dialogWindow.getAttributes();
		lp.width = (int) (PhoneUtil.getDisplayMetrics(context).widthPixels * 0.75);
		lp.alpha = 0.95f; // 设置透明度
		dialogWindow.setAttributes(lp);
		if (!chooseCouponDialog.isShowing()) {
			chooseCouponDialog.show();
		}
		
		// Button and message are set after show; they belong to the inflated layout already in the
		// dialog, so the changes reach the visible dialog.
		Button okBtn = (Button) hxLogingErrLayout.findViewById(R.id.okBtn);
		okBtn.setText("确定");
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseCouponDialog.dismiss();
			}
		});
		TextView tipWordView = (TextView) hxLogingErrLayout.findViewById(R.id.tipWordView);
		tipWordView.setGravity(Gravity.CENTER);
		tipWordView.setText("该优惠券不能用于当前订单，请重新选择其他优惠券");
	}
	/**
	 * Holds one row's child views, stored as the row's tag.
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
