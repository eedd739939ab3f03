/*
 * Binds a list of coupon records to ListView rows built from item_mycoupon, and caches each row's
 * child views in a ViewHolder stored as the row tag. Each row shows the discount, title,
 * description and end date. The coupon's status code picks the badge icon, whether the badge
 * shows, and the row background. The list is kept by reference, so the owner must call
 * notifyDataSetChanged after changing it.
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
import com.tj.yy.vo.MyCoupon_list;

import java.util.ArrayList;

/**
 * 优惠券管理列表适配器
 */
public class MyCouponsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyCoupon_list> myCoupon_lists;

    public MyCouponsAdapter(Context context, ArrayList<MyCoupon_list> myCoupon_lists) {
        this.context = context;
        this.myCoupon_lists = myCoupon_lists;
    }

    @Override
    public int getCount() {
        return myCoupon_lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the coupon record, so callers that need the record must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent the layout_ attributes on the item's root view are not applied,
            // so the row takes the ListView's default layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycoupon, null);
            holder = new ViewHolder();
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parentLayout);
            holder.couponPrice = (TextView) convertView.findViewById(R.id.couponPrice);
            holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
            holder.couponEnd = (TextView) convertView.findViewById(R.id.couponEnd);
            holder.useFlag = (ImageView) convertView.findViewById(R.id.useFlag);
            holder.mycoupons_title_txt = (TextView) convertView.findViewById(R.id.mycoupons_title_txt);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder, so findViewById runs only once per row
            // view.
            holder = (ViewHolder) convertView.getTag();
        }
        MyCoupon_list item = myCoupon_lists.get(position);
        holder.couponPrice.setText(item.getN_discount());
        holder.mycoupons_title_txt.setText(item.getTitle());
        holder.couponName.setText(item.getDescs());
        // Appending "" turns the end value into a String for TimeConvert.convertDate, which
        // decides the date text shown after the label.
        holder.couponEnd.setText("截止日期:" + TimeConvert.convertDate(item.getEnd() + ""));
        // Every branch sets visibility, icon and background, so a recycled row never keeps the
        // previous coupon's look.
        switch (item.getStatus()) {
            case 1:
                //可用
                holder.useFlag.setVisibility(View.INVISIBLE);
                holder.useFlag.setImageResource(R.drawable.icon_userpass);
                holder.parentLayout.setBackgroundResource(R.drawable.usable_coupons);
                break;
            case 2:
                //使用
                holder.useFlag.setVisibility(View.VISIBLE);
                holder.useFlag.setImageResource(R.drawable.icon_userflag);
                holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
                break;
            case 3:
                //过期
                holder.useFlag.setVisibility(View.VISIBLE);
                holder.useFlag.setImageResource(R.drawable.icon_userpass);
                holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);
                break;
            // Any status other than 1, 2 or 3 gets the same look as status 3: the visible
            // icon_userpass badge on the grey background.
            default:
                holder.useFlag.setVisibility(View.VISIBLE);
                holder.useFlag.setImageResource(R.drawable.icon_userpass);
                holder.parentLayout.setBackgroundResource(R.drawable.couponse_grey_bg);

        }
        return convertView;
    }


    private class ViewHolder {
        LinearLayout parentLayout;
        TextView couponPrice;
        TextView couponName;
        TextView couponEnd;
        ImageView useFlag;
        TextView mycoupons_title_txt;
    }

}
