package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.orhanobut.logger.Logger;
import com.tj.yy.R;
import com.tj.yy.kevin.utils.DialogUtil;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Question detail screen. It reacts to push messages, chat events, clicks and voice playback
 * completion.
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage ,EMEventListener,View.OnClickListener,PlayListner{



    /**
     * 标识通知对话框不去做动作
     */
    private static boolean AskNeedDelay = false;
    private static boolean NoitceAskDelay = false;

    private String qid = "";
    private boolean fromPush = false;
    private boolean isPlayFinish = true;
    private Vo_QuestionDetail vo_QuestionDetail;
    private Vo_UserInfo vo_AskerInfo;
    private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<>();
    private int voiceDuration;
    private int screenWidth;
    private Player recPlayer;
    private String phonenumber;
    private String questionState = "";
    private CountDownTimer timerPuller = null;
    private Dialog questionCancelDialog;
    private Dialog noticeRedBagDialog;
    /**
     * -1 until a push sets it. onEvent acts only on 1 or 2.
     */
    private int isBelong = -1;

    @Bind(R.id.palayIm_question)
    ImageView playIm;
    @Bind(R.id.a013_content_body_question_volTime_txt)
    TextView a013ContentBodyQuestionVolTimeTxt;
    @Bind(R.id.a013_take_message_length_txt)
    TextView a013TakeMessageLengthTxt;
    @Bind(R.id.a013_take_message_edt)
    EditText a013TakeMessageEdt;

    private boolean stopPull = false;

    /**
     * Offers a phone call when chat login fails. The number is stored in a field because the click
     * listener reads it at click time. ACTION_CALL needs the CALL_PHONE permission.
     */
    private void HXLogingErrDialog(String nickname, String number) {
        String descStr = "环信登录失败\n" + "是否要呼叫“" + nickname + "”\n" + "本地号码：" + number;
        phonenumber = number;
        // The dialog is 75% of screen width, for example 1080 px gives 810 px.
        final DialogUtil dialogUtil = new DialogUtil(this, true).setParams(
                (int) (screenWidth * 0.75), 0.95f).setDes(
                descStr);
        dialogUtil.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.DialogDismiss();
                Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
                startActivity(telIntent);
            }
        });
        dialogUtil.ShowDialog();
    }

    /**
     * Confirming dismisses the dialog and starts getLuckyShareUrl_Runnable on a new background
     * thread. Each call builds a new Dialog and stores it in noticeRedBagDialog.
     */
    private void redbagDialog() {

        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_tip, null);
        noticeRedBagDialog = new Dialog(this
        );
        noticeRedBagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeRedBagDialog.setContentView(exitLayout);
        noticeRedBagDialog.setCanceledOnTouchOutside(true);

        TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
        TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.askuserinfo_redbag_tip_title));

        Window dialogWindow = noticeRedBagDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full display width, so the tip spans the screen horizontally.
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);

        if (!noticeRedBagDialog.isShowing()) {
            noticeRedBagDialog.show();
        }

        // Looking up the buttons after show() works because the inflated layout is already the
        // dialog's content view.
        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.askuserinfo_redbag_tip_ok));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeRedBagDialog.dismiss();
                new Thread(getLuckyShareUrl_Runnable).start();
            }
        });

        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setText(getResources().getString(R.string.askuserinfo_redbag_tip_cancel));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeRedBagDialog.dismiss();
            }
        });
    }



    /**
     * A one-button notice: the cancel button is hidden and confirm only dismisses.
     */
    private void questionCancelDialog() {

        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_tip, null);
        questionCancelDialog = new Dialog(this
        );
        questionCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionCancelDialog.setContentView(exitLayout);
        questionCancelDialog.setCanceledOnTouchOutside(true);

        TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_title));
        TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_desc));

        Window dialogWindow = questionCancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);

        if (!questionCancelDialog.isShowing()) {
            questionCancelDialog.show();
        }

        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.a013_dialog_ques_cancel_ok));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCancelDialog.dismiss();
            }
        });

        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setVisibility(View.GONE);

    }

    /**
     * Callers must set a numeric status on vo_QuestionDetail, because parseInt throws on "" or
     * text. Codes outside 0 to 7 leave the UI unchanged.
     */
    private void changeQuestionStatusUI() {
        // 判断当前问题的状态
        switch (Integer.parseInt(vo_QuestionDetail.getStatus())) {
            case 0:
                showQuestionReadingUI_0();
                break;
            case 1:
                showQuestionRobUI_1();
                break;
            case 2:
                showQuestionChoosingUI_2();
                break;
            case 3:
                showQuestionAnswerUI_3();
                break;
            case 4:
                showQuestionDelayUI_4();
                break;
            case 5:
                showQuestionEvaluateUI_5();
                break;
            case 6:
                showQuestionFinishedUI_6();
                break;
            case 7:
                showQuestionCancelUI_7();
                break;
            default:
                break;
        }
    }

    @Override
    public void receviceMessage(String jsonstr) {
        Logger.i("messages --- "+jsonstr);
        try {
            JSONObject jsonObj = new JSONObject(jsonstr);
            String typeObj = jsonObj.getString("type");
            if ("myans".equals(typeObj)) {//推送问题的状态更新
                JSONObject listObj = jsonObj.getJSONObject("list");
                // An empty status is ignored. A status equal to the current one reloads details
                // instead of switching the UI.
                if (listObj.optString("qid", "").equals(qid) && !"".equals(listObj.optString("status", ""))) {
                    if (!questionState.equals(listObj.optString("status", ""))) {
                        // Receiving "myans" sets isBelong to 2, so onEvent then matches chat
                        // senders against the asker.
                        isBelong = 2;
                        questionState = listObj.optString("status", "");
                        vo_QuestionDetail.setStatus(questionState);
                        changeQuestionStatusUI();
                        // The cancel dialog and the detail reload run after the UI has switched to
                        // the new status.
                        if ("7".equals(questionState)) {
                            questionCancelDialog();
                        }
                        if ("3".equals(questionState)) {
                            new Thread(mustAsk_Runnable).start();
                        }
                    } else {
                        //问题状态一致、调用详情接口
                        new Thread(mustAsk_Runnable).start();
                    }
                }

            } else if ("myque".equals(typeObj)) {//推送问题的状态更新
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid) && !"".equals(listObj.optString("status", ""))) {
                    if (!questionState.equals(listObj.optString("status", ""))) {
                        questionState = listObj.optString("status", "");
                        vo_QuestionDetail.setStatus(questionState);
                        // fromPush is set before changeQuestionStatusUI, so the status 7 view sees
                        // it already true.
                        if ("7".equals(questionState)) {
                            fromPush = true;
                        }
                        changeQuestionStatusUI();
                    } else {
                        //问题状态一致、调用详情接口
                        new Thread(mustAsk_Runnable).start();
                    }
                }
            } else if ("questiondetail".equals(typeObj)) {//推送取消的问题
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    // Status 7 shows the cancel dialog, and details are reloaded for any status.
                    if ("7".equals(listObj.optString("status", ""))) {
                        questionCancelDialog();
                    }
                    new Thread(mustAsk_Runnable).start();
                }
            } else if ("classify".equals(typeObj)) {//更新问题类别
            } else if ("stag".equals(typeObj)) {//更新标签
            } else if ("sysmsg".equals(typeObj)) {
            } else if ("delayreq".equals(typeObj)) { //咨询者发送延时请求的提示
                //服务者 Dialog 提示
                NoitceAskDelay = true;
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    // Status 2 calls delayReqTipDialog(1), status 3 calls delayReqTipDialog(0),
                    // status 1 calls delayRemindDialog, and any other status does nothing. Each
                    // branch calls setQid first and clears the flag afterwards.
                    String sta = listObj.optString("sta", "");
                    if ("2".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayReqTipDialog(1);
                            NoitceAskDelay = false;
                        }
                    } else if ("3".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayReqTipDialog(0);
                            NoitceAskDelay = false;
                        }
                    } else if ("1".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayRemindDialog();
                            NoitceAskDelay = false;
                        }
                    }
                }
            } else if ("delayremind".equals(typeObj)) //之前向咨询者发送过延时 自己接受 申请的回复
            {
                AskNeedDelay = true;
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    // A push with no "time" falls back to "1".
                    String time =  listObj.optString("time", "1");
                    if (AskNeedDelay) {
                        setQid(qid);
                        delayReqDialog(time);
                        AskNeedDelay = false;
                    }
                }
            } else if ("cmd".equals(typeObj)) {

            } else if ("board".equals(typeObj)) {
            } else if("cancael".equals(typeObj)){   // 推送问题被咨询者取消
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    // This refresh happens only when isBelong is 1. With -1 or 2 the push is
                    // ignored.
                    if(isBelong ==1){
                        new Thread(mustAsk_Runnable).start();
                    }
                }
            }else if ("issue".equals(typeObj)){
            }
        } catch (JSONException e) {
            new Thread(mustAsk_Runnable).start();
        }
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                // isBelong 1 compares the sender with the first answer's uid, and an empty answer
                // list is skipped. isBelong 2 needs vo_AskerInfo to be set. Any other value,
                // including the initial -1, ignores chat messages.
                switch (isBelong) {
                    case 1:
                        //补充追问 详情接口
                        if (arr_Anwsers.size() > 0) {
                            if (arr_Anwsers.get(0).getUid().equals(message.getFrom())) {
                                Message msg = mUIHandler.obtainMessage(2, 0, 0, "");
                                mUIHandler.sendMessage(msg);
                            }
                        }
                        break;
                    case 2:
                        if (vo_AskerInfo.getUid().equals(message.getFrom())) {
                            Message msg = mUIHandler.obtainMessage(2, 0, 0, "");
                            mUIHandler.sendMessage(msg);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    // 计算字符长度，非ASCII字符计为2
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }

    /**
     * 显示剩余文字
     */
    private void setLeftCount(){
        // The limit is 60 counted units, and the text can go negative. For example, 31 CJK chars
        // give 60-62 = -2.
        a013TakeMessageLengthTxt.setText(String.valueOf((60 - getInputCount())));
    }
    /**
     * 获取输入值
     */
    private long getInputCount() {
        return calculateLength(a013TakeMessageEdt.getText().toString());
    }

    @Override
    public void onYYHuanXinFinished(String username, String pwIsMD5, int yyhuanxincode, int code, String message) {
        switch (yyhuanxincode) {
            case -1:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(23, code, 0, message));
                break;
            case 1:
                Message msg = mUIHandler.obtainMessage(25);
                msg.sendToTarget();
                break;
            case 2:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(23, code, 0, message));
                if (1 == code) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(25));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (timerPuller != null) {
            timerPuller.cancel();
            timerPuller = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopPull = true;
        if (timerPuller != null) {
            timerPuller.cancel();
            timerPuller = null;
        }
        if (recPlayer != null && recPlayer.getIsPlaying()) {
            recPlayer.stop();
            playIm.setImageResource(R.drawable.play_arrow);
            a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
        }
    }

    /**
     * One-button notice whose confirm closes the whole activity.
     */
    public void fromPushDialog(String des) {
        final DialogUtil dialogUtil = new DialogUtil(this,false).setOkString("确定").setParams(
                (int) (screenWidth * 0.75), 0.95f).setDes(
                des);
        dialogUtil.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialogUtil.DialogDismiss();
            }
        });
        dialogUtil.OneButtonDialog();
    }

    @Override
    public void complete() {
        playIm.setImageResource(R.drawable.play_arrow);
        if(isPlayFinish){
            SystemClock.sleep(1000);
            a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
        }
    }
}
