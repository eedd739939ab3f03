/*
 * List adapter for the user's own questions. Each row shows the title, the converted time and a
 * status label looked up by its numeric code, and a notice is shown only for status 5.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.Personal_que;

import java.util.ArrayList;

/**
 * 个人页中我的提问列表适配器
 */
public class PersMyQuesAdapter extends BaseAdapter {
	/**
	 * Indexed by status code 0 to 7; code 4 has an empty label and code 5 maps to the sixth entry.
	 */
	private static final String[] STATUS = { "读题中", "抢答中", "筛选中", "进行中", "", "待评价", "已完成", "已取消" };
	private Context context;
	private ArrayList<Personal_que> queArr;

	public PersMyQuesAdapter(Context context, ArrayList<Personal_que> queArr) {
		this.context = context;
		this.queArr = queArr;
	}

	@Override
	public int getCount() {
		return queArr.size();
	}

	@Override
	public Object getItem(int position) {
		return queArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused through convertView, and the child views are looked up on every call
			// without a holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_question, null, false);
		}
		Personal_que item = queArr.get(position);
		((TextView) convertView.findViewById(R.id.titleTv)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.timeTv)).setText(TimeConvert.convertTime("" + item.getTime()));
		int status = item.getStatus();
		((TextView) convertView.findViewById(R.id.statusTv)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
		// The notice is shown only for status 5, the code labelled 待评价.
		convertView.findViewById(R.id.notice_tv).setVisibility(status == 5 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
