/*
 * Backs a single-choice list of category buttons and keeps a position-to-boolean selection map
 * beside the item list. getView styles each button from that map: the chosen one gets a white
 * rounded background, with its border and text in the item's own colour, and the others get a grey
 * look. A click clears every flag, passes the item's name and cid to
 * ApplyCreatificationActivity.instance.beginAnswer, marks the clicked position and redraws.
 * updateItem drops a fixed entry and resets the selection to the first item.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.ApplyCreatificationActivity;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApplyCreatifition_allList;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyCreatifitionalAllAdapter extends BaseAdapter {

    private ArrayList<ApplyCreatifition_allList> typeName;
    private Context context;

    /**
     * Holds one flag per position, all false at construction. getView unboxes the entry, so each
     * shown position needs one or a NullPointerException follows.
     */
    private HashMap<Integer, Boolean> isChoosed;

    public ApplyCreatifitionalAllAdapter(Context context, ArrayList<ApplyCreatifition_allList> typeName) {
        this.context = context;
        this.typeName = typeName;
        isChoosed = new HashMap<Integer, Boolean>();
        for (int i = 0; i < typeName.size(); i++) {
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
        final ViewHolder holder;
        View v = convertView;
        // Only a fresh view is inflated and has its button cached in a ViewHolder; a recycled view
        // reuses its tag.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_questype, null,
                    false);
            holder = new ViewHolder();
            holder.itemView = (Button) v.findViewById(R.id.typename);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        ApplyCreatifition_allList clfs_item = typeName.get(position);
        boolean item = isChoosed.get(position);
        if (item) {
            GradientDrawable gd = new GradientDrawable();
            // The radius is 8dp converted to pixels, while the stroke width of 1 is passed as raw
            // pixels.
            gd.setCornerRadius(SizeFormat.diptopx(context,8.0f));
            gd.setStroke(1, ColorFontCommon.convertColor(context,clfs_item.getRgb()));
            gd.setColor(context.getResources().getColor(R.color.white));
            holder.itemView.setTextColor(ColorFontCommon.convertColor(context,clfs_item.getRgb()));
            holder.itemView.setBackground(gd);
        } else {
            holder.itemView.setTextColor(context.getResources().getColor(
                    R.color.grey_a));
            holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
        }
        // The listener is set again on each bind because the row view may be recycled for another
        // position.
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps at most one item chosen.
                for (int i = 0; i < typeName.size(); i++) {
                    isChoosed.put(i, false);
                }
                String name = typeName.get(position).getName().toString();
                String cid = typeName.get(position).getCid();
                ApplyCreatificationActivity.instance.beginAnswer(name,cid);
                isChoosed.put(position, true);
                notifyDataSetChanged();
            }
        });
        holder.itemView.setText(typeName.get(position).getName());
        return v;
    }

    public void updateItem(String addItem) {
        // Removes index 7, so the list needs at least eight items or ArrayList throws
        // IndexOutOfBoundsException. The first remaining item then becomes the chosen one, both
        // here and in AskQuestionActivity.
        typeName.remove(7);
        for (int i = 0; i < typeName.size(); i++) {
            isChoosed.put(i, false);
        }
        isChoosed.put(0, true);
        AskQuestionActivity.instance.choosed = 0;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        Button itemView;
    }


}
