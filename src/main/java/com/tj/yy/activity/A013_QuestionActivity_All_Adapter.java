/*
 * Feeds a list with answer entries from two lists, the chosen entries first and then the rob
 * entries, copied into one combined list when the adapter is built. Each row shows avatar, flags,
 * name, count, star score and message. A tick marks the chosen rows, and the row whose uid equals
 * the activity's askerSelectedUid gets a highlighted background. When needclick is set, tapping a
 * row writes that uid back into the activity, calls askerSelectedAnwser and redraws the list so
 * the highlight moves. Tapping the info area opens QuesUserInfoActivity under a permission check.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.QuesUserInfoActivity;
import com.tj.yy.R;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarView;

import java.util.ArrayList;

public class A013_QuestionActivity_All_Adapter extends BaseAdapter {

    private A013_QuestionActivity act;
    private ArrayList<Vo_AnwserInfo> chosenArr;
    private ArrayList<Vo_AnwserInfo> robArr;
    private String qid;
    private boolean needclick;

    /**
     * Filled once in the constructor, so entries added to chosenArr or robArr afterwards do not
     * appear here, although getView still reads chosenArr.size() on every bind.
     */
    private ArrayList<Vo_AnwserInfo> quesInfoArr = new ArrayList<Vo_AnwserInfo>();
    private ArrayList<Boolean> animArr = new ArrayList<Boolean>();

    public A013_QuestionActivity_All_Adapter(A013_QuestionActivity act, ArrayList<Vo_AnwserInfo> chosenArr,ArrayList<Vo_AnwserInfo> robArr, String qid, boolean needclick) {
        this.act = act;
        this.chosenArr = chosenArr;
        this.robArr = robArr;
        this.qid = qid;
        this.needclick = needclick;

        // Order matters: chosen entries fill positions 0 to chosenArr.size()-1, and the tick test
        // in getView relies on that prefix.
        quesInfoArr.addAll(chosenArr);
        quesInfoArr.addAll(robArr);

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

        // A new row inflates the layout and caches its views in a holder kept as the tag. A
        // recycled row reuses the holder, so every field below must be set on both branches or it
        // keeps the previous row's state.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(act).inflate(R.layout.item_a013_all,null,false);
            holder.parentLayout = (RelativeLayout)convertView.findViewById(R.id.parentLayout);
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
            holder.isChosen = (ImageView) convertView.findViewById(R.id.a013_item_all_is_chosen_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        //选中对象

        if(position < chosenArr.size()){
            // With 2 chosen and 3 other entries, rows 0 and 1 show the tick and rows 2 to 4 hide
            // it. INVISIBLE keeps the space so the layout does not shift.
            holder.isChosen.setVisibility(View.VISIBLE);
        }else{
            holder.isChosen.setVisibility(View.INVISIBLE);
        }

        // Calls equals on the row's uid, so every entry needs a non-null uid; a null
        // askerSelectedUid simply leaves every row white.
        if(quesInfoArr.get(position).getUid().equals(act.askerSelectedUid)){
            holder.parentLayout.setBackgroundColor(act.getResources().getColor(R.color.list_bgcolor));
        }else{
            holder.parentLayout.setBackgroundColor(act.getResources().getColor(R.color.white));
        }

        final Vo_AnwserInfo item = quesInfoArr.get(position);

        // With no URL, any pending load aimed at this recycled view is cancelled, so an earlier
        // row's download cannot overwrite the default image.
        if(item.getUurl() != null && item.getUurl().length() > 0) {
            Picasso.with(act).load(item.getUurl()).placeholder(R.drawable.default_user_logo).resize(250, 250).centerCrop().into(holder.userCirclelogo);
        } else {
            Picasso.with(act).cancelRequest(holder.userCirclelogo);
            holder.userCirclelogo.setImageResource(R.drawable.default_user_logo);
        }
        // Only the exact string "1" turns a flag on; any other value, including null, hides the
        // badge.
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

        // parseDouble throws on null or non-numeric scores. For "4.5", qs is 4 and 4.5 > 4, so
        // four stars plus a half flag are shown; "4.0" gives four stars with the flag false. The
        // label prints the double, so "4" shows as "4.0".
        double taScore = Double.parseDouble(item.getAscore());
        Integer qs = (int) taScore;
        if (taScore > (int) qs) {
            holder.mySeekBar.setStarNum(qs, true);
        } else {
            holder.mySeekBar.setStarNum(qs, false);
        }
        holder.qscore.setText(taScore + "");
        // Only an exactly empty message falls back to the fixed placeholder text.
        if (!"".equals(item.getMsg())) {
            holder.whileWord.setText(item.getMsg());
        } else {
            holder.whileWord.setText("捎句话都没有，会被选中么？拭目以待");
        }
        // A new listener is attached on each bind so it captures this position's item rather than
        // the one the recycled view last showed.
        holder.selectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(act, QuesUserInfoActivity.class);
                infoIntent.putExtra("qid", qid);
                infoIntent.putExtra("uid", item.getUid());
                infoIntent.putExtra("style",act.getVo_QuestionDetail().getStatus());
                // The single | evaluates both sides, so act.getUid() is always read and must be
                // non-null. The profile opens when getIsBelong() is 1 or the row belongs to the
                // current user; otherwise the tap does nothing.
                boolean equals = act.getUid().equals(item.getUid());
                if(act.getIsBelong()==1|equals) {
                    act.startActivity(infoIntent);
                }
            }
        });

        //item点击选中

        if(needclick) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    act.askerSelectedUid = item.getUid();
                    act.askerSelectedAnwser(item);

                    // A full redraw is needed because the old highlighted row must repaint white
                    // as well as the new one turning grey.
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder{
        ImageView isChosen;
        RelativeLayout parentLayout;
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
