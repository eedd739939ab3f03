/*
 * Shows one official question with its summary, its answers and the user's own answer, lets the
 * user post an answer, and opens a share panel. Four Runnables each do a POST request on a new
 * worker thread and hand the raw response string to uiHandler, keyed by one of the message codes.
 * uiHandler runs on the main thread, parses the response and updates the views, the shared answer
 * lists and the adapter. onResume starts a full refresh, pull-to-refresh and a successful answer
 * repeat it, and scrolling to the end pages more answers in using startNum as the offset.
 */
package com.tj.yy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.adapter.A019_OfficalQuesDetailsAdapter;
import com.tj.yy.analysis.AnalJson;
import com.tj.yy.analysis.Anal_OfficalQuesDetails;
import com.tj.yy.analysis.Anal_Share;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.OfficalQuesDetailsList;
import com.tj.yy.vo.OfficalQuesDetailsVo;
import com.tj.yy.vo.Vo_Share;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class A019_OfficalQuesDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Values used as msg.what so uiHandler can tell which request a response belongs to; the four
     * values 0, 1, 5 and 6 are distinct, so no two cases collide.
     */
    private static final int REFRESH_FINISHED = 0; // 下拉刷新返回参数
    private static final int SENDANSWER = 1; // 发送回答
    private static final int GET_SHARE_URL = 5;
    private static final int ANSWER_LOADMORE = 6; //加载更多

    private Context context;
    private LinearLayout linearLayout;
    private LinearLayoutManager linearLayoutManager;

    private TextView topTitle;
    private ImageView topLeftbtn; //返回键

    private TextView answerQuesTv;//提交回答
    private LinearLayout answerQuesLinear;
    private LinearLayout answerQuesLinear1;
    private ImageView answerShareImg; //提交回答下分享
    private TextView answerCashTv; //提交回答下现金
    private EditText answerEdit; //回答内容输入框

    /**
     * Session token read from preferences in initView and sent as "tok" with every request.
     */
    private String tok = "";
    /**
     * Shared by all handler cases: each case resets it to empty first, and a non-empty value at
     * the end of the case is shown as a toast.
     */
    private String errStr = "";
    private Dialog loadingDialog;
    private UltimateRecyclerView ultimate_recycler_view;
    private A019_OfficalQuesDetailsAdapter officalQuesDetailsAdapter;

    // 封装转换数据
    private ArrayList<OfficalQuesDetailsList> ansLists; //全部答案
    private ArrayList<OfficalQuesDetailsList> myansLists; //我的答案
    private ArrayList<OfficalQuesDetailsList> choseLits; //选中的答案
    private OfficalQuesDetailsVo officalQuesDetailsVo;
    private PreferencesConfig preferences;
    private PreferenceTip tipPreference;
    /**
     * Question id taken from the launching Intent's "oid" extra in initView and sent with the
     * refresh, answer and load-more requests.
     */
    private String oid = "";

    private String TAG = A019_OfficalQuesDetailsActivity.class.getSimpleName();

    /**
     * Holds the submitted text between the click and the response; on a failed post it is put back
     * into the edit box.
     */
    private String answerStr = ""; //回答内容
    // 友盟
    private InitShare mToShare;
    /**
     * Self reference used for the isFinishing checks before dismissing the dialog and as the
     * context for ErrTip.
     */
    private A019_OfficalQuesDetailsActivity a019_officalQuesDetailsActivity = this;
    /**
     * Offset for paged answer requests: reset to 0 before a refresh, set to ansLists.size() before
     * load-more, so with 30 answers loaded the next page is requested from start 30.
     */
    private int startNum = 0;
    /**
     * Answer state from the loaded summary; "1" locks the answer box, any other value unlocks it.
     */
    private String status = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offical_ques_detail_activity);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Set before anything else because the handler and adapter use context for toasts and
        // inflation.
        context = this;
        linearLayout = (LinearLayout)findViewById(R.id.offical_root_layout);
        // 友盟
        mToShare = new InitShare(A019_OfficalQuesDetailsActivity.this);
        // Takes the Tencent platform out of the share panel that share_Runnable's response later
        // opens.
        mToShare.getController().getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        ansLists = new ArrayList<>();
        myansLists = new ArrayList<>();
        choseLits = new ArrayList<>();
        answerQuesLinear = (LinearLayout) findViewById(R.id.answer_ques_linear);
        answerQuesLinear1 = (LinearLayout) findViewById(R.id.answer_ques_linear1);

        topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        answerQuesTv = (TextView) findViewById(R.id.answer_ques_tv);
        answerEdit  = (EditText) findViewById(R.id.offical_answer_edit);
        answerShareImg = (ImageView) findViewById(R.id.offical_answer_shared_img);
        answerCashTv = (TextView) findViewById(R.id.offical_answer_cash_tv);
        ultimate_recycler_view = (UltimateRecyclerView) findViewById(R.id.ultimate_recycler_view);

        topTitle.setText(R.string.offical_ques_title);
        topTitle.setTextSize(16);

        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setOnClickListener(this);
        answerShareImg.setOnClickListener(this);
        answerQuesTv.setOnClickListener(this);
        // Submit stays disabled until the TextWatcher below sees text in the answer box.
        answerQuesTv.setClickable(false);

        // While the box has focus it grows to five lines and the cash and share views give way to
        // the submit row; on losing focus the compact row returns and the status lock is applied
        // again, as focus changes would otherwise leave the box enabled.
        answerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点
                    answerCashTv.setVisibility(View.GONE);
                    answerShareImg.setVisibility(View.GONE);
                    answerQuesLinear1.setVisibility(View.VISIBLE);
                    answerEdit.setBackgroundResource(R.drawable.edit_rec);
                    answerEdit.setMaxLines(5);
                } else {
                    // 失去焦点
                    answerCashTv.setVisibility(View.VISIBLE);
                    answerShareImg.setVisibility(View.VISIBLE);
                    answerQuesLinear1.setVisibility(View.GONE);
                    // Same lock rule as in REFRESH_FINISHED: status "1" keeps the box disabled
                    // with the grey background.
                    if("1".equals(status))
                    {
                        answerEdit.setEnabled(false);
                        answerEdit.setBackgroundResource(R.drawable.edit_round_grey);
                    }
                    else
                    {
                        answerEdit.setEnabled(true);
                        answerEdit.setBackgroundResource(R.drawable.edit_round);
                    }
                    answerEdit.setLines(1);
                }
            }
        });

        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, whitespace included, makes submit clickable with the orange
                // background; clearing the box disables it again.
                if (s.toString().length() > 0) {
                    answerQuesTv.setClickable(true);
                    answerQuesTv.setBackgroundResource(R.drawable.round_corner_btn_orange);
                } else {
                    answerQuesTv.setClickable(false);
                    answerQuesTv.setBackgroundResource(R.drawable.button_bg_theme_light);
                }

            }
        });
        loadingDialog = LoadingDialog.createDialog(this);
        preferences = new PreferencesConfig(this);
        tipPreference = new PreferenceTip(this);
        tok = preferences.getTok();
        oid = getIntent().getStringExtra("oid");

        linearLayoutManager = new LinearLayoutManager(this);
        ultimate_recycler_view.setLayoutManager(linearLayoutManager);
        // With load-more enabled, reaching the end of the list calls the OnLoadMoreListener set
        // below.
        ultimate_recycler_view.enableLoadmore();
        ultimate_recycler_view.setHasFixedSize(false);

        ultimate_recycler_view.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the offset is reset and a refresh starts; the spinner
                // is stopped and the list scrolled to the top at once, without waiting for the
                // response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startNum = 0;
                        new Thread(refresh_Runnable).start();
                        ultimate_recycler_view.setRefreshing(false);
                        linearLayoutManager.scrollToPosition(0);
                    }
                }, 1000);
            }
        });

        ultimate_recycler_view.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Next page starts right after the answers already held, e.g. 30 loaded gives
                // start 30.
                startNum = ansLists.size();
                new Thread(answers_loadmore_Runnable).start();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置起始条数
        startNum = 0;
        new Thread(refresh_Runnable).start();
        loadingDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger down outside the focused EditText, focus is cleared, which runs the blur
        // branch above, and the soft keyboard is hidden; the touch is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                answerEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText when the touch is at or left of its left edge, at
     * or right of its right edge, or at or above its top, in window coordinates; e.g. a box with
     * top 1100 and a touch at y 500 gives true. A null or non-EditText view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results of share-platform login screens to the matching SSO handler; without
        // this, logins started from the share panel would not complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mToShare.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topLeftbtn: {
                A019_OfficalQuesDetailsActivity.this.finish();
                break;
            }
            case R.id.offical_answer_shared_img: {
                new Thread(share_Runnable).start();
                break;
            }
            case R.id.answer_ques_tv: { //发送回答
                // Blank input is ignored; otherwise the box is cleared before the request, and
                // SENDANSWER refills it if the post fails.
                answerStr = answerEdit.getText().toString();
                if (!"".equals(answerStr)) {
                    answerEdit.setText("");
                    loadingDialog.show();
                    new Thread(sendMyAnswer_Runnable).start();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * 发送我的回答
     */
    private Runnable sendMyAnswer_Runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread, so it only builds the request and posts the raw result; the
            // answer text goes under the key "context".
            HashMap<String,Object> hashMap = new HashMap();
            hashMap.put("tok" , tok);
            hashMap.put("oid",oid);
            hashMap.put("context",answerStr);
            L.i(TAG+"context---" ,answerStr);
            Message msg = uiHandler.obtainMessage(SENDANSWER, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/ofred/answer", hashMap));
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * 刷新 Runnable
     */
    private Runnable refresh_Runnable = new Runnable() {
        @Override
        public void run() {
            // A full refresh requests from offset 0 with a page size of 30, the same size
            // load-more uses.
            HashMap<String, Object> paramsHashMap = new HashMap<>();
            paramsHashMap.put("tok" , tok);
            paramsHashMap.put("oid",oid);
            paramsHashMap.put("start","0");
            paramsHashMap.put("size", "30");
            Message msg = uiHandler.obtainMessage(REFRESH_FINISHED, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/ofred/info",paramsHashMap));
            uiHandler.sendMessage(msg);
        }
    };
    /**
     * 加载更多回答 Runnable
     * 传入参数：tok,oid,start,size
     */
    private Runnable answers_loadmore_Runnable = new Runnable() {
        @Override
        public void run() {
            // Uses startNum as set by the load-more listener just before this thread starts.
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("tok", tok);
            hashMap.put("oid", oid);
            hashMap.put("start", String.valueOf(startNum));
            hashMap.put("size", "30");
            Message msg = uiHandler.obtainMessage(ANSWER_LOADMORE, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/ofred/anslist", hashMap));
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * 分享推广 Runnable
     * 传入参数：tok,oid
     */
    private Runnable share_Runnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("tok", tok);
            // The question id comes from the loaded summary; if no refresh has succeeded yet, the
            // request is sent with the token only.
            if(officalQuesDetailsVo!=null)
            {
                hashMap.put("oid",officalQuesDetailsVo.getOid());
            }
            Message msg = uiHandler.obtainMessage(GET_SHARE_URL, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/ofred/share", hashMap));
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * Created as a field while the Activity is constructed on the main thread, so every
     * handleMessage runs on the UI thread, and it is the only place the workers' results touch
     * views and lists.
     */
    private Handler uiHandler = new Handler() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_FINISHED: {
                    errStr = "";
                    if(a019_officalQuesDetailsActivity!=null &&
                            !a019_officalQuesDetailsActivity.isFinishing())
                    {
                        loadingDialog.dismiss();
                    }
                    String jsonStr = (String)msg.obj;
                    // An empty response string is treated as a network failure and reported with
                    // the network error text.
                    if(!"".equals(jsonStr) ) {
                        L.json(jsonStr);
                        if ("1".equals(Anal_OfficalQuesDetails.getSta(jsonStr))) {
                            // Lists are emptied before refilling so a repeated refresh does not
                            // duplicate answers; a new adapter is then built over the same lists.
                            ansLists.clear();
                            myansLists.clear();
                            choseLits.clear();
                            // 官题摘要
                            officalQuesDetailsVo = Anal_OfficalQuesDetails.getOfficalQuesDetailsVo(jsonStr);
                            ansLists.addAll ( Anal_OfficalQuesDetails.getOfficalQuesDetailsLists(jsonStr));
                            myansLists.addAll ( Anal_OfficalQuesDetails.getMyans(jsonStr));
                            choseLits.addAll ( Anal_OfficalQuesDetails.getChose(jsonStr));
                            officalQuesDetailsAdapter = new A019_OfficalQuesDetailsAdapter(context,
                                    officalQuesDetailsVo, ansLists ,myansLists,choseLits);
                            officalQuesDetailsAdapter.setCustomLoadMoreView(LayoutInflater.from(context)
                                    .inflate(R.layout.bottom_progressbar, null));
                            ultimate_recycler_view.setAdapter(officalQuesDetailsAdapter);
                            // The cash amount is shown after a yen sign and a space.
                            answerCashTv.setText("\u00a5 " + officalQuesDetailsVo.getCash());
                            // Stored so the focus listener can reapply the same lock later.
                            status = officalQuesDetailsVo.getStatus();
                            if("1".equals(status))
                            {
                                answerEdit.setEnabled(false);
                                answerEdit.setBackgroundResource(R.drawable.edit_round_grey);
                            }
                            else
                            {
                                answerEdit.setEnabled(true);
                                answerEdit.setBackgroundResource(R.drawable.edit_round);
                            }
                        } else {
                            errStr = Anal_OfficalQuesDetails.getErr(jsonStr);
                        }
                    }else{
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(context, ErrTip.errConvert(errStr,a019_officalQuesDetailsActivity ));
                    }
                    break;
                }
                // A null response means the network call failed.
                case SENDANSWER : {
                    errStr ="";
                    if(a019_officalQuesDetailsActivity!=null &&
                            !a019_officalQuesDetailsActivity.isFinishing())
                    {
                        if( loadingDialog.isShowing() )
                        {
                            loadingDialog.dismiss();
                        }
                    }
                    String JsonStr = (String) msg.obj;
                    if(JsonStr != null){
                        L.json(JsonStr);
                        if("1".equals(Anal_OfficalQuesDetails.getSta(JsonStr))) {
                            T.showShort(context, "回答成功");
                            answerEdit.clearFocus();
                            // After a successful post, waits one second, then reloads from offset
                            // 0 so the new answer appears, and scrolls to the top.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startNum = 0;
                                    new Thread(refresh_Runnable).start();
                                    linearLayoutManager.scrollToPosition(0);
                                }
                            }, 1000);
                        }else{
                            // On rejection the text is restored to the box and the stored copy
                            // cleared, and the server error is shown.
                            answerEdit.setText(answerStr);
                            answerStr = "";
                            errStr = Anal_OfficalQuesDetails.getErr(JsonStr);
                        }
                    }else{
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(context, ErrTip.errConvert(errStr,a019_officalQuesDetailsActivity ));
                    }
                    break;
                }
                case GET_SHARE_URL: {
                    // The response is UTF-8 decoded first; a null result is reported with a fixed
                    // network message.
                    String str_json_result = StringAnalyseUtil.getDecodeStringByUTF8((String) msg.obj);
                    if (str_json_result != null) {
                        errStr = "";
                        L.d(TAG, "拉人接口返回数据：" + str_json_result);
                        // This parser returns the status as an int, unlike the string status used
                        // in the other cases.
                        if (1 == AnalJson.getSta(str_json_result)) {
                            Vo_Share share = Anal_Share.getShare(str_json_result);
                            String url = share.getUrl();
                            // One default text, title and link are set, then each platform gets
                            // its own content and title from the share object, all with the same
                            // url.
                            mToShare.putValues("摆擂竞技、技术切磋、分享高额奖金，专属牛人的领域！" + url, "问啊-订制化IT教育平台，官方悬赏，瓜分现金，只等你来！",
                                    url, new UMImage(A019_OfficalQuesDetailsActivity.this, R.drawable.share_icon))
                                    .addWeChatCircle(share.getPyqc(), share.getPyqt(), url)
                                    .addWeChatFriends(share.getWxc(), share.getWxt(), url)
                                    .addSinaWeibo(share.getWbc(), share.getWbt(), url)
                                    .addQQ(share.getQqc(), share.getQqt(), url)
                                    .addQQZone(share.getKjc(), share.getKjt(), url);
                            // Opens the share panel with the platforms configured above.
                            mToShare.getController().openShare(A019_OfficalQuesDetailsActivity.this, false);
                        }
                    }else{
                        L.d(TAG, "网络错误：");
                        errStr = "网络不给力";
                    }
                    if (!"".equals(errStr)) {
                        T.showShort(A019_OfficalQuesDetailsActivity.this, ErrTip.errConvert(errStr, A019_OfficalQuesDetailsActivity.this));
                    }
                    break;

                }

                case ANSWER_LOADMORE: {
                    errStr = "";
                    if (a019_officalQuesDetailsActivity != null &&
                            !a019_officalQuesDetailsActivity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String loadmore_jsonStr = (String) msg.obj;
                    if (loadmore_jsonStr != null) {
                        L.json(loadmore_jsonStr);
                        if ("1".equals(Anal_OfficalQuesDetails.getSta(loadmore_jsonStr))) {
                            ArrayList<OfficalQuesDetailsList> lists = Anal_OfficalQuesDetails.getOfficalQuesDetailsLists(loadmore_jsonStr);
                            // A non-empty page is appended and keeps the progress footer; an empty
                            // page removes the footer, marking the end of the answers.
                            if(lists.size() !=0 ) {
                                officalQuesDetailsAdapter.setCustomLoadMoreView(LayoutInflater.from(context)
                                        .inflate(R.layout.bottom_progressbar, null));
                                ansLists.addAll(lists);
                            }else{
                                officalQuesDetailsAdapter.setCustomLoadMoreView(null);
                            }
                            // Called in both branches so appended answers or the footer change
                            // appear in the list.
                            officalQuesDetailsAdapter.notifyDataSetChanged();
                        } else {
                            errStr = Anal_OfficalQuesDetails.getErr(loadmore_jsonStr);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errStr = getResources().getString(R.string.err_net_wrong);
                    }

                    if (!"".equals(errStr)) {
                        T.showShort(context, ErrTip.errConvert(errStr,a019_officalQuesDetailsActivity ));
                    }
                    break;
                }

            }
        }
    };


}
