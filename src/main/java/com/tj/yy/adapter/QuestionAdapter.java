/*
 * Binds a question list in which each row shows the asker's avatar, name, gender icon, company
 * badge, a type tag coloured through ColorFontCommon, the title, the reward and a state button.
 * The state button's look comes from a second list, stateArr, read at the same position. Both
 * lists must therefore stay in step, with at least as many state entries as questions. Picasso
 * loads the avatars, and views whose item has no URL are reset to the default image.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.data.QuesTimeVo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
	private ArrayList<LoginInfo_list> quesArr;
	private ArrayList<QuesTimeVo> stateArr;
	private Context context ;
	/**
	 * Both lists are kept by reference, so callers that change them must call notifyDataSetChanged
	 * to repaint.
	 */
	public QuestionAdapter(Context context, ArrayList<LoginInfo_list> quesArr, ArrayList<QuesTimeVo> stateArr) {
		this.context = context;
		this.quesArr = quesArr;
		this.stateArr = stateArr;
	}
	
	@Override
	public int getCount() {
		return quesArr.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ques,null,false);
			holder = new ViewHolder();
			holder.userCirclelogo = (CircleImageView) convertView.findViewById(R.id.userCirclelogo);
			holder.userName = (TextView) convertView.findViewById(R.id.username);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.sexTag);
			holder.company_img = (ImageView) convertView.findViewById(R.id.company_img);
			holder.company_txt = (TextView) convertView.findViewById(R.id.company_txt);
			holder.screentag = (TextView) convertView.findViewById(R.id.screentag);
			holder.questitle = (TextView) convertView.findViewById(R.id.questitle);
			holder.cashView = (TextView) convertView.findViewById(R.id.cashView);
			holder.stateBtn = (Button) convertView.findViewById(R.id.stateBtn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view below is set on each bind, in both branches of each if, so nothing from a
		// recycled row's previous question survives.
		LoginInfo_list item = quesArr.get(position);
		// Nothing is loaded for a null or empty URL, so the view shows the default image.
		if (item.getUurl()!=null && !"".equals(item.getUurl())) {
			Picasso.with(context)
			.load(item.getUurl())
			.placeholder(R.drawable.default_user_logo)
			.resize(250, 250).centerCrop()
			.into(holder.userCirclelogo);
		}else{
			// Cancelling first keeps a load still pending for the row's previous user from
			// replacing the default logo afterwards.
			Picasso.with(context).cancelRequest(holder.userCirclelogo);
			holder.userCirclelogo.setImageResource(R.drawable.default_user_logo);
		}
		holder.userName.setText(item.getNn());
		// Sex 0 picks the boy icon; any other value, not only 1, picks the other icon.
		if (item.getSex()==0) {
			holder.sexTag.setImageResource(R.drawable.boy);
		}else{
			holder.sexTag.setImageResource(R.drawable.gril);
		}
		// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
		// between company and non-company askers.
		if (item.getIscom()==1) {
			holder.company_img.setVisibility(View.VISIBLE);
			holder.company_txt.setVisibility(View.VISIBLE);
		}else{
			holder.company_img.setVisibility(View.INVISIBLE);
			holder.company_txt.setVisibility(View.INVISIBLE);
		}
		holder.screentag.setText(item.getType());
		holder.screentag.setTextColor(ColorFontCommon.convertColor(context, item.getColor()));
		holder.questitle.setText(item.getTitle());
		// The reward follows a full-width yen sign, so a cash value of 50 shows as "￥50".
		holder.cashView.setText("￥"+item.getCash());
		QuesTimeVo stateItem = stateArr.get(position);
		Integer quesState = stateItem.getQuesState();
		// State 0 shows the time from stateArr and state 1 shows the robnum/robtot count, such as
		// "2/5"; both stay enabled in theme colours. States 2 and 3 and any other value show a
		// fixed label on a disabled grey button.
		if (quesState==0) {
			holder.stateBtn.setText(""+stateItem.getTime());
			holder.stateBtn.setEnabled(true);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_readask);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.theme_color));
		}else if(quesState==1){
			holder.stateBtn.setText(item.getRobnum()+"/"+item.getRobtot());
			holder.stateBtn.setEnabled(true);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_theme);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.white));
		}else if(quesState==2){
			holder.stateBtn.setText("等待筛选");
			holder.stateBtn.setEnabled(false);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}else if(quesState==3){
			holder.stateBtn.setText("答题进行中");
			holder.stateBtn.setEnabled(false);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}else{
			holder.stateBtn.setText("已完成");
			holder.stateBtn.setEnabled(false);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}
		holder.stateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		CircleImageView userCirclelogo;
		TextView userName;
		ImageView sexTag;
		ImageView company_img;
		TextView company_txt;
		TextView screentag;//地区行业
		TextView questitle;
		TextView cashView;
		Button stateBtn;
	}
	
}
