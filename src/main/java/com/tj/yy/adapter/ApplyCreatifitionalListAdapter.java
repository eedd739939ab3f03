/*
 * Adapts a list of items into rows that each show the item's name on a button with a rounded white
 * background, a thin border and text in the item's own colour. A position-to-flag map tracks a
 * selection that updateItem resets to the first row, also writing that choice to
 * AskQuestionActivity.instance.choosed.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.AskQuestionActivity;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApplyCreatifition_allList;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyCreatifitionalListAdapter extends BaseAdapter {

    /**
     * Stored by reference, so the removal in updateItem changes the caller's list too.
     */
    private ArrayList<ApplyCreatifition_allList> typeName;
    private Context context;
    /**
     * One flag per position, filled in the constructor and refilled in updateItem.
     */
    private HashMap<Integer, Boolean> isChoosed;

    public ApplyCreatifitionalListAdapter(Context context, ArrayList<ApplyCreatifition_allList> typeName) {
        this.context = context;
        this.typeName = typeName;

        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i <= typeName.size() - 1; i++) {
            isChoosed.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return typeName.size();
    }

    @Override
    public Object getItem(int position) {
        return typeName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_questype, null, false);
            holder = new ViewHolder();

            holder.itemView = (Button) convertView.findViewById(R.id.typename);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplyCreatifition_allList clfs_item = typeName.get(position);

        // Needs a map entry for position, because a missing key returns null and throws on
        // unboxing; the flag does not change the style below.
        isChoosed.get(position).booleanValue();


        GradientDrawable gd = new GradientDrawable();
        // The 8 dp corner radius is converted to pixels; the 1 px stroke uses the same colour as
        // the text.
        gd.setCornerRadius(SizeFormat.diptopx(context, 8));
        gd.setStroke(1, ColorFontCommon.convertColor(context, clfs_item.getRgb()));
        gd.setColor(context.getResources().getColor(R.color.white));

        holder.itemView.setTextColor(ColorFontCommon.convertColor(context, clfs_item.getRgb()));
        holder.itemView.setBackground(gd);

        holder.itemView.setText(typeName.get(position).getName());

        return convertView;
    }


    private class ViewHolder {
        Button itemView;
    }


    public void updateItem(String addItem) {
        // Removes the row at index 7, so the list must hold at least 8 items or this throws
        // IndexOutOfBoundsException.
        typeName.remove(7);

        // After the removal the old last key stays in the map as false; only keys 0 to size-1 are
        // reset.
        for (int i = 0; i <= typeName.size() - 1; i++) {
            isChoosed.put(i, false);
        }
        isChoosed.put(0, true);
        AskQuestionActivity.instance.choosed = 0;

        notifyDataSetChanged();


    }


}
