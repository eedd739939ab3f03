/*
 * Feeds a RecyclerView list of ranked users, with an optional head row built from the first
 * RankTutorHeadVo above the ranked rows, plus the load-more footer and custom header that
 * UltimateViewAdapter supplies. getItemViewType picks a row kind per position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either passes position 0 to
 * BindHeadViewHolder or fills an item row from rankTutorIemVos. The type field decides the title
 * strings, whether medals appear and which app-wide rank map in YYApplication is used. Each bound
 * row compares its rank with the one returned by previousRank to choose an up, down or stable
 * icon, then writes its current rank back to that map.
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

public class A021F_RankGirlAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private Context context;

    /**
     * Data for the ranked rows. The caller's list reference is kept as is, so changes the caller
     * makes to it show up on the next bind.
     */
    private List<RankTutorIemVo> rankTutorIemVos;
    /**
     * Only the first element is shown, in the head row. An empty list also stops item rows from
     * being filled in onBindViewHolder.
     */
    private List<RankTutorHeadVo> rankTutorHeadVos;
    /**
     * The values start at 1001 so they never equal 1, 2 or 3, which getItemViewType and
     * onCreateViewHolder use for the custom header and the two load-more footer kinds.
     */
    private static final int VIEW_TYPE_HEAD = 1001;
    private static final int VIEW_TYPE_LOADER = 1002;
    private static final int VIEW_TYPE_DEFAULT = 1003;
    /**
     * 0 selects the today titles, rankGirlList and the today head section. Any other value selects
     * the week ones and rankWeekGirlList. Medals appear only when the value equals exactly 1.
     */
    private int type;
    /**
     * "1" adds the head row at position 0 and shifts every data row down by one. Any other value,
     * including null, shows no head row.
     */
    private String opme = "";
    /**
     * Shared by every avatar load. The default logo shows while loading and on failure, results
     * are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of the four
     * of ARGB_8888.
     */
    private DisplayImageOptions options;
    /**
     * The rank read from the app-wide map the first time each uid is bound by this adapter.
     */
    private final Map<Object, String> previousRanks = new HashMap<>();



    /**
     * Stores the lists and flags as given, without copying them. The image options are built once
     * here, so every bind reuses the same DisplayImageOptions.
     */
    public A021F_RankGirlAdapter(Context context, List<RankTutorIemVo> rankTutorIemVos, List<RankTutorHeadVo> rankTutorHeadVos, int type, String opme) {
        this.context = context;
        this.rankTutorIemVos = rankTutorIemVos;
        this.rankTutorHeadVos = rankTutorHeadVos;
        this.type = type;
        this.opme = opme;
        options = new DisplayImageOptions.Builder() //
                .showImageOnLoading(R.drawable.default_user_logo)  //
                .showImageOnFail(R.drawable.default_user_logo)     //
                .cacheInMemory(true)   //
                .cacheOnDisk(true)       //
                .bitmapConfig(Bitmap.Config.RGB_565) //
                .build();
    }

    /**
     * Returns the rank this adapter first saw for uid in the app-wide map for its type, and reads
     * that map only on the first call per uid. Later calls ignore what binds have since written
     * there. For example, if rankGirlList held "5" for a uid and the row then stored "3", every
     * further call still returns "5". A uid missing from the map is cached as null, so it has no
     * previous rank for this adapter's whole lifetime.
     */
    private String previousRank(Object uid) {
        if (!previousRanks.containsKey(uid)) {
            previousRanks.put(uid, type == 0 ? YYApplication.rankGirlList.get(uid) : YYApplication.rankWeekGirlList.get(uid));
        }
        return previousRanks.get(uid);
    }


    /**
     * Chooses the holder from the kind getItemViewType returned. The two footer kinds wrap
     * customLoadMoreView, kind 1 wraps customHeaderView, VIEW_TYPE_HEAD inflates the head layout,
     * and every other kind, VIEW_TYPE_DEFAULT included, inflates the item layout.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder vh;
        if (viewType == 2) {
            // load-more footer
            vh = getViewHolder(customLoadMoreView);
            // With no adapter items the footer is set to GONE, so an empty list shows no footer.
            // With opme "1" the count is at least 1, so the footer stays visible.
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == 1) {
            // custom header view
            if (customHeaderView != null) {
                vh = getViewHolder(customHeaderView);
            } else {
                vh = onCreateViewHolder(parent);
            }
        } else if (viewType == 3) {
            // changed load-more footer
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_HEAD) {
            // Inflating with parent but with attachToRoot false gives the row layout params from
            // the parent without adding it to the parent. The RecyclerView attaches the row itself
            // later.
            View view = LayoutInflater.from(context).inflate(R.layout.rank_tutor_head, parent, false);
            vh = new RankGirlHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.rank_tutor_item, parent, false);
            vh = new RankGirlItemViewHolder(view);
        }
        return vh;
    }

    /**
     * Checks in a fixed order. First, the last position is a footer whenever a load-more view
     * exists. Next, position 0 is the custom header if one is set. Only after that is position 0
     * the head row, when opme is "1". For example, with opme "1" and no custom header, position 0
     * is VIEW_TYPE_HEAD and positions 1 onward are VIEW_TYPE_DEFAULT up to the footer.
     */
    @Override
    public int getItemViewType(int position) {
        boolean hasMoreMarker = (customLoadMoreView != null);
        if (position == getItemCount() - 1 && hasMoreMarker) {
            // isLoadMoreChanged picks the second footer kind. onCreateViewHolder builds both
            // footer kinds the same way.
            return (isLoadMoreChanged) ? 3 : 2;
        }

        // A custom header takes precedence over the head row, so with both set, position 0 never
        // becomes VIEW_TYPE_HEAD.
        if (position == 0 && customHeaderView != null)
            return 1;

        if (position == 0 && "1".equals(opme))
            return VIEW_TYPE_HEAD;

        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Wraps a view in a plain holder with no bound fields. It is used for the footer and for the
     * custom header.
     */
    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    /**
     * Counts the data rows, plus one for the head row when opme is "1". For example, 10 items give
     * 11, and an empty item list with the head row gives 1.
     */
    @Override
    public int getAdapterItemCount() {
        if ("1".equals(opme)) {
            return rankTutorIemVos.size() + 1;
        } else {
            return rankTutorIemVos.size();
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Binds only positions that pass three checks: the position is below getItemCount, it is no
     * more than one past the size of rankTutorIemVos (strictly below size + 1 when there is no
     * custom header), and it is not position 0 when a custom header is set. The row kind is then
     * looked up again with getItemViewType, and footers and the custom header fall through without
     * binding.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (position < getItemCount() && (customHeaderView != null ? position <= (rankTutorIemVos.size() + 1) : position < (rankTutorIemVos.size() + 1)) && (customHeaderView == null || position > 0)) {
            if (getItemViewType(position) == A021F_RankGirlAdapter.VIEW_TYPE_HEAD) {
                BindHeadViewHolder(holder, position);
            } else if (getItemViewType(position) == A021F_RankGirlAdapter.VIEW_TYPE_DEFAULT) {
                // Item rows are filled only while the head list has at least one entry. With an
                // empty head list, rows stay as they were created or last recycled.
                if (rankTutorHeadVos.size() > 0) {
                    // data index, shifted past the head row when it is shown
                    int index = position;
                    // With the head row, position 1 maps to data index 0 and position 5 to index
                    // 4.
                    if ("1".equals(opme)) {
                        index = position - 1;
                    }
                    if (holder instanceof A021F_RankGirlAdapter.RankGirlItemViewHolder) {
                        A021F_RankGirlAdapter.RankGirlItemViewHolder rankGirlItemViewHolder = (A021F_RankGirlAdapter.RankGirlItemViewHolder) holder;
                        // A recycled holder keeps the visibility of its last row. The optional
                        // company, rank-text and medal views are therefore hidden first, and shown
                        // again below only when this row needs them.
                        rankGirlItemViewHolder.itemCompanyImg.setVisibility(View.GONE);
                        rankGirlItemViewHolder.itemRankTv.setVisibility(View.GONE);
                        rankGirlItemViewHolder.itemScholarImg.setVisibility(View.GONE);
                        // getRank must hold a decimal integer, or Integer.valueOf throws
                        // NumberFormatException. The same holds for a non-empty previous rank,
                        // which is parsed below.
                        int rank = Integer.valueOf(rankTutorIemVos.get((index)).getRank());
                        if (!TextUtils.isEmpty(rankTutorIemVos.get((index)).getUurl())) {
                            // The suffix from YYApplication.smallImgeStr is appended to every
                            // avatar URL before loading.
                            ImageLoader.getInstance().displayImage(rankTutorIemVos.get((index)).getUurl() + YYApplication.smallImgeStr, rankGirlItemViewHolder.itemUserImg, options);
                        } else {
                            // Cancelling the pending load stops an earlier request for this
                            // recycled ImageView from replacing the default logo after it is set.
                            ImageLoader.getInstance().cancelDisplayTask(rankGirlItemViewHolder.itemUserImg);
                            rankGirlItemViewHolder.itemUserImg.setImageResource(R.drawable.default_user_logo);
                        }
                        // 上一次的排名
                        String oRank = null;
                        // The previous rank must be read before the current rank is written to the
                        // app-wide map further down. In the reverse order, the first bind of a uid
                        // would read its own current rank and always show the stable icon.
                        oRank = previousRank(rankTutorIemVos.get(index).getUid());

                        rankGirlItemViewHolder.itemRankTv.setTextColor(context.getResources().getColor(R.color.color_61));
                        rankGirlItemViewHolder.itemAskQuesNumTv.setTextColor(context.getResources().getColor(R.color.color_61));
                        rankGirlItemViewHolder.itemScoreTv.setTextColor(context.getResources().getColor(R.color.color_61));

                        // With the head row, position 1 is the first data row, directly below the
                        // head, so its itemLineView is hidden. Every other row shows it.
                        if (position == 1 && "1".equals(opme)) {
                            rankGirlItemViewHolder.itemLineView.setVisibility(View.GONE);

                        } else {
                            rankGirlItemViewHolder.itemLineView.setVisibility(View.VISIBLE);
                        }

                        // A larger number means a lower place. Previous "2" with current 4 gives
                        // the down icon, previous "6" with current 4 gives the up icon, and equal
                        // numbers give the stable icon.
                        if (!TextUtils.isEmpty(oRank)) {
                            if (rank > Integer.valueOf(oRank)) {
                                // 下降
                                rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_down);
                            } else if (rank < Integer.valueOf(oRank)) {
                                // 上升
                                rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);
                            } else {
                                rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_stable);
                            }
                        } else {
                            // When no previous rank is recorded for this uid, the row gets the up
                            // icon.
                            rankGirlItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);

                        }

                        // Stores the current rank for the next adapter. Binding the same row again,
                        // for example after scrolling back, compares against the rank kept in
                        // previousRanks, not the one stored here.
                        if (type == 0) {
                            // The raw rank string is stored, so whichever adapter reads it later
                            // parses it again with Integer.valueOf.
                            YYApplication.rankGirlList.put(rankTutorIemVos.get((index)).getUid(), rankTutorIemVos.get((index)).getRank());
                        } else {

                            YYApplication.rankWeekGirlList.put(rankTutorIemVos.get((index)).getUid(), rankTutorIemVos.get((index)).getRank());
                        }


                        rankGirlItemViewHolder.itemNameTv.setText(rankTutorIemVos.get((index)).getName());
                        // 性别
                        String sex = rankTutorIemVos.get((index)).getSex();
                        // 金币
                        String coin = rankTutorIemVos.get((index)).getCoin();
                        // 性别
                        if ("0".equals(sex)) {
                            // Only "0" picks the male icon. Any other sex value, including null,
                            // gets the female icon below.
                            rankGirlItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_male);
                        } else {
                            rankGirlItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_female);
                        }

                        // Medals appear only when type is exactly 1. Coin values other than "1",
                        // "2" and "3" leave the medal hidden, from the reset above.
                        if (1 == type) {
                            if ("3".equals(coin)) {
                                // 金奖学生
                                rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                                rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_girl_gold);
                            } else if ("2".equals(coin)) {
                                // 银奖学生
                                rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                                rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_girl_silver);
                            } else if ("1".equals(coin)) {
                                // 铜奖学生
                                rankGirlItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);
                                rankGirlItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_girl_copper);
                            }
                        }


                        rankGirlItemViewHolder.itemRankTv.setVisibility(View.GONE);

                        // Ranks 1 to 3 show a crown image instead of a number. Any other value,
                        // including 0 or a negative one, hides the image and shows the number as
                        // text.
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

                        // 提问
                        if ("0".equals(rankTutorIemVos.get(index).getQa())) {
                            // Qa "0" shows the question count and score, and "1" shows the answer
                            // count and score. Any other value sets neither, so these texts keep
                            // what the holder last showed.
                            rankGirlItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(index).getQnum());
                            rankGirlItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(index).getQscore());
                            // Titles follow type: 0 uses the today strings, and any other value
                            // uses the week ones.
                            if (type == 0) {
                                rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_ask_ques_num));
                                rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                            } else {
                                rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_ask_ques_num1));
                                rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                            }
                        }
                        // 回答
                        else if ("1".equals(rankTutorIemVos.get(index).getQa())) {
                            rankGirlItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(index).getAnum());
                            rankGirlItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(index).getAscore());
                            if (type == 0) {
                                rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_answer_ques_num));
                                rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                            } else {
                                rankGirlItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_answer_ques_num));
                                rankGirlItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Fills the head row from the first RankTutorHeadVo only. Nothing is bound when the holder is
     * of another kind or the head list is empty. Both rank sections are hidden first and one is
     * shown again according to type, so a recycled head row never shows both.
     */
    private void BindHeadViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (holder instanceof A021F_RankGirlAdapter.RankGirlHeadViewHolder) {

            RankTutorHeadVo rankTutorHeadVo = null;
            if (rankTutorHeadVos.size() > 0)
                rankTutorHeadVo = rankTutorHeadVos.get(0);

            if (rankTutorHeadVo != null) {
                A021F_RankGirlAdapter.RankGirlHeadViewHolder rankGirlHeadViewHolder = ((A021F_RankGirlAdapter.RankGirlHeadViewHolder) holder);
                rankGirlHeadViewHolder.weekHeadLinea.setVisibility(View.GONE);
                rankGirlHeadViewHolder.todayHeadLinea.setVisibility(View.GONE);

                // The company and medal views start hidden. The medal is shown again below only
                // for type 1 with coin "1", "2" or "3".
                rankGirlHeadViewHolder.myCompanyImg.setVisibility(View.GONE);
                rankGirlHeadViewHolder.myScholarImg.setVisibility(View.GONE);

                rankGirlHeadViewHolder.myLastWeekRankTv.setTextColor(context.getResources().getColor(R.color.color_61));
                rankGirlHeadViewHolder.myCurrentRankTv.setTextColor(context.getResources().getColor(R.color.color_61));
                rankGirlHeadViewHolder.mySpaceRankTv.setTextColor(context.getResources().getColor(R.color.color_61));
                rankGirlHeadViewHolder.myAskQuesNumTv.setTextColor(context.getResources().getColor(R.color.color_61));
                rankGirlHeadViewHolder.myScoreTv.setTextColor(context.getResources().getColor(R.color.color_61));

                // 头像
                if (!TextUtils.isEmpty(rankTutorHeadVo.getUurl()))
                    ImageLoader.getInstance().displayImage(rankTutorHeadVo.getUurl() + YYApplication.smallImgeStr, rankGirlHeadViewHolder.myUserImg, options);

                // 性别
                if ("0".equals(rankTutorHeadVo.getSex())) {
                    rankGirlHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_male);
                } else {
                    rankGirlHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_female);
                }
                //金币
                String coin = rankTutorHeadVo.getCoin();

                if (1 == type) {
                    if ("3".equals(coin)) {
                        // 金奖学生
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_girl_gold);
                    } else if ("2".equals(coin)) {
                        // 银奖学生
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_girl_silver);
                    } else if ("1".equals(coin)) {
                        // 铜奖学生
                        rankGirlHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);
                        rankGirlHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_girl_copper);
                    }
                }


                rankGirlHeadViewHolder.myNameTv.setText(rankTutorHeadVo.getName());
                // 提问
                if ("0".equals(rankTutorHeadVo.getQa())) {
                    rankGirlHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getQscore());
                    rankGirlHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getQnum());
                    if (type == 0) {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_ask_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    } else {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_ask_ques_num1));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }
                }
                // 回答
                else if ("1".equals(rankTutorHeadVo.getQa())) {
                    rankGirlHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getAscore());
                    rankGirlHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getAnum());
                    if (type == 0) {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_today_answer_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    } else {
                        rankGirlHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources().getString(R.string.rank_week_answer_ques_num));
                        rankGirlHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }

                }


                // 今日排行 升降判断
                if (type == 0) {
                    // Only the type 0 section sets the trend icon and the gap text from getSpace.
                    // The week branch shows just the rank text.
                    rankGirlHeadViewHolder.todayHeadLinea.setVisibility(View.VISIBLE);

                    // getMyrank must not be null here, because contains is called on it.
                    String myRank = rankTutorHeadVo.getMyrank();
                    rankGirlHeadViewHolder.myCurrentRankTv.setText(rankTutorHeadVo.getMyrank());
                    // A rank text containing "+" is not parsed. It gets the stable icon and is
                    // neither compared nor written to the app-wide map, but its text is still
                    // shown.
                    if (myRank.contains("+")) {
                        rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                    } else {

                        // previousRank caches per uid, so both of its calls here return the same
                        // value. Both ranks must be decimal integers for Integer.valueOf.
                        if (!TextUtils.isEmpty(previousRank(rankTutorHeadVo.getUid()))) {
                            int oRank = Integer.valueOf(previousRank(rankTutorHeadVo.getUid()));
                            int rank = Integer.valueOf(rankTutorHeadVo.getMyrank());
                            // Same rule as the item rows: a larger number is a lower place, so
                            // previous 3 with current 7 gives the down icon.
                            if (rank > oRank) {
                                // 下降
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_down);
                            } else if (rank < oRank) {
                                // 上升
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_up);
                            } else {
                                // 稳定
                                rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);

                            }

                        } else {
                            // 稳定
                            rankGirlHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                        }

                        // Stores the current rank for the next adapter; this one keeps using
                        // the rank kept in previousRanks.
                        if (type == 0) {
                            YYApplication.rankGirlList.put(rankTutorHeadVo.getUid(), rankTutorHeadVo.getMyrank());
                        } else {
                            YYApplication.rankWeekGirlList.put(rankTutorHeadVo.getUid(), rankTutorHeadVo.getMyrank());
                        }
                    }
                    rankGirlHeadViewHolder.mySpaceRankTv.setText(rankTutorHeadVo.getSpace());

                } else {
                    // For any type other than 0, the week section shows getMyrank as plain text,
                    // and myRankImg and mySpaceRankTv are left untouched.
                    rankGirlHeadViewHolder.weekHeadLinea.setVisibility(View.VISIBLE);
                    rankGirlHeadViewHolder.myLastWeekRankTv.setText(rankTutorHeadVo.getMyrank());
                }

                rankGirlHeadViewHolder.myNameTv.setText(rankTutorHeadVo.getName());
            }

        }

    }


    /**
     * Holds the views of one ranked row. The fields are package-visible because ButterKnife
     * assigns them from its binder class in this package, which a private field would not allow.
     */
    static class RankGirlItemViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.rank_tutor_trend_img)
        ImageView itemTrendImg; // 升降
        @Bind(R.id.rank_tutor_score_img)
        ImageView itemRankImg; // 排名
        @Bind(R.id.rank_item_view)
        View itemLineView;
        @Bind(R.id.rank_tutor_item_avatar_cimg)
        ImageView itemUserImg; // 头像
        @Bind(R.id.rank_tutor_item_sex)
        ImageView itemSexImg; // 性别
        @Bind(R.id.rank_tutor_item_myname)
        TextView itemNameTv; // 姓名
        @Bind(R.id.rank_tutor_item_company)
        ImageView itemCompanyImg; // 所在公司
        @Bind(R.id.rank_item_medal_scholar_img)
        ImageView itemScholarImg; // 奖学金勋章
        @Bind(R.id.ask_ques_num_tv1)
        TextView itemAskQuesNumTvTitle; // 提问或回答问题数目
        @Bind(R.id.rank_tutor_item_score_tv_title)
        TextView itemScoreTvTitle; // 题问或回答积分
        @Bind(R.id.ask_ques_item_num_tv)
        TextView itemAskQuesNumTv; // 提问或回答问题数目
        @Bind(R.id.rank_tutor_item_score_tv)
        TextView itemScoreTv; // 题问或回答积分

        @Bind(R.id.rank_tutor_rank_tv)
        TextView itemRankTv; // 排名


        public RankGirlItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs in the constructor, so every field is set before
            // onBindViewHolder reads any of them. A missing id fails here rather than during
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds the views of the head row. weekHeadLinea and todayHeadLinea are the two alternative
     * rank sections that BindHeadViewHolder switches between.
     */
    static class RankGirlHeadViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.rank_tutor_avatar_cimg)
        ImageView myUserImg; // 头像
        @Bind(R.id.rank_tutor_head_sex)
        ImageView mySexImg; // 性别
        @Bind(R.id.current_week_rank_img)
        ImageView myRankImg; // 排名升降
        @Bind(R.id.rank_girl_head_myname)
        TextView myNameTv; // 姓名
        @Bind(R.id.rank_tutor_head_company)
        ImageView myCompanyImg; // 所在公司
        @Bind(R.id.rank_medal_scholar_img)
        ImageView myScholarImg; // 该生勋章
        @Bind(R.id.ask_ques_num_tv1)
        TextView myAskQuesNumTvTitle; // 我提问或回答的题数
        @Bind(R.id.rank_tutor_score_tv_title)
        TextView myScoreTvTitle; // 我的积分
        @Bind(R.id.ask_ques_num_tv)
        TextView myAskQuesNumTv; // 我提问或回答的题数
        @Bind(R.id.rank_tutor_score_tv)
        TextView myScoreTv; // 我的积分
        @Bind(R.id.current_week_rank_tv)
        TextView myCurrentRankTv; // 当前周排名
        @Bind(R.id.space_rank_tv)
        TextView mySpaceRankTv; // 与前1名的差值
        @Bind(R.id.last_week_rank_tv)
        TextView myLastWeekRankTv; // 上周排行
        @Bind(R.id.week_tutor_head_linea)
        LinearLayout weekHeadLinea;
        @Bind(R.id.today_tutor_head_linea)
        LinearLayout todayHeadLinea;


        public RankGirlHeadViewHolder(View itemView) {
            super(itemView);
            // Binding here fills every @Bind field, and BindHeadViewHolder relies on all of them
            // being non-null.
            ButterKnife.bind(this, itemView);
        }
    }


}
