/*
 * Backs a multi-select list of price labels and keeps each one's selected state in a
 * position-to-boolean map. Each button toggles its own flag, calls setNoneAllPrice on
 * QuesScreenActivity.instance, and redraws. Selected buttons use the theme colour and border, and
 * the others are grey. clearAdapter unselects everything, and getIsChoosed hands out the map
 * itself so callers can read the current choice.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.QuesScreenActivity;
import com.tj.yy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuesScreenPriceAdapter extends BaseAdapter {

    private ArrayList<String> priceName;
    private Context context;

    private HashMap<Integer, Boolean> isChoosed;

    /**
     * Preselects labels found in price. For each label the scan stops at the first match and
     * writes true, and each mismatch before it writes false. Example: labels ["10","20"] with
     * price ["20"] give {0:false, 1:true}. With an empty price no entry is written, and each
     * position needs one before getView runs.
     */
    public QuesScreenPriceAdapter(Context context, ArrayList<String> priceName, String[] price) {
        this.context = context;
        this.priceName = priceName;
        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i < priceName.size(); i++) {
            for (int j = 0; j < price.length; j++) {
                if(price[j].equals(priceName.get(i))){
                    isChoosed.put(i, true);
                    break;
                }else{
                    isChoosed.put(i, false);
                }
            }
        }
    }

    /**
     * Starts with nothing selected.
     */
    public QuesScreenPriceAdapter(Context context, ArrayList<String> priceName) {
        this.context = context;
        this.priceName = priceName;
        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i < priceName.size(); i++) {
            isChoosed.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return priceName.size();
    }

    @Override
    public Object getItem(int position) {
        return priceName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_quesscreen, null,
                    false);
            holder = new ViewHolder();
            holder.itemView = (Button) v.findViewById(R.id.typename);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        boolean item = isChoosed.get(position);
        if (item) {
            holder.itemView.setTextColor(context.getResources().getColor(
                    R.color.theme_color));
            holder.itemView.setBackgroundResource(R.drawable.bg_themeborder);
        } else {
            holder.itemView.setTextColor(context.getResources().getColor(
                    R.color.grey_ddd));
            holder.itemView.setBackgroundResource(R.drawable.bg_border_greyd);
        }
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles only this position and leaves the other choices as they are, unlike a
                // single-choice list.
                boolean item = isChoosed.get(position);
                if (item) {
                    isChoosed.put(position, false);
                } else {
                    isChoosed.put(position, true);
                }
                // The activity's static instance must be set when a click arrives.
                QuesScreenActivity.instance.setNoneAllPrice();
                notifyDataSetChanged();

            }
        });
        holder.itemView.setText(priceName.get(position));
        return v;
    }

    private class ViewHolder {
        Button itemView;
    }

    public void clearAdapter() {
        for (int i = 0; i < priceName.size(); i++) {
            isChoosed.put(i, false);
        }
        notifyDataSetChanged();
    }

    public HashMap<Integer, Boolean> getIsChoosed() {
        // Returns the live map rather than a copy, so changes made by a caller alter what getView
        // draws on the next refresh.
        return isChoosed;
    }

}
