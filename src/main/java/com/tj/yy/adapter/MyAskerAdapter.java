/*
 * Renders the user's asked questions as ListView rows: avatar, nickname, time, title, coloured
 * type label, reward, and a status button whose text, colour and background follow the status
 * code. getView builds a ViewHolder only for new rows and otherwise reads it from the row's tag.
 * Each call sets every text, visibility and image again, so a recycled row shows nothing of its
 * previous item. Avatars load through Picasso, resized to 250 by 250 and centre-cropped.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.MyAsk_ques;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

public class MyAskerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyAsk_ques> ask_quesArr;

    public MyAskerAdapter(Context context, ArrayList<MyAsk_ques> ask_quesArr) {
        this.context = context;
        this.ask_quesArr = ask_quesArr;
    }

    @Override
    public int getCount() {
        return ask_quesArr.size();
    }

    @Override
    public Object getItem(int position) {
        return ask_quesArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myasker, null, false);
            holder = new ViewHolder();
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
            holder.isavaImg = (CircleImageView) convertView.findViewById(R.id.isavaImg);
            holder.iscomImg = (ImageView) convertView.findViewById(R.id.iscomImg);
            holder.iscomTv = (TextView) convertView.findViewById(R.id.iscomTv);
            holder.nnTv = (TextView) convertView.findViewById(R.id.nnTv);
            holder.payTv = (TextView) convertView.findViewById(R.id.payTv);
            holder.sexImg = (ImageView) convertView.findViewById(R.id.sexImg);
            holder.statusBtn = (TextView) convertView.findViewById(R.id.statusBtn);
            holder.statusImg = (CircleImageView) convertView.findViewById(R.id.statusImg);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.typeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAsk_ques item = ask_quesArr.get(position);
        // The int cast drops any fraction before display; a cash value of 12.9 would show as 12.
        holder.payTv.setText("" + ((int) item.getCash()));
        holder.headImg.setTag(item.getUurl());
        // The image is loaded only for a non-empty URL. Otherwise any pending load is cancelled
        // and the default picture is shown.
        if (item.getUurl() != null && !"".equals(item.getUurl())) {
            // Picasso replaces any earlier request on the same target view, so a slow load started
            // for a recycled row's previous item does not land here. The placeholder shows until
            // the image arrives.
            Picasso.with(context)
                    .load(item.getUurl())
                    .placeholder(R.drawable.default_user_logo)
                    .resize(250, 250).centerCrop().into(holder.headImg);
        } else {
            Picasso.with(context).cancelRequest(holder.headImg);
            holder.headImg.setImageResource(R.drawable.default_user_logo);
        }
        holder.nnTv.setText(item.getNn());
        // Concatenating with an empty string turns the creation time into the String that
        // TimeConvert.convertTime takes.
        String ansTime = TimeConvert.convertTime("" + item.getCdate());
        holder.timeTv.setText(ansTime);
        holder.titleTv.setText(item.getTitle());
        holder.typeTv.setText(item.getType());
        // ColorFontCommon turns the item's color value into a colour, using the context.
        holder.typeTv.setTextColor(ColorFontCommon.convertColor(context, item.getColor()));
        // INVISIBLE keeps the space of both views in the layout, so the row does not shift. Any
        // value other than 0 shows them.
        if (item.getIscom() == 0) {
            holder.iscomTv.setVisibility(View.INVISIBLE);
            holder.iscomImg.setVisibility(View.INVISIBLE);
        } else {
            holder.iscomTv.setVisibility(View.VISIBLE);
            holder.iscomImg.setVisibility(View.VISIBLE);
        }
        // Only 0 selects the boy drawable; every other value selects the other drawable. It is set
        // as a background, not as the image source.
        if (item.getSex() == 0) {
            holder.sexImg.setBackgroundResource(R.drawable.boy);
        } else {
            holder.sexImg.setBackgroundResource(R.drawable.gril);
        }
        if (item.getIsava() == 1) {
            holder.isavaImg.setVisibility(View.VISIBLE);
        } else {
            holder.isavaImg.setVisibility(View.INVISIBLE);
        }
        // Reset on every bind so that only status 5 shows this image on a reused row.
        holder.statusImg.setVisibility(View.INVISIBLE);
        // Statuses 0 to 3 show read ("读题"), grab ("抢答"), screening ("筛选中") and answering ("答题中")
        // in #f39839 on bg_ques_readask. Status 5 shows awaiting rating ("待评价") the same way and
        // also shows statusImg. Status 6 shows completed ("已完成") in #cccccc on bg_border_greyd.
        // Status 7 and all other values, 4 included, show cancelled ("已取消") in that grey style.
        if (item.getStasus() == 0) {
            holder.statusBtn.setText("读题");
            holder.statusBtn.setTextColor(Color.parseColor("#f39839"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_ques_readask);
        } else if (item.getStasus() == 1) {
            holder.statusBtn.setText("抢答");
            holder.statusBtn.setTextColor(Color.parseColor("#f39839"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_ques_readask);
        } else if (item.getStasus() == 2) {
            holder.statusBtn.setText("筛选中");
            holder.statusBtn.setTextColor(Color.parseColor("#f39839"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_ques_readask);
        } else if (item.getStasus() == 3) {
            holder.statusBtn.setText("答题中");
            holder.statusBtn.setTextColor(Color.parseColor("#f39839"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_ques_readask);
        } else if (item.getStasus() == 5) {
            holder.statusBtn.setText("待评价");
            holder.statusImg.setVisibility(View.VISIBLE);
            holder.statusBtn.setTextColor(Color.parseColor("#f39839"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_ques_readask);
        } else if (item.getStasus() == 6) {
            holder.statusBtn.setText("已完成");
            holder.statusBtn.setTextColor(Color.parseColor("#cccccc"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        } else if (item.getStasus() == 7) {
            holder.statusBtn.setText("已取消");
            holder.statusBtn.setTextColor(Color.parseColor("#cccccc"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        } else {
            holder.statusBtn.setText("已取消");
            holder.statusBtn.setTextColor(Color.parseColor("#cccccc"));
            holder.statusBtn.setBackgroundResource(R.drawable.bg_border_greyd);
        }
        // This later check sets the final visibility. Only 0 hides the image, so a value such as 2
        // ends up visible even though the earlier check hid it.
        if (item.getIsava() == 0) {
            holder.isavaImg.setVisibility(View.INVISIBLE);
        } else {
            holder.isavaImg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's twelve views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        CircleImageView headImg;
        CircleImageView isavaImg;
        ImageView iscomImg;
        TextView iscomTv;
        TextView nnTv;
        TextView payTv;
        ImageView sexImg;
        TextView statusBtn;
        CircleImageView statusImg;
        TextView timeTv;
        TextView titleTv;
        TextView typeTv;
    }
}
