/*
 * Supplies one button per price tag to a list or grid view, labelled with that tag's price.
 * getView inflates item_moretype only when no view is recycled and caches the button in the view's
 * tag. MoreTypeAdapter uses the same layout.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;

public class MorePriceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LoginInfo_ptag> ptagAllArr;

    public MorePriceAdapter(Context context, ArrayList<LoginInfo_ptag> ptagAllArr) {
        this.context = context;
        this.ptagAllArr = ptagAllArr;
    }

    @Override
    public int getCount() {
        return ptagAllArr.size();
    }

    @Override
    public Object getItem(int position) {
        return ptagAllArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moretype, null, false);
            holder = new ViewHolder();
            holder.chooseItem = (Button) convertView.findViewById(R.id.chooseBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the price into text whatever its type, and the
        // call is repeated on every bind because recycled buttons keep their old label.
        holder.chooseItem.setText("" + ptagAllArr.get(position).getPrice());
        return convertView;
    }

    private class ViewHolder {
        Button chooseItem;
    }
}
