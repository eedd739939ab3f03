/*
 * Feeds the category grid of A016_QuesScreenActivity with one button per category, labelled with
 * getName() but keyed in the activity's chosenClfs map by getCid(). Taps call addChosenClf or
 * removeChosenClf, which redraw this adapter, so the activity holds all selection state.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.vo.LoginInfo_clfs;

import java.util.ArrayList;

/**
 * act must be an A016_QuesScreenActivity, because getView casts it.
 */
public class A016_QuesScreenActivity_Type_Adapter extends BaseAdapter{
    private Activity act;
    private ArrayList<LoginInfo_clfs> clfsArr;

    public A016_QuesScreenActivity_Type_Adapter(Activity act,
            ArrayList<LoginInfo_clfs> clfsArr) {
        super();
        this.act = act;
        this.clfsArr = clfsArr;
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

    /**
     * A cell is highlighted when its category id is a key in chosenClfs; both states are set on
     * every bind because a recycled cell may keep the colours of the item it last showed.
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
        Boolean chosen = ((A016_QuesScreenActivity)act).getChosenClfs().get(clfsArr.get(position).getCid());
        if(chosen!=null){
            holder.itemView.setTextColor(act.getResources().getColor(R.color.theme_color));
            holder.itemView.setBackgroundResource(R.drawable.bg_themeborder);
        }else{
            holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_ddd));
            holder.itemView.setBackgroundResource(R.drawable.bg_border_greyd);
        }
        // The listener is rebound per position and looks the id up again at tap time, so it adds
        // an absent id and removes a present one.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Boolean chosen = ((A016_QuesScreenActivity)act).getChosenClfs().get(clfsArr.get(position).getCid());
                if(chosen==null){
                    ((A016_QuesScreenActivity)act).addChosenClf(clfsArr.get(position).getCid(), true);
                }else{
                    ((A016_QuesScreenActivity)act).removeChosenClf(clfsArr.get(position).getCid());
                }
            }});
        // The label shows the name while selection uses the id, so two categories sharing a name
        // are still told apart.
        holder.itemView.setText(clfsArr.get(position).getName());
        return convertView;
    }
    private class ViewHolder {
        Button itemView;
    }
}
