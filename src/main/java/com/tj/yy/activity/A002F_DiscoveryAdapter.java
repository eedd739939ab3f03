/*
 * Feeds a RecyclerView with discovery entries, one cell per entry in the supplied list. Each cell
 * shows an entry's name and an image read from a local file named by the MD5 of the entry's URL.
 * The fragment swaps in a new list with reload and then calls notifyDataSetChanged itself. Clicks
 * on a cell's container come back to this adapter, which passes them on to the registered
 * OnDiscoveryItemClickListener with the position stored in the view's tag.
 */
package com.tj.yy.activity;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.kevin.utils.IOUtils;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.vo.Vo_Discovery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class A002F_DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int ANIMATED_ITEMS_COUNT      = 2;

    /**
     * Returned for every position, so all rows share a single holder type and layout.
     */
    private static final int VIEW_TYPE_DEFAULT         = 1001;

    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR    = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR     = new AccelerateInterpolator();
    private static final OvershootInterpolator  OVERSHOOT_INTERPOLATOR      = new OvershootInterpolator(4);

    private ArrayList<Vo_Discovery> discItems;
    private int      lastAnimatedPosition = -1;
    private int      itemsCount           = 0;
    private boolean  animateItems         = false;
    private Context context;
    private int      baseWidth;

    private OnDiscoveryItemClickListener onDiscoveryItemClickListener;

    private final Map<Integer, Integer> likesCount        = new HashMap<Integer, Integer>();
    private final Map<RecyclerView.ViewHolder, AnimatorSet> likeAnimations = new HashMap<RecyclerView.ViewHolder, AnimatorSet>();
    private final ArrayList<Integer>    likedPositions    = new ArrayList<Integer>();

    private IOUtils io;

    // Constructor of the class
    public A002F_DiscoveryAdapter(Context context,final ArrayList<Vo_Discovery> discItems) {
        this.context = context;
        this.discItems = discItems;

        // Gives the storage directory that onBindViewHolder uses to build each image file path.
        io = new IOUtils(context);
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void reload(final ArrayList<Vo_Discovery> discItems) {
        this.discItems = discItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,final int viewType) {
        // Passing false uses the parent only for layout params, because the RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_discovery, parent, false);
        final CellDiscViewHolder cellDiscViewHolder = new CellDiscViewHolder(v);
        // One adapter instance handles clicks for every row; the row is identified later through
        // the tag set in onBindViewHolder.
        cellDiscViewHolder.rlDiscItem.setOnClickListener(this);
        return cellDiscViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,final int position) {
        final CellDiscViewHolder holder = (CellDiscViewHolder) viewHolder;

        String imgUrl = "";
        // Entries are matched by their sort value rather than by list index: the cell at position
        // 2 shows the entry whose sort is 2. If several entries match, the last one in the list
        // wins.
        for(Vo_Discovery voDiscovery : discItems){
            if( position == Integer.valueOf(voDiscovery.getSort()) ){
                holder.tvDiscItemDesc.setText(voDiscovery.getName());
                // onClick reads this tag back as an Integer, so the click reports the sort value,
                // which equals this position.
                holder.rlDiscItem.setTag(position);
                imgUrl = voDiscovery.getUrl();
            }
        }

        // Loads the image from a local file named by the MD5 string of the matched URL inside io's
        // storage directory. The placeholder is shown while the request is pending.
        Picasso.with(context)
                .load(
                        new File(
                                io.getStorageDirectory() + File.separator
                                        + StringAnalyseUtil.stringToMD5(imgUrl)
                        )
                )
                .placeholder(R.drawable.default_user_logo) // can also be a drawable
                .into(holder.ivDiscItemLogo);

    }

    @Override
    public int getItemViewType(final int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the sort values are expected to cover 0 to size
        // minus one.
        return discItems.size();
    }

    public static class CellDiscViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.ivDiscItemLogo)
        ImageView ivDiscItemLogo;

        @Bind(R.id.tvDiscItemDesc)
        TextView tvDiscItemDesc;

        @Bind(R.id.rlDiscItem)
        RelativeLayout rlDiscItem;

        public CellDiscViewHolder(View itemView) {
            super(itemView);

            // Fills the three @Bind fields through the generated ViewBinder. These fields are
            // non-null once the constructor returns, which onCreateViewHolder relies on.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(final View view) {

        // Only the row container is registered with this listener. Without a registered listener
        // the click is dropped.
        if(view.getId() == R.id.rlDiscItem){
            if (onDiscoveryItemClickListener != null)
                onDiscoveryItemClickListener.onItemsClick(view, (Integer) view.getTag());
        }
    }

    /**
     * Pass null to stop click delivery.
     */
    public void setOnDiscoveryItemClickListener(OnDiscoveryItemClickListener onDiscoveryItemClickListener) {
        this.onDiscoveryItemClickListener = onDiscoveryItemClickListener;
    }

    public interface OnDiscoveryItemClickListener {
        void onItemsClick(View v, int position);
    }
}
