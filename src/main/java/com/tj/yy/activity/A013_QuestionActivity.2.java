package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.tj.yy.R;
import com.tj.yy.ReSendPayActivity;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_QuestionDetail;
import com.tj.yy.analysis.Anal_Share;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_Share;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.SeekBarView;

import java.io.IOException;
import java.util.ArrayList;

public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener, PlayListner {
    private String TAG = A013_QuestionActivity.class.getSimpleName();
    @Bind(R.id.a013_option_1_rel)
    RelativeLayout a013Option1Rel;
    @Bind(R.id.a013_content_body_asker_avatar_cimg)
    CircleImageView a013ContentBodyAskerAvatarCimg;
    @Bind(R.id.a013_content_body_verity_cimg)
    CircleImageView a013ContentBodyVerityCimg;
    @Bind(R.id.a013_content_body_username_txt)
    TextView a013ContentBodyUsernameTxt;
    @Bind(R.id.a013_content_body_gender_img)
    ImageView a013ContentBodyGenderImg;
    @Bind(R.id.a013_content_body_company_txt)
    TextView a013ContentBodyCompanyTxt;
    @Bind(R.id.a013_content_body_company_img)
    ImageView a013ContentBodyCompanyImg;
    @Bind(R.id.a013_content_body_send_count_txt)
    TextView a013ContentBodySendCountTxt;
    @Bind(R.id.a013_content_body_seek_bar)
    SeekBarView a013ContentBodySeekBar;
    @Bind(R.id.a013_content_body_send_score_txt)
    TextView a013ContentBodySendScoreTxt;
    @Bind(R.id.a013_content_body_question_title_txt)
    TextView a013ContentBodyQuestionTitleTxt;
    @Bind(R.id.a013_content_body_question_desc_txt)
    TextView a013ContentBodyQuestionDescTxt;
    @Bind(R.id.a013_content_body_show_more_desc_img)
    ImageView a013ContentBodyShowMoreDescImg;
    @Bind(R.id.a013_content_body_question_photo_img)
    ImageView a013ContentBodyQuestionPhotoImg;
    @Bind(R.id.a013_content_body_question_volTime_txt)
    TextView a013ContentBodyQuestionVolTimeTxt;
    @Bind(R.id.a013_content_body_question_volLayout_fra)
    FrameLayout a013ContentBodyQuestionVolLayoutFra;
    @Bind(R.id.a013_content_body_question_money_txt)
    TextView a013ContentBodyQuestionMoneyTxt;
    @Bind(R.id.a013_content_body_screentag_txt)
    TextView a013ContentBodyScreentagTxt;
    @Bind(R.id.a013_options_bar_lin)
    LinearLayout a013OptionsBarLin;

    private String uid = "";
    private String qid = "";
    private String errorStr = "";
    private String shareUrl = "";
    private String shareType = "";
    private boolean isFromPush = false;

    /**
     * Static, so the value is shared by every instance of this screen and outlives any one of
     * them.
     */
    private static boolean AskNeedDelay = false;
    private static boolean NoitceAskDelay = false;

    private A013_QuestionActivity a013_QuestionActivit = this;
    // 回复的答案数据
    private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<>();
    private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<>();
    private Vo_QuestionDetail vo_QuestionDetail;
    private Vo_UserInfo vo_AskerInfo;

    private String questionState = "";
    private Dialog loadingDialog;

    private DisplayImageOptions options;

    /**
     * Re-created on each time reply in case 9.
     */
    private CountDownTimer timerPuller = null;
    /**
     * -1 until the first successful detail poll, then 1 for asker, 2 for answerer, or 3 for
     * passer-by.
     */
    private int isBelong = -1;
    /**
     * Limit counter for re-requests after an empty detail response (case 0 re-requests while it is
     * 10 or less).
     */
    private int rePullTimes = 0;
    private boolean NeedIntoHX = false;

    // 录音文件播放器
    private Player recPlayer;
    private int voiceDuration;   //录音播放时间
    /**
     * Counts timer ticks between re-polls while the question waits for the asker to choose.
     */
    int statu_2_time = 0; // 等待选择回答者定时器
    private boolean isfinishingQuestion = false;
    private boolean isResending = false;
    /**
     * Cleared after the server accepts the choice.
     */
    public String askerSelectedUid = "";
    private boolean isChooseAnswer = false;
    private boolean isSendRob = false;
    private boolean isShare = false;
    private boolean isLuckyShare = false;
    private boolean isEnterChat = false;
    private boolean isEnterAskerChat = false;
    private boolean isShowChatbar = false;

    /**
     * When set, no further poll timers are created from time replies.
     */
    private boolean stopPull = false;
    /**
     * Runs on the main thread. Each msg.what is one kind of server reply: 0 detail, 1 rob, 3
     * share, 4 choose, 5 cancel, 6 reissue, 7 finish, 8 lucky share, 9 poll time. 2 refreshes
     * unread chat messages, 25 and 23 report chat login success and failure, and a null obj in a
     * reply case is treated as a network error.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 轮询全部问题详情
                case 0:
                    // 关闭进度条
                    if (a013_QuestionActivit != null && !a013_QuestionActivit.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String str_json_result = (String) msg.obj;
                    if (null != str_json_result) {
                        L.json(str_json_result);
                        // An empty response counts as a network error and sends a new detail
                        // request while rePullTimes is at most 10.
                        if ("".equals(str_json_result)) {
                            errorStr = getResources().getString(R.string.err_net_wrong);
                            if (rePullTimes <= 10) {
                                new Thread(mustAsk_Runnable).start();
                            }
                        }
                        rePullTimes = 0;
                        if ("1".equals(Anal_JsonResult.getSta(str_json_result))) {
                            if ("1".equals(Anal_QuestionDetail.getPub(str_json_result))) {
                                noticfyUserPublishFirstQuestion();
                            }
                            if ("1".equals(Anal_QuestionDetail.getHide(str_json_result))) {
                                noticfyUserHide();
                            }
                            if ("1".equals(Anal_QuestionDetail.isBlackUser(str_json_result))) {
                                noticfyUserIsBlack(Anal_QuestionDetail.getRtime(str_json_result));
                            }
                            if (!"0".equals(Anal_QuestionDetail.getBtime(str_json_result))) {
                                noticfyUserIsBlack(Anal_QuestionDetail.getBtime(str_json_result));
                            }
                            shareType = Anal_QuestionDetail.getUrl(str_json_result);
                            // These flags are static, so a request made by any instance of this
                            // screen is shown by whichever instance next gets a successful detail
                            // response. After that the flag is cleared, so each dialog shows once.
                            if (AskNeedDelay) {
                                setQid(qid);
                                delayReqDialog("1");
                                AskNeedDelay = false;
                            }
                            if (NoitceAskDelay) {
                                setQid(qid);
                                delayRemindDialog();
                                NoitceAskDelay = false;
                            }
                            errorStr = "";
                            vo_QuestionDetail = Anal_QuestionDetail.getQuestionDetail(str_json_result);
                            vo_AskerInfo = Anal_QuestionDetail.getAsker(str_json_result);
                            arr_Anwsers = Anal_QuestionDetail.getAnwsers(str_json_result);
                            arr_Robs = Anal_QuestionDetail.getRobs(str_json_result);

                            // isBelong is 1 for the asker and 3 for everyone else. It is raised to
                            // 2, the answerer, only in states 3 to 7, and only when the first
                            // answer's uid is this user. In states 0 to 2 an answerer still counts
                            // as 3.
                            if (uid.equals(vo_AskerInfo.getUid())) {  // 我是提问人
                                isBelong = 1;
                            } else {
                                isBelong = 3;                           // 路人
                            }
                            // The status must be a numeric string, or parseInt throws. Values
                            // outside 0 to 7 fall to the default branch and change no
                            // state-specific UI.
                            switch (Integer.parseInt(vo_QuestionDetail.getStatus())) {
                                case 0:  //正在读取
                                    showQuestionReadingUI_0();
                                    break;
                                case 1:  //抢问题
                                    showQuestionRobUI_1();
                                    break;
                                case 2:  //选回答
                                    showQuestionChoosingUI_2();
                                    break;
                                case 3: //正在回答
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    showQuestionAnswerUI_3();
                                    break;
                                case 4: // 逾期问题 未被回答
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    showQuestionDelayUI_4();
                                    break;
                                case 5: // 待评价
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    // When opened from a push, the finished states (5, 6, 7) show
                                    // a dialog instead of building the final UI.
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_finish_cancel_desc));
                                    } else {
                                        showQuestionEvaluateUI_5();
                                    }
                                    break;
                                case 6: // 关闭问题
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_finish_cancel_desc));
                                    } else {
                                        showQuestionFinishedUI_6();
                                    }
                                    break;
                                case 7: //已取消
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_canceled_cancel_desc));
                                    } else {
                                        showQuestionCancelUI_7();
                                    }
                                    break;
                                default:

                                    break;
                            }
                            if (!"".equals(vo_AskerInfo.getUurl())) {
                                ImageLoader.getInstance().displayImage(vo_AskerInfo.getUurl() + YYApplication.smallImgeStr, a013ContentBodyAskerAvatarCimg, options);
                            }
                            if ("0".equals(vo_AskerInfo.getIsava())) {
                                a013ContentBodyVerityCimg.setVisibility(View.INVISIBLE);
                            } else {
                                a013ContentBodyVerityCimg.setVisibility(View.VISIBLE);
                            }
                            a013ContentBodyUsernameTxt.setText(vo_AskerInfo.getNn());

                            if ("0".equals(vo_AskerInfo.getSex())) {
                                a013ContentBodyGenderImg.setImageResource(R.drawable.boy);
                            } else {
                                a013ContentBodyGenderImg.setImageResource(R.drawable.gril);
                            }
                            if ("1".equals(vo_AskerInfo.getIscom())) {
                                a013ContentBodyCompanyTxt.setVisibility(View.VISIBLE);
                                a013ContentBodyCompanyImg.setVisibility(View.VISIBLE);
                            } else {
                                a013ContentBodyCompanyTxt.setVisibility(View.INVISIBLE);
                                a013ContentBodyCompanyImg.setVisibility(View.INVISIBLE);
                            }
                            a013ContentBodySendCountTxt.setText(vo_AskerInfo.getQnum());
                            // A whole score draws that many full stars, and a fractional score
                            // adds a half star. For example, 4.0 gives (4, false) and 4.5 gives
                            // (4, true). The score text must parse as a double.
                            double q = Double.parseDouble(vo_AskerInfo.getQscore());
                            if (q == (int) q) {
                                a013ContentBodySeekBar.setStarNum((int) q, false);
                            } else {
                                a013ContentBodySeekBar.setStarNum((int) q, true);
                            }
                            a013ContentBodySendScoreTxt.setText(vo_AskerInfo.getQscore());
                            a013ContentBodyQuestionTitleTxt.setText(vo_QuestionDetail.getTitle());
                            if ("".equals(vo_QuestionDetail.getContext())) {
                                a013ContentBodyQuestionDescTxt.setVisibility(View.GONE);
                                a013ContentBodyShowMoreDescImg.setVisibility(View.GONE);
                            } else {
                                a013ContentBodyQuestionDescTxt.setVisibility(View.VISIBLE);
                                a013ContentBodyQuestionDescTxt.setText(vo_QuestionDetail.getContext());
                                a013ContentBodyShowMoreDescImg.setVisibility(View.VISIBLE);
                                // The expand arrow shows only for descriptions of 55 characters or
                                // more. Shorter text gets no click listener.
                                if (vo_QuestionDetail.getContext().length() < 55) {
                                    a013ContentBodyShowMoreDescImg.setVisibility(View.GONE);
                                } else {
                                    a013ContentBodyShowMoreDescImg.setOnClickListener(A013_QuestionActivity.this);
                                }
                            }
                            if ("".equals(vo_QuestionDetail.getSurl())) {
                                a013ContentBodyQuestionVolLayoutFra.setVisibility(View.GONE);
                            } else {
                                a013ContentBodyQuestionVolLayoutFra.setVisibility(View.VISIBLE);
                                recPlayer = new Player(vo_QuestionDetail.getSurl());
                                try {
                                    recPlayer.mediaPlayer.setDataSource(vo_QuestionDetail.getSurl());
                                    recPlayer.mediaPlayer.prepare();
                                    recPlayer.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // The duration is whole seconds, truncated. For
                                            // example, 12500 ms shows as 12''.
                                            voiceDuration = mp.getDuration() / 1000;
                                            a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!"".equals(vo_QuestionDetail.getPurl())) {
                                a013ContentBodyQuestionPhotoImg.setVisibility(View.VISIBLE);
                                Picasso.with(A013_QuestionActivity.this)
                                        .load(vo_QuestionDetail.getPurl() + YYApplication.smallImgeStr)
                                        .placeholder(R.drawable.default_user_logo)
                                        .resize(250, 250)
                                        .centerCrop()
                                        .into(a013ContentBodyQuestionPhotoImg);
                            } else {
                                a013ContentBodyQuestionPhotoImg.setVisibility(View.GONE);
                            }
                            String s2="";
                            // Whole amounts drop the decimal part. For example, "20.0" shows as
                            // ￥20 and "20.5" shows as ￥20.5.
                            if (Double.parseDouble(vo_QuestionDetail.getCash())==(int)Double.parseDouble(vo_QuestionDetail.getCash())){
                                 s2=s2+(int)Double.parseDouble(vo_QuestionDetail.getCash());
                            }else{
                                 s2=s2+Double.parseDouble(vo_QuestionDetail.getCash());
                            }
                            a013ContentBodyQuestionMoneyTxt.setText("￥" + s2);
                            a013ContentBodyScreentagTxt.setText(vo_QuestionDetail.getType());
                            // The color field must be an integer string, or parseInt throws.
                            a013ContentBodyScreentagTxt.setTextColor(ColorFontCommon.convertColor(A013_QuestionActivity.this, Integer.parseInt(vo_QuestionDetail.getColor())));
                            questionState = vo_QuestionDetail.getStatus();
                            // NeedIntoHX is set after the asker successfully chooses an answerer
                            // (case 4). The next successful detail poll opens the chat with that
                            // answerer, but only once the chat SDK reports it is initialised.
                            if (NeedIntoHX && YYApplication.HXInit) {
                                isEnterAskerChat = true;
                                enterAskerChat(true);
                            }
                        } else {
                            errorStr = Anal_JsonResult.getErr(str_json_result);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    // An empty errorStr means success. Any other value is turned into a
                    // user-facing message by ErrTip.
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    break;
                case 1:
                    String rob_res_json = (String) msg.obj;
                    if (rob_res_json != null) {
                        L.json(rob_res_json);
                        if ("1".equals(Anal_JsonResult.getSta(rob_res_json))) {
                            errorStr = "";
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(rob_res_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // The in-flight flag is cleared whatever the outcome, so the rob action can be
                    // sent again after a failure.
                    isSendRob = false;
                    break;
                case 2:
                    // 处理环信消息未读
                    int msgCount = 0;
                    // Unread count for the chat badge. The asker counts messages from the first
                    // answerer, and the answerer counts messages from the asker. A passer-by or an
                    // asker with no answers keeps 0, so the badge is hidden.
                    switch (isBelong) {
                        case 1:  // 我是提问人 维护的是回答人对象
                            if (arr_Anwsers.size() > 0) {
                                EMConversation conversation = EMChatManager.getInstance().getConversation(arr_Anwsers.get(0).getUid());
                                msgCount = conversation.getUnreadMsgCount();
                            }
                            break;
                        case 2: // 我是回答人 维护的是提问人对象
                            EMConversation conversation = EMChatManager.getInstance().getConversation(vo_AskerInfo.getUid());
                            msgCount = conversation.getUnreadMsgCount();
                            break;
                    }

                    // The badge is looked up by its tag inside the options bar. If the current
                    // state's bar has no such view, nothing is shown.
                    TextView v_has_message = (TextView) a013OptionsBarLin.findViewWithTag("NoticeMessageNum");
                    if (v_has_message != null) {
                        if (msgCount > 0) {
                            v_has_message.setText("" + msgCount);
                            v_has_message.setVisibility(View.VISIBLE);
                        } else {
                            v_has_message.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3:

                    String share_json = (String) msg.obj;
                    if (share_json != null) {
                        L.json(share_json);
                        if ("1".equals(Anal_JsonResult.getSta(share_json))) {
                            errorStr = "";
                            Vo_Share share = Anal_Share.getShare(share_json);
                            shareUrl = share.getUrl();
                            initShare(share);
                        } else {
                            errorStr = Anal_JsonResult.getErr(share_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // Cleared on every reply so that sharing can be tried again.
                    isShare = false;
                    break;
                case 4:
                    String choose_json = (String) msg.obj;
                    if (choose_json != null) {
                        L.json(choose_json);
                        // A successful choice makes the option row non-clickable so the same
                        // choice cannot be sent twice. It also arms NeedIntoHX so the refreshed
                        // detail opens the chat.
                        if ("1".equals(Anal_JsonResult.getSta(choose_json))) {
                            errorStr = getResources().getString(R.string.a013_success_choose);
                            askerSelectedUid = "";
                            a013Option1Rel.setClickable(false);
                            NeedIntoHX = true;
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(choose_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // Cleared on every reply so the choice can be retried after a failure.
                    isChooseAnswer = false;
                    break;
                case 5:
                    String cancel_json = (String) msg.obj;
                    if (cancel_json != null) {
                        L.json(cancel_json);
                        if ("1".equals(Anal_JsonResult.getSta(cancel_json))) {
                            errorStr = "";
                            // After a cancel, the detail is re-polled. The follow-up dialog
                            // depends on whether anyone had answered: with answers it shows the
                            // manual-cancel dialog, without answers it offers to resend.
                            new Thread(mustAsk_Runnable).start();
                            if (arr_Anwsers.size() > 0) {
                                manualCancelDialog(qid);
                            } else {
                                tipResendDialog();
                            }
                        } else {
                            errorStr = Anal_JsonResult.getErr(cancel_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    break;
                case 6:
                    String issue_json = (String) msg.obj;
                    if (issue_json != null) {
                        L.json(issue_json);
                        if ("1".equals(Anal_JsonResult.getSta(issue_json))) {
                            errorStr = "";
                            // A successful reissue hands this qid to the repay screen and closes
                            // this one, so no later message of this screen changes its views.
                            Intent resendIntent = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
                            resendIntent.putExtra("qid", qid);
                            startActivity(resendIntent);
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            errorStr = Anal_JsonResult.getErr(issue_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // Cleared on every reply so the reissue can be retried.
                    isResending = false;
                    break;
                case 7:
                    String finish_json = (String) msg.obj;
                    if (finish_json != null) {
                        L.json(finish_json);
                        if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                            errorStr = "";
                            // The evaluate UI is shown at once, without waiting for the re-poll,
                            // which then brings the rest of the page up to date.
                            gotoEvaluateDialog();
                            showQuestionEvaluateUI_5();
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(finish_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // Cleared on every reply so finishing can be retried after a failure.
                    isfinishingQuestion = false;
                    break;
                case 8:
                    String lcuky_json = (String) msg.obj;
                    if (lcuky_json != null) {
                        L.json(lcuky_json);
                        if ("1".equals(Anal_JsonResult.getSta(lcuky_json))) {
                            errorStr = "";
                            Vo_Share share = Anal_Share.getShare(lcuky_json);
                            shareUrl = share.getUrl();
                            initluckyShare(share);
                        } else {
                            errorStr = Anal_JsonResult.getErr(lcuky_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    // Cleared on every reply so the lucky share can be retried.
                    isLuckyShare = false;
                    break;
                case 9:  //queTime 轮询的时间
                    String time_json_result = (String) msg.obj;
                    L.i("xxxx" + "time" + time_json_result);
                    if ("1".equals(Anal_JsonResult.getSta(time_json_result))
                            && !"".equals(Anal_QuestionDetail.getQueTime(time_json_result))) {
                        // queTime must be a whole number of seconds. Any other non-empty value
                        // makes parseInt throw.
                        int t = Integer.parseInt(Anal_QuestionDetail.getQueTime(time_json_result));
                        // Nothing is scheduled when queTime is zero or negative, or once stopPull
                        // is set. That ends the polling chain.
                        if (t > 0 && !stopPull) {
                            // The timer runs the server's queTime seconds plus five more and ticks
                            // once a second; for queTime 30 that is 35000 ms, about 35 ticks. The
                            // extra five seconds let the server's state change land before the
                            // final re-poll.
                            timerPuller = new CountDownTimer(t * 1000 + 5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // 每秒执行一次
                                    statu_2_time++;
                                    // While the question is in state "2" (choosing an answerer),
                                    // every fifth tick re-polls the detail. The counter is a
                                    // field, so it carries over between timers and is reset only
                                    // here.
                                    if (statu_2_time >= 5 && questionState.equals("2")) {
                                        new Thread(mustAsk_Runnable).start();
                                        statu_2_time = 0;
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Re-polling both the detail and the time on finish makes the
                                    // time reply come back through case 9 and start the next
                                    // timer, so polling keeps going until stopPull is set or
                                    // queTime is no longer positive.
                                    new Thread(mustAsk_Runnable).start();
                                    new Thread(mustAsk_time_Runnable).start();
                                }
                            };
                            timerPuller.start();
                        }
                    }
                    break;
                // Sent once the chat login succeeds. isEnterAskerChat opens the asker's chat with
                // the first answerer, and isEnterChat opens the answerer's chat with the asker.
                case 25: // 环信已登录，进入聊天界面
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (isEnterAskerChat) {
                        // With no answer list, the user is asked to refresh and both chat flags
                        // are dropped.
                        if (arr_Anwsers == null) {
                            T.showShort(A013_QuestionActivity.this, "貌似没有找到聊天答题人，刷新下页面试试");
                            isEnterAskerChat = false;
                            NeedIntoHX = false;
                            break;
                        }
                        // The flags are cleared only when the chat actually starts. With an empty
                        // list they stay set.
                        if (arr_Anwsers.size() > 0) {
                            Intent intent = new Intent(A013_QuestionActivity.this, ChatActivity.class);
                            intent.putExtra("userId", arr_Anwsers.get(0).getUid());
                            intent.putExtra("username", arr_Anwsers.get(0).getNn());
                            intent.putExtra("qid", vo_QuestionDetail.getQid());
                            intent.putExtra("isShow", isShowChatbar);
                            intent.putExtra("toAvat", arr_Anwsers.get(0).getUurl());
                            intent.putExtra("myAvat", vo_AskerInfo.getUurl());
                            intent.putExtra("mobile", arr_Anwsers.get(0).getMobile());
                            startActivity(intent);
                            isEnterAskerChat = false;
                            NeedIntoHX = false;
                        }
                    }
                    if (isEnterChat) {
                        // In the answerer's chat the peer is the asker, and this user's own avatar
                        // is taken from the first answer.
                        Intent intent = new Intent(A013_QuestionActivity.this, ChatActivity.class);
                        intent.putExtra("userId", vo_AskerInfo.getUid());
                        intent.putExtra("username", vo_AskerInfo.getNn());
                        intent.putExtra("qid", vo_QuestionDetail.getQid());
                        intent.putExtra("isShow", isShowChatbar);
                        intent.putExtra("toAvat", vo_AskerInfo.getUurl());
                        intent.putExtra("myAvat", arr_Anwsers.get(0).getUurl());
                        intent.putExtra("mobile", vo_AskerInfo.getMobile());
                        startActivity(intent);
                        NeedIntoHX = false;
                        isEnterChat = false;
                    }
                    break;
                // Chat login failed. The dialog gets the asker's name and mobile, and both pending
                // chat requests are dropped so a later login does not open a chat by surprise.
                case 23:
                    String err_message = (String) msg.obj;
                    if (err_message != null) {
                        L.i(err_message);
                        HXLogingErrDialog(vo_AskerInfo.getNn(), vo_AskerInfo.getMobile());
                    }
                    isEnterAskerChat = false;
                    isEnterChat = false;
                    break;
                // Any unlisted message code hides all views.
                default:
                    hideAllViews();
                    break;
            }
        }
    };

}
