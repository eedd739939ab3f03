/*
 * Feeds the price grid of A016_QuesScreenActivity with one button per price string, highlighted
 * when that string is a key in the activity's chosenPrice map. Taps are routed back to
 * addChosenPrice or removeChosenPrice, which redraw this adapter, so selection state is held only
 * by the activity.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;

import java.util.ArrayList;

/**
 * act must be an A016_QuesScreenActivity, because getView casts it to reach the selection map.
 */
public class A016_QuesScreenActivity_Price_Adapter extends BaseAdapter{
    private Activity act;
    private ArrayList<String> pArr;
    public A016_QuesScreenActivity_Price_Adapter(Activity act,
            ArrayList<String> pArr) {
        super();
        this.act = act;
        this.pArr = pArr;
    }
    @Override
    public int getCount() {
        return pArr.size();
    }

    @Override
    public Object getItem(int position) {
        return pArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled cells reuse the Button found through ViewHolder. Colours are set on every bind
     * because a reused cell may still carry the previous item's highlight.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_quesscreen, null, false);
            holder = new ViewHolder();
            holder.itemView = (Button) convertView.findViewById(R.id.typename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Boolean chosen = ((A016_QuesScreenActivity)act).getChosenPrice().get(pArr.get(position));
        if(chosen!=null){
            holder.itemView.setTextColor(act.getResources().getColor(R.color.theme_color));
            holder.itemView.setBackgroundResource(R.drawable.bg_themeborder);
        }else{
            holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_ddd));
            holder.itemView.setBackgroundResource(R.drawable.bg_border_greyd);
        }
        // The listener is replaced on each bind so a recycled cell acts on its current position,
        // and it re-reads the map at tap time to decide between add and remove.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Boolean chosen = ((A016_QuesScreenActivity)act).getChosenPrice().get(pArr.get(position));
                if(chosen==null){
                    ((A016_QuesScreenActivity)act).addChosenPrice(pArr.get(position), true);
                }else{
                    ((A016_QuesScreenActivity)act).removeChosenPrice(pArr.get(position));
                }
            }});
        holder.itemView.setText(pArr.get(position));
        return convertView;
    }
    private class ViewHolder {
        Button itemView;
    }
}
