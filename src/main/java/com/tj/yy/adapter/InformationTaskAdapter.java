/*
 * Shows task-message rows in an UltimateRecyclerView, with an optional header at position 0 and an
 * optional load-more footer at the end. getItemViewType picks each position's kind, and
 * onCreateViewHolder builds a CellViewHolder from item_information_task for plain rows, with this
 * adapter as the row container's click listener. onBindViewHolder maps the adapter position to a
 * list index, fills the row and runs a scale-in animation for positions not yet animated. The
 * container's tag carries its SysInfomation_ItemVo, which onClick hands to the registered
 * OnTaskItemClickListener.
 */
package com.tj.yy.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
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

public class InformationTaskAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> implements  View.OnClickListener{
    /**
     * Kept apart from the header type 1 and footer types 2 and 3 returned by getItemViewType.
     */
    private static final int VIEW_TYPE_DEFAULT = 1001;
    private static final int VIEW_TYPE_LOADER = 1002;
    private static final int ANIMATED_ITEMS_COUNT = 2;
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private Context context;
    private ArrayList<SysInfomation_ItemVo> itemVoArr;
    private OnTaskItemClickListener onTaskItemClickListener;
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    public void setOnTaskItemClickListener(OnTaskItemClickListener onTaskItemClickListener) {
        this.onTaskItemClickListener = onTaskItemClickListener;
    }

    /**
     * Only swaps the list reference; rows change on screen only after a notify call on this
     * adapter.
     */
    public void reloadList(ArrayList<SysInfomation_ItemVo> itemVoArr) {
        this.itemVoArr = itemVoArr;
    }

    public InformationTaskAdapter(Context context, ArrayList<SysInfomation_ItemVo> itemVoArr) {
        this.context = context;
        this.itemVoArr = itemVoArr;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Reached only from the header branch of onCreateViewHolder when customHeaderView is null.
        return null;
    }

    /**
     * Highest adapter position animated so far; -1 means none yet, so position 0 is animated on
     * its first bind.
     */
    private int lastAnimatedPosition = -1;
    private int itemsCount = 0;
    /**
     * While false, runEnterAnimation returns without doing anything.
     */
    private boolean animateItems = false;
    /**
     * When true, binding a position at or below lastAnimatedPosition resets the view instead of
     * animating it again.
     */
    private boolean isFirstOnly = true;

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Fills data only for list positions. With a header, positions 1..size map to indices
        // 0..size-1; without one, 0..size-1 map directly. For example, with a header and 3 items,
        // positions 1, 2 and 3 bind indices 0, 1 and 2, while position 0 and any position above 3
        // skip this block.
        if (position < getItemCount() && (customHeaderView != null ? position <= itemVoArr.size() : position < itemVoArr.size()) && (customHeaderView == null || position > 0)) {
            // Every view type other than 1, 2 and 3 gets a CellViewHolder from onCreateViewHolder.
            CellViewHolder holder1 = (CellViewHolder) holder;
            if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
                bindDefaultFeedItem(customHeaderView != null ? position - 1 : position, holder1);
            } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            }
        }
        // The animation check runs for every position, header and footer included. Scrolling back
        // over positions that were already animated takes this branch.
        if (isFirstOnly && position <= lastAnimatedPosition) {
            //Reset view properties of positions that were already animated
            ViewHelper.clear(holder.itemView);
        } else {
            // Each scale-in animator from the base adapter runs for 400 ms.
            for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn)) {
                anim.setDuration(400).start();
                anim.setInterpolator(new DecelerateInterpolator(.7f));
            }
            lastAnimatedPosition = position;
        }
    }

    /**
     * Slides a row up into place over 700 ms, starting one screen width below it. It acts only
     * when animateItems is true, only for position 0, and only while lastAnimatedPosition is still
     * -1.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animateItems || position >= 1)
            return;
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(PhoneUtil.getDisplayMetrics(context).widthPixels);
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    /**
     * position is the list index after the header shift. detailView and msgTip are first made
     * visible because reused holders may still carry the state of another item. msgTip is then
     * hidden when getAq() is 1.
     */
    private void bindDefaultFeedItem(int position, CellViewHolder holder1) {
        holder1.img.setImageResource(R.drawable.information_task);
        SysInfomation_ItemVo vo = itemVoArr.get(position);
        holder1.titleView.setText("任务消息");
        holder1.contextView.setText(vo.getContext());
        holder1.detailView.setVisibility(View.VISIBLE);
        holder1.msgTip.setVisibility(View.VISIBLE);
        if(1==vo.getAq()){
            holder1.msgTip.setVisibility(View.GONE);
        }
        holder1.timeView.setText(TimeConvert.convertTime(""+vo.getTime()));
        // onClick reads this tag back to find which item was tapped.
        holder1.informationTask.setTag(vo);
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
     * The footer is checked first, so when a load-more view exists the last position is the footer
     * even if it is also position 0. For example, with getItemCount() of 5 and both extras
     * present, position 4 is type 2 or 3 and position 0 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            //footerView
            return isLoadMoreChanged ? 3 : 2;
        }
        if (position == 0 && customHeaderView != null) {
            //headerView
            return 1;
        }
        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Types 2 and 3 both wrap the single customLoadMoreView and hide it while the list is empty.
     * Type 1 wraps the header, and every other type inflates a new row.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder vh;
        if (viewType == 2) {
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == 1) {
            if (customHeaderView != null) {
                vh = getViewHolder(customHeaderView);
            } else {
                vh = onCreateViewHolder(parent);
            }

        } else if (viewType == 3) {
            //on load more
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else {
            // Passing the parent with attach false gives the row the parent's layout params and
            // leaves attaching to the RecyclerView.
            View v = LayoutInflater.from(context).inflate( R.layout.item_information_task,parent,false);
            final CellViewHolder cellFeedViewHolder = new CellViewHolder(v);
            if(viewType==VIEW_TYPE_DEFAULT){//common content
                cellFeedViewHolder.informationTask.setOnClickListener(this);
            }
            vh = cellFeedViewHolder;
        }
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


    }

    /**
     * Counts only list entries; the header and footer are not included.
     */
    @Override
    public int getAdapterItemCount() {
        return itemVoArr.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    /**
     * Receives the tapped row container and the item that was bound to it.
     */
    public interface OnTaskItemClickListener {
        void onInformationTaskClick(View v, SysInfomation_ItemVo vo);
    }

    /**
     * Only taps on the row container are forwarded, and they are dropped when no listener is
     * registered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_information_task_linear:
                if(onTaskItemClickListener!=null){
                    onTaskItemClickListener.onInformationTaskClick(v, (SysInfomation_ItemVo) v.getTag());
                }
                break;
        }
    }
}
