/*
 * Shows the daily questions in one of two pagers, today's or yesterday's, and lets the user
 * comment on them, reply to them and share them. Each request runs its runnable on a new thread
 * and posts the server's reply to uiHandler under a message code. On the main thread the handler
 * parses the reply and then rebuilds the adapter, dot indicators and title, or shows an error
 * toast. isShowYesterday selects the pager, list and fragment that every action uses, and both
 * pagers share currentPosition. Intent extras read in onCreate can jump to a given question and
 * open an @-reply.
 */
package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tj.yy.R;
import com.tj.yy.adapter.EveryDayQuesFragmentAdapter;
import com.tj.yy.analysis.AnalJson;
import com.tj.yy.analysis.Anal_EveryDayQues;
import com.tj.yy.analysis.Anal_Share;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.EveryDayQuesFragment;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.EveryDayQuesVo;
import com.tj.yy.vo.Vo_Share;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 每日一题的页面
 **/
public class A0020_EveryDayQuesActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Shown before each load and before each reply; the matching uiHandler branch dismisses it.
     */
    private Dialog loadingDialog;
    private PreferencesConfig preferences;
    /**
     * Read from preferences once in onCreate and sent with every request.
     */
    private String tok = "";
    /**
     * Each handler branch clears this first and shows a toast at the end only when one of its
     * paths has set it.
     */
    private String errStr = "";
    private String TAG = "A0020_EveryDayQuesActivity";
    /**
     * Both lists are cleared and refilled on each successful load, and a new adapter is then built
     * over the same list object.
     */
    private List<EveryDayQuesVo> everyDayQuesVoList;
    private List<EveryDayQuesVo> yesterdayQuesVoList;
    private EveryDayQuesFragmentAdapter everyDayQuesFragmentAdapter;
    private EveryDayQuesFragmentAdapter yesterdayQuesFragmentAdapter;
    /**
     * Set on the UI thread from the edit box just before reply_Runnable starts; the runnable reads
     * it as the comment text.
     */
    private String replyStr = "";
    private String replyEdid; // 回复时选中的 edid
    private String shareEdid; // 分享时选中的 edid

    private A0020_EveryDayQuesActivity everyDayQuesActivity = this;
    /**
     * Shared by both pagers: whichever pager's onPageSelected runs writes it, replying reads it,
     * and each reload restores it. A day switch resets it to 0.
     */
    private int currentPosition = 0; // 当前位置
    /**
     * Comes from the intent; when it is set, each load jumps to the question with this eid.
     */
    private String eid = ""; // 每日一题的 eid
    @Bind(R.id.topLeftbtn)
    ImageView topLeftbtn; // 返回按钮
    @Bind(R.id.topTitle)
    TextView topTitle; // 标题
    @Bind(R.id.topRight)
    TextView topRight; // 右边的按钮，用来切换显示的数据
    @Bind(R.id.gray_view)
    View grayView;
    @Bind(R.id.reply_ques_tv)
    TextView replyTv; // 评论按钮
    @Bind(R.id.everyday_ques_vp)
    ViewPager everydayQuesVp; // 每日一题的 ViewPager
    @Bind(R.id.everyday_yesterday_ques_vp)
    ViewPager yesterdayQuesVp; // 查看昨日的题目的 ViewPager
    @Bind(R.id.everyday_answer_edit)
    EditText everydayQuesEdit; // 下面的编辑框
    @Bind(R.id.everyday_hot_img)
    ImageView everydayQueshotImg; // 热评的 ImageView
    @Bind(R.id.everyday_my_conmment_img)
    ImageView everydayQuesMyComment; // 我的评论
    @Bind(R.id.everyday_share_img)
    ImageView everydayQuesShare; // 分享
    @Bind(R.id.everyday_ques_tips_linea)
    LinearLayout everydayQuesTipsLinea; // 提示的小圆点的 linear
    @Bind(R.id.everyday_ques_comment_linea)
    LinearLayout everydayQuesCommentLinea; //评论和分享的 Linear
    @Bind(R.id.content)
    CoordinatorLayout content;

    /**
     * One dot per question. setTipNumber rebuilds the array and both page listeners recolour the
     * dots.
     */
    private View[] tips;
    /**
     * Sent as redid. It comes from the intent or from replyOther, and it is cleared on a day
     * switch or when a comment is sent with the default hint.
     */
    private String mRedid; // 需要回复的 rid
    /**
     * msg.what codes that route each background result to its branch in uiHandler; the values must
     * stay distinct.
     */
    private static final int REFRESH_FINISHED = 0; // 更新完毕
    private static final int REPLY_QUES = 1; // 回复
    private EveryDayQuesFragment fragment;
    private static final int YESTERDAY = 2;
    private InitShare mToShare;
    private static final int GET_SHARE_URL = 5;
    private String name = ""; // 被@的用户的名字
    /**
     * Picks the pager, list and fragment for every action. The intent sets it first, and the
     * topRight button flips it.
     */
    private boolean isShowYesterday = false; // 当前是否为显示昨日数据的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);// 页面不恢复，onResume 时按服务器数据重建
        setContentView(R.layout.activity_everyday_ques);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.createDialog(this);
        preferences = new PreferencesConfig(this);
        Intent intent = getIntent();
        everyDayQuesVoList = new ArrayList<>();
        yesterdayQuesVoList = new ArrayList<>();
        tok = preferences.getTok();
        // The share controller is built once and one platform is removed from its panel.
        // onActivityResult uses the same controller for login callbacks.
        mToShare = new InitShare(this);
        mToShare.getController().getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        // 点击输入框监听
        everydayQuesEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    everydayQueshotImg.setVisibility(View.GONE);
                    everydayQuesShare.setVisibility(View.GONE);
                    replyTv.setVisibility(View.VISIBLE);
                    grayView.setVisibility(View.VISIBLE);
                    everydayQuesEdit.setBackgroundResource(R.drawable.edit_rec);
                    everydayQuesEdit.setMaxLines(5);
                    // The cast requires the comment bar's layout params to be LinearLayout params.
                    // WRAP_CONTENT lets the bar grow with the edit box, which can show up to 5
                    // lines.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) everydayQuesCommentLinea.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    everydayQuesCommentLinea.setLayoutParams(layoutParams);

                } else {
                    everydayQueshotImg.setVisibility(View.VISIBLE);
                    everydayQuesShare.setVisibility(View.VISIBLE);
                    replyTv.setVisibility(View.GONE);
                    grayView.setVisibility(View.GONE);
                    everydayQuesEdit.setBackgroundResource(R.drawable.edit_round);
                    everydayQuesEdit.setLines(1);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) everydayQuesCommentLinea.getLayoutParams();
                    // The collapsed bar has a fixed 48 dp height, converted to pixels.
                    layoutParams.height = PhoneUtil.dpToPx(48);
                    everydayQuesCommentLinea.setLayoutParams(layoutParams);
                }
            }
        });
        // 编辑框的改变监听
        everydayQuesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is clickable and orange only while the box holds text; any edit
                // that empties the box disables it again.
                if (s.toString().length() > 0) {
                    replyTv.setClickable(true);
                    replyTv.setBackgroundResource(R.drawable.round_corner_btn_orange);
                } else {
                    replyTv.setClickable(false);
                    replyTv.setBackgroundResource(R.drawable.button_bg_theme_light);
                }
            }
        });
        //viewpager的监听
        everydayQuesVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page records it in currentPosition, marks only the matching dot as
                // selected and asks the visible fragment to locationTop.
                currentPosition = position;
                for (int i = 0; i < tips.length; i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
                    }
                }
                if (isShowYesterday) {
                    // The fragment is found by a tag built from the pager id and current item; for
                    // item 2 the tag ends in ":2". If no fragment has that tag, the lookup returns
                    // null and locationTop is skipped.
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_yesterday_ques_vp + ":" + yesterdayQuesVp.getCurrentItem());
                } else {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_ques_vp + ":" + everydayQuesVp.getCurrentItem());
                }
                if (fragment != null) {
                    fragment.locationTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //viewpager的监听
        yesterdayQuesVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same handling as today's pager. Both listeners choose the fragment by
                // isShowYesterday rather than by which pager fired, and both write the shared
                // currentPosition and dots.
                currentPosition = position;
                for (int i = 0; i < tips.length; i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
                    }
                }
                if (isShowYesterday) {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_yesterday_ques_vp + ":" + yesterdayQuesVp.getCurrentItem());
                } else {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_ques_vp + ":" + everydayQuesVp.getCurrentItem());
                }
                if (fragment != null) {
                    fragment.locationTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        topLeftbtn.setVisibility(View.VISIBLE); //设置顶部按钮显示
        topRight.setVisibility(View.VISIBLE);
        topRight.setText("查看昨日");
        topRight.setTextColor(getResources().getColor(R.color.grey_6));
        topLeftbtn.setOnClickListener(this);
        everydayQuesShare.setOnClickListener(this);
        topRight.setOnClickListener(this);
        everydayQueshotImg.setOnClickListener(this);
        everydayQuesMyComment.setOnClickListener(this);
        replyTv.setOnClickListener(this);
        grayView.setOnClickListener(this);
        // These extras are read after all listeners are set and are used in onResume and in the
        // two load branches of uiHandler. An eid opens that question, and reid plus name also
        // prefill an @-reply.
        eid = intent.getStringExtra("eid");
        mRedid = intent.getStringExtra("reid");
        name = intent.getStringExtra("name");
        isShowYesterday = intent.getBooleanExtra("isyesterday", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the shown day from the server, so returning from another screen
        // shows fresh data. In yesterday mode the edit box is disabled and greyed, which matches
        // replyOther refusing replies there.
        if (isShowYesterday) {
            topRight.setText("查看今日");
            new Thread(yesterday_Runnable).start();
            loadingDialog.show();
            isShowYesterday = true;
            yesterdayQuesVp.setVisibility(View.VISIBLE);
            everydayQuesVp.setVisibility(View.INVISIBLE);
            everydayQuesEdit.setEnabled(false);
            everydayQuesEdit.setBackgroundResource(R.drawable.edit_round_grey);
        } else {
            topRight.setText("查看昨日");
            new Thread(refresh_Runnable).start();
            loadingDialog.show();
        }
    }

    /**
     * 设置小圆点显示的个数
     *
     * @param i
     */
    private void setTipNumber(int i) {
        // Dots are built only for two or more questions; for 0 or 1 the row is just emptied and
        // the previous tips array stays. For example, i = 3 gives three dots, with index 0
        // selected and indexes 1 and 2 unselected.
        if (i > 1) {
            tips = new View[i]; // 新建一个数量为 i 的数组
            everydayQuesTipsLinea.removeAllViews();
            // The size is 10 by 10 with a right margin of 10, all in raw pixels, and every dot
            // shares this one params object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10); // 小圆点的布局参数
            layoutParams.setMargins(0, 0, 10, 0); // 设置间距
            for (int j = 0; j < i; j++) {
                tips[j] = new View(this);
                if (j == 0) {
                    tips[j].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
                } else {
                    tips[j].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
                }
                tips[j].setLayoutParams(layoutParams);
                everydayQuesTipsLinea.addView(tips[j]);
            }
        } else {
            everydayQuesTipsLinea.removeAllViews();
        }
    }

    /**
     * 刷新的线程
     */
    private Runnable refresh_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tok", tok);
            // doPost blocks this background thread, and its string result travels as msg.obj. The
            // handler treats an empty string as a network failure.
            Message message = uiHandler.obtainMessage(REFRESH_FINISHED, 0, 0, URLConnectionUtil.doPost("http://apps.example:52659/every/today", params));
            uiHandler.sendMessage(message);
        }
    };

    /**
     * 查看昨日的线程
     */
    private Runnable yesterday_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tok", tok);
            Message message = uiHandler.obtainMessage(YESTERDAY, 0, 0, URLConnectionUtil.doPost("http://apps.example:52659/every/yesterday", params));
            uiHandler.sendMessage(message);
        }
    };

    /**
     * 分享的线程
     */
    private Runnable share_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tok", tok);
            // Reads the edid that the UI thread chose just before starting this thread. When no
            // entry matched, edid is left out of the request.
            String edid = shareEdid;
            if (edid != null) {
                params.put("edid", edid);
                L.i("edid", edid);
            }
            Message message = uiHandler.obtainMessage(GET_SHARE_URL, 0, 0, URLConnectionUtil.doPost("http://apps.example:52659/every/share", params));
            uiHandler.sendMessage(message);
        }
    };

    /**
     * 回复的线程
     */
    private Runnable reply_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tok", tok);
            String edid = replyEdid;
            if (edid != null) {
                params.put("edid", edid);
            }
            // redid is empty for a plain comment and holds the target rid for an @-reply.
            params.put("redid", mRedid);
            params.put("context", replyStr);
            Message message = uiHandler.obtainMessage(REPLY_QUES, 0, 0, URLConnectionUtil.doPost("http://apps.example:52659/every/reply", params));
            uiHandler.sendMessage(message);
        }
    };


    /**
     * This handler is created as a field initializer while the activity is constructed on the main
     * thread, so every branch runs there and may touch views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_FINISHED:
                    errStr = "";
                    // The dialog is dismissed only while the activity is not finishing, because a
                    // result can arrive after finish() has been called.
                    if (everyDayQuesActivity != null && !everyDayQuesActivity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String jsonStr = (String) msg.obj;
                    if (!"".equals(jsonStr)) {
                        L.json(jsonStr);
                        // A status of "1" means success; any other status turns the reply's error
                        // field into errStr.
                        if ("1".equals(Anal_EveryDayQues.getSta(jsonStr))) {
                            everyDayQuesVoList.clear(); // 清除数据
                            everyDayQuesVoList.addAll(Anal_EveryDayQues.getEveryDayQeslist(jsonStr));
                            setTipNumber(everyDayQuesVoList.size());
                            // 设置标题的时间
                            topTitle.setText(TimeUtil.getMMDDTime(Long.valueOf(Anal_EveryDayQues.getToday(jsonStr))));
                            // A new adapter is built over the refilled list on every load. The
                            // last argument is true here and false for yesterday's pager.
                            everyDayQuesFragmentAdapter = new EveryDayQuesFragmentAdapter(everyDayQuesActivity.getSupportFragmentManager(), everyDayQuesVoList, everyDayQuesActivity, true);
                            everydayQuesVp.setAdapter(everyDayQuesFragmentAdapter);
                            // For an intent eid, the pager jumps to the matching question and uses
                            // its sort value as the page index. If several entries match, the last
                            // one wins; if none matches, sort stays empty and no jump happens.
                            if (!"".equals(eid) && eid != null) {
                                String sort = "";
                                for (EveryDayQuesVo everyDayQuesVo : everyDayQuesVoList) {
                                    if (eid.equals(everyDayQuesVo.getEid())) {
                                        sort = everyDayQuesVo.getSort();
                                    }
                                }
                                if (!"".equals(sort) && sort != null) {
                                    everydayQuesVp.setCurrentItem(Integer.valueOf(sort));
                                    // The @-reply is prefilled only when reid and name also came
                                    // with the intent: the box gets focus and an @name hint, and
                                    // the keyboard is toggled 800 ms later.
                                    if (!TextUtils.isEmpty(eid) && !TextUtils.isEmpty(mRedid) && !TextUtils.isEmpty(name)) {
                                        everydayQuesEdit.requestFocus();
                                        everydayQuesEdit.setHint("@" + name);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                            }
                                        }, 800);
                                    }
                                }
                            }
                            // Moves the pager to currentPosition, which keeps the page the user
                            // was on when onResume reloads. After a day switch currentPosition is
                            // 0.
                            everydayQuesVp.setCurrentItem(currentPosition);
                        } else {
                            errStr = Anal_EveryDayQues.getErr(jsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(everyDayQuesActivity, ErrTip.errConvert(errStr, everyDayQuesActivity));
                    }
                    break;
                case REPLY_QUES: // 评论完成
                    errStr = "";
                    if (everyDayQuesActivity != null && !everyDayQuesActivity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String replyJsonStr = (String) msg.obj;
                    if (replyJsonStr != null) {
                        L.json(replyJsonStr);
                        if ("1".equals(Anal_EveryDayQues.getSta(replyJsonStr))) {
                            T.show(everyDayQuesActivity, "评论成功", 0);
                            // After a successful comment, the fragment on today's current page
                            // reloads its data. The lookup always uses today's pager because
                            // replying is only enabled there.
                            fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_ques_vp + ":" + everydayQuesVp.getCurrentItem());
                            fragment.RefreshData();
                        } else {
                            errStr = Anal_EveryDayQues.getErr(replyJsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(everyDayQuesActivity, ErrTip.errConvert(errStr, everyDayQuesActivity));
                    }
                    break;
                case YESTERDAY: // 查看昨日的题目
                    errStr = "";
                    if (everyDayQuesActivity != null && !everyDayQuesActivity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String yesStr = (String) msg.obj;
                    if (!"".equals(yesStr)) {
                        L.json(yesStr);
                        if ("1".equals(Anal_EveryDayQues.getSta(yesStr))) {
                            yesterdayQuesVoList.clear(); //清除数据
                            yesterdayQuesVoList.addAll(Anal_EveryDayQues.getEveryDayQeslist(yesStr));
                            setTipNumber(yesterdayQuesVoList.size());
                            String todayStr = Anal_EveryDayQues.getToday(yesStr); // 拿到今天的日期
                            if (!TextUtils.isEmpty(todayStr)) {
                                // The title shows the day before the server's today value.
                                // 86400000 is 24 × 60 × 60 × 1000, which is one day when the value
                                // is in milliseconds. An empty today value leaves the previous
                                // title in place.
                                topTitle.setText(TimeUtil.getMMDDTime((Long.valueOf(todayStr) - 86400000L)));
                            }
                            yesterdayQuesFragmentAdapter = new EveryDayQuesFragmentAdapter(everyDayQuesActivity.getSupportFragmentManager(), yesterdayQuesVoList, everyDayQuesActivity, false);
                            yesterdayQuesVp.setAdapter(yesterdayQuesFragmentAdapter);
                            if (!"".equals(eid) && eid != null) {
                                String sort = "";
                                for (EveryDayQuesVo everyDayQuesVo : yesterdayQuesVoList) {
                                    if (eid.equals(everyDayQuesVo.getEid())) {
                                        sort = everyDayQuesVo.getSort();
                                    }
                                }
                                if (!"".equals(sort) && sort != null) {
                                    // Same eid jump as in today's branch, but without the reply
                                    // prefill.
                                    yesterdayQuesVp.setCurrentItem(Integer.valueOf(sort));
                                }
                            }
                            yesterdayQuesVp.setCurrentItem(currentPosition);
                        } else {
                            errStr = Anal_EveryDayQues.getErr(yesStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(everyDayQuesActivity, ErrTip.errConvert(errStr, everyDayQuesActivity));
                    }
                    break;
                case GET_SHARE_URL:
                    // The reply passes through getDecodeStringByUTF8 before parsing. A null result
                    // counts as a network failure and shows a fixed message.
                    String str_json_result = StringAnalyseUtil.getDecodeStringByUTF8((String) msg.obj);
                    if (str_json_result != null) {
                        errStr = "";
                        L.d(TAG, "每日一题分享url：" + str_json_result);
                        // Unlike the other branches, this one reads the status as an int through
                        // AnalJson and compares it with 1.
                        if (1 == AnalJson.getSta(str_json_result)) {
                            Vo_Share vo_share = Anal_Share.getShare(str_json_result);
                            String url = vo_share.getUrl();
                            // Every target uses the same URL. The default text and title come from
                            // string resources, and each added platform takes its own text and
                            // title fields from the reply.
                            mToShare.putValues(getResources().getString(R.string.everyday_ques_share_chat_circle_content), getResources().getString(R.string.everyday_ques_share_chat_title), url, new UMImage(everyDayQuesActivity, R.drawable.share_icon)).addWeChatCircle(vo_share.getPyqc(), vo_share.getPyqt(), url).addWeChatFriends(vo_share.getWxc(), vo_share.getWxt(), url).addSinaWeibo(vo_share.getWbc(), vo_share.getWbt(), url).addQQ(vo_share.getQqc(), vo_share.getQqt(), url).addQQZone(vo_share.getKjc(), vo_share.getKjt(), url);
                            // The share panel opens only after the URL has arrived; this request
                            // shows no loading dialog.
                            mToShare.getController().openShare(everyDayQuesActivity, false);
                        } else {
                            errStr = Anal_EveryDayQues.getErr(str_json_result);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = "网络不给力";
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(everyDayQuesActivity, ErrTip.errConvert(errStr, everyDayQuesActivity));
                    }
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**获取授权回调**/
        UMSsoHandler ssoHandler = mToShare.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 在列表中查找与位置对应的 eid
     */
    private String findEid(List<EveryDayQuesVo> list, int position) {
        // Returns the eid of the entry whose sort equals position, or null when the list is null
        // or nothing matches. For sorts "0", "1", "2" and position 1 it returns the second entry's
        // eid; if two entries share a sort, the later one wins.
        String result = null;
        if (list != null) {
            for (EveryDayQuesVo everyDayQuesVo : list) {
                if (position == Integer.valueOf(everyDayQuesVo.getSort())) {
                    result = everyDayQuesVo.getEid();
                }
            }
        }
        return result;
    }

    /**
     * 点击的别人的评论
     */
    public void replyOther(String redid, String userName) {
        // Starts an @-reply only for today's questions. It stores redid as the reply target, shows
        // @userName as the hint and toggles the keyboard. The send button later checks this hint
        // to decide whether to keep mRedid.
        if (!"".equals(redid) && !"".equals(userName) && !isShowYesterday) {
            everydayQuesEdit.requestFocus();
            everydayQuesEdit.setHint("@" + userName);
            this.mRedid = redid;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeftbtn: // 返回
                finish();
                break;
            case R.id.gray_view: //灰色即收键盘
                // Clearing focus first lets the focus listener collapse the bottom bar before the
                // keyboard is hidden.
                everydayQuesEdit.clearFocus(); // 清除焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
                }
                break;
            case R.id.everyday_hot_img: // 热评
                // The hot-comment and my-comment clicks act on the fragment of whichever pager is
                // shown.
                if (isShowYesterday) {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_yesterday_ques_vp + ":" + yesterdayQuesVp.getCurrentItem());
                } else {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_ques_vp + ":" + everydayQuesVp.getCurrentItem());
                }
                if (fragment != null) {
                    fragment.locationHotRelys();
                }
                break;
            case R.id.everyday_my_conmment_img: // 我的评论
                if (isShowYesterday) {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_yesterday_ques_vp + ":" + yesterdayQuesVp.getCurrentItem());
                } else {
                    fragment = (EveryDayQuesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.everyday_ques_vp + ":" + everydayQuesVp.getCurrentItem());
                }
                if (fragment != null) {
                    fragment.locationMyRelys();
                }
                break;
            case R.id.everyday_share_img: //分享
                // The edid comes from the shown pager's list and current item and is resolved
                // before the thread starts; the share thread reads it from the field.
                shareEdid = isShowYesterday ? findEid(yesterdayQuesVoList, yesterdayQuesVp.getCurrentItem()) : findEid(everyDayQuesVoList, everydayQuesVp.getCurrentItem());
                new Thread(share_Runnable).start();

                break;
            case R.id.reply_ques_tv: // 回复
                replyStr = everydayQuesEdit.getText().toString();
                // Empty text sends nothing; the text watcher also keeps the button unclickable in
                // that case.
                if (!"".equals(replyStr)) {
                    // While the hint is still the default, no @-reply is pending, so mRedid is
                    // cleared and the text goes out as a plain comment. An @name hint keeps the
                    // target set by replyOther or the intent.
                    if("写评论".equals(everydayQuesEdit.getHint())){
                        mRedid ="";
                    }
                    // The text was already copied to replyStr, so the box can be cleared and the
                    // hint reset for the next comment.
                    everydayQuesEdit.setText(""); // 清空回复框
                    everydayQuesEdit.setHint("写评论");
                    everydayQuesEdit.clearFocus();
                    loadingDialog.show();
                    // Replies always look up today's list at currentPosition, since the edit box
                    // is disabled in yesterday mode.
                    replyEdid = findEid(everyDayQuesVoList, currentPosition);
                    new Thread(reply_Runnable).start();
                }
                break;
            case R.id.topRight: //  顶上的切换按钮
                // Switching days drops any pending @-reply target and name and starts the other
                // pager at its first page. The new day is then loaded, and the edit box is enabled
                // for today or disabled for yesterday.
                mRedid = "";
                name = "";
                currentPosition = 0;
                if (isShowYesterday) {
                    topRight.setText("查看昨日");
                    new Thread(refresh_Runnable).start();
                    loadingDialog.show();
                    isShowYesterday = false;
                    yesterdayQuesVp.setVisibility(View.INVISIBLE);
                    everydayQuesVp.setVisibility(View.VISIBLE);
                    everydayQuesEdit.setEnabled(true);
                    everydayQuesEdit.setBackgroundResource(R.drawable.edit_round);
                } else {
                    topRight.setText("查看今日");
                    new Thread(yesterday_Runnable).start();
                    loadingDialog.show();
                    isShowYesterday = true;
                    yesterdayQuesVp.setVisibility(View.VISIBLE);
                    everydayQuesVp.setVisibility(View.INVISIBLE);
                    everydayQuesEdit.setEnabled(false);
                    everydayQuesEdit.setBackgroundResource(R.drawable.edit_round_grey);
                }
                break;
        }
    }
}
