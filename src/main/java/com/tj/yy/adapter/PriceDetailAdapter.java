/*
 * Renders a money history list from PriceDitailVo records. Each record's stype picks the row's
 * label, sign, colour and arrow, and its status picks which timestamp is shown. Tapping a row's
 * jumpLayout opens ApplyCashDetailActivity for stype 3, or PayDetailActivity for stypes 1, 2 and
 * 5, passing the record's fields in a Bundle; any other stype does nothing on tap. The list is
 * held by reference, so changes the caller makes show up after notifyDataSetChanged.
 */
package com.tj.yy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.ApplyCashDetailActivity;
import com.tj.yy.PayDetailActivity;
import com.tj.yy.R;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.PriceDitailVo;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
	private List<PriceDitailVo> arrayList = new ArrayList<PriceDitailVo>();
	private Context context ;
	public PriceDetailAdapter(Context context, ArrayList<PriceDitailVo> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pricedetail,null,false);
			holder = new ViewHolder();
			holder.payTv = (TextView) convertView.findViewById(R.id.payTv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.typeTv);
			holder.fdateTv = (TextView) convertView.findViewById(R.id.fdateTv);
			holder.jumpLayout = (LinearLayout) convertView.findViewById(R.id.jumpLayout);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Stypes 1 and 4 add money and get a plus sign, while 2, 3 and 5 subtract. Any stype
		// outside 1 to 5 is drawn exactly like 5. The arrow is hidden only for stype 4, which also
		// has no tap target in the listener below.
		if (arrayList.get(position).getStype()==1) {
			holder.typeTv.setText("收益");
			// The pay value goes through String.valueOf, so for stype 1 a pay of 12.5 reads
			// "+12.5".
			holder.payTv.setText("+"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.price_earning));
			holder.arrowView.setVisibility(View.VISIBLE);
		}else if (arrayList.get(position).getStype()==2) {
			holder.typeTv.setText("消费");
			holder.payTv.setText("-"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.price_cost));
			holder.arrowView.setVisibility(View.VISIBLE);
		}else if (arrayList.get(position).getStype()==3) {
			holder.typeTv.setText("提现");
			holder.payTv.setText("-"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.price_out));
			holder.arrowView.setVisibility(View.VISIBLE);
		}else if (arrayList.get(position).getStype()==4) {
			holder.typeTv.setText("退款");
			holder.payTv.setText("+"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.price_into));
			holder.arrowView.setVisibility(View.INVISIBLE);
		}else if (arrayList.get(position).getStype()==5) {
			holder.typeTv.setText("违规收入");
			holder.payTv.setText("-"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.gray_freeze));
			holder.arrowView.setVisibility(View.VISIBLE);
		}else{
			holder.typeTv.setText("违规收入");
			holder.payTv.setText("-"+String.valueOf(arrayList.get(position).getPay()));
			holder.payTv.setTextColor(context.getResources().getColor(R.color.gray_freeze));
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		// The listener is built again on every bind, so at tap time it reads the record for the
		// row's current position, not the record first bound to a recycled row.
		holder.jumpLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PriceDitailVo itemVo = arrayList.get(position);
				// Withdrawal details receive every value as a String, with the three timestamps
				// turned into text by concatenating them with an empty string, plus the integer
				// status.
				if (itemVo.getStype()==3) {
					Bundle mBundle = new Bundle();
					mBundle.putString("price", itemVo.getPay()+"");
					mBundle.putString("sdate", itemVo.getSdate()+"");
					mBundle.putString("vdate", itemVo.getVdate()+"");
					mBundle.putString("fdate", itemVo.getFdate()+"");
					mBundle.putInt("status", itemVo.getStatus());
					Intent intent = new Intent(context, ApplyCashDetailActivity.class);
					intent.putExtras(mBundle);
					// The context must be an Activity, because it is cast to one right after
					// starting the screen in order to set the slide-in animation.
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if (itemVo.getStype()==2 || itemVo.getStype()==1 || itemVo.getStype()==5) {
					// This screen gets typed extras instead: price as a double, the description,
					// fdate as a long under the key "ldate", and the stype.
					Bundle mBundle = new Bundle();
					Intent intent = new Intent(context, PayDetailActivity.class);
					mBundle.putDouble("price", itemVo.getPay());
					mBundle.putString("desc", itemVo.getDescs());
					mBundle.putLong("ldate", itemVo.getFdate());
					mBundle.putInt("stype", itemVo.getStype());
					intent.putExtras(mBundle);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
		String date = "";
		// Status 0 and 1 show sdate, 2 and 4 show vdate, and 3 shows fdate. Any other status
		// leaves the date empty. Each timestamp is handed to TimeConvert.convertTime in string
		// form.
		switch (arrayList.get(position).getStatus()) {
		case 0:
			date = TimeConvert.convertTime(arrayList.get(position).getSdate()+"");
			break;
		case 1:
			date = TimeConvert.convertTime(arrayList.get(position).getSdate()+"");
			break;
		case 2:
			date = TimeConvert.convertTime(arrayList.get(position).getVdate()+"");
			break;
		case 3:
			date = TimeConvert.convertTime(arrayList.get(position).getFdate()+"");
			break;
		case 4:
			date = TimeConvert.convertTime(arrayList.get(position).getVdate()+"");
			break;
		default:
			break;
		}
		// The text is set even when it is empty, which clears a date left over on a recycled row.
		holder.fdateTv.setText(date);
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout jumpLayout;
		ImageView arrowView;
		private TextView fdateTv,typeTv,payTv;
	}
	
}
