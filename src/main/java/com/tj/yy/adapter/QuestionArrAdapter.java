/*
 * Binds question rows showing the asker's avatar, name, gender icon, company badge, coloured type
 * tag, title and reward, taking each row's state from the item's own status. Each row holds two
 * state widgets: a TimerView that is shown only in state 0, and a plain TextView shown in every
 * other state. Both widgets get their text and colours on every bind. refreshJsonList swaps the
 * backing list, after which the caller must call notifyDataSetChanged.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.TimerView;

import java.util.ArrayList;

public class QuestionArrAdapter extends BaseAdapter {
	private ArrayList<LoginInfo_list> quesArr;
	private Context context ;
	public QuestionArrAdapter(Context context, ArrayList<LoginInfo_list> quesArr) {
		this.context = context;
		this.quesArr = quesArr;
	}
	
	@Override
	public int getCount() {
		return quesArr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item itself, so a click handler can cast getItem(position) back to
		// LoginInfo_list.
		return quesArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_quesarr,null,false);
			holder = new ViewHolder();
			holder.userCirclelogo = (CircleImageView) convertView.findViewById(R.id.userCirclelogo);
			holder.userName = (TextView) convertView.findViewById(R.id.username);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.sexTag);
			holder.company_img = (ImageView) convertView.findViewById(R.id.company_img);
			holder.company_txt = (TextView) convertView.findViewById(R.id.company_txt);
			holder.screentag = (TextView) convertView.findViewById(R.id.screentag);
			holder.questitle = (TextView) convertView.findViewById(R.id.questitle);
			holder.cashView = (TextView) convertView.findViewById(R.id.cashView);
			holder.stateBtn = (TimerView) convertView.findViewById(R.id.stateBtn);
			holder.stateNameBtn = (TextView) convertView.findViewById(R.id.stateNameBtn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// All row fields are rebound on each call, so a recycled row never keeps the previous
		// question's text or visibility.
		LoginInfo_list item = quesArr.get(position);
		// A blank URL is loaded as null; there is no placeholder or resize.
		Picasso.with(context)
		.load(item.getUurl() == null || item.getUurl().trim().length() == 0 ? null : item.getUurl())
		.into(holder.userCirclelogo);
		holder.userName.setText(item.getNn());
		// Sex 0 picks the boy icon, and any other value picks the other one.
		if (item.getSex()==0) {
			holder.sexTag.setImageResource(R.drawable.boy);
		}else{
			holder.sexTag.setImageResource(R.drawable.gril);
		}
		// INVISIBLE keeps the badge's space reserved, so titles line up whether or not the asker
		// is a company.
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
		// Cash is shown after a full-width yen sign, so 50 reads "￥50".
		holder.cashView.setText("￥"+item.getCash());
		// The status is unboxed for each comparison below, so every item must carry a non-null
		// status.
		Integer quesState = item.getStatus();
		// state 0 shows the timer button, every other state the plain name button
		if (quesState==0) {
			holder.stateNameBtn.setText("读题");
			holder.stateNameBtn.setBackgroundResource(R.drawable.bg_ques_readask);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.stateNameBtn.setVisibility(View.GONE);
			holder.stateBtn.setVisibility(View.VISIBLE);
			// The TimerView gets the label and the item's time plus status 0, and the hidden name
			// button is still given matching text and colours. setStatus is called only in this
			// branch.
			holder.stateBtn.setTime("读题",item.getTime());
			holder.stateBtn.setStatus(0);
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_readask);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.theme_color));
		}else if(quesState==1){
			// State 1 shows the robnum/robtot count on the theme background, so 2 of 5 reads
			// "2/5".
			holder.stateNameBtn.setText(item.getRobnum()+"/"+item.getRobtot());
			holder.stateNameBtn.setBackgroundResource(R.drawable.bg_ques_theme);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(R.color.white));
			// From state 1 on, the TimerView is hidden but still receives setTime with the other
			// label and the item's time, and a background that matches the name button.
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答",item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_theme);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.white));
			
		}else if(quesState==2){
			// States 2, 3 and any other value share the grey style and differ only in their fixed
			// label.
			holder.stateNameBtn.setText("等待筛选");
			holder.stateNameBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答",item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}else if(quesState==3){
			holder.stateNameBtn.setText("答题进行中");
			holder.stateNameBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答",item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}else{
			holder.stateNameBtn.setText("已完成");
			holder.stateNameBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答",item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(R.color.grey_c3));
		}
		holder.stateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("我点击了");
			}
		});
		return convertView;
	}
	/**
	 * Only the reference changes here. getCount and getView read the new list from this point on,
	 * but the list view repaints only after notifyDataSetChanged.
	 */
	public void refreshJsonList(ArrayList<LoginInfo_list> quesArr){
		this.quesArr = quesArr;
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
		TextView stateNameBtn;
		TimerView stateBtn;
	}
	
}
