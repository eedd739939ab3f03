/*
 * Shows question types as buttons and keeps exactly one selected: the chosen one is drawn outlined
 * in its own colour, the rest in grey. When isShowMore is set, position 7 is labelled "更多..." and
 * clicking it calls AskQuestionActivity.instance.sendTypeMore() instead of setting isType. Every
 * click and every updateItem call writes the chosen position into
 * AskQuestionActivity.instance.choosed. updateItem either selects an existing type by cid or puts
 * a new one at the front while keeping the list length.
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
import com.tj.yy.vo.LoginInfo_clfs;

import java.util.ArrayList;
import java.util.HashMap;

public class AskQuestionTypeAdapter extends BaseAdapter {

    private ArrayList<LoginInfo_clfs> clfsArr;
    private Context context;
    private boolean isShowMore;
    /**
     * Maps each position to its selected flag; all start false, so no type is highlighted until a
     * click or updateItem.
     */
    private HashMap<Integer, Boolean> isChoosed;

    public AskQuestionTypeAdapter(Context context, ArrayList<LoginInfo_clfs> clfsArr, boolean isShowMore) {
        this.context = context;
        this.clfsArr = clfsArr;
        this.isShowMore = isShowMore;

        isChoosed = new HashMap<Integer, Boolean>();
        // Key 0 is put even for an empty list; the loop then covers positions 1 to size-1.
        isChoosed.put(0, false);
        for (int i = 1; i <= clfsArr.size() - 1; i++) {
            isChoosed.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return clfsArr.size();
    }

    @Override
    public Object getItem(int position) {
        return clfsArr.get(position);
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

        LoginInfo_clfs clfs_item = clfsArr.get(position);

        // Unboxing needs an entry for position, or it throws NullPointerException.
        boolean item = isChoosed.get(position);

        if (item) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(SizeFormat.diptopx(context, 8));
            gd.setStroke(1, ColorFontCommon.convertColor(context, clfs_item.getRgb()));
            gd.setColor(context.getResources().getColor(R.color.white));

            holder.itemView.setTextColor(ColorFontCommon.convertColor(context, clfs_item.getRgb()));
            holder.itemView.setBackground(gd);
        } else {
            holder.itemView.setTextColor(context.getResources().getColor(R.color.grey_a));
            holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
        }

        // Set on every bind, so the captured position always matches the row this recycled view
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears every flag before marking the clicked one, so only one row stays
                // selected.
                for (int i = 0; i <= clfsArr.size() - 1; i++) {
                    isChoosed.put(i, false);
                }
                isChoosed.put(position, true);
                notifyDataSetChanged();


                // 判断是否点击了“更多”
                if (isShowMore && position == 7) {
                    AskQuestionActivity.instance.isType = false;
                    AskQuestionActivity.instance.sendTypeMore();
                } else {
                    AskQuestionActivity.instance.isType = true;
                }

                AskQuestionActivity.instance.choosed = position;
            }
        });

        //是否需要显示更多文字
        //如果没有更多 文字的话，则正常显示
        if (isShowMore && position == 7) {
            holder.itemView.setText("更多...");
        } else {
            holder.itemView.setText(clfs_item.getName());
        }

        return convertView;
    }


    private class ViewHolder {
        Button itemView;
    }


    public void updateItem(LoginInfo_clfs addItem) {

        boolean flag = true;
        int choosed = 0;

        // Checks every position except the last; the first matching cid becomes the selection.
        for (int i = 0; i <= clfsArr.size() - 2; i++) {
            LoginInfo_clfs item = clfsArr.get(i);
            if (item.getCid().equals(addItem.getCid())) {
                choosed = i;
                flag = false;
                break;
            }
        }

        // Example with 8 items where index 7 is the "more" slot: inserting at 0 gives 9 items and
        // pushes the old index 6 to 7 and the slot to 8. Removing index 7 then drops that old
        // index-6 type and brings the slot back to 7. The new item is selected because choosed is
        // still 0. The list needs at least 7 items before the insert.
        if (flag) {
            clfsArr.add(0, addItem);
            clfsArr.remove(7);
        }


        // Keys are refreshed for the current size before choosed is marked.
        for (int i = 0; i <= clfsArr.size() - 1; i++) {
            isChoosed.put(i, false);
        }
        isChoosed.put(choosed, true);
        AskQuestionActivity.instance.choosed = choosed;

        notifyDataSetChanged();


    }


}
