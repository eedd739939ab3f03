/*
 * Shows the splash screen, runs start-up work on background threads, then sends the user to the
 * next screen. onCreate reads saved settings, may swap in alternate splash images, starts the push
 * client and launches two threads: one loops until the database check and the service start both
 * succeed, the other is a timer that waits for that or for a round limit. The service step pings
 * the server status and performs a token login. Their JSON replies reach mUIHandler as
 * CHECK_SERVICE and LOGIN_SECCESS messages, which set isServiceUpdating, islogined, infoVo and
 * errorStr. The timer then sends GOTO_ACTIVITY, and the handler reads those fields to open the
 * introduction, login, profile completion or main screen, or to show a blocking server-upgrade
 * dialog.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.LoginUserInfoVo;
import com.tj.yy.vo.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * It finishes itself after starting whichever screen comes next, so the back button does not
 * return here.
 */
public class A001_WelcomeActivity extends Activity {
    // 界面跳转
    private static final int GOTO_ACTIVITY = 0;

    // 登录情况
    private static final int LOGIN_SECCESS = 1;

    // 检查服务状态
    private static final int CHECK_SERVICE = 2;

    // 个人配置
    private PreferencesConfig preferences;

    private String TAG = "WelcomeActivity";
    /**
     * Kept as a field so the confirm button's listener can dismiss the same dialog it belongs to.
     */
    private Dialog updatingDialog;

    // activity图片

    private ImageView img_bg;
    private ImageView  img_logo, img_bottom;

    private Thread t_delayTimeForStatus;
    /**
     * waitInitial decrements both counters in place. With 8 and 2, the splash lasts at least 3
     * rounds (about 2.4 s) when start-up finishes early, and at most 8 rounds (about 6.4 s)
     * otherwise.
     */
    private int waitingtime_Max = 8;// 最大等待轮数（每轮0.8秒）
    private int waitingtime_min = 2;// 开启数据库、登录最小等待轮数
    /**
     * Volatile because the start-up thread writes these flags while the timer thread polls them
     * through isFinishInitial.
     */
    private volatile boolean hadDB = false;// 数据库是否开启
    private volatile boolean hadService = false;// 各项服务是否启动
    private boolean finishedCheckNewVersion = false;// 是否已经完成检查新版本

    // 是否第一次进入软件
    private boolean isFirst = true;

    // 是否登录成功
    private boolean islogined = false;
    // token
    private String tok = "";
    // 头像是否完善
    private String userHead_uurl = "",cid="";

    /**
     * Set only while handling CHECK_SERVICE on the main thread. When true, GOTO_ACTIVITY shows the
     * upgrade dialog instead of navigating.
     */
    private boolean isServiceUpdating = false;

    /**
     * Assigned from the parsed login reply. The main-screen branch of GOTO_ACTIVITY reads its
     * update fields and listArr, and that branch is reached only after islogined was set, which
     * happens after this assignment.
     */
    private LoginUserInfoVo infoVo;

    /**
     * Timer loop: each round sleeps 800 ms. It leaves early once start-up is done and the minimum
     * rounds have passed; otherwise it spends one of the maximum rounds.
     */
    private Runnable waitInitial = new Runnable() {

        @Override
        public void run() {
            while (waitingtime_Max > 0) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Counts down the minimum wait. It must drop below zero before an early exit is
                // allowed, so even an instant start-up shows the splash for three rounds.
                waitingtime_min--;

                if (isFinishInitial() && waitingtime_min < 0) {
                    // Zeroing the maximum ends the while loop on the next check, skipping the
                    // normal decrement.
                    waitingtime_Max = 0;
                    continue;
                }
                waitingtime_Max--;
            }

            // Sent once at the end of the loop, whether initialization finished or the rounds ran
            // out.
            mUIHandler.sendEmptyMessage(GOTO_ACTIVITY);
        }
    };

    /**
     * The settings are read into fields before the worker threads start, because tokenLogin reads
     * tok and cid from those fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 获取个人配置选项
        preferences = new PreferencesConfig(this);

        //个推
        cid=preferences.getCid();

        isFirst = preferences.getIsFirst();
        tok = preferences.getTok();
        userHead_uurl = preferences.getUurl();

        // 控件实例化
        // ---欢迎界面
        img_bg = (ImageView) findViewById(R.id.welcome_img);// icon
        img_logo = (ImageView) findViewById(R.id.logo_img);// 名字

        img_bottom = (ImageView) findViewById(R.id.bottomTip);// 名字

        ChangeWelcomeImage();

        // The push client is initialized before the start-up thread runs, because tokenLogin polls
        // it for a client id.
        PushManager.getInstance().initialize(this.getApplicationContext());//初始化个推

        // 第一步：检查数据库、服务、网络状态
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This loop has no pause of its own. Its pace comes from tokenLogin's sleeps and
                // network call. It stops once both flags are true or the activity is finishing.
                // isThereNoMistakeDB returns true, so hadDB is set on the first pass.
                while ((!hadDB || !hadService) && !isFinishing()) {
                    if (!hadDB)
                        hadDB = isThereNoMistakeDB();

                    if (!hadService)
                        hadService = isStartService();
                }
            }
        }).start();

        // 第二步：启动Activity计时
        t_delayTimeForStatus = new Thread(waitInitial);// 一旦等待超时，则进入应用
        // Started after the start-up thread so both run in parallel; the timer only reads the
        // flags that the other thread sets.
        t_delayTimeForStatus.start();
    }

    /**
     * Inside a fixed date window, resizes the logo and bottom images relative to the screen and
     * swaps all three drawables. On a 1080x1920 screen the logo becomes 360 px wide with a 480 px
     * top margin. The bottom image becomes 720 by 128 px with a 147 px bottom margin, because 1920
     * / 13 is truncated by integer division.
     */
    private void ChangeWelcomeImage() {

        // Both bounds are inclusive. Each parsed bound is midnight local time, so the last day of
        // the window is excluded after its first instant.
        if (System.currentTimeMillis() >= getTime("2016/2/8")&&System.currentTimeMillis() <= getTime("2016/2/23")) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_logo.getLayoutParams();

            layoutParams.width= PhoneUtil.getDisplayMetrics(A001_WelcomeActivity.this).widthPixels/3;
            layoutParams.setMargins(0, PhoneUtil.getDisplayMetrics(A001_WelcomeActivity.this).heightPixels/4,0,0);
            img_logo.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_bottom.getLayoutParams();

            layoutParams1.width = PhoneUtil.getDisplayMetrics(A001_WelcomeActivity.this).widthPixels*2/3;
            layoutParams1.height = PhoneUtil.getDisplayMetrics(A001_WelcomeActivity.this).heightPixels/15;
            layoutParams1.setMargins(0, 0, 0, PhoneUtil.getDisplayMetrics(A001_WelcomeActivity.this).heightPixels / 13);

            img_bottom.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img_bottom.setLayoutParams(layoutParams1);

            img_bg.setImageResource(R.drawable.newyear_bg);
            img_bottom.setImageResource(R.drawable.newyear_text);
            img_logo.setImageResource(R.drawable.newyear_logo);
        }
    }

    /**
     * Parses a yyyy/MM/dd string in the device's default time zone and returns its start in epoch
     * milliseconds. A parse failure is printed and the method returns 0.
     */
    public long getTime(String user_time) {
        long l = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            l = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Counts tokenLogin calls. It is reset to 0 once a reply goes on to be parsed.
     */
    private int loginTimes = 0;
    /**
     * Holds the last login error message. The not-logged-in branch of GOTO_ACTIVITY shows it as a
     * toast when it is non-empty.
     */
    private String errorStr = "";

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there. The worker
     * threads talk to the UI only by posting messages to it.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GOTO_ACTIVITY:

                    // On an early exit, CHECK_SERVICE was queued before GOTO_ACTIVITY, since
                    // isStartService calls checkService before tokenLogin, so this flag already
                    // reflects the ping reply.
                    if (isServiceUpdating) {
                        serviceUpdatingDialog();
                    } else {

                        if (!isFinishing()) {
                            // isFirst is cleared before the introduction screen opens, so later
                            // launches skip it.
                            if (isFirst) {
                                // 首次运行，进入引导界面

                                preferences.setIsFirst(false);
                                startActivity(new Intent(A001_WelcomeActivity.this, A011_IntroductoryActivity.class));
                                overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                                finish();
                            } else if ("".equals(tok)) {
                                // 进入登录界面
                                startActivity(new Intent(A001_WelcomeActivity.this, CommonLoginActivity.class));
                                overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                                finish();
                            } else {

                                // hadService becomes true only after tokenLogin has queued
                                // LOGIN_SECCESS, so an early exit sees this flag set. On the
                                // timeout path, or while empty-reply retries are still running, it
                                // may still be false, which sends the user to login.
                                if (islogined) {
                                    // 进入主界面

                                    // 头像未完善时进入完善信息界面
                                    if (tok.length()>0&&userHead_uurl.length()==0) {
                                        // userHead_uurl is the value read in onCreate, not the
                                        // avatar URL saved from the login reply just processed.
                                        startActivity(new Intent(A001_WelcomeActivity.this, A014_ImproveActivity.class));
                                        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                                        finish();
                                    } else {
                                        // 处理更新版本情况
                                        HashMap<String, String> updateMap = new HashMap<String, String>();
                                        // The update details are copied into a map of strings; the
                                        // numeric date and forces values are converted with + "".
                                        updateMap.put("desc", infoVo.getUp_desc());
                                        updateMap.put("vstr", infoVo.getUp_vstr());
                                        updateMap.put("remark", infoVo.getUp_remark());
                                        updateMap.put("sys", infoVo.getUp_sys());
                                        updateMap.put("date", infoVo.getUp_date() + "");
                                        updateMap.put("forces", infoVo.getUp_forces() + "");
                                        updateMap.put("url", infoVo.getUp_url());

                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("listarr", infoVo.getListArr());
                                        // entryType 1 tells the main screen it was opened through
                                        // login.
                                        mBundle.putSerializable("entryType", 1);// 登陆进入
                                        mBundle.putSerializable("update", updateMap);
                                        Intent intent = new Intent(A001_WelcomeActivity.this, A002_MainActivity.class);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                                        finish();
                                    }

                                } else {
                                    if (!"".equals(errorStr)) {
                                        // errorStr goes through ErrTip.errConvert before it is
                                        // shown.
                                        T.showShort(A001_WelcomeActivity.this, ErrTip.errConvert(errorStr, A001_WelcomeActivity.this));
                                    }
                                    // 登录未成功，进入登录界面
                                    startActivity(new Intent(A001_WelcomeActivity.this, CommonLoginActivity.class));
                                    overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                                    finish();
                                }
                            }
                        }
                    }
                    break;
                case LOGIN_SECCESS:
                    // The object is whatever doPost returned: null is treated as a network error,
                    // and an empty string triggers a retry.
                    String str_json_result = (String) msg.obj;
                    if (str_json_result != null) {


                        Logger.json(str_json_result);
                        Log.i("RELogin", loginTimes + "");

                        if ("".equals(str_json_result)) {
                            errorStr = getResources().getString(R.string.err_net_wrong);

                            // Because tokenLogin increments loginTimes, retries continue through
                            // the tenth call. After the eleventh empty reply, the check fails and
                            // execution falls through to parsing.
                            if (loginTimes <= 10) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tokenLogin();
                                    }
                                }).start();
                                // The break skips parsing while a retry is pending. The retry runs
                                // on a new thread because tokenLogin blocks on network and sleeps.
                                break;
                            }
                        }

                        loginTimes = 0;

                        LoginUserInfoAnalysis analysis = new LoginUserInfoAnalysis();
                        infoVo = analysis.analysisTokenLogin(str_json_result);

                        // Status 1 means the token login succeeded. Any other status stores the
                        // reply's error text instead.
                        if (infoVo.getSta() == 1) {

                            islogined = true;

                            UserInfo infoUser = new UserInfo();


                            infoUser.setUid(infoVo.getUid());// 用户ID
                            infoUser.setIscom(infoVo.getIscom());// 企业用户
                            infoUser.setUurl(infoVo.getUurl());// 头像
                            infoUser.setSex(infoVo.getSex());// 性别
                            infoUser.setRemark(infoVo.getRemark());// 签名
                            infoUser.setNn(infoVo.getNn());// 昵称
                            infoUser.setAnum(infoVo.getAnum());// 发布回答数
                            infoUser.setCity(infoVo.getCity());
                            infoUser.setQscore(infoVo.getQscore());// 提问账户余额
                            infoUser.setIsava(infoVo.getIsava());// 是否可以接单
                            infoUser.setQnum(infoVo.getQnum());
                            infoUser.setWeixin(infoVo.getWeixin());
                            infoUser.setEmail(infoVo.getEmail());
                            L.i(TAG, "++"+infoVo.getAge());
                            infoUser.setAge(infoVo.getAge());
                            infoUser.setCompany(infoVo.getCompany());// 公司名称
                            infoUser.setAscore(infoVo.getAscore());// 回答积分
                            infoUser.setQq(infoVo.getQq());
                            // The user profile is saved together with the existing token and the
                            // refresh value from the reply.
                            preferences.saveUserInfo(infoUser, tok, infoVo.getRefresh());


                            // 登录成功之后，写入标签数据
                            PriceTagDao priceTagDao = new PriceTagDao(A001_WelcomeActivity.this);// 价格标签
                            ClfsDao clfsDao = new ClfsDao(A001_WelcomeActivity.this);// 快捷方式标签
                            MyClfsDao myclfsDao = new MyClfsDao(A001_WelcomeActivity.this);// 我的快捷方式标签
                            StagDao stagDao = new StagDao(A001_WelcomeActivity.this);// 热门话题标签


                            // The tag lists from the reply are written to the local database, and
                            // only on a successful login.
                            priceTagDao.insertPtag(infoVo.getPtagArr());
                            clfsDao.insertClfs(infoVo.getClfsArr());// 快捷方式
                            myclfsDao.insertMyClfs(infoVo.getMyclfsArr());// 我的快捷方式
                            stagDao.insertStag(infoVo.getStagArr());// 热门标签

                        } else {
                            errorStr = infoVo.getErr();
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = "网络不给力";
                    }
                    break;

                // 检查服务状态
                case CHECK_SERVICE:
                    String j_check_service = (String) msg.obj;
                    if (j_check_service != null) {

                        Logger.json(j_check_service);
                        String msg_back = Anal_JsonResult.getSta(j_check_service);

                        // Status "1" clears the upgrade flag, and only the UPDATEING_SERVES error
                        // sets it. Other errors and a null reply leave it at its current value,
                        // which starts as false.
                        if ("1".equals(msg_back)) {
                                isServiceUpdating = false;
                        } else {
                            String err = Anal_JsonResult.getErr(j_check_service);
                            if ("UPDATEING_SERVES".equals(err)) {
                                    isServiceUpdating = true;
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs on a worker thread. It first makes sure a push client id is available, then posts the
     * token login and returns whether a client id was obtained.
     */
    private boolean tokenLogin() {
        loginTimes++;
        int time = 0;
        // 最多尝试几次获取个推cid
        while ("".equals(cid) || cid == null) {
            // time goes from 0 to 6, so the client id is polled at most six times, with an 800 ms
            // sleep after each empty result, about 4.8 s in all.
            if (time > 5) {
                break;
            }
            time++;
            cid = PushManager.getInstance().getClientid(A001_WelcomeActivity.this);
            if ("".equals(cid) || cid == null) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 已存在TOKEN并登录
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("tok", tok);
        paramMap.put("cid", cid);// 推送cid
        paramMap.put("version", YYApplication.getInstance().getVersion());// 系统版本

        // Returns true whenever a client id exists, even with no token. In that case no request is
        // sent, and GOTO_ACTIVITY later sends the user to login because tok is empty.
        if (cid != null && cid.length() > 0) {
            if (!"".equals(tok)) {
                // The POST runs on the calling worker thread; its returned string, possibly null
                // or empty, becomes msg.obj for the main thread.
                Message msg = mUIHandler.obtainMessage(LOGIN_SECCESS, 0, 0,
                        URLConnectionUtil.doPost("http://apps.example:52659/user/token", paramMap, 5 * 1000));

                mUIHandler.sendMessage(msg);
            }
            return true;
        }

        return false;
    }

    /**
     * Called from the start-up thread, so the ping blocks that thread, and its reply is handed to
     * the main thread as CHECK_SERVICE.
     */
    private void checkService() {
        Map<String, Object> params = new HashMap<>();
        Message msg = mUIHandler.obtainMessage(CHECK_SERVICE, 0, 0,
                URLConnectionUtil.doPost("http://apps.example:52659/board/ping", params));
        mUIHandler.sendMessage(msg);
    }

    // 控制动画
    public void anim_1_imageview() {
        // 动画集合
        AnimationSet animationSet = new AnimationSet(true);

        // Fades the logo and bottom images out over 1400 ms, slowing toward the end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);// 从不透明到透明
        alphaAnimation.setInterpolator(new DecelerateInterpolator());// 减速
        alphaAnimation.setDuration(1400);// 设置动画播放时间

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the views at the end keeps them from reappearing at full opacity once the
                // animation is cleared.
                img_logo.setVisibility(View.INVISIBLE);
                img_bottom.setVisibility(View.INVISIBLE);
                img_logo.clearAnimation();// 清除动画
                img_bottom.clearAnimation();
            }
        });

        animationSet.addAnimation(alphaAnimation);// 透明动画

        // One AnimationSet is started on both views, so they fade together and the single listener
        // handles both.
        img_logo.startAnimation(animationSet);
        img_bottom.startAnimation(animationSet);

    }

    /**
     * Fades the background image in over 3000 ms.
     */
    public void anim_2_imageview() {

        // 动画集合
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);// 从透明到不透明
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());// 先加速后减速
        alphaAnimation.setDuration(3000);// 设置动画播放时间

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_bg.setVisibility(View.VISIBLE);
            }
        });

        animationSet.addAnimation(alphaAnimation);// 透明动画

        img_bg.startAnimation(animationSet);
        // The view is marked invisible right after its fade starts and made visible in
        // onAnimationEnd, so it stays shown once the fade completes.
        img_bg.setVisibility(View.INVISIBLE);
    }

    // ///////////////////////////////////////////////
    // 必须步骤

    // 服务并连接网络
    protected boolean isStartService() {

        // Runs on the start-up thread. The order matters: checkService queues the ping reply
        // before tokenLogin queues the login reply, and only tokenLogin's result decides whether
        // the loop retries.
        finishedCheckNewVersion = CheckNewVersion();

        checkService();

        return tokenLogin();

    }

    // 检查更新
    protected boolean CheckNewVersion() {
        return false;
    }

    /**
     * Polled by the timer thread; both volatile flags must be true.
     */
    private boolean isFinishInitial() {
        return hadDB && hadService;
    }

    private boolean isThereNoMistakeDB() {
        // Returns true, so the database step never holds up start-up.
        return true;
    }

    /**
     * Builds a dialog that cannot be cancelled by the back button or by an outside touch. It is
     * 75% of the screen width (810 px on a 1080 px screen) and has one confirm button that closes
     * the app screen.
     */
    private void serviceUpdatingDialog() {
        View dialogParent = LayoutInflater.from(this).inflate(R.layout.dialog_calluser, null);

        TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
        String descStr = "我们的服务器正在升级中...";
        dialogdesc.setText(descStr);

        updatingDialog = new Dialog(this);
        updatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatingDialog.setContentView(dialogParent);
        updatingDialog.setCanceledOnTouchOutside(false);
        updatingDialog.setCancelable(false);
        final Window dialogWindow = updatingDialog.getWindow();


        dialogWindow.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (PhoneUtil.getDisplayMetrics(this).widthPixels * 0.75);
        p.alpha = 0.95f; // 设置透明度
        dialogWindow.setAttributes(p);

        if (this != null) {
            updatingDialog.show();
        }

        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setText("确定");
        callTelBtn.setTextColor(getResources().getColor(R.color.orange));
        callTelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the activity finishes, so its window is closed
                // while the activity still exists.
                updatingDialog.dismiss();

                A001_WelcomeActivity.this.finish();

            }
        });

        Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        // With cancel hidden and cancelling disabled, confirm is the only way to close the dialog.
        cancelBtn.setVisibility(View.GONE);
    }

}
