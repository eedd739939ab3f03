/*
 * Hosts the daily and weekly ranking tabs. onCreate collects the two tab containers and their
 * labels, reads the token, and starts a worker thread that posts it to the rank index endpoint.
 * The reply returns to mUIHandler on the main thread as ASK_BTN. On success the same parsed list
 * is given to a daily fragment and a weekly fragment, and an adapter is built over the fragments
 * and the tab views. A reply that arrives while the activity is paused is copied into
 * pendingRankMsg and resent in onResume, so the fragments are not set up while paused.
 */
package com.tj.yy.activity.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.R;
import com.tj.yy.activity.NoticeListenerFragmentActivity;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_RankIndex;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.OnClickUtils;
import com.tj.yy.vo.RankIndextVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜页
 */

public class A021_RankingListActivity extends NoticeListenerFragmentActivity {

    private RelativeLayout topLeft_relative, topRight_relative;

    private String TAG = "A021_RankingListActivity";
    /**
     * ADD_STATION is the request code checked in onActivityResult; ASK_BTN tags the rank index
     * reply.
     */
    private static final int ADD_STATION = 0, ASK_BTN = 23;
    // 屏幕宽度、高度
    private int screenWidth, screenHeight;
    private PreferencesConfig preferencesConfig;

    public List<LinearLayout> getCustomTab_Btn_Group() {
        return customTab_Btn_Group;
    }

    public void setCustomTab_Btn_Group(List<LinearLayout> customTab_Btn_Group) {
        this.customTab_Btn_Group = customTab_Btn_Group;
    }

    // tab_Button容器
    private List<LinearLayout> customTab_Btn_Group = new ArrayList<LinearLayout>();
    // tab文字容器
    private List<TextView> customTab_Btn_tv = new ArrayList<TextView>();

    /**
     * Holds the daily fragment at index 0 and the weekly fragment at index 1, the same order as
     * the tab lists.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();// Fragment容器
    private A021_RankingListActivity_Adapter tabAdapter;

    private String tok = "";
    private String errorStr = "";
    /**
     * Set in onPause and cleared in onResume; mUIHandler checks it before touching the UI.
     */
    private boolean paused = false;
    /**
     * Copy of a reply that arrived while paused. Only one is kept, and a later reply replaces it.
     */
    private Message pendingRankMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a021_ranking_list_activity);

        topLeft_relative = (RelativeLayout) findViewById(R.id.topLeft_relative);
        topRight_relative = (RelativeLayout) findViewById(R.id.topRight_relative);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        screenHeight = metric.heightPixels; // 屏幕高度（像素）
        preferencesConfig = new PreferencesConfig(this);


        // Tabs and labels are added in the same order, daily then weekly, so index i in each list
        // refers to the same tab.
        customTab_Btn_Group.add((LinearLayout) findViewById(R.id.llDailyRank));
        customTab_Btn_Group.add((LinearLayout) findViewById(R.id.llWeekRank));

        customTab_Btn_tv.add((TextView) findViewById(R.id.tvDailyRank));
        customTab_Btn_tv.add((TextView) findViewById(R.id.tvWeekRank));

        tok = preferencesConfig.getTok();

        topLeft_relative.setOnClickListener(this);
        topRight_relative.setOnClickListener(this);

        //请求排行榜数据
        new Thread(rankIndex_Runnable).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Cleared before the resend. If the activity pauses again before delivery, handleMessage
        // parks the message once more.
        if (pendingRankMsg != null) {
            Message m = pendingRankMsg;
            pendingRankMsg = null;
            mUIHandler.sendMessage(m);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_STATION:
                break;
        }

    }

    public A021_RankingListActivity_Adapter getTabAdapter() {
        return tabAdapter;
    }

    public void setTabAdapter(A021_RankingListActivity_Adapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that the helper reports as a fast double click are ignored.
        if (!OnClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.topLeft_relative:
                    A021_RankingListActivity.this.finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);// 设置activity切换动画
                    break;

                case R.id.topRight_relative://规则
                    Intent rankRuleIntent = new Intent(this, A021_RankRulesActivity.class);
                    startActivity(rankRuleIntent);
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);// 设置activity切换动画
                    break;
            }
        }
    }

    // 排行榜请求数据
    private Runnable rankIndex_Runnable = new Runnable() {
        public void run() {
            String urlStr = "http://api.example:52659/rank/index";
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", tok);
            String config_json = URLConnectionUtil.doPost(urlStr, paramMap);
            // The body, possibly null, travels in obj; mUIHandler was created during construction,
            // so it runs on the main thread.
            Message msg = mUIHandler.obtainMessage(ASK_BTN, 0, 0, config_json);
            mUIHandler.sendMessage(msg);

        }

    };
    // 排行榜请求数据ui返回
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ASK_BTN:
                    if (paused) {
                        // Message.obtain(msg) copies the message, because the original is recycled
                        // once handleMessage returns.
                        pendingRankMsg = Message.obtain(msg);
                        break;
                    }
                    String finish_json = (String) msg.obj;
                    // Only null counts as a network error; any other text goes on to the status
                    // check.
                    if (finish_json != null) {
                        L.json(finish_json);
                        String status = Anal_JsonResult.getSta(finish_json);
                        if ("1".equals(status)) {
                            errorStr = "";
                            List<RankIndextVo> rankIndextVoList = Anal_RankIndex.getRankIndexList(finish_json);
                            // Both fragments receive the same list instance.
                            fragments.add(new A021F_DailyRankFragment(rankIndextVoList));
                            fragments.add(new A021F_WeekRankFragment(rankIndextVoList));

                            tabAdapter = new A021_RankingListActivity_Adapter(A021_RankingListActivity.this, fragments,
                                    R.id.flFragmemContent, customTab_Btn_Group, customTab_Btn_tv, 0);
                        } else {
                            errorStr = Anal_JsonResult.getErr(finish_json);
                            Toast.makeText(A021_RankingListActivity.this, ErrTip.errConvert(errorStr, A021_RankingListActivity.this), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                        Toast.makeText(A021_RankingListActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A message with this what value only shows a long toast.
                case 2457:
                    Toast.makeText(A021_RankingListActivity.this, "出错了", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Drops any queued messages, and the parked copy, before the base class tears down.
        mUIHandler.removeCallbacksAndMessages(null);
        pendingRankMsg = null;
        super.onDestroy();
    }

}
