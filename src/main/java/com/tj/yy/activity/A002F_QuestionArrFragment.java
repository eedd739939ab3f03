/*
 * Shows the home list of questions in a pull-to-refresh list, fetched by POST on worker threads
 * and handed back to the main thread as REFRESH_ADAPTER messages on mUIHandler, whose arg1 picks a
 * full reload (1) or an appended page (2). A full reload stores the complete id list qids plus the
 * first batch of questions, and load-more asks for the next ids after quesArr.size() in groups of
 * up to ten. After each successful parse the avatar URLs go to DownLoadImageService, whose
 * completion callbacks trigger list redraws. Network and push listeners registered in onResume
 * feed the same handler, and a pull refresh also gets a tip banner that slides in from the top,
 * stays for a server-given number of seconds, then slides away. The filter values classify and
 * price come from preferences or the filter screen and are sent with every list request.
 */
package com.tj.yy.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.analysis.Anal_NoQuestionTip;
import com.tj.yy.analysis.QuestionArrAnalysis;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.MyqueRaceStatusVo;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.QuestionArrVo;
import com.tj.yy.vo.Vo_NoQuestionTip;
import com.tj.yy.widget.kevin.XListView;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.RecentListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import me.codeboy.android.aligntextview.AlignTextView;

import org.json.JSONException;

/**
 * 首页问题列表
 */
public class A002F_QuestionArrFragment extends Fragment implements ConnectionChangeReceiver.onNetChangeListener, View.OnClickListener, XListView.IXListViewListener, DownLoadImageService.onImageGroupListener ,PushYYReceiver.onPUSH_QUES_STATUS,PushYYReceiver.onPUSH_QUES_RACE,RecentListView.OnRefreshListener {
    /**
     * Used both as the log tag and as the page name for analytics page tracking.
     */
    private String TAG = "A002F_QuestionArrFragment";

    /**
     * Set in onCreateView and cleared in onDestroy only if it still points at this fragment, so
     * destroying an older fragment cannot wipe a newer one's reference.
     */
    public static   A002F_QuestionArrFragment instance=null;
    private   YYBaseToActivity baseToActivity;
    //当前网络类型，-1 表示网络不可用
    private int netTypeRightNow = -1;
    /**
     * 无网络时加载任务是否失败
     */
    private boolean downLoadTaskDefeat = false;
    private RelativeLayout rel_list_docker;
    public  RecentListView quesListView1;
    /**
     * 筛选信息标记
     */
    private int SCREEN_INFO = 1;

    private Context context;

    //title
    private TextView titleView;
    //右上第二个按钮
    public ImageView topRight2btn;
    private View fragmentLayout;
    //设计按钮
    public FrameLayout designView;
    //筛选按钮
    public FrameLayout screenView;
    //设计按钮红点标记
    private CircleImageView design_RedTip;
    private CircleImageView screen_RedTip;
    //数据
    private ArrayList<LoginInfo_list> quesArr=new ArrayList<>();
    //需要下载的图片
    private ArrayList<String> arr_imgs = new ArrayList<String>();
    /**
     * 问题id列表
     */
    private ArrayList<String> qids = new ArrayList<String>();

    private A002F_QuestionArrAdapter adapter;
    /**
     * REFRESH_ADAPTER carries the response string in obj and 1 or 2 in arg1; REFRESH_XLIST only
     * redraws; REFRESH_RECEIVER_DATA carries a race status for the adapter; REFRESH_RECEIVER_STATE
     * starts a pull refresh.
     */
    private static final int REFRESH_ADAPTER = 0, REFRESH_XLIST = 1,REFRESH_RECEIVER_DATA=2,REFRESH_RECEIVER_STATE=3;

    private int refreshFlag = 1;
    /**
     * Replaced by the stored preference in onCreateView.
     */
    private Integer refreshTime=30;
    /**
     * Login token read from preferences in onCreateView and sent with every request.
     */
    private String tok="";
    /**
     * Error text from the last response; an empty string means success, anything else is converted
     * by ErrTip and shown as a toast.
     */
    private String errorStr="";
    /**
     * Empty means no filter: a stored "0" is mapped to "" in onCreateView.
     */
    private String classify="";
    private String price="";
    private QuestionArrAnalysis analysis;
    private boolean isFirstSkill=true;
    private QuestionRaceStatusVo quesdetail_race;

    /**
     * 无问题提示相关
     */
    private View noQuestionsView;

    /**
     * Created on the thread that builds the fragment, so handleMessage runs on the main thread;
     * the worker threads only post results here and never touch views or lists themselves.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_XLIST:
                    // An avatar finished downloading and the adapter has already cached it.
                    adapter.notifyDataSetChanged();
                break;
                case REFRESH_RECEIVER_DATA:
                    QuestionRaceStatusVo quesdetail_race=(QuestionRaceStatusVo)msg.obj;
                    adapter.refreshRaceStateChanger(quesdetail_race);
                    adapter.notifyDataSetChanged();
                    break;
                case REFRESH_RECEIVER_STATE:
                    L.i(TAG+"--------","refresh");
                    // A status push triggers a full pull refresh, which also sets isPullRefresh so
                    // the tip banner can show.
                    onRefresh();
                break;
                case REFRESH_ADAPTER:
                    String str_json_result=(String) msg.obj;
                    // A null result is treated as a failed request and handled in the else branch.
                    if(str_json_result!=null) {
                        L.json(str_json_result);
                        offLineLinear.setVisibility(View.GONE);
                        quesListView1.setVisibility(View.VISIBLE);
                        try {
                            switch(msg.arg1){
                                case 1:

                                        // arg1 1 is a full reload from refresh_Runnable or
                                        // refresh_Tip_Runnable; both qids and quesArr are
                                        // replaced.
                                        QuestionArrVo questionVo= analysis.analysisRefreshArr(str_json_result);
                                    int sta=questionVo.getSta();
                                    if(sta==1){
                                        // qids holds every id and quesArr only the questions
                                        // loaded so far, in the same order; onLoadMore relies on
                                        // this to slice the next ids.
                                        qids = questionVo.getQids();
                                        quesArr=questionVo.getQuesArr();
                                        errorStr="";
                                            adapter.refreshJsonList(quesArr);
                                            adapter.notifyDataSetChanged();
                                            // isPullRefresh is cleared only when a full reload
                                            // succeeds, so the banner is shown once per successful
                                            // pull refresh.
                                            if(isPullRefresh) {
                                                isPullRefresh = false;
                                                showNotice(Anal_NoQuestionTip.getnoQuestionTip(str_json_result));
                                            }
                                    }else{
                                        errorStr=questionVo.getErr();
                                    }
                                    break;
                                // arg1 2 is a page from onLoadMore, appended to the list already
                                // shown.
                                case 2:
                                    QuestionArrVo questionVo1= analysis.analysisQuesArr(str_json_result);
                                    int sta1=questionVo1.getSta();
                                    if(sta1==1){
                                        quesArr.addAll(questionVo1.getQuesArr());
                                        errorStr="";
                                        adapter.refreshJsonList(quesArr);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        errorStr=questionVo1.getErr();
                                    }
                                    break;
                            }
                            // Example: with 25 ids and 20 loaded the footer stays; after 5 more
                            // are appended, 25 is not greater than 25 and it closes.
                            if(qids.size()>quesArr.size()){
                                quesListView1.showFooter();
                            }else{
                                quesListView1.closeFooter();
                            }
                            // The whole list's avatars are queued again, not only the new ones.
                            startDownloadImg();
                        } catch (JSONException e) {
                            Log.d(TAG,"服务器解析错误："+e);
                            // A parse failure is shown to the user the same way as a network
                            // failure.
                            errorStr="网络不给力";
                        }
                    }else{
                        L.d(TAG,"网络错误：");
                        errorStr="网络不给力";
                        // With no response the offline panel with its retry button replaces the
                        // list and the tip banner is hidden.
                        offLineLinear.setVisibility(View.VISIBLE);
                        quesListView1.setVisibility(View.GONE);
                        noQuestionsView.setVisibility(View.INVISIBLE);
                    }
                    if(!"".equals(errorStr)) {
                        com.tj.yy.kevin.utils.T.showShort(context,ErrTip.errConvert(errorStr,getActivity()));
                    }
                    // Runs for every REFRESH_ADAPTER message, so the load-more spinner ends on
                    // success and on failure alike.
                    quesListView1.stopLoadMore();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Header row inside the tip banner, looked up again on each showNotice call.
     */
    private RelativeLayout poptop_noques_title_Linear1;
    @Override
    public void onStart() {
        super.onStart();
        // Rechecked on every start because the design screen may have cleared the first-use flags;
        // the dot shows while either the design-button flag or the current user's skill flag is
        // set.
        if(tipPreference.getDesignBtnFirst()) {
            design_RedTip.setVisibility(View.VISIBLE);
        }else{
            if(preferencesConfig.getSkillIsFirst(preferencesConfig.getUserUid())){
                design_RedTip.setVisibility(View.VISIBLE);
            }else{
                design_RedTip.setVisibility(View.INVISIBLE);
            }
        }

        // -1 means no network; the refresh is skipped and downLoadTaskDefeat lets onNetChange
        // start it once a connection appears. When the fragment is first created, onCreateView has
        // already started one request and this starts a second.
        if(NetUtil.getAPNType(getActivity())==-1) {
            downLoadTaskDefeat = true;
        }else{
            Thread thread_refresh = new Thread(refresh_Runnable);
            thread_refresh.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        // Listeners are added here and removed in onPause, so image and network callbacks arrive
        // only while the fragment is resumed.
        DownLoadImageService.imageGroupListeners.add(this);
        ConnectionChangeReceiver.netListeners.add(this);
        // A single static slot rather than a list; it is overwritten here and cleared only in
        // onDestroy.
        PushYYReceiver.push_ques_StatusListeners=this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces the view id that startDownloadImg gave the service.
        stopDownloadImg();
        MobclickAgent.onPageEnd(TAG);     //统计页面
        DownLoadImageService.imageGroupListeners.remove(this);
        ConnectionChangeReceiver.netListeners.remove(this);
    }


    /**
     * Set by refreshList so repeated retry taps start only one request; cleared by
     * refresh_Runnable after its result is posted. Other callers start refresh_Runnable without
     * checking it.
     */
    private boolean refreshLock=false;
    /**
     * Set by onRefresh and consumed by the handler after a successful full reload.
     */
    private boolean isPullRefresh=false;
    /**
     * 刷新问题列表
     */
    private Runnable refresh_Runnable = new Runnable() {
        @Override
        public void run() {
            //访问网络获取问题列表
            // 定义集合对象来存储表单参数,用于提交网络post提交
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("classify", classify);
            params.put("price", price);
            // Blocking call on the worker thread; the handler treats a null result as a network
            // error.
            String str_result=URLConnectionUtil.doPost("http://api.example:52659/ques/ques", params);
            // arg1 1 marks a full reload, with the raw result string in obj.
            Message msg=mUIHandler.obtainMessage(REFRESH_ADAPTER, 1, 0, str_result);
            mUIHandler.sendMessage(msg);
            refreshLock=false;
        }
    };
    /**
     * 下拉刷新，获取问题列表及提示
     */
    private Runnable refresh_Tip_Runnable = new Runnable() {
        @Override
        public void run() {
            // 定义集合对象来存储表单参数,用于提交网络post提交
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("classify", classify);
            params.put("price", price);
            // Same parameters as refresh_Runnable but a different endpoint, whose response also
            // holds the tip fields read by Anal_NoQuestionTip; it is posted as arg1 1 so the list
            // part is parsed the same way. It does not touch refreshLock.
            String str_result=URLConnectionUtil.doPost("http://api.example:52659/ques/questips", params);
            Message msg=mUIHandler.obtainMessage(REFRESH_ADAPTER, 1, 0, str_result);
            mUIHandler.sendMessage(msg);
        }
    };

    private void startDownloadImg(){
        // The static view id and the teskViewid extra both name this list, the same id
        // stopDownloadImg later replaces.
        DownLoadImageService.viewid = R.id.a001f_ques;

        // Rebuilt from scratch each time, one small-image URL per question.
        arr_imgs.clear();
        for(int i=0;i<quesArr.size();i++){
            try {
                // The small-image suffix is appended before decoding; if decoding throws, only
                // that entry is skipped, so arr_imgs can end up shorter than quesArr.
                arr_imgs.add(URLDecoder.decode(quesArr.get(i).getUurl()+YYApplication.smallImgeStr,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // getActivity() is null once the fragment is detached, and then no download is started.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DownLoadImageService.class);
            intent.putExtra("key", 100);
            intent.putExtra("teskViewid", R.id.a001f_ques);// 加载当前页图片
            intent.putExtra("hosturl", "");
            intent.putExtra("value", arr_imgs);
            context.startService(intent);
        }
    }
    private void stopDownloadImg(){
        DownLoadImageService.viewid = -2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container's context is kept for toasts, preferences and starting the download
        // service.
        context=container.getContext();
        baseToActivity=new YYBaseToActivity(getActivity());
        fragmentLayout = inflater.inflate(R.layout.a002f_frag_question, container, false);
        titleView = (TextView) fragmentLayout.findViewById(R.id.topTitle);
        titleView.setText(R.string.a002f_ques_title);
        topRight2btn = (ImageView) fragmentLayout.findViewById(R.id.topRight2btn);
        designView = (FrameLayout) fragmentLayout.findViewById(R.id.designView);
        screenView = (FrameLayout) fragmentLayout.findViewById(R.id.screenView);
        quesListView1 = (RecentListView) fragmentLayout.findViewById(R.id.questionRefresh1);
        offLineBtn= (TextView) fragmentLayout.findViewById(R.id.off_line_Btn);
        offLineBtn.setOnClickListener(this);
        offLineLinear= (LinearLayout) fragmentLayout.findViewById(R.id.off_line_linear);
        offLineLinear.setVisibility(View.GONE);

        rel_list_docker=(RelativeLayout)fragmentLayout.findViewById(R.id.a002f_body_rel);
        // The tip banner is inflated once, laid over the top of the list container, and kept
        // invisible until showNotice.
        noQuestionsView = View.inflate(getActivity(), R.layout.pop_top_on_questions, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the banner is pinned to the parent's top edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        noQuestionsView.setLayoutParams(lp);
        rel_list_docker.addView(noQuestionsView);
        noQuestionsView.setVisibility(View.INVISIBLE);


        design_RedTip= (CircleImageView) fragmentLayout.findViewById(R.id.design_RedTip);
        analysis=new QuestionArrAnalysis();
        tipPreference=new PreferenceTip(getActivity());
        preferencesConfig=new PreferencesConfig(context);
        // Same red-dot rule as in onStart.
        if(tipPreference.getDesignBtnFirst()) {
            design_RedTip.setVisibility(View.VISIBLE);
        }else{
            if(preferencesConfig.getSkillIsFirst(preferencesConfig.getUserUid())){
                design_RedTip.setVisibility(View.VISIBLE);
            }else{
                design_RedTip.setVisibility(View.INVISIBLE);
            }
        }
        // A stored "0" means no filter and is sent as an empty string.
        price=tipPreference.getScreenPrice();
        if("0".equals(price)){
            price="";
        }
        classify=tipPreference.getScreenType();
        if("0".equals(classify)){
            classify="";
        }
        instance=this;
        PreferencesConfig preferences=new PreferencesConfig(getActivity());
        tok=preferences.getTok();
        refreshTime=preferences.getRefreshTime();
        //获取arraylist
        quesArr= (ArrayList<LoginInfo_list>) getArguments().getSerializable("tempArr");
        startDownloadImg();
        adapter = new A002F_QuestionArrAdapter(getActivity(), quesArr, quesListView1);
        quesListView1.setAdapter(adapter);
        quesListView1.setonRefreshListener(this);
        // Load-more is handled through onLoadMore; the footer is shown or closed by the handler
        // depending on qids and quesArr.
        quesListView1.setPullLoadEnable(true);
        quesListView1.setOverScrollMode(RecentListView.OVER_SCROLL_NEVER);


        designView.setOnClickListener(this);
        screenView.setOnClickListener(this);

        // First network refresh, run off the main thread.
        Thread thread_refresh = new Thread(refresh_Runnable);
        thread_refresh.start();
        return fragmentLayout;
    }

    private LinearLayout offLineLinear;
    private TextView offLineBtn;
    private PreferenceTip tipPreference;
    private PreferencesConfig preferencesConfig;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.off_line_Btn:
                // Retry from the offline panel, guarded by refreshLock.
                refreshList();
                break;
            case R.id.screenView:
                tipPreference.setScreenBtnFirst();
                Intent screenIntent=new Intent(getActivity(),A016_QuesScreenActivity.class);
                // SCREEN_INFO is 1, the request code onActivityResult checks.
                startActivityForResult(screenIntent,SCREEN_INFO);
                getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                break;
            case R.id.designView:
                //点击设计后小红点消失
                tipPreference.setDesignBtnFirst();
                Intent remindIntent=new Intent(getActivity(),RemindDesignActivity.class);
                remindIntent.putExtra("type","0");
                startActivity(remindIntent);
                getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen changes the filter; the returned values are
        // used as given and a full reload follows.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    price=data.getStringExtra("price");
                    classify=data.getStringExtra("type");
                    Thread thread_refresh = new Thread(refresh_Runnable);
                    thread_refresh.start();
                    break;
            }
        }
    }

    @Override
    public void onNetChange(int netType) {
        // After onStart skipped a refresh for lack of network, every later change to a connected
        // type starts a refresh, since nothing shown resets downLoadTaskDefeat.
        this.netTypeRightNow=netType;
        if(netTypeRightNow!=-1 && downLoadTaskDefeat){
            Thread thread_refresh = new Thread(refresh_Runnable);
            thread_refresh.start();
        }
    }

    public void refreshList(){
        if(!refreshLock) {
            refreshLock=true;
            Thread thread_refresh = new Thread(refresh_Runnable);
            thread_refresh.start();
        }
    }
    @Override
    public void onRefresh() {
        // Stops any running banner animation so a new tip does not overlap the old one.
        if(anim_set!=null) {
            anim_set.cancel();
        }
        isPullRefresh=true;
        Thread thread_refresh = new Thread(refresh_Tip_Runnable);
        thread_refresh.start();

    }

    @Override
    public void onLoadMore() {
        // Every id is loaded, so the spinner is simply stopped.
        if(quesArr.size()>=qids.size()){
            quesListView1.stopLoadMore();
            return;
        }
        // Example: with 25 ids and 10 loaded, ids 10 to 19 are sent joined by "|"; with 20 loaded,
        // only ids 20 to 24. It is computed on the main thread before the worker starts.
        final String list=TextUtils.join("|",qids.subList(quesArr.size(),Math.min(quesArr.size()+10,qids.size())));
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("tok", tok);
                params.put("list", list);
                String str_result=URLConnectionUtil.doPost("http://api.example:52659/ques/more", params);
                // arg1 2 makes the handler append instead of replace.
                mUIHandler.sendMessage(mUIHandler.obtainMessage(REFRESH_ADAPTER, 2, 0, str_result));
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the push slot set in onResume.
        PushYYReceiver.push_ques_StatusListeners=null;
        if(instance==this){
            instance=null;
        }
    }

    /**
     * 监听下载图片是否完成
     * @param finish 是否成功
     * @param key  图片地址
     */
    @Override
    public void onImageGroupFinish(boolean finish, String key) {
        // Only successful downloads are cached, and the redraw goes through the handler so it
        // happens on the main thread.
        if(finish) {
            adapter.cacheDigestImg(key);
            mUIHandler.sendEmptyMessage(REFRESH_XLIST);
        }
    }

    @Override
    public void onPUSH_QUES_STATUS_Listener(PushStatusVo pushStatus) {
        // Any status push leads to a full pull refresh, run on the main thread.
        Message msg=mUIHandler.obtainMessage(REFRESH_RECEIVER_STATE);
        msg.obj=pushStatus;
        mUIHandler.sendMessage(msg);
    }

    /**
     * @param myque_race 首页全局抢答状态监听
     */
    @Override
    public void onPUSH_QUES_RACE_Listener(MyqueRaceStatusVo myque_race) {
        // The race status is passed on to the adapter from the main thread.
        Message msg=mUIHandler.obtainMessage(REFRESH_RECEIVER_DATA);
        msg.obj=myque_race;
        mUIHandler.sendMessage(msg);
    }

    private void showNotice(Vo_NoQuestionTip vo_noQuestionTip) {
        // A "0" duration hides the banner; any other value fills it and runs the slide animation.
        if("0".equals(vo_noQuestionTip.getSec())) {
            noQuestionsView.setVisibility(View.INVISIBLE);
        }else{
            noQuestionsView.setVisibility(View.VISIBLE);

            RelativeLayout rel_content = (RelativeLayout) noQuestionsView.findViewById(R.id.poptop_noques_title_rel);
            AlignTextView atxt_content = new AlignTextView(getActivity());
            atxt_content.setAlign(AlignTextView.Align.ALIGN_LEFT);

            poptop_noques_title_Linear1 = (RelativeLayout) noQuestionsView.findViewById(R.id.poptop_noques_title_Linear1);
            TextView txt_header = (TextView) noQuestionsView.findViewById(R.id.poptop_noques_sub_title_txt);
            ImageView img_arrow=(ImageView)noQuestionsView.findViewById(R.id.poptop_noques_arrow_img);
            // Seconds are turned into milliseconds, e.g. "3" gives 3000 ms; a non-numeric value
            // throws NumberFormatException here.
            tipDelayTime=Integer.parseInt(vo_noQuestionTip.getSec())*1000;
            String com=vo_noQuestionTip.getCom();
            // An empty header text hides the header row.
            if("".equals(com)){
                poptop_noques_title_Linear1.setVisibility(View.GONE);
            }else{
                poptop_noques_title_Linear1.setVisibility(View.VISIBLE);
            }
            txt_header.setText(com);
            atxt_content.setText(vo_noQuestionTip.getCon().toString().trim());
            atxt_content.setTextColor(getResources().getColor(R.color.white));
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
            atxt_content.setTypeface(typeface);
            atxt_content.setLineSpacing(0,(float)1.2);
            atxt_content.setTextSize(14);
            // A new AlignTextView is made on each call and replaces the previous one.
            rel_content.removeAllViews();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_content.addView(atxt_content,lp);



            // Kept in fields so the click listener always opens the latest tip's target; an igo of
            // "0" hides the arrow.
            noQ_Tag=vo_noQuestionTip.getIgo();
            noQ_Url=vo_noQuestionTip.getUrl();
            if("0".equals(noQ_Tag)){
                img_arrow.setVisibility(View.INVISIBLE);
            }else{
                img_arrow.setVisibility(View.VISIBLE);
            }
            noQuestionsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        baseToActivity.OnClickListener(noQ_Tag,noQ_Url,"");
                }
            });

            // The banner's height is known only after layout, so the animation is built in a
            // one-shot layout listener that removes itself first.
            noQuestionsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    noQuestionsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ObjectAnimator objectAnimator = new ObjectAnimator();
                    //从上方滑入
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", 0 - noQuestionsView.getHeight(), 0);
                    objectAnimator.setValues(pvhY);
                    objectAnimator.setDuration(600);

                    //停留一段时间后再向上隐藏

                    ObjectAnimator objectAnimator1 = new ObjectAnimator();
                    //停留
                    pvhY = PropertyValuesHolder.ofFloat("y", 0, 0);
                    objectAnimator1.setValues(pvhY);
                    objectAnimator1.setDuration(tipDelayTime);

                    ObjectAnimator objectAnimator2 = new ObjectAnimator();
                    //向上滑出
                    pvhY = PropertyValuesHolder.ofFloat("y", 0, 0 - noQuestionsView.getHeight() * 3);
                    objectAnimator2.setValues(pvhY);
                    objectAnimator2.setDuration(500);

                    objectAnimator2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            noQuestionsView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    anim_set = new AnimatorSet();
                    // The three steps run in order; with a 3 s tip the banner is shown for 600 +
                    // 3000 + 500 = 4100 ms.
                    anim_set.playSequentially(objectAnimator, objectAnimator1, objectAnimator2);
                    anim_set.setTarget(noQuestionsView);
                    anim_set.start();
                }
            });
        }
    }

    private int tipDelayTime=0;

    private String noQ_Tag="";
    private String noQ_Url="";

    /**
     * Kept so onRefresh can cancel a running banner animation.
     */
    private AnimatorSet anim_set;
}
