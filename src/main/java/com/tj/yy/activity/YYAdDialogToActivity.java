/*
 * Turns a numeric action tag into navigation for the host activity, and can also fetch and show a
 * dialog of activity ads. OnClickListener parses the tag. Most values start one screen, some add
 * httpurl or qid as an extra, and four values switch message tabs, but only when the host is
 * A002_MainActivity. Tag 34 instead runs adlayout_Runnable on a background thread, and its JSON
 * reaches mUIHandler on the main thread. The handler parses the ads into arr_Ads and, if any
 * exist, calls adDialog, which shows a centered dialog with one pager page per ad.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tj.yy.AllEvluationActivity;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.CompanyApproverActivity;
import com.tj.yy.FeedbackActivity;
import com.tj.yy.HeadApproveActivity;
import com.tj.yy.InviteFriendActivity;
import com.tj.yy.MyCouponsActivity;
import com.tj.yy.PersonalInfoActivity;
import com.tj.yy.R;
import com.tj.yy.ReceiveCouponsActivity;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.WebPageActivity;
import com.tj.yy.adapter.ADPagerAdapter;
import com.tj.yy.analysis.Anal_Ads;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.Vo_Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YYAdDialogToActivity {
    /**
     * Filled by mUIHandler and read by adDialog. It is set to null before each parse, so a failed
     * request never shows the previous ads.
     */
    private ArrayList<Vo_Ad> arr_Ads;
    private Intent intent;
    private Activity context;
    /**
     * Kept as a field so the close button and each ad page can dismiss it.
     */
    private Dialog adIndexDialog;
    /**
     * The host must be an Activity, because intents, startActivityForResult and the layout
     * inflater all come from it.
     */
    public YYAdDialogToActivity(Activity activity) {
        context = activity;
    }

    /**
     * Message code that routes the ad response in mUIHandler.
     */
    private final static int ADLAYOUT = 0;
    /**
     * Request code for tag 30; the host activity's onActivityResult receives the result with this
     * code.
     */
    private int SCREEN_INFO = 1;

    /**
     * tag must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     * Numbers with no case reach default and do nothing. qid is sent as "qid", "oid" or "eid",
     * depending on the tag.
     */
    public void OnClickListener(String tag, String httpurl, String qid) {
        L.i("Integer.parseInt(tag)==", tag);
        switch (Integer.parseInt(tag)) {
            case 4:
                intent = new Intent(context, PersonalInfoActivity.class);
                context.startActivity(intent);

                break;
            case 5:

                // httpurl is passed under the "url" extra for the web page screen.
                intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("url", httpurl);
                context.startActivity(intent);

                break;
            case 7:
                intent = new Intent(context, HeadApproveActivity.class);
                context.startActivity(intent);
                break;
            case 8:

                intent = new Intent(context, CompanyApproverActivity.class);
                context.startActivity(intent);

                break;

            case 29:
                intent = new Intent(context, RemindDesignActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            // Same screen as tag 38, but opened for a result.
            case 30:
                intent = new Intent(context, A016_QuesScreenActivity.class);
                context.startActivityForResult(intent, SCREEN_INFO);
                break;
            case 31:
                intent = new Intent(context, MyCouponsActivity.class);
                context.startActivity(intent);
                break;
            case 32:
                intent = new Intent(context, InviteFriendActivity.class);
                context.startActivity(intent);
                break;
            case 33:
                intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
                break;
            // No screen opens here; the ad dialog appears later, after the request returns.
            case 34:
                new Thread(adlayout_Runnable).start();
                break;
            case 35:
                intent = new Intent(context, AskQuestionActivity.class);
                context.startActivity(intent);

                break;

            case 37:
                intent = new Intent(context, ReceiveCouponsActivity.class);
                context.startActivity(intent);
                break;
            case 38:
                intent = new Intent(context, A016_QuesScreenActivity.class);
                context.startActivity(intent);
                break;
            case 39:
                intent = new Intent(context, A013_QuestionActivity.class);
                intent.putExtra("qid", qid);
                context.startActivity(intent);
                break;
            case 40:
                Intent allEvluationIntent = new Intent(context, AllEvluationActivity.class);
                context.startActivity(allEvluationIntent);
                break;
            // Tags 41, 43, 98 and 99 select message tabs 0, 1, 2 and 3.
            case 41:
                gotoMessagectivity(0);
                break;
            case 43:
                gotoMessagectivity(1);
                break;
            case 44:// 官方抢答
                Intent officalQuesIntent = new Intent(context, OfficalQuesActivity.class);
                context.startActivity(officalQuesIntent);
                break;
            case 45:// 每日一答
                Intent everyDayQuesIntent = new Intent(context, A0020_EveryDayQuesActivity.class);
                context.startActivity(everyDayQuesIntent);
                break;
            case 46:// 官方抢答详情
                Intent officalQuesDetailsIntent = new Intent(context, A019_OfficalQuesDetailsActivity.class);
                officalQuesDetailsIntent.putExtra("oid",qid);
                context.startActivity(officalQuesDetailsIntent);
                break;
            // Same activity as tag 45, with an "eid" extra added.
            case 47:// 每日一答详情
                Intent everydayQuesDetailsIntent = new Intent(context, A0020_EveryDayQuesActivity.class);
                everydayQuesDetailsIntent.putExtra("eid",qid);
                context.startActivity(everydayQuesDetailsIntent);
                break;
            case 48:// 选择擅长
                Intent i_ChooseSkill = new Intent(context, A015_ChooseSkillActivity.class);
                context.startActivity(i_ChooseSkill);
                break;
            case 98:
                gotoMessagectivity(2);
                break;
            case 99:
                gotoMessagectivity(3);
                break;
            default:
                break;

        }
    }

    // 主页面时切换到消息页对应的标签
    private void gotoMessagectivity(int i) {
        // For any other host the tab switch is skipped without notice.
        if(context instanceof A002_MainActivity) {
            A002_MainActivity context_Activity = (A002_MainActivity) context;
            context_Activity.goToMessage(i);
        }
    }

    /**
     * @Description 广告弹窗
     */
    private void adDialog() {
        FrameLayout adLayout = (FrameLayout) context.getLayoutInflater().inflate(R.layout.dialog_indexad, null);

        adIndexDialog = new Dialog(context);
        adIndexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adIndexDialog.setContentView(adLayout);
        adIndexDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = adIndexDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // The dialog takes 80% of each screen dimension, truncated to an int: a 1080 by 1920
        // display gives 864 by 1536.
        p.width = (int) (PhoneUtil.getDisplayMetrics(context).widthPixels * 0.8);
        p.height = (int) (PhoneUtil.getDisplayMetrics(context).heightPixels * 0.8);
        p.alpha = 1.0f; // 设置透明度 0.0-1.0

        dialogWindow.setAttributes(p);
        // The dialog is shown before its pages are built, and the pager is filled afterwards
        // inside the visible dialog.
        adIndexDialog.show();
        context.getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v1;
        List<View> viesArr = new ArrayList<View>();
        // One page per ad. Tapping its image opens the ad's url in WebPageActivity and closes the
        // dialog.
        for (final Vo_Ad item : arr_Ads) {
            v1 = mInflater.inflate(R.layout.item_addialog, null);
            ImageView a = (ImageView) v1.findViewById(R.id.adItem);
            a.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebPageActivity.class);
                    intent.putExtra("url", item.getUrl());
                    context.startActivity(intent);
                    adIndexDialog.dismiss();
                }
            });
            // With an empty image URL no load is started, and the view keeps whatever image its
            // layout sets.
            if (!"".equals(item.getImg())) {
                Picasso.with(context).load(item.getImg()).placeholder(R.drawable.default_user_logo).into(a);
            }
            viesArr.add(v1);
        }

        ViewPager mViewPager = (ViewPager) adLayout.findViewById(R.id.AdViewPager);

        mViewPager.setAdapter(new ADPagerAdapter(viesArr));
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        ImageView closeBtn = (ImageView) adLayout.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                adIndexDialog.dismiss();
            }
        });

    }

    private Runnable adlayout_Runnable = new Runnable() {
        public void run() {

            Message msg = null;
            HashMap<String, Object> parmas = new HashMap<String, Object>();
            // The token is read from preferences when the request is made, so it is the token
            // saved at that moment.
            parmas.put("tok", new PreferencesConfig(context).getTok());
            // Blocking network call, which is why it runs on a background thread; a null result
            // means the request failed.
            String jsonstr = URLConnectionUtil.doPost("http://api.example:52659/msg/activity", parmas);
            msg = mUIHandler.obtainMessage(ADLAYOUT, 1, 0, jsonstr);
            mUIHandler.sendMessage(msg);
        }
    };

    /** 刷新UI的handler */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case ADLAYOUT:// 广告布局
                    String jsonstr = (String) msg.obj;
                    // Cleared first, so a null or failed response leaves no ads.
                    arr_Ads = null;
                    if (null != jsonstr) {
                        L.json(jsonstr);
                        String sta = Anal_JsonResult.getSta(jsonstr);
                        if ("1".equals(sta)) {
                            arr_Ads = Anal_Ads.getAds(jsonstr);
                        }
                    }

                    // When there are no ads, a toast is shown instead of the dialog.
                    if (arr_Ads != null && arr_Ads.size() > 0) {
                        adDialog();
                    } else {
                        T.showShort(context, "暂无活动内容，请关注我们的微博账号《示例应用》获取最新活动内容.");
                    }
                    break;
                default:
                    break;
            }
        }

    };

}
