/*
 * Shows the medal rules text fetched from the server on an agreement-style screen. initView sets
 * up the title bar and back button, reads tok and calls readData, which posts tok on a background
 * thread and sends the reply to mHandler as a DES_STRING message. The handler treats a null reply
 * as a network error. With status "1" it puts the reply's "context" field into desc; otherwise it
 * takes the error from the reply. Any non-empty errStr is converted by ErrTip and shown as a short
 * toast.
 */
package com.tj.yy.activity.rankinglist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

public class A021_MedalRulesActivity extends NoticeListenerActivity {

    private RelativeLayout topLeftbtn;
    private TextView topTitle;
    private TextView title;
    private TextView desc;
    private String desString = "";
    /**
     * what code of the single message mHandler handles.
     */
    private static final int DES_STRING = 10;
    private String tok = "";
    private String errStr = "";
    private String TAG = "A021_MedalRulesActivity";

    /**
     * Outer-activity reference used as the context inside the anonymous handler.
     */
    private A021_MedalRulesActivity officalRulesActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the agreement layout; initView hides its title line and replaces the top title
        // with the medal-rule string.
        this.setContentView(R.layout.activity_personalagreement);


        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        title = (TextView) findViewById(R.id.title);
        topLeftbtn = (RelativeLayout) findViewById(R.id.topLeft_relative);
        topLeftbtn.setVisibility(View.VISIBLE);
        // The activity is its own click listener; onClick lets the parent handle the click first,
        // then closes the screen for the back button.
        topLeftbtn.setOnClickListener(this);
        desc = (TextView) findViewById(R.id.desc);

        topTitle.setText(getResources().getString(R.string.my_medal_rule));
        title.setVisibility(View.GONE);

        PreferencesConfig preferences = new PreferencesConfig(this);
        tok = preferences.getTok();

        readData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topLeft_relative:
                this.finish();
                break;
        }
    }


    private void readData() {
        new Thread(rulese_Runnable).start();
    }

    private Runnable rulese_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("tok", tok);
            Message msg = mHandler.obtainMessage(DES_STRING,
                    0, 0, URLConnectionUtil.doPost("http://api.example:52659/rank/medalrule", paramsMap)
            );
            mHandler.sendMessage(msg);
        }
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DES_STRING:
                    // Reset for each reply, so an error from an earlier reply is not shown again.
                    errStr = "";
                    String jsonStr = (String) msg.obj;
                    if (jsonStr != null) {
                        L.json(jsonStr);
                        if ("1".equals(Anal_OfficalQues.getSta(jsonStr))) {
                            String rulesStr = "";
                            try {
                                JSONObject json = new JSONObject(jsonStr);
                                // A missing "context" field gives an empty string, and a parse
                                // failure also leaves rulesStr empty, so desc is set to blank
                                // text.
                                rulesStr = json.optString("context", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            desc.setText(rulesStr);
                        } else {
                            errStr = Anal_OfficalQuesDetails.getErr(jsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        // A null reply is reported with the generic network-error string, which
                        // then goes through ErrTip like server errors.
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(officalRulesActivity, ErrTip.errConvert(errStr, officalRulesActivity));
                    }
                    break;
            }
        }
    };
}
