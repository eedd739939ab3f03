/*
 * Renders each category as a button whose look reflects the activity's chosen set, which is looked
 * up by position; a null result means the category is not chosen. Chosen buttons get a white fill
 * with a border and text in the category's colour, and others get grey text on a grey-border
 * background. A tap toggles the choice through the activity, adding only while fewer than
 * getSkills_max are chosen.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.Vo_Clfs;

import java.util.ArrayList;

public class A014_ImproveActivity_Adapter extends BaseAdapter{

    private Activity act;
    private ArrayList<Vo_Clfs> arr_Clfs;

    public A014_ImproveActivity_Adapter(Activity act, ArrayList<Vo_Clfs> arr_Clfs) {
        this.act = act;
        this.arr_Clfs = arr_Clfs;
    }

    @Override
    public int getCount() {
        return arr_Clfs.size();
    }

    @Override
    public Object getItem(int i) {
        return arr_Clfs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(act).inflate(R.layout.item_questype,null,false);
            holder = new ViewHolder();
            holder.itemView = (Button) view.findViewById(R.id.typename);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // The cast requires the hosting activity to be an A014_ImproveActivity; any other Activity
        // throws here.
        Vo_Clfs clf = ((A014_ImproveActivity)act).getChosenClfs().get(position);
        if(clf != null){
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(SizeFormat.diptopx(act, 8));
            // The colour code is parsed with parseInt, which throws on a null or non-numeric
            // value; the stroke is 1 pixel and the corners are 8dp converted to pixels.
            gd.setStroke(1, ColorFontCommon.convertColor(act,Integer.parseInt(arr_Clfs.get(position).getRgb())));
            gd.setColor(act.getResources().getColor(R.color.white));
            holder.itemView.setTextColor(ColorFontCommon.convertColor(act,Integer.parseInt(arr_Clfs.get(position).getRgb())));
            holder.itemView.setBackground(gd);
        }else{
            holder.itemView.setTextColor(act.getResources().getColor(R.color.grey_a));
            holder.itemView.setBackgroundResource(R.drawable.bg_greyborder);
        }
        holder.itemView.setText(arr_Clfs.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is read again at tap time instead of reusing the bind-time value,
                // because it may have changed since the row was drawn.
                Vo_Clfs clf = ((A014_ImproveActivity)act).getChosenClfs().get(position);
                if(clf == null){
                    // With getSkills_max at 3 and three already chosen, a tap on an unchosen
                    // button is ignored; removal is always allowed.
                    int count = ((A014_ImproveActivity)act).getChosenClfs().size();
                    if(count < ((A014_ImproveActivity)act).getSkills_max())
                        ((A014_ImproveActivity)act).addChosenClf(position,arr_Clfs.get(position));
                }else{
                    ((A014_ImproveActivity)act).removeChosenClf(position);
                }
            }
        });
        return view;
    }

    private class ViewHolder{
        Button itemView;
    }


}
