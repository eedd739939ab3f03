/*
 * Feeds a RecyclerView list of Vo_MessageOfDailyQuestion items through the UltimateViewAdapter
 * base, which supplies the optional customHeaderView and customLoadMoreView rows. getItemViewType
 * labels each position as footer, header or normal row, and onCreateViewHolder builds a matching
 * holder. onBindViewHolder fills normal rows through bindDefaultFeedItem, then runs a scale-in
 * animation for positions not yet animated. Each row stores its item as the tag of its
 * informationTask layout, which onClick reads back for the OnItemClickListener. With a header,
 * adapter position p shows itemVoArr entry p - 1.
 */
package com.tj.yy.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.Vo_MessageOfDailyQuestion;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;

/**
 * <p/>
 * task list adapter
 */
public class InformationEverydayAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> implements View.OnClickListener {


    private Context context;
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Highest position that has run the bind animation; starting at -1 lets position 0 animate on
     * its first bind.
     */
    private int lastAnimatedPosition = -1;
    private int itemsCount = 0;
    private static final int ANIMATED_ITEMS_COUNT = 2;
    private boolean animateItems = false;
    private boolean isFirstOnly = true;
    private ArrayList<Vo_MessageOfDailyQuestion> itemVoArr;
    private OnItemClickListener onItemClickListener;

    private static final int VIEW_TYPE_DEFAULT = 1001;
    private static final int VIEW_TYPE_LOADER = 1002;


    public interface OnItemClickListener {
        void onItemClick(View view, Vo_MessageOfDailyQuestion itemVo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
     * Keeps the caller's list itself, not a copy, and it must not be null because
     * getAdapterItemCount calls size() on it.
     */
    public InformationEverydayAdapter(Context context, ArrayList<Vo_MessageOfDailyQuestion> itemVoArr) {
        this.context = context;
        this.itemVoArr = itemVoArr;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * signal the change before new rows appear.
     */
    public void reloadList(ArrayList<Vo_MessageOfDailyQuestion> itemVoArr) {
        this.itemVoArr = itemVoArr;
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder vh;
        // 2: load more footer, 1: header, 3: changed load more footer
        if (viewType == 2) {
            // Types 2 and 3 both reuse customLoadMoreView, hidden when the list is empty so an
            // empty screen shows no load-more footer.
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
                cellFeedViewHolder.informationTask.setOnClickListener(this);
            }
            vh = cellFeedViewHolder;
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so a position that is both last and 0 becomes the footer.
        // Example with a header, a footer and getItemCount() of 5: position 4 gives 2, or 3 when
        // isLoadMoreChanged is set; position 0 gives 1; positions 1 to 3 give 1001.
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
        // Admits only positions that map to an itemVoArr entry: with a header, 1 to size;
        // otherwise 0 to size - 1. With a header and three items, positions 1 to 3 pass and 0 does
        // not.
        if (position < getItemCount() && (customHeaderView != null ? position <= itemVoArr.size() : position < itemVoArr.size()) && (customHeaderView != null ? position > 0 : true)) {
            //normal items
            CellViewHolder viewHolder = (CellViewHolder) holder;
            if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
                bindDefaultFeedItem(position, viewHolder);
            } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            }
        }
        // With isFirstOnly, a position at or below the last animated one, such as a row scrolled
        // back into view, is only reset by ViewHelper.clear; header and footer rows reach this
        // check too.
        if (isFirstOnly && position <= lastAnimatedPosition) {
            ViewHelper.clear(holder.itemView);
            return;
        }


        for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn)) {
            anim.setDuration(400).start();
            anim.setInterpolator(new DecelerateInterpolator(.7f));
        }

        // Recording the bound position means a jump, say from 3 to 20, leaves positions 4 to 19
        // unanimated when they are bound later.
        lastAnimatedPosition = position;
    }

    /**
     * Slides the view up from a screen-width distance to its place over 700 ms, only when
     * animateItems is set, the position is below 1 and past lastAnimatedPosition, which it shares
     * with onBindViewHolder.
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
        // Takes the raw adapter position and subtracts one itself when a header exists, so
        // position 1 reads entry 0.
        Vo_MessageOfDailyQuestion item = itemVoArr.get(customHeaderView != null ? position - 1 : position);

        // Picasso throws on an empty or blank path but makes no request for null, so a blank URL
        // is passed as null.
        Picasso.with(context).load(item.getUurl() == null || item.getUurl().trim().length() == 0 ? null : item.getUurl()).into(holder.img);

        holder.titleView.setText(item.getName());

        holder.contextView.setText("\"" + item.getName() + "\"在\"" + item.getTitle() + "\"中评论了你：\n" + item.getContext());
        holder.detailView.setVisibility(View.VISIBLE);
        holder.msgTip.setVisibility(View.GONE);

        holder.timeView.setText(TimeConvert.convertTime(""+item.getCdate()));
        // onClick hands this tag to the listener, so it is reset on every bind to match the item
        // now shown.
        holder.informationTask.setTag(item);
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
        // The ID check limits forwarding to the row layout; with no listener set, taps are
        // ignored.
        if (view.getId() == R.id.item_information_task_linear && onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (Vo_MessageOfDailyQuestion) view.getTag());
        }
    }
}
