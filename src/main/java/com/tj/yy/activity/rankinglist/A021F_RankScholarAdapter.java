/*
 * Shows a scholar ranking list in a RecyclerView: an optional head row with the current user's own
 * rank, then one row per ranked entry. Each entry row carries an avatar, a sex icon, a medal, a
 * crown or rank number, question or answer counts and a trend arrow. The type field picks between
 * today and week labels and between two app-wide rank maps on YYApplication. An opme of "1" adds
 * the head row at position 0 and shifts entry indices down by one. getItemViewType decides the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, handing
 * the head row to BindHeadViewHolder. Entry rows, and the head row on the today list, read the
 * earlier rank through previousRank before writing the current rank back into the app-wide map,
 * which is how the trend arrow can compare old and new.
 */
package com.tj.yy.activity.rankinglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tj.yy.R;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.vo.RankTutorHeadVo;
import com.tj.yy.vo.RankTutorIemVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UltimateViewAdapter supplies the load-more and custom header views, which use view types 1, 2
 * and 3 next to this adapter's own types.
 */
public class A021F_RankScholarAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private Context context;
    /**
     * Each entry maps to one row, shifted by one position when the head row is on.
     */
    private List<RankTutorIemVo> rankTutorIemVos;
    /**
     * Only element 0 is read, as the current user's head data. An empty list also stops entry rows
     * from being bound in onBindViewHolder.
     */
    private List<RankTutorHeadVo> rankTutorHeadVos;
    /**
     * A value of 0 selects YYApplication.rankScholarList and the today labels. Any other value
     * selects rankWeekScholarList and the week labels. Medals are shown only when it is 1.
     */
    private  int type;
    /**
     * A value of "1" adds the head row at position 0 and shifts every entry row down by one. Any
     * other value, null included, leaves the head row out.
     */
    private String opme="";
    /**
     * Built once in the constructor and reused for both head and row avatar loads.
     */
    private DisplayImageOptions options;
    /**
     * The rank read from the app-wide map the first time each uid is bound by this adapter.
     */
    private final Map<Object, String> previousRanks = new HashMap<>();
    public A021F_RankScholarAdapter(Context context, List<RankTutorIemVo> rankTutorIemVos,
                                    List<RankTutorHeadVo> rankTutorHeadVo, int type,
                                    String opme) {
        this.context = context;
        this.rankTutorIemVos = rankTutorIemVos;
        this.rankTutorHeadVos = rankTutorHeadVo;
        this.type = type;
        this.opme = opme;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_logo) //设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.default_user_logo)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Returns the rank the app-wide map held for uid the first time this adapter asked about it;
     * later calls return that cached value even after the map is updated. Because containsKey is
     * used, a first read of null is cached too, so a uid with no stored rank stays without one for
     * this adapter's lifetime. Example: the map holds 4, the first call caches 4, and the map is
     * later set to 2; the next call still returns 4.
     */
    private String previousRank(Object uid) {
        if (!previousRanks.containsKey(uid)) {
            previousRanks.put(uid, type == 0 ? YYApplication.rankScholarList.get(uid) : YYApplication.rankWeekScholarList.get(uid));
        }
        return previousRanks.get(uid);
    }
    /**
     * These values must differ from 1, 2 and 3, which onCreateViewHolder checks first. A
     * VIEW_TYPE_HEAD of 1 would be taken as the custom header type.
     */
    private static final int VIEW_TYPE_HEAD = 1001;
    private static final int VIEW_TYPE_LOADER = 1002;
    private static final int VIEW_TYPE_DEFAULT = 1003;
    /**
     * The branches run in order. Types 2 and 3 reuse customLoadMoreView, type 1 uses
     * customHeaderView, and VIEW_TYPE_HEAD inflates rank_tutor_head. Every other type,
     * VIEW_TYPE_DEFAULT included, inflates rank_tutor_item.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder vh;
        // 2: footer, 1: header, 3: changed footer (load more)
        if(viewType == 2) {
            vh = getViewHolder(customLoadMoreView);
            // With 0 adapter items the footer is still created but kept GONE, so an empty list
            // shows no load-more row.
            if(getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if(viewType == 1) {
            if(customHeaderView != null) {
                vh = getViewHolder(customHeaderView);
            } else  {
                vh = onCreateViewHolder(parent);
            }
        } else if(viewType == 3) {
            vh = getViewHolder(customLoadMoreView);
            if(getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_HEAD) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.rank_tutor_head, parent, false);
            RankScholarHeadViewHolder HeadViewHolder = new RankScholarHeadViewHolder(inflate);
            vh = HeadViewHolder;
        } else {
            // Every type not matched above lands here, so a new view type needs its own branch
            // before this one.
            View inflate = LayoutInflater.from(context).inflate(R.layout.rank_tutor_item, parent, false);
            RankGirlItemViewHolder cellFeedViewHolder = new RankGirlItemViewHolder(inflate);
            vh = cellFeedViewHolder;
        }
        return vh;

    }
    /**
     * The footer check runs first: when a load-more view is set, the last position gets 2 or 3
     * even if it is also position 0. Otherwise position 0 becomes the library header or, with opme
     * "1", the head row. Example: with opme "1", 10 entries and no custom views, position 0 is
     * VIEW_TYPE_HEAD and every later position is VIEW_TYPE_DEFAULT.
     */
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getItemCount();
        if (position == dataItemCount - 1 && customLoadMoreView != null) {
            if(isLoadMoreChanged)
                return 3;
            return 2;
        }else if (position == 0 && customHeaderView != null) {
            return 1;
        } else if (position == 0 && "1".equals(opme)) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_DEFAULT;

    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }
    /**
     * Counts the head row as one extra item when opme is "1", so 10 entries give 11, and otherwise
     * 10. onCreateViewHolder uses this count to hide the load-more footer when it is 0.
     */
    @Override
    public int getAdapterItemCount() {
        if ("1".equals(opme)) {
            return rankTutorIemVos.size()+1;
        }else {
            return rankTutorIemVos.size();
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Fills head and entry rows. Footer and library header positions fall through without any
     * binding.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The position must be below getItemCount. With a custom header it must be at most size +
        // 1 and above 0; without one it must be below size + 1. Example: 10 entries and no custom
        // header admit positions 0 to 10.
        if(position < getItemCount() && (customHeaderView != null ? position<=rankTutorIemVos.size()+1 : position<rankTutorIemVos.size()+1 )
                && (customHeaderView == null || position >0 )) {

            if (getItemViewType(position) == VIEW_TYPE_HEAD) {
                BindHeadViewHolder(holder, position);
            } else if (getItemViewType(position) == VIEW_TYPE_DEFAULT && rankTutorHeadVos.size() > 0) {
                int pos = position;
                // With the head row at position 0, position 1 maps to entry 0, position 2 to entry
                // 1, and so on.
                if ("1".equals(opme)) {
                    pos = pos - 1;
                }

                // Only row holders are cast; any other holder at this position is skipped.
                if (holder instanceof RankGirlItemViewHolder) {
                    RankGirlItemViewHolder rankGirlItemViewHolder = (RankGirlItemViewHolder) holder;
                    // Recycled holders keep their earlier visibility, so the company, rank number
                    // and medal views are hidden first. They are shown again below only where a
                    // case needs them.
                    rankGirlItemViewHolder.itemCompanyImg.setVisibility(View.GONE);
                    rankGirlItemViewHolder.itemRankTv.setVisibility(View.GONE);
                    rankGirlItemViewHolder.itemScholarImg.setVisibility(View.GONE);
                    // getRank must hold a decimal integer string; anything else makes
                    // Integer.valueOf throw NumberFormatException and the bind fails.
                    int rank = Integer.valueOf(rankTutorIemVos.get(pos).getRank());
                    // With an empty URL no load is started and the avatar view is reset to the default.
                    if (!TextUtils.isEmpty(rankTutorIemVos.get(pos).getUurl())) {
                        // The shared YYApplication.smallImgeStr suffix is appended to the stored
                        // URL before loading.
                        ImageLoader.getInstance().displayImage(rankTutorIemVos.get(pos).getUurl()+ YYApplication.smallImgeStr, rankGirlItemViewHolder.itemUserImg, options);
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(rankGirlItemViewHolder.itemUserImg);
                        rankGirlItemViewHolder.itemUserImg.setImageResource(R.drawable.default_user_logo);
                    }

                    // This read must come before the put further down. The rank stored before this
                    // adapter first bound the uid is kept in previousRanks and used on later binds.
                    String oRank = previousRank(rankTutorIemVos.get(pos).getUid());

                    // The first entry under the head row hides the view bound to rank_item_view.
                    // Every other row shows it again, since a recycled holder may have hidden it.
                    if (position == 1 && "1".equals(opme)) {
                        rankGirlItemViewHolder.itemLineView.setVisibility(View.GONE);
                    }else {
                        rankGirlItemViewHolder.itemLineView.setVisibility(View.VISIBLE);
                    }
                    // A stored rank must also be numeric. For example, current 5 against stored 3
                    // selects rank_icon_rank_down, and equal values select stable. A uid with
                    // nothing stored also gets rank_icon_rank_up.
                    if (!TextUtils.isEmpty(oRank)) {
                        if (rank > Integer.valueOf(oRank)) {
                            rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_down);
                        }else if (rank < Integer.valueOf(oRank)) {
                            rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);
                        }else {
                            rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_stable);
                        }
                    }else {
                        rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);
                    }
                    // The cache is written on every bind. When the same row is bound again, for
                    // example after scrolling back, it compares against the rank kept in previousRanks.
                    if (type == 0) {
                        YYApplication.rankScholarList.put(rankTutorIemVos.get(pos).getUid(),rankTutorIemVos.get(pos).getRank());
                    }else {
                        YYApplication.rankWeekScholarList.put(rankTutorIemVos.get(pos).getUid(), rankTutorIemVos.get(pos).getRank());
                    }
                    rankGirlItemViewHolder.itemNameTv.setText(rankTutorIemVos.get(pos).getName());

                    String sex = rankTutorIemVos.get(pos).getSex();
                    String coin = rankTutorIemVos.get(pos).getCoin();
                    // Sex "0" gets the male icon; any other value, null included, gets the female
                    // icon.
                    if ("0".equals(sex)) {
                        rankGirlItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_male);
                    } else {
                        rankGirlItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_female);
                    }

                    // Medals appear only when type is 1: coin "3" gives gold, "2" silver and "1"
                    // copper. Any other coin leaves the medal hidden from the reset above.
                    if (1 == type) {
                        if ("3".equals(coin)) {
                            rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                            rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_scholar_gold);
                        }else if ("2".equals(coin)) {
                            rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                            rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_scholar_silver);
                        }else if ("1".equals(coin)) {
                            rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                            rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_scholar_copper);
                        }
                    }

                    rankGirlItemViewHolder.itemRankTv.setVisibility(View.GONE);
                    // Ranks 1 to 3 get a crown image and hide the number. Any other rank, 0 or
                    // negative included, hides the image and shows the number as text; for
                    // example, rank 7 shows "7".
                    if (1 == rank) {
                        rankGirlItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);
                        rankGirlItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_1);
                    } else if (2 == rank) {
                        rankGirlItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);
                        rankGirlItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_2);
                    } else if (3 == rank) {
                        rankGirlItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);
                        rankGirlItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_3);
                    } else {
                        rankGirlItemViewHolder.itemRankImg.setVisibility(View.GONE);
                        rankGirlItemViewHolder.itemRankTv.setVisibility(View.VISIBLE);
                        rankGirlItemViewHolder.itemRankTv.setText(rank + "");
                    }

                    // A qa of "0" fills the count and score from the question fields, and "1"
                    // fills them from the answer fields. Any other qa leaves these four texts as
                    // the holder's last bind set them.
                    if ("0".equals(rankTutorIemVos.get(pos).getQa())) {
                        rankGirlItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(pos).getQnum());
                        rankGirlItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(pos).getQscore());
                        // The labels follow type: 0 uses the today strings and anything else uses
                        // the week ones. Within each type the score label is the same for
                        // questions and answers.
                        if (type == 0) {
                            rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_ask_ques_num));
                            rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                        }else {
                            rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_ask_ques_num1));
                            rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                        }
                    } else if("1".equals(rankTutorIemVos.get(pos).getQa())){
                        rankGirlItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(pos).getAnum());
                        rankGirlItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(pos).getAscore());
                        if (type == 0) {
                            rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_answer_ques_num));
                            rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                        }else {
                            rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_answer_ques_num));
                            rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                        }
                    }

                }
            }
        }
    }

    /**
     * Fills the head row from element 0 of rankTutorHeadVos. Does nothing when the list is empty
     * or the holder is not a head holder.
     */
    private void BindHeadViewHolder(UltimateRecyclerviewViewHolder viewHolderr, int positionn) {
        if (viewHolderr instanceof RankScholarHeadViewHolder) {
            final RankScholarHeadViewHolder rankGirlHeadViewHolder = (RankScholarHeadViewHolder) viewHolderr;
            RankTutorHeadVo rankTutorHeadVo = null;
            if (rankTutorHeadVos.size() > 0) {
                rankTutorHeadVo = rankTutorHeadVos.get(0);
            }
            if (rankTutorHeadVo != null) {
                // Both containers, the company icon and the medal are hidden first; one container
                // is shown again below according to type.
                rankGirlHeadViewHolder.weekHeadLinea.setVisibility(View.GONE);
                rankGirlHeadViewHolder.todayHeadLinea.setVisibility(View.GONE);
                rankGirlHeadViewHolder.myCompanyImg.setVisibility(View.GONE);
                rankGirlHeadViewHolder.myScholarImg.setVisibility(View.GONE);

                // With an empty URL no load is started, and the avatar keeps whatever image it
                // already shows.
                if (!TextUtils.isEmpty(rankTutorHeadVo.getUurl())) {
                    ImageLoader.getInstance().displayImage(rankTutorHeadVo.getUurl()+YYApplication.smallImgeStr, rankGirlHeadViewHolder.myUserImg, options);
                }

                if ("0".equals(rankTutorHeadVo.getSex())) {
                    rankGirlHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_male);
                }else{
                    rankGirlHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_female);
                }
                String coin = rankTutorHeadVo.getCoin();

                if (1 == type) {
                    if ("3".equals(coin)) {
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_scholar_gold);
                    }else if ("2".equals(coin)) {
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_scholar_silver);
                    }else if ("1".equals(coin)) {
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_scholar_copper);
                    }
                }

                // Uses the same qa mapping and labels as entry rows; other qa values leave these
                // texts as they were.
                if ("0".equals(rankTutorHeadVo.getQa())) {
                    rankGirlHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getQscore());
                    rankGirlHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getQnum());
                    if (type == 0) {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_ask_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    }else {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_ask_ques_num1));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }
                } else if("1".equals(rankTutorHeadVo.getQa())){
                    rankGirlHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getAscore());
                    rankGirlHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getAnum());
                    if (type == 0) {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_answer_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    }else {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_answer_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }
                }

                // Type 0 shows the today container with the current rank, a trend icon and the
                // space text. Other types show the week container with myrank as last week's rank
                // and leave the trend icon unset.
                if (type == 0) {
                    rankGirlHeadViewHolder.todayHeadLinea.setVisibility(View.VISIBLE);
                    String myRank = rankTutorHeadVo.getMyrank();
                    rankGirlHeadViewHolder.myCurrentRankTv.setText(rankTutorHeadVo.getMyrank());
                    // getMyrank must not be null here, since contains is called on it. A value
                    // containing "+" gets the stable icon and skips both the comparison and the
                    // map write.
                    if (myRank.contains("+")) {
                        rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                    } else {
                        // The rank stored before this adapter first bound the uid is kept in
                        // previousRanks, which the entry rows share.
                        if (!TextUtils.isEmpty(previousRank(rankTutorHeadVo.getUid()))) {
                            // Both the cached rank and myrank must be decimal integer strings.
                            // Example: cached 12 and current 9 select rank_icon_rank_up. With
                            // nothing cached the head shows stable, where an entry row would show
                            // up.
                            int oRank = Integer.valueOf(previousRank(rankTutorHeadVo.getUid()));
                            int rank = Integer.valueOf(rankTutorHeadVo.getMyrank());
                            if (rank > oRank) {
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_down);
                            }else if (rank < oRank) {
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_up);
                            }else {
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                            }
                        }else {
                            rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                        }
                        // previousRanks already holds the earlier value for this uid, so this
                        // write does not change the head's trend icon on later binds by the same
                        // adapter.
                        if (type == 0) {
                            YYApplication.rankScholarList.put(rankTutorHeadVo.getUid(),rankTutorHeadVo.getMyrank());
                        }else {
                            YYApplication.rankWeekScholarList.put(rankTutorHeadVo.getUid(),rankTutorHeadVo.getMyrank());
                        }
                    }
                    rankGirlHeadViewHolder.mySpaceRankTv.setText(rankTutorHeadVo.getSpace());
                }else {
                    rankGirlHeadViewHolder.weekHeadLinea.setVisibility(View.VISIBLE);
                    rankGirlHeadViewHolder.myLastWeekRankTv.setText(rankTutorHeadVo.getMyrank());
                }
                rankGirlHeadViewHolder.myNameTv.setText(rankTutorHeadVo.getName());
            }
        }
    }

    /**
     * Holder for the head row. ButterKnife.bind in the constructor fills the annotated fields from
     * the view through the matching view binder.
     */
    static class RankScholarHeadViewHolder extends UltimateRecyclerviewViewHolder{
        @Bind(R.id.rank_tutor_avatar_cimg)
        ImageView myUserImg;
        @Bind(R.id.rank_tutor_head_sex)
        ImageView mySexImg;
        @Bind(R.id.current_week_rank_img)
        ImageView myRankImg;
        @Bind(R.id.rank_girl_head_myname)
        TextView myNameTv;
        @Bind(R.id.rank_tutor_head_company)
        ImageView myCompanyImg;
        @Bind(R.id.rank_medal_scholar_img)
        ImageView myScholarImg;
        @Bind(R.id.ask_ques_num_tv)
        TextView myAskQuesNumTv;
        @Bind(R.id.ask_ques_num_tv1)
        TextView myAskQuesNumTvTitle;
        @Bind(R.id.rank_tutor_score_tv)
        TextView myScoreTv;
        @Bind(R.id.rank_tutor_score_tv_title)
        TextView myScoreTvTitle;

        @Bind(R.id.current_week_rank_tv)
        TextView myCurrentRankTv;
        @Bind(R.id.space_rank_tv)
        TextView mySpaceRankTv;
        @Bind(R.id.last_week_rank_tv)
        TextView myLastWeekRankTv;

        /**
         * After BindHeadViewHolder only one of these two is visible: todayHeadLinea for type 0 and
         * weekHeadLinea otherwise.
         */
        @Bind(R.id.week_tutor_head_linea)
        LinearLayout weekHeadLinea;
        @Bind(R.id.today_tutor_head_linea)
        LinearLayout todayHeadLinea;

        public RankScholarHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Holder for an entry row. ButterKnife.bind in the constructor fills every annotated field, so
     * none is null when onBindViewHolder runs.
     */
    static class RankGirlItemViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.rank_tutor_trend_img)
        ImageView itemTrendImg;
        @Bind(R.id.rank_tutor_score_img)
        ImageView itemRankImg;
        /**
         * Declared as a plain View; onBindViewHolder only toggles its visibility.
         */
        @Bind(R.id.rank_item_view)
        View itemLineView;
        @Bind(R.id.rank_tutor_item_avatar_cimg)
        ImageView itemUserImg;
        @Bind(R.id.rank_tutor_item_sex)
        ImageView itemSexImg;
        @Bind(R.id.rank_tutor_item_myname)
        TextView itemNameTv;
        @Bind(R.id.rank_tutor_item_company)
        ImageView itemCompanyImg;
        @Bind(R.id.rank_item_medal_scholar_img)
        ImageView itemScholarImg;
        @Bind(R.id.ask_ques_item_num_tv)
        TextView itemAskQuesNumTv;
        @Bind(R.id.ask_ques_num_tv1)
        TextView itemAskQuesNumTvTitle;
        @Bind(R.id.rank_tutor_item_score_tv_title)
        TextView itemScoreTvTitle;
        @Bind(R.id.rank_tutor_item_score_tv)
        TextView itemScoreTv;
        @Bind(R.id.rank_tutor_rank_tv)
        TextView itemRankTv;

        public RankGirlItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Binds nothing here; the head row with the user's own rank is filled by BindHeadViewHolder,
     * called from onBindViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
