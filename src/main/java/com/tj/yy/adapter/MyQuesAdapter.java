/*
 * Binds the user's own question records to ListView rows built from item_my_question, and reuses
 * row views through a ViewHolder tag. Each row shows the title, the type text coloured through
 * ColorFontCommon, and the creation time formatted by TimeConvert. A string status code is mapped
 * to a label and colour, and the notice view is shown only for status "5".
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.MyQuestional_list;

import java.util.List;

/**
 * 我的问题ListView适配器
 * 显示个人提出的问题
 */
public class MyQuesAdapter extends BaseAdapter {
    private Context context;
    private List<MyQuestional_list> questionalVolist;

    /**
     * 构造函数
     *
     * @param context
     * @param questionalVolist
     */
    public MyQuesAdapter(Context context, List<MyQuestional_list> questionalVolist) {
        this.context = context;
        this.questionalVolist = questionalVolist;
    }

    @Override
    public int getCount() {
        return questionalVolist.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getItemId, this returns the question record itself, so click handlers can read
        // its fields directly.
        return questionalVolist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_question, null, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.titleTv);
            holder.typeTv = (TextView) view.findViewById(R.id.typeTv);
            holder.tipTv = (TextView) view.findViewById(R.id.notice_tv);
            holder.timeTv = (TextView) view.findViewById(R.id.timeTv);
            holder.statusTv = (TextView) view.findViewById(R.id.statusTv);
            view.setTag(holder);
        }
        // The tag is read on both paths, so a freshly inflated row gets the holder that was just
        // stored on it.
        holder = (ViewHolder) view.getTag();
        MyQuestional_list itemList = questionalVolist.get(i);
        holder.titleTv.setText(itemList.getTitle());
        holder.typeTv.setText(itemList.getType());
        // The notice is reset to GONE on every bind, so a recycled row that last showed a "5" item
        // does not keep showing it.
        holder.tipTv.setVisibility(View.GONE);
        holder.typeTv.setTextColor(ColorFontCommon.convertColor(context, itemList.getColor()).intValue());
        // The creation value is concatenated into a String before TimeConvert.convertTime turns it
        // into display text.
        String timeStr = TimeConvert.convertTime("" + itemList.getCdate());
        holder.timeTv.setText(timeStr);
        // Status codes are compared as exact strings. Codes "0" to "3" and "5" use the orange
        // colour, while "6" and "7" use grey.
        if (itemList.getStatus().equals("0")) {
            holder.statusTv.setText("读题");
            holder.statusTv.setTextColor(Color.parseColor("#f39839"));
        } else if (itemList.getStatus().equals("1")) {
            holder.statusTv.setText("抢题中");
            holder.statusTv.setTextColor(Color.parseColor("#f39839"));
        } else if (itemList.getStatus().equals("2")) {
            holder.statusTv.setText("筛选中");
            holder.statusTv.setTextColor(Color.parseColor("#f39839"));
        } else if (itemList.getStatus().equals("3")) {
            holder.statusTv.setText("答题中");
            holder.statusTv.setTextColor(Color.parseColor("#f39839"));
        } else if (itemList.getStatus().equals("5")) {
            holder.statusTv.setText("待评价");
            holder.tipTv.setVisibility(View.VISIBLE);
            holder.statusTv.setTextColor(Color.parseColor("#f39839"));
        } else if (itemList.getStatus().equals("6")) {
            holder.statusTv.setText("已完成");
            holder.statusTv.setTextColor(Color.parseColor("#cccccc"));
        } else if (itemList.getStatus().equals("7")) {
            holder.statusTv.setText("已取消");
            holder.statusTv.setTextColor(Color.parseColor("#cccccc"));
        }else{
            holder.statusTv.setText("已取消");
            holder.statusTv.setTextColor(Color.parseColor("#cccccc"));
        }


        return view;
    }

    /**
     * 内部类
     */
    private class ViewHolder {
        private TextView titleTv;
        private TextView typeTv;
        private TextView tipTv;
        private TextView timeTv;
        private TextView statusTv;
    }
}
