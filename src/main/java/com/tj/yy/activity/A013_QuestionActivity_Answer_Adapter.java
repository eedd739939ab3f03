/*
 * Shows a fixed number of avatar slots: the count comes from total, not from the list. The first
 * listArr.size() slots load avatars and the rest show an empty-slot image. getItem returns the
 * position index rather than an entry.
 */
package com.tj.yy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

public class A013_QuestionActivity_Answer_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Vo_AnwserInfo> listArr;
    private int total;
    public A013_QuestionActivity_Answer_Adapter(Context context, ArrayList<Vo_AnwserInfo> listArr, int total) {
        this.context = context;
        this.listArr = listArr;
        this.total = total;
    }
    @Override
    public int getCount() {
        // If total is 5 and the list holds 3, slots 3 and 4 get the empty-slot image; if total is
        // smaller than the list, the trailing entries are never shown.
        return total;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_quesdetailuser,null,false);
            holder.userLogo = (CircleImageView) view.findViewById(R.id.userCirclelogo);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // This guard keeps slots beyond the list from indexing past its end.
        if(position<listArr.size()) {
            holder.userLogo.setTag(listArr.get(position).getUurl());
            if (listArr.get(position).getUurl() != null && listArr.get(position).getUurl().length() > 0) {
                Picasso.with(context).load(listArr.get(position).getUurl()).placeholder(R.drawable.default_user_logo).resize(250, 250).centerCrop().into(holder.userLogo);
            } else {
                Picasso.with(context).cancelRequest(holder.userLogo);
                holder.userLogo.setImageResource(R.drawable.default_user_logo);
            }
        }else{
            holder.userLogo.setTag("null"+position);
            // Cancelling any pending load stops a recycled view's earlier avatar download from
            // replacing the empty-slot image.
            Picasso.with(context).cancelRequest(holder.userLogo);
            holder.userLogo.setImageResource(R.drawable.null_headlogo);
        }

        return view;
    }

    private class ViewHolder{
        CircleImageView userLogo;
    }
}
