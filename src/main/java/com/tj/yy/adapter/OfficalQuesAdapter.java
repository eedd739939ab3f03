/*
 * Binds official bounty questions into a recycler list built on UltimateViewAdapter. Normal rows
 * inflate the shared question-item layout and hide its unused parts. When a load-more view is set,
 * the last position is reported as type 2 or 3 and gets that footer instead. Each row shows the
 * asker's thumbnail, name, date, title, tag, reward and answer state, and a tap opens the detail
 * screen with the question's oid. The header hooks return nothing.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tj.yy.R;
import com.tj.yy.activity.A019_OfficalQuesDetailsActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.vo.OfficalQuesList;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

/**
 * 官方悬赏问题列表adapter
 */
public class OfficalQuesAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

	/**
	 * Kept apart from 2 and 3, which mark the load-more footer.
	 */
	private static final int VIEW_TYPE_ITEM = 1001;
	private Context context;
	private ArrayList<OfficalQuesList> officalQuesList;
	/**
	 * Shows the default avatar both while loading and on failure; images are cached in memory and
	 * on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user_logo).showImageOnFail(R.drawable.default_user_logo)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public OfficalQuesAdapter(Context context, ArrayList<OfficalQuesList> officalQuesList) {
		this.context = context;
		this.officalQuesList = officalQuesList;
	}

	static class ItemViewHolder extends UltimateRecyclerviewViewHolder {
		CircleImageView userLogo;
		TextView userName, timeTv, quesTitle, screenTag, cashView, stateName;

		ItemViewHolder(View v) {
			super(v);
			userLogo = (CircleImageView) v.findViewById(R.id.userCirclelogo);
			userName = (TextView) v.findViewById(R.id.username);
			timeTv = (TextView) v.findViewById(R.id.timeTv);
			quesTitle = (TextView) v.findViewById(R.id.questitle);
			screenTag = (TextView) v.findViewById(R.id.screentag);
			cashView = (TextView) v.findViewById(R.id.cashView);
			stateName = (TextView) v.findViewById(R.id.stateNameBtn);
			// The layout is shared, and these views are hidden for official questions.
			v.findViewById(R.id.isava).setVisibility(View.GONE);
			v.findViewById(R.id.sexTag).setVisibility(View.GONE);
			v.findViewById(R.id.company_img).setVisibility(View.GONE);
			v.findViewById(R.id.company_txt).setVisibility(View.GONE);
			v.findViewById(R.id.stateBtn).setVisibility(View.GONE);
		}
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 2 || viewType == 3) {// 加载更多
			// The footer view is wrapped in a plain holder, which onBindViewHolder leaves
			// untouched.
			return getViewHolder(customLoadMoreView);
		}
		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.a002f_item_quesarr, parent, false));
	}

	@Override
	public int getItemViewType(int position) {
		// Only the final position can be the footer, and only while a load-more view is set;
		// isLoadMoreChanged chooses type 3 over 2.
		if (position == getItemCount() - 1 && customLoadMoreView != null) {
			return isLoadMoreChanged ? 3 : 2;
		}
		return VIEW_TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
		// Footer positions return here, so the list lookup below only sees question positions.
		if (getItemViewType(position) != VIEW_TYPE_ITEM) {
			return;
		}
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		final OfficalQuesList item = officalQuesList.get(position);
		// The thumbnail query suffix is appended to ask for a smaller avatar.
		ImageLoader.getInstance().displayImage(item.getUsr().getUurl() + YYApplication.smallImgeStr,
				holder.userLogo, options);
		holder.userName.setText(item.getUsr().getNn());
		// cdate is a millisecond timestamp string shown as month and day; Long.valueOf throws on a
		// non-numeric value.
		holder.timeTv.setText(TimeUtil.getMMDDTime(Long.valueOf(item.getCdate())));
		holder.quesTitle.setText(item.getTitle());
		holder.screenTag.setText(item.getType());
		if (!TextUtils.isEmpty(item.getColor())) {
			// The colour field is an integer code converted through ColorFontCommon; when it is
			// empty, setTextColor is not called.
			holder.screenTag.setTextColor(ColorFontCommon.convertColor(context, Integer.valueOf(item.getColor())));
		}
		holder.cashView.setText("￥" + item.getCash());
		// Status "1" shows ended; anything else shows the answer count, e.g. cans 4 gives "4人回答".
		holder.stateName.setText("1".equals(item.getStatus()) ? "已结束" : item.getCans() + "人回答");
		// A new listener on each bind captures this row's item, so a recycled view opens the
		// question it now shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, A019_OfficalQuesDetailsActivity.class);
				intent.putExtra("oid", item.getOid());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getAdapterItemCount() {
		// Counts questions only, without the footer.
		return officalQuesList.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// No headers are used: every position gets id 0 and no header holder is built.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
}
