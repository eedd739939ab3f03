/*
 * Drives a RecyclerView list for one question's detail page. The list holds a question header row,
 * then up to three sections: the user's own answers, the chosen answers and the other answers,
 * each led by a title row only when its list is non-empty. getAdapterItemCount and getItemViewType
 * derive one shared position layout from the three list sizes. onBindViewHolder inverts that
 * layout to turn a position back into an index in the right list. onCreateViewHolder maps each
 * type to a title layout held by OtherViewHolder, an answer layout held by ChoseViewHolder, or the
 * header layout held by HeadViewHolder. Long answer and description texts are measured after
 * layout and get a tap-to-expand arrow.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.tj.yy.ShowBigImgActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.vo.OfficalQuesDetailsList;
import com.tj.yy.vo.OfficalQuesDetailsVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.RotateTextView;

import java.util.ArrayList;

/**
 * 问啊官方账号问题详情界面adapter
 */
public class A019_OfficalQuesDetailsAdapter extends
        UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Used to inflate rows, to read the display height for the description image and to start the
     * image viewer activity.
     */
    private Context context;
    /**
     * View type ids for this adapter's own rows, kept apart from 1, 2 and 3, which getItemViewType
     * and onCreateViewHolder use for the custom header and the two load-more rows. In each pair,
     * the first value marks a section title row and the second an answer entry row.
     */
    private static final int VIEW_TYPE_HEAD = 1001;
    private static final int VIEW_TYPE_CHOOSE1 = 1002;// 被选中
    private static final int VIEW_TYPE_CHOOSE2 = 1003;
    private static final int VIEW_TYPE_OTHER1 = 1004;// 其他答案
    private static final int VIEW_TYPE_OTHER2 = 1005;
    private static final int VIEW_TYPE_MyAnswer1 = 1006;// 你的答案
    private static final int VIEW_TYPE_MyAnswer2 = 1007;

    /**
     * The three answer lists decide both the row count and which row type sits at each position.
     * All three must be non-null, because their size() is read on every count and type lookup.
     */
    private ArrayList<OfficalQuesDetailsList> myansLits;// 我的回答
    private ArrayList<OfficalQuesDetailsList> choseLits;// 被选中的答案
    private ArrayList<OfficalQuesDetailsList> ansLists;// 其他答案
    /**
     * Question-level data for the header row, plus the answer count shown in the other-answers
     * title row.
     */
    private OfficalQuesDetailsVo officalQuesDetailsVo;
    private PreferencesConfig preferencesConfig;
    /**
     * Image options used by every avatar load and by the description image. onBindViewHolder
     * assigns them before it branches, so BindHeadViewHolder can rely on the field being set.
     */
    private DisplayImageOptions options;
    /**
     * Expanded state of the question description. The answer rows keep their state inside each
     * click listener, but this flag belongs to the adapter, so it outlives any single bind of the
     * header.
     */
    private boolean isShowAll = false;



    /**
     * The lists are kept by reference, not copied, so later edits the caller makes to them change
     * the counts and positions computed here. After such edits the adapter must be notified before
     * the RecyclerView lays out again.
     */
    public A019_OfficalQuesDetailsAdapter(Context context, OfficalQuesDetailsVo officalQuesDetailsVo, ArrayList<OfficalQuesDetailsList> ansLists, ArrayList<OfficalQuesDetailsList> myansLits, ArrayList<OfficalQuesDetailsList>
            choseLits) {
        this.context = context;
        this.officalQuesDetailsVo = officalQuesDetailsVo;
        this.ansLists = ansLists;
        this.myansLits = myansLits;
        this.choseLits = choseLits;
        preferencesConfig = new PreferencesConfig(context);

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
     * Builds a holder for each type that getItemViewType can return. Load-more types 2 and 3 reuse
     * the library's customLoadMoreView and hide it when getAdapterItemCount reports zero rows.
     * Type 1 uses customHeaderView only when one is set; otherwise it drops through to the answer
     * layout at the end.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        UltimateRecyclerviewViewHolder vh;
        if (viewType == 2) {// 加载更多
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0)
                vh.itemView.setVisibility(View.GONE);
            return vh;
        } else if (viewType == 1) {// 自定义头部
            if (customHeaderView != null) {
                vh = getViewHolder(customHeaderView);
                return vh;
            }
        } else if (viewType == 3) {// 加载更多(已变更)
            vh = getViewHolder(customLoadMoreView);
            if (getAdapterItemCount() == 0)
                vh.itemView.setVisibility(View.GONE);
            return vh;


        } else if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail, parent, false);
            vh = new HeadViewHolder(view);
            return vh;
        } else if (viewType == VIEW_TYPE_CHOOSE1) {
            // The chosen-answers title shares the title layout and OtherViewHolder with the other
            // two section titles. Only the label text set in onBindViewHolder differs.
            View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherstype, parent, false);
            vh = new OtherViewHolder(view);
            return vh;
        } else if (viewType == VIEW_TYPE_CHOOSE2) {
            View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherask, parent, false);
            vh = new ChoseViewHolder(view);
            return vh;
        } else if (viewType == VIEW_TYPE_OTHER1 || viewType == VIEW_TYPE_MyAnswer1) {
            View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherstype, parent, false);
            vh = new OtherViewHolder(view);
            return vh;
        } else if (viewType == VIEW_TYPE_OTHER2 || viewType == VIEW_TYPE_MyAnswer2) {
            View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherask, parent, false);
            vh = new ChoseViewHolder(view);
            return vh;
        }
        // Any type not matched above, including 1 when there is no custom header view, gets the
        // answer layout in a ChoseViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.offical_ques_detail_otherask, parent, false);
        vh = new ChoseViewHolder(view);
        return vh;
    }

    /**
     * Holds the question header row's views. The fields are bound once in the constructor, so
     * every later bind of this holder only changes their contents and visibility.
     */
    public static class HeadViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.a019_content_body_asker_avatar_fra)
        FrameLayout userLogoFra;
        @Bind(R.id.a019_content_body_asker_avatar_cimg)
        CircleImageView askerLogoImg;
        @Bind(R.id.a019_content_body_username_txt)
        TextView userName;
        @Bind(R.id.screentag)
        TextView screenTag;
        @Bind(R.id.questitle)
        TextView quesTitle;
        @Bind(R.id.offical_begin_time_tv)
        TextView beginTimeTv;
        @Bind(R.id.offical_stop_time_tv)
        TextView stopTimeTv;
        @Bind(R.id.a019_content_body_question_desc_txt)
        TextView quesDescTv;
        @Bind(R.id.A019_offical_des_pic)
        ImageView quesDescImg;
        @Bind(R.id.A019_offical_des_linear)
        LinearLayout quesDescLinear;
        @Bind(R.id.a019_content_body_show_more_desc_img)
        ImageView showMoreImg;
        @Bind(R.id.a019_content_body_show_more_desc_linear)
        LinearLayout showMoreLinear;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields from itemView through the matching
            // ViewBinder, which throws if the layout lacks any of the ids.
            ButterKnife.bind(HeadViewHolder.this, itemView);

        }
    }

    /** A long answer starts collapsed to 3 lines with the expand arrow, as its click listener assumes. */
    private void showCollapsed(TextView answer, ImageView arrow) {
        // TruncateAt.valueOf resolves the enum constant by its name, here TruncateAt.END.
        answer.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        answer.setMaxLines(3);
        arrow.setImageResource(R.drawable.arrow_showall);
    }

    /**
     * Holds one answer entry. The adapter uses it for own answers, chosen answers and other
     * answers, and shows the price frame only for chosen ones.
     */
    public static class ChoseViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.userCirclelogo)
        CircleImageView userLogoImg;
        @Bind(R.id.username)
        TextView userNameTv;
        @Bind(R.id.sendtime_tv)
        TextView sendTimeTv;
        @Bind(R.id.myanswer_tv)
        TextView myAnswerTv;
        @Bind(R.id.a019_myanswer_more_desc_linear)
        LinearLayout answerMoreLinear;
        @Bind(R.id.a019_myanswer_more_desc_img)
        ImageView answerMoreImg;
        @Bind(R.id.chosed_price_frame)
        FrameLayout chosedPriceFra;
        @Bind(R.id.chosed_price)
        RotateTextView chosedPriceTv;

        public ChoseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ChoseViewHolder.this, itemView);

        }
    }

    /**
     * Holds a section title row: a label plus an icon and a number that only the other-answers
     * title can make visible.
     */
    public static class OtherViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.otherstyle_tv)
        TextView otherStyleTv;
        @Bind(R.id.otherstyle_imag)
        ImageView otherStyleImg;
        @Bind(R.id.otherstyle_number_tv)
        TextView otherStyleNumberTv;

        public OtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(OtherViewHolder.this, itemView);

        }
    }

    // 题目头部1行，每个非空分组再加1行标题
    @Override
    public int getAdapterItemCount() {
        // Example with 2 own answers, 1 chosen and 3 others: 1 + 2 + 1 + 1 + 1 + 3 + 1 = 10 rows.
        // The header is at 0, the own title at 1 and own answers at 2 and 3. The chosen title is
        // at 4 and its answer at 5. The other-answers title is at 6 and other answers are at 7 to
        // 9.
        int count = 0;
        if (myansLits.size() > 0) {
            if (choseLits.size() > 0) {
                if (ansLists.size() > 0) {
                    count = 1 + myansLits.size() + 1 + choseLits.size() + 1 + ansLists.size() + 1;
                } else {
                    count = 1 + myansLits.size() + 1 + choseLits.size() + 1 + ansLists.size();
                }

            } else {
                if (ansLists.size() > 0) {
                    count = 1 + myansLits.size() + 1 + choseLits.size() + ansLists.size() + 1;
                } else {
                    count = 1 + myansLits.size() + 1 + choseLits.size() + ansLists.size();
                }
            }
        } else {
            if (choseLits.size() > 0) {
                if (ansLists.size() > 0) {
                    count = 1 + myansLits.size() + choseLits.size() + 1 + ansLists.size() + 1;
                } else {
                    count = 1 + myansLits.size() + choseLits.size() + 1 + ansLists.size();
                }
            } else {
                if (ansLists.size() > 0) {
                    count = 1 + myansLits.size() + choseLits.size() + ansLists.size() + 1;
                } else {
                    // With all three lists empty, only the question header remains, so the count
                    // is never below 1.
                    count = 1 + myansLits.size() + choseLits.size() + ansLists.size();
                }
            }
        }
        return count;
    }

    /**
     * Maps a position to a row type using the same layout as getAdapterItemCount. The checks run
     * in this order: the load-more row at the last position, the custom or question header at 0,
     * the own-answers section from 1, the chosen section after it, and finally the other-answers
     * section. Each section's start moves back by one title row plus its entries for every
     * non-empty section before it.
     */
    @Override
    public int getItemViewType(int position) {
        // Load-more is checked first, so when customLoadMoreView is set, the last position always
        // gets type 2 or 3. isLoadMoreChanged selects 3.
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            return isLoadMoreChanged ? 3 : 2;
        } else if (position == 0 && customHeaderView != null)
            return 1;
        else if (position == 0) {// 题目头部数据
            return VIEW_TYPE_HEAD;
        } else if (myansLits.size() > 0 && position == 1) {// 你的回答头部数据
            // With own answers present, position 1 is their title and positions 2 to size + 1 are
            // their entries. For example, 2 own answers sit at 2 and 3.
            return VIEW_TYPE_MyAnswer1;
        } else if (myansLits.size() > 0 && position >= 2
                && position <= myansLits.size() + 1) {// 你的回答记录
            return VIEW_TYPE_MyAnswer2;
        } else if (choseLits.size() > 0
                && position == myansLits.size() + 2
                && myansLits.size() > 0
                || choseLits.size() > 0
                && position == myansLits.size() + 1
                && myansLits.size() == 0) {// 被采纳答案头部数据
            // The chosen title sits right after the own-answers section. That is own size + 2 when
            // there are own answers, or 1 (own size + 1 with size 0) when there are none.
            return VIEW_TYPE_CHOOSE1;
        } else if (choseLits.size() > 0
                && position > myansLits.size() + 2
                && position <= choseLits.size() + myansLits.size() + 2
                && myansLits.size() > 0
                || choseLits.size() > 0
                && position > myansLits.size() + 1
                && position <= choseLits.size() + 1
                && myansLits.size() == 0) {// 被采纳答案数据
            // Chosen entries follow their title. With 2 own answers and 1 chosen, the title is at
            // 4 and the single entry at 5, which is above 4 and at most 1 + 2 + 2.
            return VIEW_TYPE_CHOOSE2;
        } else {
            if (ansLists.size() > 0) {

                if (myansLits.size() > 0) {
                    if (choseLits.size() > 0) {
                        // With both earlier sections present, the other-answers title is at own +
                        // chosen + 3, counting the question header and two title rows. With 2 own
                        // and 1 chosen that is 6, and entries start at 7.
                        if (position == myansLits.size() + choseLits.size() + 3) {// 有你的答案，又被采纳，有其他答案
                            return VIEW_TYPE_OTHER1;
                        } else if (position > myansLits.size()
                                + choseLits.size() + 3) {
                            return VIEW_TYPE_OTHER2;
                        }
                    } else {
                        if (position == myansLits.size() + 2) {// 有你的答案，没有被采纳，有其他答案
                            return VIEW_TYPE_OTHER1;
                        } else if (position > myansLits.size() + 2) {
                            return VIEW_TYPE_OTHER2;
                        }
                    }

                } else {
                    if (choseLits.size() > 0) {
                        // With no own answers, the chosen title is at 1 and its entries run from 2
                        // to chosen + 1, so the other-answers title lands at chosen + 2.
                        if (position == choseLits.size() + 2) {// 没有你的答案，有被采纳，有其他答案
                            return VIEW_TYPE_OTHER1;
                        } else if (position > choseLits.size() + 2) {
                            return VIEW_TYPE_OTHER2;
                        }
                    } else {

                        // With only other answers, their title takes position 1 and their entries
                        // start at 2.
                        if (position == 1) {// 没有你的答案，没有被采纳，有其他答案
                            return VIEW_TYPE_OTHER1;
                        } else if (position > 1) {
                            return VIEW_TYPE_OTHER2;
                        }
                    }

                }

            }
        }

        // Any position no branch matched falls back to 1, the same value used for the custom
        // header row.
        return 1;
    }

    @Override
    public long generateHeaderId(int position) {

        return 0;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder,
                                 int position) {
        // Avatars show the default user logo while loading and on failure, are cached in memory
        // and on disk, and decode as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_logo)
                .showImageOnFail(R.drawable.default_user_logo).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Each branch casts the holder to the class onCreateViewHolder builds for that type, so
        // the type-to-holder mapping there and the checks here must stay in step. A mismatch
        // throws ClassCastException. 1001 is VIEW_TYPE_HEAD.
        if (getItemViewType(position) == 1001) {// 头部数据
            BindHeadViewHolder(holder, position);
        } else if (getItemViewType(position) == VIEW_TYPE_MyAnswer1) {// 你的回答标题栏
            // Own-answers title row: the label gets the personal-answer string, and the icon and
            // number are hidden.
            OtherViewHolder myanswerViewHolder = (OtherViewHolder) holder;
            myanswerViewHolder
                    .otherStyleTv
                    .setText(R.string.frag_personal_answer);
            myanswerViewHolder.otherStyleImg.setVisibility(View.GONE);
            myanswerViewHolder.otherStyleNumberTv
                    .setVisibility(View.GONE);

        } else if (getItemViewType(position) == VIEW_TYPE_MyAnswer2) {// 你的回答内容
            // Own-answer entries start at position 2, after the question header and their title,
            // so position 2 maps to index 0.
            int myanswerPosition = position - 2;
            UserInfo userInfo = myansLits.get(myanswerPosition).getUsr();
            String UrlStr = userInfo.getUurl();
            final ChoseViewHolder myanswerViewHolder = (ChoseViewHolder) holder;
            myanswerViewHolder.userNameTv.setText(userInfo
                    .getNn());
            myanswerViewHolder.sendTimeTv.setText(TimeUtil
                    .getMinAndHourTime(Long.valueOf(myansLits
                            .get(myanswerPosition).getCdate())));
            myanswerViewHolder.myAnswerTv
                    .setText(myansLits
                            .get(myanswerPosition).getContext());
            ImageLoader.getInstance().displayImage(
                    UrlStr + YYApplication.smallImgeStr,
                    myanswerViewHolder.userLogoImg, options);
            // 隐藏被选中的价格标签
            myanswerViewHolder.chosedPriceFra.setVisibility(View.GONE);
            // getLineCount only reflects the text once the TextView has been laid out, so the
            // length check is posted to run after layout instead of inline.
            myanswerViewHolder.myAnswerTv.post(new Runnable() {
                @Override
                public void run() {
                    // Under 3 lines, the arrow container is made INVISIBLE rather than GONE, so it
                    // still takes up its space in the row.
                    if (myanswerViewHolder.myAnswerTv.getLineCount() < 3) {
                        myanswerViewHolder.answerMoreLinear
                                .setVisibility(View.INVISIBLE);
                    } else {
                        myanswerViewHolder.answerMoreLinear
                                .setVisibility(View.VISIBLE);
                        showCollapsed(myanswerViewHolder.myAnswerTv, myanswerViewHolder.answerMoreImg);
                        myanswerViewHolder.answerMoreImg
                                .setOnClickListener(new View.OnClickListener() {
                                    // The expanded flag lives in this new listener, so each bind
                                    // that reaches here starts the entry collapsed, as
                                    // showCollapsed set it. A tap switches between 3 lines with an
                                    // end ellipsis and up to 1500 lines with none, and swaps the
                                    // arrow to match.
                                    boolean answerIsShowAll = false;

                                    @Override
                                    public void onClick(View v) {
                                        if (answerIsShowAll) {
                                            myanswerViewHolder.myAnswerTv
                                                    .setEllipsize(TextUtils.TruncateAt
                                                            .valueOf("END"));
                                            myanswerViewHolder.myAnswerTv
                                                    .setMaxLines(3);
                                            answerIsShowAll = false;
                                            myanswerViewHolder.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showall);
                                        } else {
                                            myanswerViewHolder.myAnswerTv
                                                    .setEllipsize(null);
                                            myanswerViewHolder.myAnswerTv
                                                    .setMaxLines(1500);
                                            answerIsShowAll = true;
                                            myanswerViewHolder.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showhalf);
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_CHOOSE1) {// 被选中头部数据
            // Chosen-answers title row: the icon and number are hidden, so only the label shows.
            OtherViewHolder otherstyleViewHolder = (OtherViewHolder) holder;
            otherstyleViewHolder
                    .otherStyleTv
                    .setText(R.string.offical_ques_detail_chose_title);
            otherstyleViewHolder.otherStyleImg.setVisibility(View.GONE);
            otherstyleViewHolder.otherStyleNumberTv
                    .setVisibility(View.GONE);
        } else if (getItemViewType(position) == VIEW_TYPE_CHOOSE2) {// 被选中的内容
            // Chosen entries come after the header, the own-answers section if there is one, and
            // their own title. With 2 own answers, the first chosen entry is at 5, and 5 - 2 - 3 =
            // 0. With none, it is at 2, and 2 - 2 = 0.
            int chosePosition = 0;
            if (myansLits.size() > 0) {
                chosePosition = position - myansLits.size() - 3;
            } else {
                chosePosition = position - 2;
            }
            UserInfo userInfo = choseLits.get(chosePosition).getUsr();
            String UrlStr = userInfo.getUurl();
            final ChoseViewHolder choseViewHolder = (ChoseViewHolder) holder;
            choseViewHolder.userNameTv.setText(userInfo.getNn());
            choseViewHolder.myAnswerTv
                    .setText(choseLits.get(chosePosition).getContext());
            // Only chosen entries show the price frame. The own-answer and other-answer branches
            // hide it in the same shared layout.
            choseViewHolder.chosedPriceFra.setVisibility(View.VISIBLE);
            choseViewHolder.chosedPriceTv.setText("¥" + choseLits.get(chosePosition).getCash());
            ImageLoader.getInstance().displayImage(
                    UrlStr + YYApplication.smallImgeStr,
                    choseViewHolder.userLogoImg, options);
            choseViewHolder.chosedPriceTv.setDegrees(-25);
            choseViewHolder.myAnswerTv.post(new Runnable() {
                @Override
                public void run() {
                    if (choseViewHolder.myAnswerTv.getLineCount() < 3) {
                        choseViewHolder.answerMoreLinear
                                .setVisibility(View.INVISIBLE);
                    } else {
                        choseViewHolder.answerMoreLinear
                                .setVisibility(View.VISIBLE);
                        showCollapsed(choseViewHolder.myAnswerTv, choseViewHolder.answerMoreImg);
                        choseViewHolder.answerMoreImg
                                .setOnClickListener(new View.OnClickListener() {
                                    boolean answerIsShowAll = false;

                                    @Override
                                    public void onClick(View v) {
                                        if (answerIsShowAll) {
                                            choseViewHolder.myAnswerTv
                                                    .setEllipsize(TextUtils.TruncateAt
                                                            .valueOf("END"));
                                            choseViewHolder.myAnswerTv
                                                    .setMaxLines(3);
                                            answerIsShowAll = false;
                                            choseViewHolder.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showall);
                                        } else {
                                            choseViewHolder.myAnswerTv
                                                    .setEllipsize(null);
                                            choseViewHolder.myAnswerTv
                                                    .setMaxLines(1500);
                                            answerIsShowAll = true;
                                            choseViewHolder.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showhalf);
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_OTHER1) {// 其他答案头部数据
            OtherViewHolder otherdataViewHolder = (OtherViewHolder) holder;
            otherdataViewHolder
                    .otherStyleTv
                    .setText(R.string.offical_ques_detail_other_title);
            // The answer count and its icon are made visible only when getCans() is not the empty
            // string. Otherwise both keep the visibility they already had in this holder.
            if (!"".equals(officalQuesDetailsVo.getCans())) {
                otherdataViewHolder.otherStyleImg.setVisibility(View.VISIBLE);
                otherdataViewHolder.otherStyleNumberTv
                        .setVisibility(View.VISIBLE);
                otherdataViewHolder.otherStyleNumberTv
                        .setText(officalQuesDetailsVo.getCans());
            }

        } else if (getItemViewType(position) == VIEW_TYPE_OTHER2) {// 其他答案内容
            // Index into ansLists: subtract the question header, each non-empty earlier section's
            // title and entries, and the other-answers title. With 2 own and 1 chosen, the first
            // entry is at 7, and 7 - 2 - 1 - 4 = 0. With no earlier sections, it is at 2, and 2 -
            // 2 = 0.
            int dataPosition = 0;
            if (myansLits.size() > 0) {
                if (choseLits.size() > 0) {
                    dataPosition = position - myansLits.size()
                            - choseLits.size() - 4;
                } else {
                    dataPosition = position - myansLits.size() - 3;
                }
            } else {
                if (choseLits.size() > 0) {
                    // With only chosen answers before them, other entries start at chosen + 3.
                    // With 1 chosen, the first is at 4, and 4 - 1 - 3 = 0.
                    dataPosition = position - choseLits.size() - 3;
                } else {
                    dataPosition = position - 2;
                }
            }
            UserInfo userInfo = ansLists.get(dataPosition).getUsr();
            String UrlStr = userInfo.getUurl();
            final ChoseViewHolder dataViewHoldler = (ChoseViewHolder) holder;
            dataViewHoldler.userNameTv.setText(userInfo.getNn());
            dataViewHoldler.sendTimeTv.setText(TimeUtil
                    .getMinAndHourTime(Long.valueOf(ansLists.get(dataPosition)
                            .getCdate())));
            dataViewHoldler.myAnswerTv.setText(ansLists.get(dataPosition)
                    .getContext());
            ImageLoader.getInstance()
                    .displayImage(UrlStr + YYApplication.smallImgeStr,
                            dataViewHoldler.userLogoImg, options);
            // 隐藏被选中的价格标签
            dataViewHoldler.chosedPriceFra.setVisibility(View.GONE);
            // Same posted line-count check and collapse toggle as the other answer rows, with the
            // expanded state again held per listener.
            dataViewHoldler.myAnswerTv.post(new Runnable() {

                @Override
                public void run() {
                    if (dataViewHoldler.myAnswerTv.getLineCount() < 3) {
                        dataViewHoldler.answerMoreLinear
                                .setVisibility(View.INVISIBLE);
                    } else {
                        dataViewHoldler.answerMoreLinear
                                .setVisibility(View.VISIBLE);
                        showCollapsed(dataViewHoldler.myAnswerTv, dataViewHoldler.answerMoreImg);
                        dataViewHoldler.answerMoreImg
                                .setOnClickListener(new View.OnClickListener() {
                                    boolean answerIsShowAll = false;

                                    @Override
                                    public void onClick(View v) {
                                        if (answerIsShowAll) {
                                            dataViewHoldler.myAnswerTv
                                                    .setEllipsize(TextUtils.TruncateAt
                                                            .valueOf("END"));
                                            dataViewHoldler.myAnswerTv
                                                    .setMaxLines(3);
                                            answerIsShowAll = false;
                                            dataViewHoldler.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showall);
                                        } else {
                                            dataViewHoldler.myAnswerTv
                                                    .setEllipsize(null);
                                            dataViewHoldler.myAnswerTv
                                                    .setMaxLines(1500);
                                            answerIsShowAll = true;
                                            dataViewHoldler.answerMoreImg
                                                    .setImageResource(R.drawable.arrow_showhalf);
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    // 初始化头数据
    private void BindHeadViewHolder(final RecyclerView.ViewHolder holder,
                                    int position) {
        final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        UserInfo askerInfo = officalQuesDetailsVo.getUsr();
        // 显示题目描述图片
        String str = officalQuesDetailsVo.getImg();
        // A non-empty image string shows the image block at a quarter of the screen height, for
        // example 480 pixels on a 1920-pixel-tall display. A tap opens ShowBigImgActivity with the
        // same URL under the "url" extra. An empty string hides the block with INVISIBLE, which
        // keeps its space.
        if (!"".equals(str)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewHolder.quesDescImg
                    .getLayoutParams();
            params.height = PhoneUtil.getDisplayMetrics(context).heightPixels / 4;
            headViewHolder.quesDescImg.setLayoutParams(params);
            headViewHolder.quesDescLinear.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(officalQuesDetailsVo.getImg(), headViewHolder.quesDescImg,
                    options);
            headViewHolder.quesDescImg
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent showImgIntent = new Intent(context,
                                    ShowBigImgActivity.class);
                            showImgIntent.putExtra("url", officalQuesDetailsVo.getImg());
                            context.startActivity(showImgIntent);
                        }
                    });
        } else {
            headViewHolder.quesDescLinear.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(
                askerInfo.getUurl() + YYApplication.smallImgeStr,
                headViewHolder.askerLogoImg, options);
        // An asker whose nickname equals this fixed literal is shown by name alone. Every other
        // asker's name gets the " [引自]" suffix appended.
        if ("问啊官方账号".equals(askerInfo.getNn())) {
            headViewHolder.userName
                    .setText(askerInfo.getNn());
        } else {
            headViewHolder.userName
                    .setText(askerInfo.getNn() + " [引自]");
        }

        headViewHolder.screenTag.setText(officalQuesDetailsVo.getType());
        // 显示问题
        headViewHolder.quesTitle.setText(officalQuesDetailsVo.getTitle());
        headViewHolder.beginTimeTv.setText(TimeUtil.getTime(Long.valueOf(officalQuesDetailsVo.getCdate())));// 显示开始时间
        headViewHolder.stopTimeTv.setText(TimeUtil.getTime(Long.valueOf(officalQuesDetailsVo.getFdate())));// 显示结束时间
        if ("".equals(officalQuesDetailsVo.getContext())) {// 如果问题描述为空
            headViewHolder.quesDescTv.setVisibility(View.GONE);// 描述信息不显示
            headViewHolder.showMoreLinear.setVisibility(View.INVISIBLE);
        } else {
            // 显示题目描述
            headViewHolder.quesDescTv.setVisibility(View.VISIBLE);
            headViewHolder.quesDescTv.setText(officalQuesDetailsVo.getContext());
            // The show-more row is made visible here and hidden again by the posted check if the
            // description turns out to be shorter than 3 lines.
            headViewHolder.showMoreLinear.setVisibility(View.VISIBLE);
            headViewHolder.showMoreImg.setVisibility(View.VISIBLE);
            // 判断题目描述的行数进行显示更多信息的样式
            headViewHolder.quesDescTv.post(new Runnable() {

                @Override
                public void run() {
                    // The click listener is attached only for descriptions of 3 or more lines. Its
                    // state is the adapter field isShowAll, so a rebound header picks up whatever
                    // the last tap left, unlike the answer rows.
                    if (headViewHolder.quesDescTv.getLineCount() < 3) {
                        headViewHolder.showMoreLinear
                                .setVisibility(View.INVISIBLE);
                    } else {
                        headViewHolder.showMoreImg
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // isShowAll true means expanded: a tap collapses to 3
                                        // lines with an end ellipsis and the show-all arrow. False
                                        // means a tap expands to up to 1500 lines with the
                                        // show-half arrow.
                                        if (isShowAll) {
                                            headViewHolder.quesDescTv
                                                    .setEllipsize(TextUtils.TruncateAt
                                                            .valueOf("END"));
                                            headViewHolder.quesDescTv
                                                    .setMaxLines(3);
                                            isShowAll = false;
                                            headViewHolder.showMoreImg
                                                    .setImageResource(R.drawable.arrow_showall);
                                        } else {
                                            headViewHolder.quesDescTv
                                                    .setEllipsize(null);
                                            headViewHolder.quesDescTv
                                                    .setMaxLines(1500);
                                            isShowAll = true;
                                            headViewHolder.showMoreImg
                                                    .setImageResource(R.drawable.arrow_showhalf);
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {

    }

}
