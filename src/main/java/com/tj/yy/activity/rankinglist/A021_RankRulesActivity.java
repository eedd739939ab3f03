/*
 * Shows the ranking rules text and links to the medal hall. initView binds the views and reads the
 * stored token, then calls readData, which posts the token from a worker thread. The reply returns
 * to mHandler on the main thread as a DES_STRING message. On status "1" the JSON "context" field
 * fills desc; otherwise the server error or a network error is shown as a toast.
 */
package com.tj.yy.activity.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.analysis.Anal_OfficalQues;
import com.tj.yy.analysis.Anal_OfficalQuesDetails;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行规则页
 */
public class A021_RankRulesActivity extends NoticeListenerActivity {

    private Button checkMedalBtn;
    private TextView topTitle, title, desc;
    private RelativeLayout topLeftbtn;
    private static final int DES_STRING = 10;
    private String desString = "";
    private String tok = "";
    private String errStr = "";
    private String TAG = "A021_RankRulesActivity";

    /**
     * Outer-instance reference, used as the Context inside the anonymous Handler.
     */
    private A021_RankRulesActivity officalRulesActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_rule);
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        title = (TextView) findViewById(R.id.title);
        topLeftbtn = (RelativeLayout) findViewById(R.id.topLeft_relative);
        checkMedalBtn = (Button) findViewById(R.id.checkMedalBtn);
        // The back bar is made visible here. The activity itself is the click listener for both
        // controls.
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setOnClickListener(this);
        checkMedalBtn.setOnClickListener(this);
        desc = (TextView) findViewById(R.id.desc);
        topTitle.setText(getResources().getString(R.string.rank_rule));
        title.setVisibility(View.GONE);
        PreferencesConfig preferences = new PreferencesConfig(this);
        // The token has to be stored before readData starts the thread that reads it.
        tok = preferences.getTok();
        readData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles each click before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topLeft_relative:
                finish();
                break;
            case R.id.checkMedalBtn://查看奖牌
                Intent myMedalIntent = new Intent(this, A021_MyMedalActivity.class);
                startActivity(myMedalIntent);
                break;
        }
    }

    /**
     * 获取精英公司doc
     */
    private void readData() {
        new Thread(rulese_Runnable).start();
    }

    private Runnable rulese_Runnable = new Runnable() {

        @Override
        public void run() {
            String urlStr;
            // Only the token is sent, and the raw reply, possibly null, is handed to mHandler
            // unchanged.
            urlStr = "http://api.example:52659/rank/elitecompany";// 公司公约接口
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            String result = URLConnectionUtil.doPost(urlStr, params);
            Message msg = mHandler.obtainMessage(DES_STRING, 0, 0, result);
            mHandler.sendMessage(msg);

        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DES_STRING:
                    // Cleared so that an earlier failure does not raise a toast again.
                    errStr = "";
                    String jsonStr = (String) msg.obj;
                    // Only a null reply counts as a network failure here; an empty string goes on
                    // to the status check.
                    if (jsonStr != null) {
                        L.json(jsonStr);
                        if ("1".equals(Anal_OfficalQues.getSta(jsonStr))) {

                            String rulesStr = "";
                            try {
                                // optString yields "" when the key is absent, and a parse failure
                                // leaves rulesStr at "", so in both cases desc is set to empty
                                // text.
                                rulesStr = new JSONObject(jsonStr).optString("context", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            desc.setText(rulesStr);
                        } else {
                            errStr = Anal_OfficalQuesDetails.getErr(jsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    // A toast appears only when one of the branches above has set an error.
                    if (!"".equals(errStr))
                        T.showShort(officalRulesActivity, ErrTip.errConvert(errStr, officalRulesActivity));
                    break;
            }
        }
    };

}
