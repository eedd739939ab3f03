/*
 * Feeds a tutor ranking list into an UltimateRecyclerView: an optional "my rank" header row built
 * from the first RankTutorHeadVo, followed by one row per RankTutorIemVo. The opme value "1" turns
 * the header on and shifts every list index by one. type 0 selects the daily texts and the
 * YYApplication.rankTutorList map, while any other value selects the weekly texts and
 * rankWeekTutorList. Each bind compares the current rank with the one previousRank returns to pick
 * an up, down or stable icon, then writes the current rank into the app-wide map, so a later
 * adapter instance sees this one's ranks as the previous ones.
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
 * 达人榜
 */
public class A021F_RankTutorAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Avatar loading shows default_user_logo while loading and on failure, caches in memory and on
     * disk, and decodes as RGB_565, which uses two bytes per pixel.
     */
    private DisplayImageOptions options;
    private Context context;
    private List<RankTutorIemVo> rankTutorIemVos;
    private List<RankTutorHeadVo> rankTutorHeadVos;
    /**
     * 0 selects the daily texts and map; every other value selects the weekly ones.
     */
    private int type;
    /**
     * Only the exact string "1" enables the header row; null or any other value leaves it off.
     */
    private String opme = "";
    /**
     * The rank read from the app-wide map the first time each uid is bound by this adapter.
     */
    private final Map<Object, String> previousRanks = new HashMap<>();
    /**
     * These three values differ from the 1, 2 and 3 that getItemViewType returns for the library's
     * custom header and load-more rows, so the two sets never collide.
     */
    private static final int VIEW_TYPE_HEAD = 1001;//头部
    private static final int VIEW_TYPE_LOADER = 1002;
    private static final int VIEW_TYPE_DEFAULT = 1003;

    /**
     * context is used to inflate rows and read string resources. Both lists are kept as passed,
     * not copied, so changes to them show on later binds.
     */
    public A021F_RankTutorAdapter(Context context, List<RankTutorIemVo> rankTutorIemVos, List<RankTutorHeadVo> rankTutorHeadVo, int type,
                                  String opme) {
        this.context = context;
        this.rankTutorIemVos = rankTutorIemVos;
        this.rankTutorHeadVos = rankTutorHeadVo;
        this.type = type;
        this.opme = opme;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_logo)
                .showImageOnFail(R.drawable.default_user_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * The first lookup for a uid copies the value from the daily or weekly app map into
     * previousRanks, and every later lookup returns that copy, even after onBindViewHolder has
     * overwritten the app map. Example: the app map holds "5" for a uid whose rank is now 3. The
     * first bind caches "5" and stores "3", and a rebind after scrolling still compares 3 with 5
     * and shows the up icon. A missing entry is cached as null, so that uid keeps showing as
     * unranked for this adapter's lifetime.
     */
    private String previousRank(Object uid) {
        if (!previousRanks.containsKey(uid)) {
            previousRanks.put(uid, type == 0 ? YYApplication.rankTutorList.get(uid) : YYApplication.rankWeekTutorList.get(uid));
        }
        return previousRanks.get(uid);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView) {
        // Wraps a view in the base holder, which has no bound fields; this is used for the
        // load-more and custom header views.
        return new UltimateRecyclerviewViewHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        UltimateRecyclerviewViewHolder vh;
        // 1: 自定义头部, 2: 加载更多, 3: 加载更多(已变更)
        if (viewType == 2) {
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == 1) {
            if (customHeaderView != null) vh = getViewHolder(customHeaderView);
            else vh = onCreateViewHolder(parent);
        } else if (viewType == 3) {
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0) {
                vh.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_HEAD) {
            View v;
            v = LayoutInflater.from(context)
                    .inflate(R.layout.rank_tutor_head, parent, false);
            vh = new A021F_RankTutorAdapter.RankTutorHeadViewHolder(v);
        } else {
            View v;
            v = LayoutInflater.from(context)
                    .inflate(R.layout.rank_tutor_item, parent, false);
            vh = new A021F_RankTutorAdapter.RankTutorItemViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is checked first, so when a load-more view is set that position never
        // becomes a header or list row. Example: with opme "1" and no custom header or load-more
        // view, position 0 gives VIEW_TYPE_HEAD and positions 1 and up give VIEW_TYPE_DEFAULT.
        if (position == getItemCount() - 1 && customLoadMoreView != null) return isLoadMoreChanged ? 3 : 2;
        else if (position == 0 && customHeaderView != null) return 1;
        else if (position == 0 && "1".equals(opme)) {
            return VIEW_TYPE_HEAD;
        } else return VIEW_TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // The extra slot is the header row. For example, 10 ranked tutors with opme "1" give 11.
        if ("1".equals(opme)) {
            return rankTutorIemVos.size() + 1;
        } else {
            return rankTutorIemVos.size();
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports header id 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // Binding only happens within the list size plus one; when a custom header is set, one
        // more slot is allowed and position 0 is skipped.
        if (position < getItemCount()
                && (customHeaderView != null ? (position <= rankTutorIemVos.size() + 1) : (position < rankTutorIemVos.size() + 1))
                && (customHeaderView == null || position > 0)) {

            if (getItemViewType(position) == VIEW_TYPE_HEAD) {
                BindHeadViewHolder(holder, position);
            } else if (getItemViewType(position) == VIEW_TYPE_DEFAULT && rankTutorHeadVos.size() > 0) {
                int i = position;// 列表下标

                if ("1".equals(opme)) {
                    // With the header on, position 1 is the first list entry, at index 0.
                    i = position - 1;
                }

                if (holder instanceof A021F_RankTutorAdapter.RankTutorItemViewHolder) {
                    A021F_RankTutorAdapter.RankTutorItemViewHolder rankTutorItemViewHolder =
                            (A021F_RankTutorAdapter.RankTutorItemViewHolder) holder;
                    // Holders are recycled, so the company, rank text and medal views are hidden
                    // first. Only the branches below make the rank text or the medal visible
                    // again.
                    rankTutorItemViewHolder.itemCompanyImg.setVisibility(View.GONE);// 公司
                    rankTutorItemViewHolder.itemRankTv.setVisibility(View.GONE);// 排名
                    rankTutorItemViewHolder.itemScholarImg.setVisibility(View.GONE);// 优秀导师
                    // getRank must hold a decimal integer, or Integer.valueOf throws
                    // NumberFormatException; the same number later picks the crown.
                    int rank = Integer.valueOf(rankTutorIemVos.get(i).getRank());
                    String oRank;
                    // Both branches call previousRank, which itself chooses the daily or weekly
                    // map by type.
                    if (type == 0) {
                        oRank = previousRank(rankTutorIemVos.get(i).getUid());
                    } else {
                        oRank = previousRank(rankTutorIemVos.get(i).getUid());
                    }
                    // Only the first list row directly under the header hides its divider.
                    if (position == 1 && "1".equals(opme)) {
                        rankTutorItemViewHolder.itemLineView.setVisibility(View.GONE);// 线
                    } else {
                        rankTutorItemViewHolder.itemLineView.setVisibility(View.VISIBLE);// 线
                    }
                    // A number larger than the stored one shows rank_icon_rank_down and a smaller
                    // one shows rank_icon_rank_up. For example, stored 5 and now 3 shows
                    // rank_up. With no stored rank the up icon is shown.
                    if (!TextUtils.isEmpty(oRank)) {
                        // A stored rank that is not a decimal integer also makes Integer.valueOf
                        // throw here.
                        if (rank > Integer.valueOf(oRank)) {
                            rankTutorItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_down);
                        } else if (rank < Integer.valueOf(oRank)) {
                            rankTutorItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);
                        } else {
                            rankTutorItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_stable);
                        }
                    } else {
                        rankTutorItemViewHolder.itemTrendImg.setImageResource(R.drawable.rank_icon_rank_up);
                    }
                    if (!TextUtils.isEmpty(rankTutorIemVos.get(i).getUurl())) {
                        // The loader is given the url with YYApplication.smallImgeStr appended,
                        // and options supplies the placeholder and caching.
                        ImageLoader.getInstance()
                                .displayImage(rankTutorIemVos.get(i).getUurl() + YYApplication.smallImgeStr,
                                        rankTutorItemViewHolder.itemUserImg, options);
                    } else {
                        // Cancelling the pending load keeps an earlier request on this recycled
                        // view from replacing the default logo after it is set.
                        ImageLoader.getInstance().cancelDisplayTask(rankTutorItemViewHolder.itemUserImg);
                        rankTutorItemViewHolder.itemUserImg.setImageResource(R.drawable.default_user_logo);
                    }
                    // This must run after the comparison above. A later bind of the same row
                    // compares against the rank kept in previousRanks, not the one stored here.
                    if (type == 0) {
                        YYApplication.rankTutorList.put(rankTutorIemVos.get(i).getUid(), rankTutorIemVos.get(i).getRank());// 保存今日排名
                    } else {
                        YYApplication.rankWeekTutorList.put(rankTutorIemVos.get(i).getUid(), rankTutorIemVos.get(i).getRank());// 保存周排名
                    }
                    rankTutorItemViewHolder.itemNameTv.setText(rankTutorIemVos.get(i).getName());
                    String sex = rankTutorIemVos.get(i).getSex();
                    String coin = rankTutorIemVos.get(i).getCoin();

                    // "0" shows the male icon; any other value, null included, shows the female
                    // icon.
                    if ("0".equals(sex)) {
                        rankTutorItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_male);
                    } else {
                        rankTutorItemViewHolder.itemSexImg.setImageResource(R.drawable.rank_icon_female);
                    }
                    // Medals appear only on the weekly list. Coin values other than "1", "2" and
                    // "3" leave the medal hidden by the reset above.
                    if (1 == type) {
                        if ("3".equals(coin)) {
                            rankTutorItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                            rankTutorItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_master_gold);
                        } else if ("2".equals(coin)) {
                            rankTutorItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                            rankTutorItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_master_silver);
                        } else if ("1".equals(coin)) {
                            rankTutorItemViewHolder.itemScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                            rankTutorItemViewHolder.itemScholarImg.setImageResource(R.drawable.rank_medal_master_copper);
                        }
                    }
                    // Ranks 1 to 3 show a crown and keep the number text hidden. Any other rank,
                    // including 0 or a negative, hides the crown and shows the number.
                    if (1 == rank) {
                        rankTutorItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);// 王冠
                        rankTutorItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_1);
                    } else if (2 == rank) {
                        rankTutorItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);// 王冠
                        rankTutorItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_2);
                    } else if (3 == rank) {
                        rankTutorItemViewHolder.itemRankImg.setVisibility(View.VISIBLE);// 王冠
                        rankTutorItemViewHolder.itemRankImg.setImageResource(R.drawable.rank_crown_3);
                    } else {
                        rankTutorItemViewHolder.itemRankImg.setVisibility(View.GONE);// 王冠
                        rankTutorItemViewHolder.itemRankTv.setVisibility(View.VISIBLE);// 排名
                        rankTutorItemViewHolder.itemRankTv.setText(rank + "");
                    }
                    // qa "0" shows question counts and scores, and "1" shows answer counts and
                    // scores. Any other value leaves these four texts as the recycled holder last
                    // had them.
                    if ("0".equals(rankTutorIemVos.get(i).getQa())) {
                        rankTutorItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(i).getQnum());
                        rankTutorItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(i).getQscore());
                        if (type == 0) {
                            rankTutorItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources()
                                    .getString(R.string.rank_today_ask_ques_num));
                            rankTutorItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                        } else {
                            rankTutorItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources()
                                    .getString(R.string.rank_week_ask_ques_num1));
                            rankTutorItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                        }
                    } else if ("1".equals(rankTutorIemVos.get(i).getQa())) {
                        rankTutorItemViewHolder.itemAskQuesNumTv.setText(rankTutorIemVos.get(i).getAnum());// 回答问题数
                        rankTutorItemViewHolder.itemScoreTv.setText(rankTutorIemVos.get(i).getAscore());// 得分
                        if (type == 0) {
                            rankTutorItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources()
                                    .getString(R.string.rank_today_answer_ques_num));
                            rankTutorItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                        } else {
                            rankTutorItemViewHolder.itemAskQuesNumTvTitle.setText(context.getResources()
                                    .getString(R.string.rank_week_answer_ques_num));
                            rankTutorItemViewHolder.itemScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                        }
                    }
                }
            }
        }
    }

    /**
     * 头部我的排行
     * @param holder
     * @param i
     */
    private void BindHeadViewHolder(UltimateRecyclerviewViewHolder holder, int i) {
        // Only the first RankTutorHeadVo is shown. With an empty list, or a holder of another
        // class, nothing is bound.
        if (holder instanceof A021F_RankTutorAdapter.RankTutorHeadViewHolder) {
            RankTutorHeadVo rankTutorHeadVo = null;
            if (rankTutorHeadVos.size() > 0) {
                rankTutorHeadVo = rankTutorHeadVos.get(0);
            }
            if (rankTutorHeadVo != null) {
                A021F_RankTutorAdapter.RankTutorHeadViewHolder rankTutorHeadViewHolder =
                        (A021F_RankTutorAdapter.RankTutorHeadViewHolder) holder;
                // All optional parts are hidden first, so the type checks below show only the
                // daily or weekly block and the medal that apply.
                rankTutorHeadViewHolder.myCompanyImg.setVisibility(View.GONE);//公司
                rankTutorHeadViewHolder.weekHeadLinea.setVisibility(View.GONE);//周排行头部
                rankTutorHeadViewHolder.todayHeadLinea.setVisibility(View.GONE);//日排行头部
                rankTutorHeadViewHolder.myScholarImg.setVisibility(View.GONE);//优秀导师

                // With an empty url no load is started, and the image view keeps what it last
                // showed.
                if (!TextUtils.isEmpty(rankTutorHeadVo.getUurl())) {
                    ImageLoader.getInstance()
                            .displayImage(rankTutorHeadVo.getUurl() + YYApplication.smallImgeStr,
                                    rankTutorHeadViewHolder.myUserImg, options);
                }
                if ("0".equals(rankTutorHeadVo.getSex())) {
                    rankTutorHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_male);
                } else {
                    rankTutorHeadViewHolder.mySexImg.setImageResource(R.drawable.rank_icon_female);
                }
                String coin = rankTutorHeadVo.getCoin();
                if (1 == type) {
                    if ("3".equals(coin)) {// 金牌
                        rankTutorHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                        rankTutorHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_master_gold);
                    } else if ("2".equals(coin)) {
                        rankTutorHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                        rankTutorHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_master_silver);
                    } else if ("1".equals(coin)) {
                        rankTutorHeadViewHolder.myScholarImg.setVisibility(View.VISIBLE);// 优秀导师
                        rankTutorHeadViewHolder.myScholarImg.setImageResource(R.drawable.rank_medal_master_copper);
                    }
                }
                if ("0".equals(rankTutorHeadVo.getQa())) {// 提问问题数
                    rankTutorHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getQscore());// 得分
                    rankTutorHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getQnum());
                    if (type == 0) {// 今日排行
                        rankTutorHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources()
                                .getString(R.string.rank_today_ask_ques_num));
                        rankTutorHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    } else {// 周排行
                        rankTutorHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources()
                                .getString(R.string.rank_week_ask_ques_num1));
                        rankTutorHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }
                } else if ("1".equals(rankTutorHeadVo.getQa())) {// 回答问题数
                    rankTutorHeadViewHolder.myScoreTv.setText(rankTutorHeadVo.getAscore());// 得分
                    rankTutorHeadViewHolder.myAskQuesNumTv.setText(rankTutorHeadVo.getAnum());// 回答问题数
                    if (type == 0) {// 今日排行
                        rankTutorHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources()
                                .getString(R.string.rank_today_answer_ques_num));
                        rankTutorHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.rank_today_score));
                    } else {// 周排行
                        rankTutorHeadViewHolder.myAskQuesNumTvTitle.setText(context.getResources()
                                .getString(R.string.rank_week_answer_ques_num));
                        rankTutorHeadViewHolder.myScoreTvTitle.setText(context.getResources().getString(R.string.last_week_score));
                    }
                }
                if (type == 0) {// 今日排行
                    rankTutorHeadViewHolder.todayHeadLinea.setVisibility(View.VISIBLE);// 日排行头部
                    String myRank = rankTutorHeadVo.getMyrank();
                    rankTutorHeadViewHolder.myCurrentRankTv.setText(rankTutorHeadVo.getMyrank());
                    // A rank containing a plus sign always gets the stable icon and is neither
                    // compared nor stored in the app map.
                    if (myRank.contains("+")) {
                        rankTutorHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                    } else {
                        // The header's uid goes through the same previousRank cache as the list
                        // rows, so if the same uid also appears as a row, both compare against one
                        // stored value. Example: stored "4" and myrank "6" give rank > oRank, so
                        // the down icon shows.
                        if (!TextUtils.isEmpty(previousRank(rankTutorHeadVo.getUid()))) {
                            int oRank = Integer.valueOf(previousRank(rankTutorHeadVo.getUid()));
                            // myrank must be a decimal integer here, or Integer.valueOf throws.
                            int rank = Integer.valueOf(rankTutorHeadVo.getMyrank());
                            if (rank > oRank) {
                                rankTutorHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_down);
                            } else if (rank < oRank) {
                                rankTutorHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_up);
                            } else {
                                rankTutorHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                            }
                        } else {
                            rankTutorHeadViewHolder.myRankImg.setImageResource(R.drawable.rank_icon_rank_stable);
                        }
                        if (type == 0) {// 今天
                            YYApplication.rankTutorList.put(rankTutorHeadVo.getUid(), rankTutorHeadVo.getMyrank());// 保存今日排名
                        } else {

                            YYApplication.rankWeekTutorList.put(rankTutorHeadVo.getUid(), rankTutorHeadVo.getMyrank());// 保存周排名
                        }

                    }
                    // The gap text is set only in the daily header.
                    rankTutorHeadViewHolder.mySpaceRankTv.setText(rankTutorHeadVo.getSpace());// 和前一名相差排行分数
                } else {// 周排行
                    // The weekly header shows myrank as text only, with no trend comparison and no
                    // write to rankWeekTutorList.
                    rankTutorHeadViewHolder.weekHeadLinea.setVisibility(View.VISIBLE);// 周排行头部
                    rankTutorHeadViewHolder.myLastWeekRankTv.setText(rankTutorHeadVo.getMyrank());
                }
                rankTutorHeadViewHolder.myNameTv.setText(rankTutorHeadVo.getName());
            }
        }
    }

    static class RankTutorHeadViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.rank_tutor_avatar_cimg)
        ImageView myUserImg; // 用户头像
        @Bind(R.id.rank_tutor_head_sex)
        ImageView mySexImg; // 性别图标
        @Bind(R.id.current_week_rank_img)
        ImageView myRankImg; // 排名趋势
        @Bind(R.id.rank_girl_head_myname)
        TextView myNameTv; // 用户名
        @Bind(R.id.rank_tutor_head_company)
        ImageView myCompanyImg; // 公司
        @Bind(R.id.rank_medal_scholar_img)
        ImageView myScholarImg; // 优秀导师
        @Bind(R.id.ask_ques_num_tv)
        TextView myAskQuesNumTv;// 提问问题数
        @Bind(R.id.ask_ques_num_tv1)
        TextView myAskQuesNumTvTitle;// 提问问题数标题
        @Bind(R.id.rank_tutor_score_tv)
        TextView myScoreTv; // 总得分
        @Bind(R.id.rank_tutor_score_tv_title)
        TextView myScoreTvTitle; // 总得分标题
        @Bind(R.id.current_week_rank_tv)
        TextView myCurrentRankTv; // 当前排名
        @Bind(R.id.space_rank_tv)
        TextView mySpaceRankTv; // 距离前一名排名分数
        @Bind(R.id.last_week_rank_tv)
        TextView myLastWeekRankTv; // 上周排名
        @Bind(R.id.week_tutor_head_linea)
        LinearLayout weekHeadLinea; // 周排行头部布局
        @Bind(R.id.today_tutor_head_linea)
        LinearLayout todayHeadLinea; // 日排行头部布局

        public RankTutorHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * List row holder, bound the same way. onBindViewHolder resets and refills its fields on each
     * bind.
     */
    static class RankTutorItemViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.rank_tutor_trend_img)
        ImageView itemTrendImg;// 排行趋势图标
        @Bind(R.id.rank_tutor_score_img)
        ImageView itemRankImg;// 王冠图标
        @Bind(R.id.rank_item_view)
        View itemLineView;// 线
        @Bind(R.id.rank_tutor_item_avatar_cimg)
        ImageView itemUserImg; // 用户头像
        @Bind(R.id.rank_tutor_item_sex)
        ImageView itemSexImg; // 性别图标
        @Bind(R.id.rank_tutor_item_myname)
        TextView itemNameTv; // 用户名
        @Bind(R.id.rank_tutor_item_company)
        ImageView itemCompanyImg; // 公司
        @Bind(R.id.rank_item_medal_scholar_img)
        ImageView itemScholarImg; // 优秀导师
        @Bind(R.id.ask_ques_item_num_tv)
        TextView itemAskQuesNumTv;// 提问问题数
        @Bind(R.id.ask_ques_num_tv1)
        TextView itemAskQuesNumTvTitle;// 提问问题数标题
        @Bind(R.id.rank_tutor_item_score_tv)
        TextView itemScoreTv; // 总得分
        @Bind(R.id.rank_tutor_item_score_tv_title)
        TextView itemScoreTvTitle; // 总得分标题
        @Bind(R.id.rank_tutor_rank_tv)
        TextView itemRankTv; // 排名

        public RankTutorItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
