/*
 * Base activity that, while resumed, takes delay push callbacks, turns them into handler messages
 * and shows one of three dialogs on the main thread. Button actions post to the server on worker
 * threads and send the reply back through the same handler, which shows it as a short toast.
 * onStart and onStop keep an app-wide started-activity count and report foreground or background
 * to the server only when that count changes between 0 and 1. The fields delayReq, delayremind and
 * dealflag are set on the main thread before the worker threads that read them are started.
 */
package com.tj.yy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so the push handling and the foreground/background reporting reach the user only
 * through subclasses. The onClick required by View.OnClickListener is left empty here.
 */
public  abstract class NoticeListenerFragmentActivity extends FragmentActivity implements View.OnClickListener, PushYYReceiver.onPUSH_DELAYREQ, PushYYReceiver.onPUSH_DELAYREMIND {


    /**
     * Stays null until its dialog is first built; every push that shows this dialog replaces it
     * with a new Dialog.
     */
    private Dialog delayRemindDialog;//延期申请弹窗


    private Dialog delayReqDialog;//对方申请延期弹窗


    private Dialog delayReqTipDialog;//提示同意、拒绝弹窗

	/**
	 * Created in onCreate and read by every worker runnable for the token, so those runnables rely
	 * on onCreate having run first.
	 */
	PreferencesConfig preferences;
	RelativeLayout parenetLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences=new PreferencesConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each static slot holds a single reference, so only the most recently resumed activity
        // receives the delay pushes.
        PushYYReceiver.push_DelayreqListeners = this;
        PushYYReceiver.push_DelayremindListeners = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so a paused activity gets no callbacks through these fields.
        PushYYReceiver.push_DelayreqListeners = null;
        PushYYReceiver.push_DelayremindListeners = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The counter is shared by every activity extending this class. For example, when A
        // starts, the count goes to 1 and "foreground" is posted. When A opens B, B.onStart raises
        // it to 2 before A.onStop lowers it to 1, so nothing is sent.
        YYApplication.startedActivityCount++;
        if (1 == YYApplication.startedActivityCount) { // 前台,  初始化的时候也执行
            new Thread(proscenium_Runnable).start();
        }
    }

    private Runnable proscenium_Runnable = new Runnable() {
        @Override
        public void run() {
            // "bl" is "1" for foreground; the server reply string becomes msg.obj and is handled
            // on the main thread.
            HashMap<String, Object> reqParams = new HashMap<String, Object>();
            reqParams.put("tok", preferences.getTok());
            reqParams.put("bl", "1");
            Message msg = mDrawHandler.obtainMessage(proscenium, 0, 0,
                    URLConnectionUtil.doPost("http://server.example:52659/board/isinapp",
                            reqParams));
            mDrawHandler.sendMessage(msg);
        }
    };

    /**
     * Message codes for the network replies. The push dialogs use the literal codes 1, 2, 34 and
     * 35.
     */
    static final int backgroud = 0x04;
    static final int proscenium = 0x03;
    static final int APPLY_DELAY = 0x05;
    static final int APPLY_RESULT = 0x06;

    @Override
    protected void onStop() {
        super.onStop();
        YYApplication.startedActivityCount--;
        // The count reaches 0 only when the last started activity stops, which is the case
        // reported as background with "bl" set to "0".
        if (0 == YYApplication.startedActivityCount) { // 后台
            new Thread(backgroud_Runnable).start();
        }
    }

    private Runnable backgroud_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> reqParams = new HashMap<String, Object>();
            reqParams.put("tok", preferences.getTok());
            reqParams.put("bl", "0");
            Message msg = mDrawHandler.obtainMessage(backgroud, 0, 0,
                    URLConnectionUtil.doPost("http://server.example:52659/board/isinapp",
                            reqParams));
            mDrawHandler.sendMessage(msg);
        }
    };


    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onDestroy() {
        // Dismissing any dialog that was created keeps its window from outliving the activity.
        if (delayRemindDialog != null) delayRemindDialog.dismiss();
        if (delayReqDialog != null) delayReqDialog.dismiss();
        if (delayReqTipDialog != null) delayReqTipDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Reset at the start of each message. For the two delay replies it holds the text shown in the
     * toast; for foreground and background it is only logged.
     */
    private String pushErr = "";

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread. This lets worker threads hand replies here for the UI work.
     */
    private Handler mDrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pushErr = "";
            // This is a String only for the four network codes; the push codes carry no obj and
            // never read it.
            String result = (String) msg.obj;
            switch (msg.what) {


                case proscenium:

                    Log.i(TAG, "进入前台：" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // A missing "sta" key or a body that is not JSON throws JSONException,
                        // which the catch block turns into the network error text.
                        int sta = jsonObj.getInt("sta");// 返回（1）表示成功，其他（0）表示失败
                        if (sta != 1) {
                            pushErr = jsonObj.getString("err");
                            Log.e(TAG, "进入前台：err" + pushErr);
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "进入前台：" + e);
                        pushErr = "网络不给力";
                    }

                    break;
                case backgroud:


                    Log.i(TAG, "进入后台：" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int sta = jsonObj.getInt("sta");// 返回（1）表示成功，其他（0）表示失败
                        if (sta != 1) {
                            pushErr = jsonObj.getString("err");
                            Log.e(TAG, "进入前台：err" + pushErr);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "进入后台：" + e);
                        pushErr = "网络不给力";
                    }

                    break;


                case APPLY_DELAY: // 同意/拒绝申请
                    Log.i(TAG, "同意/拒绝申请：" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int sta = jsonObj.getInt("sta");// 返回（1）表示成功，其他（0）表示失败
                        if (sta == 1) {
                            // dealflag is 1 for agree and 0 for refuse, as set by the tapped
                            // button; it only picks which confirmation text is shown.
                            pushErr = dealflag == 1 ? "已经同意延时了，继续作答吧." : "已经拒绝延时了.";
                            delayReqDialog.dismiss();
                        }else{
                            pushErr=jsonObj.getString("err");
                            delayReqDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "同意/拒绝申请：" + e);
                        pushErr = "网络不给力";
                        delayReqDialog.dismiss();
                    }
                    // ErrTip.errConvert maps the raw server text or local message to the text
                    // shown in the toast.
                    if (!TextUtils.isEmpty(pushErr)) {
                        T.showShort(NoticeListenerFragmentActivity.this, ErrTip.errConvert(pushErr,NoticeListenerFragmentActivity.this));
                    }
                    break;
                case APPLY_RESULT: // 申请延时
                    Log.i(TAG, "申请延时：" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int sta = jsonObj.getInt("sta");// 返回（1）表示成功，其他（0）表示失败
                        if (sta == 1) {
                            delayRemindDialog.dismiss();
                            pushErr="延时申请已发出，请稍候...";
                        }else{
                            pushErr=jsonObj.getString("err");
                            delayRemindDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "申请延时：" + e);
                        pushErr = "网络不给力";
                        delayRemindDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(pushErr)) {
                        T.showShort(NoticeListenerFragmentActivity.this,  ErrTip.errConvert(pushErr,NoticeListenerFragmentActivity.this));
                    }
                    break;

                // Codes 34 and 35 come from request pushes whose sta is 2 or 3.
                case 34://申请延迟/请求同意

                    delayReqTipDialog(1);
                    break;

                case 35://申请延迟/请求拒绝

                    delayReqTipDialog(0);
                    break;
                case 1:


                    delayRemindDialog();
                    break;
                case 2:

                    delayReqDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private DelayreqStatusVo delayReq;

    @Override
    public void onPUSH_DELAYREQ_Listener(DelayreqStatusVo delayreq) {
        this.delayReq = delayreq;//保存id进行延迟请求
        if (delayreq != null) {
            // sta 2 shows the "agreed" tip and sta 3 shows the "refused" tip. Any other value
            // shows the incoming request dialog. A null push is still stored, but it shows
            // nothing.
            if(delayReq.getSta()==2){
                Message msg = mDrawHandler.obtainMessage(34);
                msg.sendToTarget();
            }else if(delayReq.getSta()==3){
                Message msg = mDrawHandler.obtainMessage(35);
                msg.sendToTarget();
            }else{
                Message msg = mDrawHandler.obtainMessage(2);
                msg.sendToTarget();
            }

        }
    }

    private DelayremindStatusVo delayremind;

    @Override
    public void onPUSH_DELAYREMIND_Listener(DelayremindStatusVo delayremind) {
        // There is no null check here, unlike the request callback. The stored object is read for
        // its qid only when the user taps agree in the remind dialog.
        this.delayremind = delayremind;//保存id进行延迟提醒
        Message msg = mDrawHandler.obtainMessage(1);
        msg.sendToTarget();
    }

    /**
     * 延期申请弹窗
     */
    private void delayRemindDialog(){
        // Inflated with a null root, so the dialog's own window parameters set below decide its
        // size.
        final LinearLayout delayRemindLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_delayremind, null);
        delayRemindDialog = new Dialog(NoticeListenerFragmentActivity.this);
        //去掉自带的dialog 自定义dialog才能显示
        delayRemindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delayRemindDialog.setContentView(delayRemindLayout);

        Window dialogWindow = delayRemindDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值

        // Width is 75% of the screen, e.g. 1080 px wide gives (int)(1080 × 0.75) = 810 px.
        p.width = (int) (PhoneUtil.getDisplayMetrics(NoticeListenerFragmentActivity.this).widthPixels * 0.75); // 宽度为屏幕宽度的0.75
        p.alpha = 0.95f; // 设置本身透明度
        dialogWindow.setAttributes(p);
        //判断当前activity是否还存在
        if (!NoticeListenerFragmentActivity.this.isFinishing()) {
            delayRemindDialog.show();
        }

        // Listeners are attached after show(); clicks are handled later on the main thread, so
        // none are missed.
        final Button cancelBtn = (Button) delayRemindLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delayRemindDialog.dismiss();
            }
        });

        final Button agreeBtn = (Button) delayRemindLayout.findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delayRemindDialog.dismiss();
                // The dialog closes first; the request then runs off the main thread and its reply
                // arrives as APPLY_RESULT.
                ApplyDelayRemind();
            }
        });
    }
    private Runnable ApplyDelayRemind_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", preferences.getTok());
            // Reads the latest stored remind push. If another push arrives before this thread
            // runs, the newer qid is sent.
            params.put("qid", delayremind.getQid());
            // arg1 is set to 1 here, but handleMessage never reads it.
            Message msg = mDrawHandler.obtainMessage(APPLY_RESULT, 1, 0,
                    URLConnectionUtil.doPost("http://server.example:52659/ques/delay",
                            params));
            mDrawHandler.sendMessage(msg);
        }
    };
    private void ApplyDelayRemind() {
        new Thread(ApplyDelayRemind_Runnable).start();
    }


    /**
     * 延期申请结果提示弹窗
     */
    private void delayReqTipDialog(final int dealAgree){
        final LinearLayout delayReqTipLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_delayreqtip, null);
        delayReqTipDialog = new Dialog(NoticeListenerFragmentActivity.this);
        //去掉自带的dialog 自定义dialog才能显示
        delayReqTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delayReqTipDialog.setContentView(delayReqTipLayout);
        delayReqTipDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = delayReqTipDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值

        p.width = (int) (PhoneUtil.getDisplayMetrics(NoticeListenerFragmentActivity.this).widthPixels * 0.75); // 宽度为屏幕宽度的0.75
        p.alpha = 0.95f; // 设置本身透明度
        dialogWindow.setAttributes(p);

        if (!NoticeListenerFragmentActivity.this.isFinishing()) {
            delayReqTipDialog.show();
        }

        final Button  okBtn = (Button) delayReqTipLayout.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delayReqTipDialog.dismiss();
            }
        });
        final TextView tipWordView= (TextView) delayReqTipLayout.findViewById(R.id.tipWordView);
        // 0 is the refused case, produced by push sta 3; any other value shows the agreed text.
        if(dealAgree==0){
            tipWordView.setText("对方没有同意您的申请延迟哦，迅速解决这个问题吧.");
        }else{
            tipWordView.setText("对方已经同意了您的申请延迟了哦，继续努力的作答吧.");
        }


    }




    /**
     * 对方延期申请弹窗
     */
    private void delayReqDialog(){
        final LinearLayout delayReqLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_delayreq, null);
        delayReqDialog = new Dialog(NoticeListenerFragmentActivity.this);
        //去掉自带的dialog 自定义dialog才能显示
        delayReqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delayReqDialog.setContentView(delayReqLayout);
        delayReqDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = delayReqDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值

        p.width = (int) (PhoneUtil.getDisplayMetrics(NoticeListenerFragmentActivity.this).widthPixels * 0.75); // 宽度为屏幕宽度的0.75
        p.alpha = 0.95f; // 设置本身透明度
        dialogWindow.setAttributes(p);

        if (!NoticeListenerFragmentActivity.this.isFinishing()) {
            delayReqDialog.show();
        }

        final Button  delaycancelBtn = (Button) delayReqLayout.findViewById(R.id.delaycancelBtn);
        delaycancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 means refuse and 1 means agree; the value is sent as the "type" parameter.
                AgreeDelayAppleRemind(0);
                delayReqDialog.dismiss();
            }
        });
        final Button  delayagreeBtn = (Button) delayReqLayout.findViewById(R.id.delayagreeBtn);
        delayagreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgreeDelayAppleRemind(1);
                delayReqDialog.dismiss();
            }
        });
    }
    private void AgreeDelayAppleRemind(int dealFlag){
        // Stored before Thread.start, so the worker sees it. The handler reads it again for the
        // toast text; a second tap before the reply would overwrite it.
        dealflag=dealFlag;
        new Thread(AgreeDelayAppleRemind_Runnable).start();
    }
    private int dealflag;
    private String TAG="NoticeListenerFragmentActivity";
    private Runnable AgreeDelayAppleRemind_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", preferences.getTok());
            // Uses the qid of the latest stored request push, the one the dialog was opened for
            // unless a newer push has arrived since.
            params.put("qid", delayReq.getQid());
            params.put("type", (dealflag) + "");// 类型
            Message msg = mDrawHandler.obtainMessage(APPLY_DELAY, 0, 0,
                    URLConnectionUtil.doPost("http://server.example:52659/ques/deal",
                            params));
            mDrawHandler.sendMessage(msg);
        }
    };



}
