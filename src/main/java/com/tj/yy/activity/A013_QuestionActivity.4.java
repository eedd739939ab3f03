package com.tj.yy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tj.yy.AskUserInfoActivity;
import com.tj.yy.R;
import com.tj.yy.ReportActivity;
import com.tj.yy.ShowBigImgActivity;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.ActionItem;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.view.GridViewShowAll;
import com.tj.yy.widget.view.ListViewShowAll;
import java.util.ArrayList;

public class A013_QuestionActivity extends NoticeListenerActivity implements
        YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage,
        EMEventListener, View.OnClickListener,PlayListner {
    private int screenWidth;
    private Dialog loadingDialog;
    // 个人信息
    private Vo_UserInfo vo_AskerInfo;
    // 问题详情
    private Vo_QuestionDetail vo_QuestionDetail;
    // qid
    private String qid = "";
    // 是否通过推送跳转
    private boolean fromPush = false;

    // 选项栏组件
    private TitlePopup titlePopup = null;

    private Dialog dialog_UserHide;
    private Dialog dialog_UserIsBlack;

    private CountDownTimer timer;
    /**消息条数展示txt**/
    private TextView messageNumTv1;
    private TextView messageNumTv2;

    //播放语音
    private Player recPlayer;
    @Bind(R.id.palayIm_question)
    ImageView playIm;
    private int voiceDuration;//语音时长
    private boolean isPlayFinish = true;

    //抢答队列
    private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<Vo_AnwserInfo>();

    //启动语音播放进度针对时长
    private CountDownTimer audioTimer = null;


    /**
     * -1 means no role is known yet, so no role-specific section is shown.
     */
    private int isBelong = -1;

    @Bind(R.id.a013_content_body_question_desc_txt)
    TextView a013ContentBodyQuestionDescTxt;

    private boolean isShowAll = false;

    @Bind(R.id.a013_nav_bar_options_img)
    ImageView a013NavBarOptionsImg;

    @Bind(R.id.a013_option_1_rel)
    RelativeLayout a013Option1Rel;
    @Bind(R.id.a013_option_1_desc_txt)
    TextView a013Option1DescTxt;
    @Bind(R.id.a013_option_2_rel)
    RelativeLayout a013Option2Rel;

    @Bind(R.id.a013_nav_bar_options_rel)
    RelativeLayout a013NavBarOptionsRel;
    @Bind(R.id.a013_content_body_question_info_lin)
    LinearLayout a013ContentBodyQuestionInfoLin;
    @Bind(R.id.a013_option_1_timer_txt)
    TextView a013Option1TimerTxt;
    @Bind(R.id.a013_rob_users_GridViewShowAll)
    GridViewShowAll a013RobUsersGridViewShowAll;
    @Bind(R.id.a013_rob_users_ListViewShowAll)
    ListViewShowAll a013RobUsersListViewShowAll;
    @Bind(R.id.a013_content_body_question_rob_total_txt)
    TextView a013ContentBodyQuestionRobTotalTxt;
    @Bind(R.id.a013_take_message_lin)
    LinearLayout a013TakeMessageLin;
    @Bind(R.id.a013_content_body_score_lin)
    LinearLayout a013ContentBodyScoreLin;
    @Bind(R.id.a013_content_body_scrollview)
    ScrollView a013ContentBodyScrollview;
    @Bind(R.id.a013_content_body_question_volTime_txt)
    TextView a013ContentBodyQuestionVolTimeTxt;
    @Bind(R.id.a013_options_bar_lin)
    LinearLayout a013OptionsBarLin;


    @Bind(R.id.a013_rob_users_nullWZLayout_lin)
    LinearLayout a013RobUsersNullWZLayoutLin;

    @Bind(R.id.a013_rob_users_otherUser_txt)
    TextView a013RobUsersOtherUserTxt;

    @Bind(R.id.a013_content_body_question_rob_state_txt )
    TextView a013ContentBodyQuestionRobStateTxt;
    @Bind(R.id.a013_content_body_show_more_desc_img )
    ImageView  a013ContentBodyShowMoreDescImg ;


    // 不做任何处理的点击事件
    View.OnClickListener l_DoNothing = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };






    @Bind(R.id.a013_content_body_tag_lin)
    LinearLayout a013ContentBodyTagLin;

    @Bind(R.id.a013_option_1_notice_img)
    ImageView a013Option1NoticeImg;

    @Bind(R.id.a013_option_2_notice_img)
    ImageView a013Option2NoticeImg;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a013_nav_bar_back_rel:
                this.finish();
                // The slide animation runs in the reverse direction of opening.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.a013_nav_bar_options_rel:
                if (titlePopup != null) {
                    titlePopup.show(a013NavBarOptionsImg);
                }
                break;
            case R.id.a013_content_body_asker_avatar_cimg:
                // 点击头像跳转个人信息页
                Intent infoIntent = new Intent(this,
                        AskUserInfoActivity.class);
                // The question detail and the asker info must both be loaded before the avatar can
                // be tapped.
                infoIntent.putExtra("qid", vo_QuestionDetail.getQid());
                infoIntent.putExtra("uid", vo_AskerInfo.getUid());
                startActivity(infoIntent);

                break;
            case R.id.a013_content_body_question_volLayout_fra:
                // Only starts playback. A tap while the clip is playing does nothing until the
                // countdown finishes.
                if(isPlayFinish){//开始播放
                    playIm.setImageResource(R.drawable.stop_voice);
                    recPlayer.play(this);
                    isPlayFinish = false;
                    // Counts down voiceDuration seconds in one-second ticks, e.g. 12 becomes 12000
                    // ms. Integer division shows whole seconds left. It runs on its own clock, so
                    // isPlayFinish turns true again when the time runs out, not when the player
                    // stops.
                    audioTimer = new CountDownTimer(voiceDuration*1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            a013ContentBodyQuestionVolTimeTxt.setText(millisUntilFinished/1000+ "''");
                        }

                        @Override
                        public void onFinish() {
                            a013ContentBodyQuestionVolTimeTxt.setText("0''");
                            isPlayFinish = true;
                        }
                    };
                    audioTimer.start();
                }
                break;
            //显示大图
            case R.id.a013_content_body_question_photo_img:
                Intent showImgIntent = new Intent(
                        this, ShowBigImgActivity.class);
                showImgIntent.putExtra("url", vo_QuestionDetail.getPurl());
                startActivity(showImgIntent);
                break;
            case R.id.a013_content_body_show_more_desc_img:
               if(isShowAll){
                    // Same as TruncateAt.END. This collapses the description back to three lines.
                    a013ContentBodyQuestionDescTxt.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    a013ContentBodyQuestionDescTxt.setMaxLines(3);
                   isShowAll = false;
                   a013ContentBodyShowMoreDescImg.setImageResource(R.drawable.arrow_showall);
               }else{
                    a013ContentBodyQuestionDescTxt.setEllipsize(null);
                    // 1500 lines is enough to show the whole description.
                    a013ContentBodyQuestionDescTxt.setMaxLines(1500);
                    isShowAll = true;
                    a013ContentBodyShowMoreDescImg.setImageResource(R.drawable.arrow_showhalf);
               }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the push service is not running, the prompt is shown again on every resume.
        if(!PhoneUtil.isServiceWork(this,"com.igexin.sdk.PushService")){
            noIGeXinDialog();
        }
        // 接收消息
        PushYYReceiver.messageListener = this;
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);

        // 注册环信message回调
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck });


        // Cleared before the polling threads start, so a flag left set by an earlier pause does
        // not stop them at once.
        stopPull = false;
        fromPush = false;

        // 开始轮询
        new Thread(mustAsk_Runnable).start();
        new Thread(mustAsk_time_Runnable).start();

        // 加载等待
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    A013_QuestionActivity.this.finish();
                    A013_QuestionActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    /**
     * Builds a blocking notice that the question is hidden. Confirming it closes the screen.
     */
    private void noticfyUserHide() {
        final View dialogParent = LayoutInflater.from(this).inflate(
                R.layout.dialog_calluser, null);
        TextView d_desc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
        d_desc.setText(getResources().getString(R.string.dialogs_hide_question_desc));
        d_desc.setGravity(Gravity.CENTER);
        dialog_UserHide = new Dialog(this);
        dialog_UserHide.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_UserHide.setContentView(dialogParent);
        dialog_UserHide.setCanceledOnTouchOutside(false);
        dialog_UserHide.setCancelable(false);
        Window dialogWindow = dialog_UserHide.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is three quarters of the screen width, e.g. 1080 px gives 810.
        p.width = (int) (screenWidth * 0.75);
        p.alpha = 0.95f;// 设置透明度
        dialogWindow.setAttributes(p);
        // Not shown if the activity is already finishing, since its window is going away.
        if (!dialog_UserHide.isShowing() && !isFinishing())
            dialog_UserHide.show();
        Button d_callTelBtn = (Button) dialogParent
                .findViewById(R.id.callTelBtn);
        final Button d_cancelBtn = (Button) dialogParent
                .findViewById(R.id.cancelBtn);
        // The only action left is the confirm button, which closes the screen. Along with the
        // non-cancelable settings, the user cannot stay on the question.
        d_cancelBtn.setVisibility(View.GONE);
        d_callTelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_UserHide.dismiss();
                finish();
            }
        });
    }

    private void noticfyUserIsBlack(String time) {
        final View dialogParent = LayoutInflater.from(this).inflate(
                R.layout.dialog_calluser, null);
        TextView d_desc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
        // time is in milliseconds and is shown as whole hours: 7200000 / 1000 / 3600 = 2. "0"
        // keeps the layout's default text. Any other value must be a decimal number, or
        // Long.valueOf throws.
        if(!"0".equals(time)) {
            d_desc.setText(getResources().getString(R.string.dialogs_isblack_desc1)
                    +((int)((Long.valueOf(time))/1000/3600))
                    +getResources().getString(R.string.dialogs_isblack_desc2));
        }
        d_desc.setGravity(Gravity.CENTER);
        dialog_UserIsBlack = new Dialog(this);
        dialog_UserIsBlack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_UserIsBlack.setContentView(dialogParent);
        dialog_UserIsBlack.setCanceledOnTouchOutside(false);
        dialog_UserIsBlack.setCancelable(false);
        Window dialogWindow = dialog_UserIsBlack.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.75);
        p.alpha = 0.95f;// 设置透明度
        dialogWindow.setAttributes(p);
        if (!dialog_UserIsBlack.isShowing() && !isFinishing())
            dialog_UserIsBlack.show();
        Button d_callTelBtn = (Button) dialogParent
                .findViewById(R.id.callTelBtn);
        final Button d_cancelBtn = (Button) dialogParent
                .findViewById(R.id.cancelBtn);
        d_cancelBtn.setVisibility(View.GONE);
        d_callTelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_UserIsBlack.dismiss();
                finish();
            }
        });
    }
    /**
     * 隐藏所有视图
     */
    private void hideAllViews(){
        a013NavBarOptionsRel.setVisibility(View.GONE);
        a013ContentBodyScoreLin.setVisibility(View.GONE);
        a013ContentBodyTagLin.setVisibility(View.GONE);

        a013OptionsBarLin.setVisibility(View.GONE);
        a013Option1Rel.setVisibility(View.GONE);
        a013Option2Rel.setVisibility(View.GONE);
        // Resets the tags on both notice icons to empty.
        a013Option1NoticeImg.setTag("");
        a013Option2NoticeImg.setTag("");

        messageNumTv1.setVisibility(View.GONE);
        messageNumTv2.setVisibility(View.GONE);
        a013ContentBodyScrollview.setVisibility(View.GONE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.GONE);
        a013TakeMessageLin.setVisibility(View.GONE);

        a013RobUsersGridViewShowAll.setVisibility(View.GONE);
        a013RobUsersListViewShowAll.setVisibility(View.GONE);
        a013RobUsersNullWZLayoutLin.setVisibility(View.GONE);
        if (timer != null)
            timer.cancel();
    }
    /**
     * This is the reading state. The first option shows a disabled countdown of getTime() seconds,
     * and only the asker-side layouts depend on isBelong.
     */
    private void showQuestionReadingUI_0() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_reading);
        a013ContentBodyQuestionRobTotalTxt.setText("");

        a013OptionsBarLin.setVisibility(View.VISIBLE);
        a013Option1Rel.setVisibility(View.VISIBLE);
        a013Option2Rel.setVisibility(View.GONE);
        a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
        a013Option1DescTxt.setText(R.string.a013_options_reading);
        a013Option1TimerTxt.setText("  "+vo_QuestionDetail.getTime()+"s");
        a013Option1NoticeImg.setVisibility(View.GONE);

        a013Option1Rel.setOnClickListener(l_DoNothing);
        // The question time must be a decimal integer string, or parseInt throws.
        int t = Integer.parseInt(vo_QuestionDetail.getTime());
        timer = new CountDownTimer(t * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // 倒计时显示
                if ((l / 1000) < 5) {
                    a013Option1TimerTxt.setText("···");
                } else {
                    a013Option1TimerTxt.setText((l / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                // 再次启动轮询
                new Thread(mustAsk_time_Runnable).start();
            }
        };
        timer.start();
        // Values other than 1, 2 and 3, including the initial -1, show none of the role-specific
        // sections.
        switch (isBelong){
            case 1:
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013RobUsersNullWZLayoutLin.setVisibility(View.VISIBLE);
                // Free slots are the total minus the answers already queued, e.g. 5 − 2 = 3.
                a013RobUsersOtherUserTxt.setText("还有"+(Integer.parseInt(vo_QuestionDetail.getRobtot()) - arr_Robs.size())+"个空位");
                break;
            case 2:
            case 3:
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                a013TakeMessageLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                // A new popup replaces any earlier one each time this state is shown, so the
                // report action is never added twice.
                titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(this, R.string.a013_nav_option_report, R.drawable.report));
                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        // Position 0 is the only action added, the report entry.
                        switch (position) {
                            case 0:
                                //举报
                                Intent reportIntent = new Intent(
                                        A013_QuestionActivity.this,
                                        ReportActivity.class
                                );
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
     * 在ask界面，提问者选择抢答者
     */
    public void askerSelectedAnwser(Vo_AnwserInfo anwser){
        selectAnwser = anwser;
        // An empty askerSelectedUid means no one has been chosen yet, so the button stays
        // disabled.
        if("".equals(askerSelectedUid)){
            //当前不存在选择的人
            // 改变选项按钮状态
            a013Option1Rel.setBackgroundResource(
                    R.drawable.right_corner_btn_enabled_false);

            // 无点击事件
            a013Option1Rel.setOnClickListener(l_DoNothing);
        }else{
            // If the pick does not match, the button keeps whatever state and listener it already
            // had.
            if(selectAnwser.getUid().equals(askerSelectedUid)){
                // 改变选项按钮状态
                a013Option1Rel.setBackgroundResource(
                        R.drawable.right_corner_btn_orange_selector);
                a013Option1Rel.setClickable(true);
                a013Option1Rel.setOnClickListener(l_ChooseAnswer);
            }
        }

    }

    public Vo_AnwserInfo selectAnwser;
    public String askerSelectedUid = "";

    // 是否停止轮询
    private boolean stopPull = false;
}
