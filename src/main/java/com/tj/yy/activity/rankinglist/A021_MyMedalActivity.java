/*
 * Shows the user's medal hall: one row per medal entry from the server, each with gold, silver and
 * copper counts and images, plus a total and an overall badge. onCreate binds the views and reads
 * the stored token, then starts a worker thread that posts the token to the medal hall endpoint.
 * The raw reply comes back to mHandler on the main thread as a PUSH_DATA message. On status "1"
 * the parsed entries are appended to myMedalVos and bindView rebuilds the list container from
 * them; otherwise an error text is chosen and shown as a short toast. The top left bar closes the
 * screen and the top right bar opens the medal rules page.
 */
package com.tj.yy.activity.rankinglist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_MyMedal;
import com.tj.yy.analysis.Anal_OfficalQues;
import com.tj.yy.analysis.Anal_OfficalQuesDetails;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.MyMedalVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 徽章大厅
 */

public class A021_MyMedalActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.topLeft_relative)
    RelativeLayout topLeft_relative;
    @Bind(R.id.topRight_relative)
    RelativeLayout topRight_relative;
    @Bind(R.id.topTitle)
    TextView topTitle;
    @Bind(R.id.my_medal_linea)
    LinearLayout myMedalLinea;
    /**
     * Holds the entries parsed from a successful reply; mHandler fills it on the main thread and
     * bindView reads it.
     */
    private List<MyMedalVo> myMedalVos;

    /**
     * Read in onCreate before the request thread starts, so the thread sends the stored token and
     * not this empty default.
     */
    private String tok = "";
    /**
     * Error text for the latest reply; an empty value means no toast is shown.
     */
    private String errStr = "";
    private String TAG = "A021_MyMedalActivity";
    /**
     * Outer-instance reference, used as the Context inside the anonymous Handler.
     */
    private A021_MyMedalActivity myMedalActivity = this;

    /**
     * Shared by all three medal image loads in bindView: memory and disk caching with RGB_565
     * bitmaps.
     */
    private DisplayImageOptions options;//图片加载组件实例化
    private PreferencesConfig preferencesConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a021__my_medal);
        // Must follow setContentView, because the binder looks the @Bind views up in that layout
        // and the lines below use them.
        ButterKnife.bind(this);

        preferencesConfig = new PreferencesConfig(this);
        myMedalVos = new ArrayList<MyMedalVo>();

        //图片加载组件设置
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        topTitle.setText(R.string.my_medal_hall_title);
        topLeft_relative.setOnClickListener(this);
        topRight_relative.setOnClickListener(this);

        // 获取tok
        tok = preferencesConfig.getTok();
        // 初始化数据
        pushData();
    }

    // 请求数据
    private static final int PUSH_DATA = 10;

    /**
     * Runs the request off the main thread; the result returns only through mHandler, so the
     * worker never touches a view.
     */
    private void pushData() {
        new Thread(push_Runnable).start();
    }

    private Runnable push_Runnable = new Runnable() {
        public void run() {
            // 请求服务器URL
            String urlStr = "http://api.example:52659/rank/medalhall";
            // The token is the only form parameter sent with the POST.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            // Whatever doPost returns, including null, is forwarded unchanged, and mHandler treats
            // null or empty as a network error.
            String result = URLConnectionUtil.doPost(urlStr, params);
            // mHandler was created while the activity was constructed, so it is bound to the main
            // thread's Looper; the reply travels in obj, and arg1 and arg2 are not used.
            Message msg = mHandler.obtainMessage(PUSH_DATA, 0, 0, result);
            mHandler.sendMessage(msg);
        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUSH_DATA:
                    // Reset first so that an error left over from an earlier reply cannot raise a
                    // toast for this one.
                    errStr = "";
                    String jsonStr = (String) msg.obj;
                    // TextUtils.isEmpty covers both null and "", so a missing body skips parsing
                    // and goes to the network error branch.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        L.json(jsonStr);
                        // Status "1" is the only success value; any other status, including null,
                        // takes the error branch and reads the server's error field.
                        if ("1".equals(Anal_OfficalQues.getSta(jsonStr))) {
                            // addAll appends rather than replaces; bindView clears the container
                            // before drawing, so the rows show the whole list once.
                            myMedalVos.addAll(Anal_MyMedal.getMyMedalList(jsonStr));
                            //填充界面
                            bindView();
                        } else {
                            errStr = Anal_OfficalQuesDetails.getErr(jsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    // The raw error is passed through ErrTip.errConvert before it is displayed.
                    if (!"".equals(errStr)) {
                        T.showShort(myMedalActivity, ErrTip.errConvert(errStr, myMedalActivity));
                    }
                    break;
            }
        }

    };

    /**
     * Rebuilds myMedalLinea from myMedalVos, inflating one my_medal_item row per entry and adding
     * the rows in list order. Removing all child views first keeps a second call from duplicating
     * rows, and an empty list leaves the container empty.
     */
    public void bindView() {
        myMedalLinea.removeAllViews();
        if (myMedalVos.size() != 0) {
            //填充界面
            for (MyMedalVo myMedalVo : myMedalVos) {
                // Inflated with a null parent, so the row has no layout params from the container
                // until addView.
                final View view = View.inflate(this, R.layout.my_medal_item, null);
                final TextView medalItemTitle = (TextView) view.findViewById(R.id.medal_item_title);
                final TextView tutorGoldTv = (TextView) view.findViewById(R.id.medal_tutor_gold_tv);
                final TextView tutorSilverTv = (TextView) view.findViewById(R.id.medal_tutor_silver_tv);
                final TextView tutorCopperTv = (TextView) view.findViewById(R.id.medal_tutor_copper_tv);
                final TextView tutorTotalTv = (TextView) view.findViewById(R.id.medal_tutor_total_tv);
                final ImageView tutorTotalImg = (ImageView) view.findViewById(R.id.medal_tutor_total_img);
                final ImageView tutorGoldImg = (ImageView) view.findViewById(R.id.medal_tutor_gold_img);
                final ImageView tutorSilverImg = (ImageView) view.findViewById(R.id.medal_tutor_silver_img);
                final ImageView tutorCopperImg = (ImageView) view.findViewById(R.id.medal_tutor_copper_img);

                medalItemTitle.setText(myMedalVo.getTitle());
                // Gold shows score3, silver shows score2 and copper shows score1, each followed by
                // 枚; for example, score3 "2" displays 2枚.
                tutorGoldTv.setText(myMedalVo.getScore3() + "枚");
                tutorSilverTv.setText(myMedalVo.getScore2() + "枚");
                tutorCopperTv.setText(myMedalVo.getScore1() + "枚");
                // The total and the badge are set only when score0, rid and show are all
                // non-empty; otherwise the row keeps the layout's defaults for both.
                if (!TextUtils.isEmpty(myMedalVo.getScore0()) && !TextUtils.isEmpty(myMedalVo.getRid()) && !TextUtils.isEmpty(myMedalVo.getShow())) {
                    // Only the exact text "0.0" is shortened to "0"; values such as "0" or "12.5"
                    // are shown as given.
                    if (myMedalVo.getScore0().equals("0.0")) {
                        tutorTotalTv.setText("0");
                    } else {
                        tutorTotalTv.setText(myMedalVo.getScore0() + "");
                    }
                    //判断奖牌
                    setMedalImg(tutorTotalImg, myMedalVo.getRid(), Integer.valueOf(myMedalVo.getShow()));
                }

                // Each medal image loads asynchronously. The listener puts the bitmap into this
                // row's ImageView on success, and the bundled default on failure or cancel. A
                // blank URL skips the load and sets the default at once. Because the listener
                // captures this row's ImageView, a late callback still updates the correct row.
                if (!TextUtils.isEmpty(myMedalVo.getUrl3())) {//加载金牌图像
                    ImageLoader.getInstance().loadImage(myMedalVo.getUrl3(), options, new ImageLoadingListener() {
                        // Nothing is set while the load is in progress, so the ImageView keeps its
                        // layout image until a result arrives.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            tutorGoldImg.setImageResource(R.drawable.medal_default_gold);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            tutorGoldImg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            tutorGoldImg.setImageResource(R.drawable.medal_default_gold);
                        }
                    });
                } else {
                    tutorGoldImg.setImageResource(R.drawable.medal_default_gold);
                }

                // Same pattern as gold, with the silver default.
                if (!TextUtils.isEmpty(myMedalVo.getUrl2())) {//加载银牌图像
                    ImageLoader.getInstance().loadImage(myMedalVo.getUrl2(), options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            tutorSilverImg.setImageResource(R.drawable.medal_default_silver);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            tutorSilverImg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            tutorSilverImg.setImageResource(R.drawable.medal_default_silver);
                        }
                    });
                } else {
                    tutorSilverImg.setImageResource(R.drawable.medal_default_silver);
                }

                // Same pattern, with the copper default.
                if (!TextUtils.isEmpty(myMedalVo.getUrl1())) {//加载铜牌
                    ImageLoader.getInstance().loadImage(myMedalVo.getUrl1(), options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            tutorCopperImg.setImageResource(R.drawable.medal_default_copper);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            tutorCopperImg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            tutorCopperImg.setImageResource(R.drawable.medal_default_copper);
                        }
                    });
                } else {
                    tutorCopperImg.setImageResource(R.drawable.medal_default_copper);
                }
                // Added once the texts are set; the image callbacks may still update the row
                // afterwards.
                myMedalLinea.addView(view);
            }
        }
    }

    /**
     * Chooses the overall badge from rid and show. rid selects the family (tutor, super or maze),
     * and show 1, 2 or 3 selects copper, silver or gold. Any other show sets no_medal_ico, and an
     * unknown rid sets nothing, so the image keeps its layout default. Example: rid "super" with
     * show 3 gives rank_medal_scholar_gold.
     */
    private void setMedalImg(ImageView tutorTotalImg, String rid, int show) {
        if (rid.equals("tutor")) {//辅导荣誉
            switch (show) {
                case 1:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_master_copper);
                    break;
                case 2:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_master_silver);
                    break;
                case 3:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_master_gold);
                    break;
                default:
                    tutorTotalImg.setImageResource(R.drawable.no_medal_ico);
                    break;
            }
        } else if (rid.equals("super")) {//学霸荣誉
            switch (show) {
                case 1:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_scholar_copper);
                    break;
                case 2:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_scholar_silver);
                    break;
                case 3:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_scholar_gold);
                    break;
                default:
                    tutorTotalImg.setImageResource(R.drawable.no_medal_ico);
                    break;
            }
        } else if (rid.equals("maze")) {//小迷妹荣誉
            switch (show) {
                case 1:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_girl_copper);
                    break;
                case 2:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_girl_silver);
                    break;
                case 3:
                    tutorTotalImg.setImageResource(R.drawable.rank_medal_girl_gold);
                    break;
                default:
                    tutorTotalImg.setImageResource(R.drawable.no_medal_ico);
                    break;
            }
        }
    }


    /**
     * The back bar closes the screen; the right bar opens the medal rules page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeft_relative:
                finish();
                break;
            case R.id.topRight_relative:
                Intent medalRuleIntent = new Intent(this, A021_MedalRulesActivity.class);
                startActivity(medalRuleIntent);
                break;
        }
    }
}
