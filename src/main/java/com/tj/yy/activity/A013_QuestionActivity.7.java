package com.tj.yy.activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.tj.yy.ComplainQuesActivity;
import com.tj.yy.R;
import com.tj.yy.ReportActivity;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.ActionItem;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.popmenu.TitlePopup.OnItemOnClickListener;
import com.tj.yy.widget.view.ListViewShowAll;
import java.util.ArrayList;

/**
 * Question detail screen. Each state method redraws the same bound views according to isBelong and
 * rebinds the option buttons and nav popup, so the last call fully decides what is visible and
 * clickable.
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished,
        PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener, PlayListner {
    @Bind(R.id.a013_content_body_question_info_lin)
    LinearLayout a013ContentBodyQuestionInfoLin;
    @Bind(R.id.a013_content_body_question_rob_state_txt)
    TextView a013ContentBodyQuestionRobStateTxt;
    @Bind(R.id.a013_content_body_question_rob_total_txt)
    TextView a013ContentBodyQuestionRobTotalTxt;
    @Bind(R.id.a013_content_body_score_lin)
    LinearLayout a013ContentBodyScoreLin;
    @Bind(R.id.a013_content_body_scrollview)
    ScrollView a013ContentBodyScrollview;
    @Bind(R.id.a013_content_body_tag_lin)
    LinearLayout a013ContentBodyTagLin;
    @Bind(R.id.a013_nav_bar_options_rel)
    RelativeLayout a013NavBarOptionsRel;
    @Bind(R.id.a013_option_1_desc_txt)
    TextView a013Option1DescTxt;
    @Bind(R.id.a013_option_1_notice_img)
    ImageView a013Option1NoticeImg;
    @Bind(R.id.a013_option_1_rel)
    RelativeLayout a013Option1Rel;
    @Bind(R.id.a013_option_1_timer_txt)
    TextView a013Option1TimerTxt;
    @Bind(R.id.a013_option_2_desc_txt)
    TextView a013Option2DescTxt;
    @Bind(R.id.a013_option_2_notice_img)
    ImageView a013Option2NoticeImg;
    @Bind(R.id.a013_option_2_rel)
    RelativeLayout a013Option2Rel;
    @Bind(R.id.a013_option_2_timer_txt)
    TextView a013Option2TimerTxt;
    @Bind(R.id.a013_options_bar_lin)
    LinearLayout a013OptionsBarLin;
    @Bind(R.id.a013_rob_users_ListViewShowAll)
    ListViewShowAll a013RobUsersListViewShowAll;

    private TitlePopup titlePopup;
    private A013_QuestionActivity_All_Adapter adapter_All;
    private Vo_UserInfo vo_AskerInfo;
    private String qid = "";
    private String shareType = "";
    private boolean fromPush = false;
    private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<>();
    private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<>();

    /**
     * 角色
     * 本人提问(默认)1
     * 本人回答2
     * 其他人3
     */
    private int isBelong = -1;

    // OnClickListner
    View.OnClickListener l_DoNothing = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //do nothing ---just for background selector effect
        }
    };

    /**
     * 为true时，完成界面弹出红包对话框
     */
    private boolean evluateFlagNoticeLuckyBag = false;

    /**
     * 刷新状态:正在重新发布问题,用于判断重复点击
     */
    private boolean isResending = false;
    /**
     * 分享问题URL,用于判断重复点击
     */
    private boolean isShare = false;
    /**
     * 悬赏问题URL
     */
    private boolean isLuckyShare = false;

    /**
     * Draws state 5 for the current role (1 asker, 2 answerer, 3 other). hideAllViews runs first,
     * so only views made visible here show. With a role outside 1 to 3 only the scroll view and
     * question info appear, because the switch has no default.
     */
    private void showQuestionEvaluateUI_5() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
        switch (isBelong) {
            case 1:
                //状况5:提问人视角
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_evaluate);
                // The rob total is cleared because the count no longer applies once evaluation has
                // started.
                a013ContentBodyQuestionRobTotalTxt.setText("");

                a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
                // The adapter is recreated on each redraw from the current lists and qid, so any
                // change to arr_Anwsers or arr_Robs appears after the state method runs again.
                adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
                a013RobUsersListViewShowAll.setAdapter(adapter_All);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);

                a013Option1DescTxt.setText(R.string.a013_option_send_evaluate);
                // The asker hides the timer view, while the answerer branch only clears its text
                // and leaves its visibility as hideAllViews set it.
                a013Option1TimerTxt.setVisibility(View.GONE);
                a013Option1NoticeImg.setVisibility(View.VISIBLE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
                // The asker rates the answerer and the answerer rates the asker, so each role gets
                // its own listener on the same button.
                a013Option1Rel.setOnClickListener(l_EvaluateToAnswer);

                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                // This overwrites any tag an earlier state left on this reused view before the
                // asker's history listener is attached.
                a013Option2Rel.setTag("");
                a013Option2Rel.setOnClickListener(l_AskerHistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                // The popup is rebuilt on every state change, so it holds only this state's items.
                // The position passed to onItemClick is the order of addAction, so case 0 is the
                // first item added.
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                // The complaint uses the first answer's uid, so arr_Anwsers must
                                // hold at least one entry when this item is tapped.
                                complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 2:
                //状况5:回答人视角
                showChosenAnswerLin(R.string.a013_is_evaluate);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
                a013Option1DescTxt.setText(R.string.a013_option_send_evaluate);
                a013Option1TimerTxt.setText("");
                a013Option1NoticeImg.setVisibility(View.VISIBLE);
                a013Option1Rel.setOnClickListener(l_EvaluateToAsker);

                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setText("");
                a013Option2NoticeImg.setVisibility(View.GONE);
                // The answerer's history button uses l_HistoryMessage, while the asker uses
                // l_AskerHistoryMessage, which also needs the tag set.
                a013Option2Rel.setOnClickListener(l_HistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                // Here the complaint targets the asker, so vo_AskerInfo must be
                                // set before the menu is used.
                                complainIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 3:
                //状况5:其他人视角
                //其他人只有举报
                showChosenAnswerLin(R.string.a013_is_evaluate);
                // Other users get no option buttons, only the report entry in the nav menu.
                a013OptionsBarLin.setVisibility(View.GONE);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                // Reports from other users always name the asker's uid, whatever
                                // the state.
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Draws state 6 for the current role. It follows the same pattern as state 5, with both option
     * buttons given disabled backgrounds and the share items added to the menu.
     */
    private void showQuestionFinishedUI_6() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);

        switch (isBelong) {
            case 1:
                //状况6:提问人视角
                if (evluateFlagNoticeLuckyBag) {
                    evluateFlagNoticeLuckyBag = false;
                    redbagDialog();
                }
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_finished);
                a013ContentBodyQuestionRobTotalTxt.setText("");

                a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
                adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
                a013RobUsersListViewShowAll.setAdapter(adapter_All);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);
                a013Option1DescTxt.setText(R.string.a013_option_question_finished);
                a013Option1TimerTxt.setVisibility(View.GONE);
                a013Option1NoticeImg.setVisibility(View.GONE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                // The finished button looks disabled but keeps a no-op listener so its background
                // selector still reacts to touch.
                a013Option1Rel.setOnClickListener(l_DoNothing);

                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2Rel.setTag("");
                a013Option2Rel.setOnClickListener(l_AskerHistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                // Only the exact value "0" gives the plain share item. Any other value, including
                // the initial "", gives the lucky-bag share. Either way the item is at position 0
                // and complain is at position 1.
                if ("0".equals(shareType)) {
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_share, R.drawable.share));
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                            R.drawable.complain));
                    titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int position) {
                            switch (position) {
                                case 0:
                                    // This handler only reads isShare and does not set it before
                                    // starting the thread. Repeated taps are stopped only once the
                                    // flag is already true, and then a toast is shown.
                                    if (isShare) {
                                        T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                    } else {
                                        new Thread(getShareUrl_Runnable).start();
                                    }
                                    break;
                                case 1:
                                    Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                    complainIntent.putExtra("qid", qid);
                                    complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                    startActivity(complainIntent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    break;
                            }
                        }
                    });
                } else {
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_lucky_share,
                            R.drawable.icon_redbag));
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                            R.drawable.complain));
                    titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int position) {
                            switch (position) {
                                case 0:
                                    // Same guard as the plain share, but it uses the separate
                                    // isLuckyShare flag, so the two fetches are tracked apart.
                                    if (isLuckyShare) {
                                        T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                    } else {
                                        new Thread(getLuckyShareUrl_Runnable).start();
                                    }
                                    break;
                                case 1:
                                    Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                    complainIntent.putExtra("qid", qid);
                                    complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                    startActivity(complainIntent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    break;
                            }
                        }
                    });
                }

                break;
            case 2:
                //状况6:回答人视角
                showChosenAnswerLin(R.string.a013_is_finished);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);

                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);

                a013Option1DescTxt.setText(R.string.a013_option_question_finished);
                a013Option2DescTxt.setText(R.string.a013_option_history_message);

                a013Option1TimerTxt.setText("");
                a013Option2TimerTxt.setText("");

                a013Option1NoticeImg.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);

                a013Option1Rel.setOnClickListener(l_DoNothing);
                // Only the history button acts here. The finished button is display only.
                a013Option2Rel.setOnClickListener(l_HistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_share,
                        R.drawable.share));
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));

                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                if (isShare) {
                                    T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                } else {
                                    new Thread(getShareUrl_Runnable).start();
                                }
                                break;
                            case 1:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                // In state 6 the answerer's complaint takes its uid from
                                // arr_Anwsers.get(0), not from vo_AskerInfo as in state 5. The
                                // list must not be empty.
                                complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 3:
                //状况6:其他人视角
                //其他人只有举报
                showChosenAnswerLin(R.string.a013_is_finished);
                a013OptionsBarLin.setVisibility(View.GONE);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Draws state 7. The answer list, status text and the single disabled option are shared by all
     * roles. Push dialogs are shown before the role switch adds its role-specific views.
     */
    private void showQuestionCancelUI_7() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);

        // Unlike states 5 and 6, the answer list is shown for every role here, not only for the
        // asker.
        a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
        adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
        a013RobUsersListViewShowAll.setAdapter(adapter_All);

        a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_cancel);
        a013ContentBodyQuestionRobTotalTxt.setText("");

        a013OptionsBarLin.setVisibility(View.VISIBLE);
        a013Option1Rel.setVisibility(View.VISIBLE);
        // State 7 offers one status button. The second option is hidden for every role.
        a013Option2Rel.setVisibility(View.GONE);
        a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
        a013Option1DescTxt.setText(R.string.a013_option_question_cancel);
        a013Option1TimerTxt.setText("");
        a013Option1NoticeImg.setVisibility(View.GONE);
        a013Option1Rel.setOnClickListener(l_DoNothing);

        // Dialogs appear only when the screen was opened from a push, and clearing fromPush first
        // makes each one show once. With answers but no robs, neither branch runs and fromPush
        // stays true until a later call.
        if (arr_Anwsers.size() == 0 && arr_Robs.size() == 0 && fromPush) {
            fromPush = false;
            // 状况7:无人预约，无人回答的取消模式
            noAnswerCancelDialog();
        } else if (arr_Robs.size() > 0 && fromPush) {
            fromPush = false;
            // 有人抢单时的取消提示
            askerQuestionCancelDialog();
        }

        switch (isBelong) {
            case 1:
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Only the asker can resend a cancelled question, and it is the only item in that
                // menu.
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_resend,
                        R.drawable.resend));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                // While a resend is in progress, taps are ignored without any
                                // message, unlike the share items, which show a toast.
                                if (!isResending) {
                                    new Thread(issue_Runnable).start();
                                }
                                break;
                        }
                    }
                });
                break;
            case 2:
                // 状态7 :回答人视角
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                // In state 7 the answerer's complaint passes only qid, with no uid
                                // extra.
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                reportIntent.putExtra("qid", qid);
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 3:
                // 状态7 :其他人视角
                //其他人只有举报
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                // For other users option 1 is hidden, but the options bar set visible above stays
                // visible with no buttons in it.
                a013Option1Rel.setVisibility(View.GONE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

}
