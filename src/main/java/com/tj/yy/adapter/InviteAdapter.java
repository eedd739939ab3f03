/*
 * Lists invited friends in a ListView. Each row shows the friend's name plus either a reward
 * amount and its kind or a grey "invited" label. getView keeps each row's views in a ViewHolder
 * stored in the row's tag, and it sets visibility, text and colour again on every call because a
 * recycled row keeps the previous item's state.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.vo.InviteFriendVo;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InviteFriendVo> itemArr;

    public InviteAdapter(Context context, ArrayList<InviteFriendVo> itemArr) {
        this.context = context;
        this.itemArr = itemArr;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite, null);
            holder = new ViewHolder();
            holder.priceView = (TextView) convertView.findViewById(R.id.priceView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.tip2 = (TextView) convertView.findViewById(R.id.tip2);
            holder.tip1 = (TextView) convertView.findViewById(R.id.tip1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A positive discount shows the amount together with tip1 and tip2. Zero or less shows
        // only the invited text ("已邀请"), with tip1 INVISIBLE so it still takes space and tip2
        // GONE.
        if (itemArr.get(position).getDiscount() > 0) {
            holder.tip2.setVisibility(View.VISIBLE);
            holder.tip1.setVisibility(View.VISIBLE);
            holder.priceView.setText("" + itemArr.get(position).getDiscount());
            holder.priceView.setTextColor(context.getResources().getColor(R.color.theme_color));
            // Type "0" labels the amount as yuan of invitation coupon and "1" as yuan of cash. Any
            // other type leaves tip2 with the text the row had before.
            if ("0".equals(itemArr.get(position).getType())) {
                holder.tip2.setText("元邀请券");
            } else if ("1".equals(itemArr.get(position).getType())) {
                holder.tip2.setText("元现金");
            }
        } else {
            holder.tip2.setVisibility(View.GONE);
            holder.tip1.setVisibility(View.INVISIBLE);
            holder.priceView.setText("已邀请");
            holder.priceView.setTextColor(context.getResources().getColor(R.color.grey_8));
        }
        holder.nameView.setText(itemArr.get(position).getName());
        return convertView;
    }

    /**
     * Created once per inflated row and reused for as long as the row is recycled.
     */
    private class ViewHolder {
        TextView priceView, nameView, tip1, tip2;
    }

}
