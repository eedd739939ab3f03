/*
 * Feeds a list with answer entries taken directly from the passed list, which is held by
 * reference, so changes to it show after a redraw. Each row shows avatar, flags, name, count, star
 * score and message, and the row whose uid equals the activity's askerSelectedUid is highlighted.
 * When needclick is set, tapping a row stores that uid in the activity, calls askerSelectedAnwser
 * and redraws the list. Tapping the info area always opens QuesUserInfoActivity for that user.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.QuesUserInfoActivity;
import com.tj.yy.R;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;

public class A013_QuestionActivity_Asker_Adapter extends BaseAdapter {

    private A013_QuestionActivity act;
    private ArrayList<Vo_AnwserInfo> quesInfoArr;
    private String qid;
    private boolean needclick;

    public A013_QuestionActivity_Asker_Adapter(A013_QuestionActivity act, ArrayList<Vo_AnwserInfo> quesInfoArr, String qid, boolean needclick) {
        this.act = act;
        this.quesInfoArr = quesInfoArr;
        this.qid = qid;
        this.needclick = needclick;
    }

    @Override
    public int getCount() {
        return quesInfoArr.size();
    }

    @Override
    public Object getItem(int position) {
        return quesInfoArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new row; recycled rows reuse the holder,
        // so each field below is set on both branches to clear the previous row's state.
        if(convertView == null){
            convertView = LayoutInflater.from(act).inflate(R.layout.item_myquesdetail,null,false);
            holder = new ViewHolder();
            holder.parentLayout = (LinearLayout)convertView.findViewById(R.id.parentLayout);
            holder.selectInfo = (FrameLayout)convertView.findViewById(R.id.selectInfo);
            holder.userCirclelogo = (CircleImageView)convertView.findViewById(R.id.userCirclelogo);
            holder.userCircleisava = (CircleImageView)convertView.findViewById(R.id.userCircleisava);
            holder.username = (TextView)convertView.findViewById(R.id.username);
            holder.sexTag = (ImageView)convertView.findViewById(R.id.sexTag);
            holder.company_img = (ImageView)convertView.findViewById(R.id.company_img);
            holder.company_txt = (TextView)convertView.findViewById(R.id.company_txt);
            holder.qnum = (TextView)convertView.findViewById(R.id.qnum);
            holder.mySeekBar = (SeekBarView)convertView.findViewById(R.id.mySeekBar);
            holder.qscore = (TextView)convertView.findViewById(R.id.qscore);
            holder.whileWord = (TextView)convertView.findViewById(R.id.whileWord);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The uid must be non-null because equals is called on it; while askerSelectedUid is null,
        // no row is highlighted.
        if(quesInfoArr.get(position).getUid().equals(act.askerSelectedUid)){
            holder.parentLayout.setBackgroundColor(act.getResources().getColor(R.color.list_bgcolor));
        }else{
            holder.parentLayout.setBackgroundColor(act.getResources().getColor(R.color.white));
        }

        final Vo_AnwserInfo item = quesInfoArr.get(position);

        // An empty or null URL cancels any pending load for this recycled view before the default
        // image is set, so a late download cannot replace it.
        if (item.getUurl() != null && item.getUurl().length() > 0) {
            Picasso.with(act).load(item.getUurl()).placeholder(R.drawable.default_user_logo).resize(250, 250).centerCrop().into(holder.userCirclelogo);
        } else {
            Picasso.with(act).cancelRequest(holder.userCirclelogo);
            holder.userCirclelogo.setImageResource(R.drawable.default_user_logo);
        }
        // Flags count as on only for the exact string "1"; null or any other value hides the badge
        // or picks the second icon.
        if ("1".equals(item.getIsava())) {
            holder.userCircleisava.setVisibility(View.VISIBLE);
        } else {
            holder.userCircleisava.setVisibility(View.INVISIBLE);
        }
        holder.username.setText(item.getNn());
        if ("1".equals(item.getSex())) {
            holder.sexTag.setImageResource(R.drawable.gril);
        } else {
            holder.sexTag.setImageResource(R.drawable.boy);
        }
        if ("1".equals(item.getIscom())) {
            holder.company_img.setVisibility(View.VISIBLE);
            holder.company_txt.setVisibility(View.VISIBLE);
        } else {
            holder.company_img.setVisibility(View.INVISIBLE);
            holder.company_txt.setVisibility(View.INVISIBLE);
        }
        holder.qnum.setText(item.getAnum());

        // parseDouble throws on a null or non-numeric score. For "3.5", qs is 3 and 3.5 > 3,
        // giving three stars with the half flag set; "3.0" passes false. The label shows the
        // double form, such as "3.0".
        double taScore = Double.parseDouble(item.getAscore());
        Integer qs = (int) taScore;
        if (taScore > (int) qs) {
            holder.mySeekBar.setStarNum(qs, true);
        } else {
            holder.mySeekBar.setStarNum(qs, false);
        }
        holder.qscore.setText(taScore + "");
        // Only an exactly empty message is replaced by the fixed fallback text.
        if (!"".equals(item.getMsg())) {
            holder.whileWord.setText(item.getMsg());
        } else {
            holder.whileWord.setText("他很懒，没有给你捎句话");
        }
        // Rebound on each bind so the listener captures this position's item, not the one the
        // recycled view showed before. No ownership check is made here.
        holder.selectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(act, QuesUserInfoActivity.class);
                infoIntent.putExtra("qid", qid);
                infoIntent.putExtra("uid", item.getUid());
                act.startActivity(infoIntent);
            }
        });

        if(needclick) {
            // The row click updates the activity's selection first, so the redraw that follows
            // paints the new row grey and the old one white.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    act.askerSelectedUid = item.getUid();
                    act.askerSelectedAnwser(item);
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder{
        LinearLayout parentLayout;
        FrameLayout selectInfo;
        CircleImageView userCirclelogo,userCircleisava;
        TextView username;
        ImageView sexTag;
        ImageView company_img;
        TextView company_txt;
        TextView qnum;
        SeekBarView mySeekBar;
        TextView qscore;
        TextView whileWord;
    }
}
