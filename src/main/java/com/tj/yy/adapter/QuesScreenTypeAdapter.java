/*
 * Backs a multi-select list of question categories shown by name and keeps the selection per
 * position in a boolean map. A category is matched by its cid, and the flow mirrors the price
 * list. A click toggles one flag, calls setNoneAllType on QuesScreenActivity.instance and redraws.
 * clearAdapter unselects all, and getIsChoosed exposes the map for the caller to read.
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
import com.tj.yy.vo.LoginInfo_myclfs;

import java.util.ArrayList;
import java.util.HashMap;

public class QuesScreenTypeAdapter extends BaseAdapter {

    private ArrayList<LoginInfo_myclfs> myclfsArr;
    private Context context;
    /**
     * Holds the cids given to the three-argument constructor; the two-argument one leaves it null.
     */
    private String[] type;

    private HashMap<Integer, Boolean> isChoosed;

    /**
     * Preselects a category when its cid equals any entry of type: a match writes true and stops
     * the scan, and each earlier mismatch writes false. Example: cids ["a","b"] with type ["b"]
     * give {0:false, 1:true}. An empty type writes no entry for any position, yet getView needs
     * one.
     */
    public QuesScreenTypeAdapter(Context context,
                                 ArrayList<LoginInfo_myclfs> myclfsArr, String[] type) {
        this.context = context;
        this.myclfsArr = myclfsArr;
        this.type = type;
        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i < myclfsArr.size(); i++) {
            for (int j = 0; j < type.length; j++) {
                if(type[j].equals(myclfsArr.get(i).getCid())){
                    isChoosed.put(i, true);
                    break;
                }else{
                    isChoosed.put(i, false);
                }
            }
        }
    }

    public QuesScreenTypeAdapter(Context context,
                                 ArrayList<LoginInfo_myclfs> myclfsArr) {
        this.context = context;
        this.myclfsArr = myclfsArr;
        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i < myclfsArr.size(); i++) {
            isChoosed.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return myclfsArr.size();
    }

    @Override
    public Object getItem(int position) {
        return myclfsArr.get(position);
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
            // Inflated with a null parent, then reused through the ViewHolder tag when convertView
            // is recycled.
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
        // Bound again on each getView so the captured position matches the row now shown.
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean item = isChoosed.get(position);
                if (item) {
                    isChoosed.put(position, false);
                } else {
                    isChoosed.put(position, true);
                }
                QuesScreenActivity.instance.setNoneAllType();
                notifyDataSetChanged();

            }
        });
        holder.itemView.setText(myclfsArr.get(position).getName());
        return v;
    }

    /**
     * Resets every flag and redraws; the list itself is left unchanged.
     */
    public void clearAdapter() {
        for (int i = 0; i < myclfsArr.size(); i++) {
            isChoosed.put(i, false);
        }
        notifyDataSetChanged();
    }

    public HashMap<Integer, Boolean> getIsChoosed() {
        // Returns the map itself, so a caller's edits change the adapter's state.
        return isChoosed;
    }

    private class ViewHolder {
        Button itemView;
    }

}
