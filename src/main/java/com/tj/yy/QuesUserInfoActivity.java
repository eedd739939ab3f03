/*
 * Shows the profile of the user given by the "uid" extra, with reviews and skills, and can let the
 * viewer pick that user to answer question "qid". readUserInfo posts a request on a worker thread
 * and hands the raw JSON to mHandler, which parses it on the main thread and fills the header, the
 * medal row, the skill tags and the review list. It then starts DownLoadImageService for the
 * reviewers' images, and each finished image comes back through onImageGroupFinish as a list
 * refresh. When style is "1" or "2", a button runs chooseAnswer_Runnable, and the handler closes
 * the screen on success. The image and network listeners are registered only between onResume and
 * onPause, and a load skipped for lack of network is retried from onNetChange.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.Evaluate_AskUserAdapter;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_QuesUserInfo;
import com.tj.yy.analysis.QuesUserInfoAnalysis;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.AskUser_Attct;
import com.tj.yy.vo.AskUser_apprs;
import com.tj.yy.vo.QuesUserInfoVO;
import com.tj.yy.vo.Vo_Coin;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.FlowLayout;
import com.tj.yy.widget.view.ListViewShowAll;
import com.tj.yy.widget.view.SeekBarWhiteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * <pre>
 *  1)包含技能&答主评价</br>;
 *  2)底部为答题详情;</br>
 * </pre>
 */
public class QuesUserInfoActivity extends NoticeListenerActivity implements DownLoadImageService.onImageGroupListener,
        ConnectionChangeReceiver.onNetChangeListener {
    /**
     * Log tag passed to every L.i and L.e call in this class.
     */
    private String TAG = "QuesUserInfoActivity";

    private CircleImageView avaLogo;
    private ListViewShowAll evaluateListView;
    private ImageView sexTag;
    private CircleImageView userLogo;
    private SeekBarWhiteView qscore;
    private TextView qscoreNum;
    private TextView qnumView;
    private TextView ageView;
    private TextView addrView;
    private TextView companyView;
    private TextView nickNameView;
    private TextView userDesc;
    private FlowLayout mFlowLayout;
    private ImageView showLeftbtn;
    private ImageView showRightBtn;
    private ImageView showAllBtn;
    private Button submitBtn;
    private LinearLayout llMedalContainer;
    private RelativeLayout rlMedalContainer;
    private Dialog loadDialog;
    private ScrollView parentScroll;
    private LinearLayout item_layout; // 底部内容;滚动到底部时隐藏
    private ImageView loadImg;

    private PreferencesConfig preferences;
    private ArrayList<AskUser_apprs> apprsArr;
    private ArrayList<AskUser_Attct> attctArr;
    private Evaluate_AskUserAdapter adapter;

    /**
     * True while the skill FlowLayout is collapsed to a fixed 35dp height; the showBtn branch of
     * onClick flips it on each tap.
     */
    private boolean isShowFlag = true;

    /**
     * Session token read from PreferencesConfig in onCreate and sent with both the profile request
     * and the choose request.
     */
    private String tok = "";
    /**
     * Id of the profile owner, taken from the intent and sent with both requests; it is cleared
     * after a successful choose.
     */
    private String uid = "";
    private String qid = "";
    /**
     * Only "1" or "2" makes the choose button visible; any other value, including null, leaves it
     * as the layout defines it.
     */
    private String style;

    private View bottomView;
    private QuesUserInfoVO askUserInfo;
    private Dialog needAuthDialog;
    /**
     * Reset to "" at the start of every handler message; if it is non-empty when a message
     * finishes, it is shown as a short toast.
     */
    private String errorStr = "";

    /**
     * Set in onCreate when no network was found, so the first load never ran; onNetChange clears
     * it and starts that load once.
     */
    private boolean downLoadTaskDefeat = false;
    private int netTypeRightNow = -1;
    /**
     * Guards against a second choose request while one is pending: set true by the click and by
     * the runnable, and reset to false only when the CHOOSE_ANSWER message has been handled.
     */
    private boolean isChooseAnswer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before readUserInfo and before submitBtn is used, because the handler
        // and the listeners below work on the fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesuserinfo);

        loadDialog = LoadingDialog.createDialog(this);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        qid = intent.getStringExtra("qid");
        style = intent.getStringExtra("style");

        preferences = new PreferencesConfig(this);
        tok = preferences.getTok();

        initView();

        // An APN type of -1 is treated here as no network: the profile is not requested, and the
        // flag lets onNetChange request it later.
        int netTypeCurrent = NetUtil.getAPNType(this);
        if (netTypeCurrent == -1) {
            downLoadTaskDefeat = true;
        } else {
            readUserInfo();
        }

        if ("2".equals(style) || "1".equals(style)) {
            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setText("选Ta答题");
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a request is pending, another tap only shows the loading dialog again
                    // and starts no second thread.
                    if (isChooseAnswer) {
                        loadDialog.show();
                    } else {
                        isChooseAnswer = true;
                        loadDialog.show();
                        new Thread(chooseAnswer_Runnable).start();
                    }
                }
            });
        }

        parentScroll = (ScrollView) findViewById(R.id.parentScroll);
        // 开始默认将ScrollView滚动到指定位置
        parentScroll.smoothScrollTo(0, 20);

        showAllBtn.setOnClickListener(this);
        // On each move event, checks whether the view has reached the bottom, that is, scroll
        // offset plus viewport height equals the content height. For example, content 1800px with
        // viewport 1200px reaches the bottom at scrollY 600, and item_layout is hidden. Returning
        // false lets the ScrollView still handle the scroll itself.
        parentScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = parentScroll.getChildAt(0).getMeasuredHeight();
                        if (scrollY + height == scrollViewMeasuredHeight) {
                            item_layout.setVisibility(View.INVISIBLE);
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Binds the header views and click listeners. loadBottomView has to run before addFooterView
     * because it is what creates bottomView.
     */
    private void initView() {
        showLeftbtn = (ImageView) findViewById(R.id.showLeftbtn);
        showLeftbtn.setOnClickListener(this);
        showRightBtn = (ImageView) findViewById(R.id.showRightBtn);
        showRightBtn.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        userLogo = (CircleImageView) findViewById(R.id.userLogo);
        userLogo.setOnClickListener(this);
        avaLogo = (CircleImageView) findViewById(R.id.avaLogo);
        sexTag = (ImageView) findViewById(R.id.sexTag);
        userDesc = (TextView) findViewById(R.id.userDesc);
        qscore = (SeekBarWhiteView) findViewById(R.id.qscore);
        qscoreNum = (TextView) findViewById(R.id.qscoreNum);
        qnumView = (TextView) findViewById(R.id.qnumView);
        ageView = (TextView) findViewById(R.id.ageView);
        addrView = (TextView) findViewById(R.id.addrView);
        companyView = (TextView) findViewById(R.id.companyView);
        mFlowLayout = (FlowLayout) findViewById(R.id.expertLayout);
        showAllBtn = (ImageView) findViewById(R.id.showBtn);
        nickNameView = (TextView) findViewById(R.id.nickNameView);

        // 加载底部内容
        loadBottomView();
        evaluateListView = (ListViewShowAll) findViewById(R.id.evaluateListView);
        // The footer is attached here, before the handler sets the adapter, so the loading footer
        // sits under the reviews once they arrive.
        evaluateListView.addFooterView(bottomView);

        llMedalContainer = (LinearLayout) findViewById(R.id.llMedalContainer);
        rlMedalContainer = (RelativeLayout) findViewById(R.id.rlMedalContainer);
    }

    @Override
    public void onClick(View v) {
        // The base activity gets the click first; the switch below handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.showLeftbtn:
                finish();
                // The exit animation slides the screen out to the right, mirroring the slide-in
                // used when opening the report screen.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.showRightBtn:
                // 三个点跳转页面
                Intent complainIntent = new Intent(this, HeadReportActivity.class);
                complainIntent.putExtra("qid", qid);
                complainIntent.putExtra("uid", uid);
                startActivity(complainIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.userLogo:
                if (askUserInfo == null) {
                    break;
                }
                // 自己的头像已认证时,可以放大头像
                if (preferences.getIsava() == 1) {
                    Intent showImgIntent = new Intent(this, ShowBigImgActivity.class);
                    showImgIntent.putExtra("url", askUserInfo.getUurl());
                    startActivity(showImgIntent);
                } else {
                    if (askUserInfo.getIsava() == 1) {
                        needAuth();
                    } else {
                        Intent showImgIntent = new Intent(this, ShowBigImgActivity.class);
                        showImgIntent.putExtra("url", askUserInfo.getUurl());
                        startActivity(showImgIntent);
                    }
                }
                break;
            case R.id.showBtn:

                // Expanding swaps to WRAP_CONTENT height so every skill tag shows; collapsing
                // returns to a 35dp height that clips the extra rows. The 15/22/13dp margins and
                // weight 1 are the same in both branches, so only the height and the arrow icon
                // change.
                if (isShowFlag) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = SizeFormat.diptopx(this, 15);
                    params.leftMargin = SizeFormat.diptopx(this, 22);
                    params.rightMargin = SizeFormat.diptopx(this, 13);
                    params.weight = 1;
                    mFlowLayout.setLayoutParams(params);
                    isShowFlag = false;
                    showAllBtn.setImageResource(R.drawable.arrow_showhalf);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeFormat.diptopx(this, 35));
                    params.topMargin = SizeFormat.diptopx(this, 15);
                    params.leftMargin = SizeFormat.diptopx(this, 22);
                    params.rightMargin = SizeFormat.diptopx(this, 13);
                    params.weight = 1;
                    mFlowLayout.setLayoutParams(params);
                    isShowFlag = true;
                    showAllBtn.setImageResource(R.drawable.arrow_showall);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new tip dialog on each call and replaces the previous needAuthDialog reference. It
     * is sized to the full screen width; confirm opens HeadApproveActivity for a result with
     * request code 0, and cancel only dismisses it.
     */
    private void needAuth() {
        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
        needAuthDialog = new Dialog(this);
        needAuthDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        needAuthDialog.setContentView(exitLayout);
        needAuthDialog.setCanceledOnTouchOutside(true);

        // 文本域
        TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.askuserinfo_headlogo_tip));

        TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_title));

        Window dialogWindow = needAuthDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is the display width in pixels, so the dialog spans the screen edge to edge
        // while the height stays as the window sets it.
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);
        needAuthDialog.show();

        // 确认
        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_ok));
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到认证页面
                Intent i = new Intent(QuesUserInfoActivity.this, HeadApproveActivity.class);
                startActivityForResult(i, 0);
                needAuthDialog.dismiss();
            }
        });

        // 取消
        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setText(getResources().getString(R.string.askuserinfo_headlogo_tip_cancel));
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                needAuthDialog.dismiss();
            }
        });
    }

    /**
     * 请求网络获取答主信息
     */
    private void readUserInfo() {
        // The request runs on a new thread because URLConnectionUtil.doPost blocks; only the
        // handler touches views with the result.
        new Thread(refresh_Runnable).start();
    }

    private Runnable refresh_Runnable = new Runnable() {

        @Override
        public void run() {
            // Sends tok, qid and uid and places the raw response in msg.obj; the handler treats a
            // null response as a network failure.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("qid", qid);
            params.put("uid", uid);
            Message msg = mHandler.obtainMessage(REFRESH_USERINFO, 1, 0, URLConnectionUtil.doPost("http://api.answers.example:52659/appraise/anslist", params));
            mHandler.sendMessage(msg);
        };
    };

    /**
     * 使用服务开始下载图片</br>
     */
    private void startDownloadImg() {
        // The flow layout's id is set both in the static viewid field and in the "teskViewid"
        // extra before the service starts.
        DownLoadImageService.viewid = mFlowLayout.getId();
        // The shared list is cleared first so a repeated load does not send URLs twice; it then
        // holds one avatar URL per review, in the same order as apprsArr.
        arr_imgs.clear();

        for (int i = 0; i < apprsArr.size(); i++) {
            arr_imgs.add(apprsArr.get(i).getUurl());
        }
        Intent intent = new Intent(this, DownLoadImageService.class);
        intent.putExtra("key", 100);
        intent.putExtra("teskViewid", mFlowLayout.getId());
        intent.putExtra("hosturl", "");
        intent.putExtra("value", arr_imgs);
        startService(intent);
    }

    /** 是否需要链接环信 */
    private boolean NeedIntoHX = false;

    /**
     * Reused list of image URLs passed to DownLoadImageService as the "value" extra.
     */
    private ArrayList<String> arr_imgs = new ArrayList<String>();
    /**
     * What codes for mHandler: the profile response, a review list redraw after an image arrives,
     * and the choose response.
     */
    private static final int REFRESH_USERINFO = 1;// 刷新用户信息
    private static final int REFRESH_XLIST = 2; // 刷新列表
    private static final int CHOOSE_ANSWER = 4; // 选择答主结果
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views. The worker threads and the image callback
     * reach the UI only through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            errorStr = "";

            switch (msg.what) {
                case REFRESH_USERINFO:
                    String jsonResult = (String) msg.obj;
                    if (jsonResult != null) {
                        L.i(TAG, jsonResult);
                        QuesUserInfoAnalysis analysis = new QuesUserInfoAnalysis();
                        try {
                            askUserInfo = analysis.analysisQueserInfo(jsonResult);
                            // A status of 1 means the profile is usable; any other value takes the
                            // server's err text into errorStr for the toast.
                            int sta = askUserInfo.getSta();
                            if (sta == 1) {
                                // Medals are parsed separately from the same JSON. An empty list
                                // hides the whole medal container; otherwise one inflated item per
                                // medal is added, with an icon only when its URL is non-empty.
                                ArrayList<Vo_Coin> coins = Anal_QuesUserInfo.getCoin(jsonResult);
                                if (coins.size() == 0) {
                                    rlMedalContainer.setVisibility(View.GONE);
                                } else {

                                    for (int j = 0; j < coins.size(); j++) {
                                        View v = LayoutInflater.from(QuesUserInfoActivity.this).inflate(R.layout.item_medal, null, false);
                                        ImageView ivMedalIcon = (ImageView) v.findViewById(R.id.ivMedalIcon);
                                        TextView tvMedalNumber = (TextView) v.findViewById(R.id.tvMedalNumber);
                                        // 加载奖牌数据
                                        String strUrl = coins.get(j).getUrl0();
                                        if (strUrl != null && !"".equals(strUrl)) {
                                            Picasso.with(QuesUserInfoActivity.this).load(strUrl).placeholder(R.drawable.rank_icon_question_mark)
                                                    .resize(250, 250).centerCrop().into(ivMedalIcon);
                                        }
                                        tvMedalNumber.setText(coins.get(j).getScore0());
                                        // Each medal view is appended to llMedalContainer, after
                                        // the views already in it.
                                        llMedalContainer.addView(v);
                                    }
                                }

                                // 加载图片
                                if (askUserInfo.getUurl() != null && !"".equals(askUserInfo.getUurl())) {
                                    Picasso.with(QuesUserInfoActivity.this).load(askUserInfo.getUurl()).placeholder(R.drawable.default_user_logo)
                                            .resize(250, 250).centerCrop().into(userLogo);
                                }
                                if (askUserInfo.getIsava() == 1) {
                                    avaLogo.setVisibility(View.VISIBLE);
                                } else {
                                    avaLogo.setVisibility(View.INVISIBLE);
                                }
                                nickNameView.setText(askUserInfo.getNn());
                                // 判断性别
                                if (askUserInfo.getSex() == 0) {
                                    sexTag.setImageResource(R.drawable.boy);
                                } else {
                                    sexTag.setImageResource(R.drawable.gril);
                                }
                                // 个人描述
                                if (askUserInfo.getRemark().length() > 0) {
                                    userDesc.setText(askUserInfo.getRemark());
                                } else {
                                    userDesc.setText("未填写");
                                }

                                // Splits the score into whole stars and a fractional flag: 4.5
                                // gives qs 4 and the flag true, while 4.0 gives qs 4 and the flag
                                // false. qscoreNum shows the raw double, so 4.0 appears as "4.0".
                                double q = askUserInfo.getAscore();
                                Integer qs = (int) q;
                                if (q > qs) {
                                    qscore.setStarNum(qs, true);
                                } else {
                                    qscore.setStarNum(qs, false);
                                }
                                qscoreNum.setText(q + "");
                                qnumView.setText(askUserInfo.getQnum() + "");
                                // An empty age string shows "未填写"; anything else goes through
                                // TimeConvert.convertAge.
                                if ("".equals(askUserInfo.getAge())) {
                                    ageView.setText("未填写");
                                } else {
                                    ageView.setText(TimeConvert.convertAge(askUserInfo.getAge()));
                                }
                                if (askUserInfo.getCity().length() > 0) {
                                    addrView.setText(askUserInfo.getCity());
                                } else {
                                    addrView.setText("未填写");
                                }
                                // The company name shows only when iscom is 1; otherwise the field
                                // reads "未认证".
                                if (askUserInfo.getIscom() == 1) {
                                    companyView.setText(askUserInfo.getCompany());
                                } else {
                                    companyView.setText("未认证");
                                }

                                // 专业技能
                                attctArr = askUserInfo.getAttctArr();
                                LayoutInflater mInflater = LayoutInflater.from(QuesUserInfoActivity.this);

                                for (AskUser_Attct item : attctArr) {
                                    // Each tag is inflated with mFlowLayout as parent only so it
                                    // gets that layout's params (attachToRoot false), then added
                                    // explicitly. Its text color comes from the skill's rgb value
                                    // through ColorFontCommon.
                                    TextView itemView = (TextView) mInflater.inflate(R.layout.item_askuserinfo_tag, mFlowLayout, false);
                                    itemView.setText(item.getName());
                                    itemView.setTextColor(ColorFontCommon.convertColor(QuesUserInfoActivity.this, item.getRgb()));
                                    mFlowLayout.addView(itemView);
                                }

                                // 用户点评
                                apprsArr = askUserInfo.getApprsArr();
                                // The adapter gets the list view as well as the data, and
                                // startDownloadImg must follow the apprsArr assignment because it
                                // reads that list to build the URL set.
                                adapter = new Evaluate_AskUserAdapter(QuesUserInfoActivity.this, apprsArr, evaluateListView);
                                evaluateListView.setAdapter(adapter);
                                startDownloadImg();

                            } else {
                                errorStr = askUserInfo.getErr();
                            }

                        } catch (JSONException e) {
                            // A parse failure is logged and shown to the user as the generic
                            // network message rather than the exception text.
                            L.e(TAG, "解析错误" + e);
                            errorStr = "网络不给力";
                        }
                    } else {
                        // 刷新失败
                        errorStr = "网络不给力";
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(QuesUserInfoActivity.this, ErrTip.errConvert(errorStr, QuesUserInfoActivity.this));
                    }
                    break;
                case REFRESH_XLIST:
                    // 刷新列表
                    adapter.notifyDataSetChanged();
                    break;
                case CHOOSE_ANSWER:

                    // 关闭等待dialog
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }

                    String choose_json = (String) msg.obj;
                    if (choose_json != null) {
                        L.json(choose_json);
                        String choose_sta = Anal_JsonResult.getSta(choose_json);
                        // A status of "1" hides the button, sets the success text, clears uid and
                        // finishes the screen. The toast below still runs after finish(), so the
                        // success message is shown.
                        if ("1".equals(choose_sta)) {
                            // 使按钮制为不可见的
                            submitBtn.setVisibility(View.GONE);
                            submitBtn.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                            errorStr = getResources().getString(R.string.a013_success_choose);
                            uid = "";
                            NeedIntoHX = true;
                            finish();
                        } else {
                            errorStr = Anal_JsonResult.getErr(choose_json);
                        }
                    } else {
                        // 网络出错了
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(QuesUserInfoActivity.this, ErrTip.errConvert(errorStr, QuesUserInfoActivity.this));
                    }
                    // Reset on both success and failure so that a later tap can send the request
                    // again.
                    isChooseAnswer = false;
                    break;
            }
        }
    };

    // 指定答题
    private Runnable chooseAnswer_Runnable = new Runnable() {
        // Runs on a worker thread and posts the response, which may be null, as CHOOSE_ANSWER so
        // the result is handled on the main thread.
        public void run() {
            isChooseAnswer = true;
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", tok);
            paramMap.put("qid", qid);
            paramMap.put("uid", uid);
            String result = URLConnectionUtil.doPost("http://api.answers.example:52659/ques/choseans", paramMap);
            Message msg = mHandler.obtainMessage(CHOOSE_ANSWER, 0, 0, result);
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 加入监听
        DownLoadImageService.imageGroupListeners.add(this);
        ConnectionChangeReceiver.netListeners.add(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 移除监听
        DownLoadImageService.imageGroupListeners.remove(this);
        ConnectionChangeReceiver.netListeners.remove(this);
    }

    /**
     * 加载底部内容
     */
    private void loadBottomView() {
        // Inflated with no parent because the list view adopts it as a footer. item_layout is the
        // part the scroll listener hides at the bottom.
        bottomView = LayoutInflater.from(this).inflate(R.layout.layout_askuserinfo_bottom, null);
        item_layout = (LinearLayout) bottomView.findViewById(R.id.item_layout);
        loadImg = (ImageView) bottomView.findViewById(R.id.loadImg);

        // 设置动画效果
        loadImg.setBackgroundResource(R.drawable.load_drawable);
        // The cast relies on load_drawable being a frame animation; it starts at once and runs as
        // long as the footer exists.
        AnimationDrawable frameAnim = (AnimationDrawable) loadImg.getBackground();
        frameAnim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 当图集完成下载 */
    @Override
    public void onImageGroupFinish(boolean success, String url) {
        // Failed downloads are ignored. A success caches the image in the adapter and then posts
        // REFRESH_XLIST, so the notify call runs on the main thread whichever thread the service
        // calls back on.
        if (success) {
            // 动态刷新adapter内容
            adapter.cacheDigestImg(url);
            mHandler.sendEmptyMessage(REFRESH_XLIST);
        }

    }

    /** 监听网络状态变化 */
    @Override
    public void onNetChange(int netType) {
        // Reloads only when a network is now available and the first load was skipped. Clearing
        // the flag first means later change events do not start another load.
        netTypeRightNow = netType;
        if (netTypeRightNow != -1) {
            if (downLoadTaskDefeat) {
                downLoadTaskDefeat = false;
                new Thread(refresh_Runnable).start();
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
