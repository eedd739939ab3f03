/*
 * Supplies one button per handling type to a list or grid view, labelled with the type's name.
 * getView inflates item_moretype, the same layout MorePriceAdapter uses, only when no view is
 * recycled. It keeps the button in the view's tag so later calls skip findViewById.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.vo.LoginInfo_clfs;

import java.util.ArrayList;

public class MoreTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LoginInfo_clfs> clfsAllArr;

    public MoreTypeAdapter(Context context, ArrayList<LoginInfo_clfs> clfsAllArr) {
        this.context = context;
        this.clfsAllArr = clfsAllArr;
    }

    @Override
    public int getCount() {
        return clfsAllArr.size();
    }

    @Override
    public Object getItem(int position) {
        return clfsAllArr.get(position);
    }

    @Override
    public long getItemId(int position) {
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
        // Set on every call, since a recycled button still shows the name of its previous item.
        holder.chooseItem.setText(clfsAllArr.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        Button chooseItem;
    }
}
