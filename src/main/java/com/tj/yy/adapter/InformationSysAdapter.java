/*
 * Shows a RecyclerView list of SysInfomation_ItemVo entries on top of UltimateViewAdapter, which
 * supplies the optional customHeaderView and customLoadMoreView rows. getItemViewType picks
 * footer, header or normal row for each position, and onCreateViewHolder builds the matching
 * holder. onBindViewHolder converts the position to a list index before bindDefaultFeedItem fills
 * the row, then plays a scale-in animation on positions not yet animated. Each row keeps its item
 * as the tag of its informationTask layout, which onClick passes to the OnSysItemClickListener.
 */
package com.tj.yy.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.tj.yy.R;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.SysInfomation_ItemVo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

/**
 * <p/>
 * 系统任务适配器
 */
public class InformationSysAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * Highest position already animated on bind; -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    private static final int ANIMATED_ITEMS_COUNT = 2;
    private boolean animateItems = false;
    private boolean isFirstOnly = true;
    private ArrayList<SysInfomation_ItemVo> itemVoArr;
    private OnSysItemClickListener onTaskItemClickListener;

    private static final int VIEW_TYPE_DEFAULT = 1001;
    private static final int VIEW_TYPE_LOADER = 1002;


    public interface OnSysItemClickListener {
        void onInformationTaskClick(View view, SysInfomation_ItemVo itemVo);
    }

    public void setOnSysItemClickListener(OnSysItemClickListener onTaskItemClickListener) {
        this.onTaskItemClickListener = onTaskItemClickListener;
    }


    public static class CellViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.img)
        CircleImageView img;
        @Bind(R.id.titleView)
        TextView titleView;
        @Bind(R.id.contextView)
        TextView contextView;
        @Bind(R.id.timeView)
        TextView timeView;

        @Bind(R.id.detailView)
        TextView detailView;

        @Bind(R.id.item_information_task_linear)
        LinearLayout informationTask;

        @Bind(R.id.msgTip)
        CircleImageView msgTip;

        public CellViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Stores the given list itself, not a copy; it must not be null since getAdapterItemCount
     * calls size() on it.
     */
    public InformationSysAdapter(Context context, ArrayList<SysInfomation_ItemVo> itemVoArr) {
        this.context = context;
        this.itemVoArr = itemVoArr;
    }

    /**
     * Replaces only the reference; the caller must notify the RecyclerView for rows to redraw.
     */
    public void reloadList(ArrayList<SysInfomation_ItemVo> itemVoArr) {
        this.itemVoArr = itemVoArr;
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder vh;
        // 2: load more footer, 1: header, 3: changed load more footer
        if (viewType == 2) {
            // Both footer types reuse customLoadMoreView and hide it while the list is empty.
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0)
                vh.itemView.setVisibility(View.GONE);
        } else if (viewType == 1) {
            if (customHeaderView != null) {
                vh = getViewHolder(customHeaderView);
            } else {
                vh = onCreateViewHolder(parent);
            }
        } else if (viewType == 3) {
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0)
                vh.itemView.setVisibility(View.GONE);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_information_task, parent, false);

            CellViewHolder cellFeedViewHolder = new CellViewHolder(v);
            if (viewType == VIEW_TYPE_DEFAULT) {
                // Only default rows get the adapter as click listener, so onClick only sees
                // informationTask views.
                cellFeedViewHolder.informationTask.setOnClickListener(this);
            }
            vh = cellFeedViewHolder;
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes before the header test. Example with a header, a footer and
        // getItemCount() of 4: position 3 gives 2, or 3 if isLoadMoreChanged; position 0 gives 1;
        // positions 1 and 2 give 1001.
        return position == getItemCount() - 1 && customLoadMoreView != null ? isLoadMoreChanged ? 3 : 2 : position == 0 && customHeaderView != null ? 1 : VIEW_TYPE_DEFAULT;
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // Accepts positions that map to an itemVoArr entry: 1 to size with a header, 0 to size - 1
        // without.
        if (position < getItemCount() && (customHeaderView != null ? position <= itemVoArr.size() : position < itemVoArr.size()) && (customHeaderView != null ? position > 0 : true)) {
            //normal items
            CellViewHolder viewHolder = (CellViewHolder) holder;
            if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
                // The index is adjusted here, so bindDefaultFeedItem reads itemVoArr directly;
                // position 1 under a header reads entry 0.
                bindDefaultFeedItem(customHeaderView != null ? position - 1 : position, viewHolder);
            } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            }
        }
        // With isFirstOnly, rows at or below lastAnimatedPosition, such as ones scrolled back into
        // view, are only reset by ViewHelper.clear; header and footer rows also pass here.
        if (isFirstOnly && position <= lastAnimatedPosition) {
            ViewHelper.clear(holder.itemView);
            return;
        }


        for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn)) {
            anim.setDuration(400).start();
            anim.setInterpolator(new DecelerateInterpolator(.7f));
        }

        // Saving the bound position means a jump, say from 2 to 15, leaves positions 3 to 14
        // without animation when bound later.
        lastAnimatedPosition = position;
    }

    /**
     * Moves the view up from a screen-width distance to its place over 700 ms, only when
     * animateItems is set, the position is below 1 and past lastAnimatedPosition, shared with
     * onBindViewHolder.
     */
    private void runEnterAnimation(View view, int position) {
        //animation if you need such.
        if (animateItems && position < 1) {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                DisplayMetrics metrics = PhoneUtil.getDisplayMetrics(context);
                int screenWidth = metrics.widthPixels;
                view.setTranslationY(screenWidth);
                view.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        }
    }

    private void bindDefaultFeedItem(int position, CellViewHolder holder) {
        // Every row uses the same icon and the same fixed title text, whatever the item holds.
        holder.img.setImageResource(R.drawable.information_sys);
        SysInfomation_ItemVo item = itemVoArr.get(position);
        holder.titleView.setText("系统消息");


        holder.contextView.setText(item.getContext());
        // INVISIBLE keeps the label's space in the layout; these defaults are set first because
        // holders are reused, and the switch below only turns the label on.
        holder.detailView.setVisibility(View.INVISIBLE);
        holder.msgTip.setVisibility(View.VISIBLE);
        // The tip shows unless getAq() returns 1.
        if(1 == item.getAq()){
            holder.msgTip.setVisibility(View.GONE);
        }

        holder.timeView.setText(TimeConvert.convertTime("" + item.getTime()));
        // onClick passes this tag to the listener, so it is reset on every bind.
        holder.informationTask.setTag(item);




        // Example: about 5 with aq 1 gives a hidden tip and a visible detail label; about 1, or
        // any value not listed, leaves the label invisible.
        int about = item.getAbout();
        switch (about) {
            case 1:
                break;
            case 2:
            case 3:
                if(1 == item.getAq())
                    holder.detailView.setVisibility(View.VISIBLE);
                else
                    holder.detailView.setVisibility(View.VISIBLE);
                break;
            case 11:
                holder.detailView.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.detailView.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.detailView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return itemVoArr.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Only the row layout's ID is forwarded, and taps are ignored while no listener is set.
        if (view.getId() == R.id.item_information_task_linear && onTaskItemClickListener != null) {
            onTaskItemClickListener.onInformationTaskClick(view, (SysInfomation_ItemVo) view.getTag());
        }
    }
}
