/*
 * Acts as the app's home screen, hosting four tab fragments (questions, discovery, messages,
 * personal) through a tab adapter bound to custom tab buttons. onCreate reads the intent extras:
 * an update map that may show an update dialog, an entry type that picks the question list
 * arguments, and a "sys" value that sets the message tab's locale and the adapter's last argument.
 * It then either fetches the home ad or starts the tip overlays, depending on the stored tip step.
 * Background threads post server responses to mUIHandler, which opens the question screen, shows
 * the ad dialog or refuses asking. A chat event listener stores incoming messages and asks
 * mUIHandler to refresh the unread badge.
 */
package com.tj.yy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.igexin.sdk.PushManager;
import com.squareup.picasso.Picasso;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.R;
import com.tj.yy.adapter.ADPagerAdapter;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.common.UpdateVersionUtils;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.MessageFragment;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.utils.OnClickUtils;
import com.tj.yy.vo.ChatMessageVo;
import com.tj.yy.widget.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 * @ClassName: A002_MainActivity 
 * @Description: 首页
 */
public class A002_MainActivity extends NoticeListenerFragmentActivity implements PushYYReceiver.onPUSH_INFO{
    /**
     * TAG
     */
    private String TAG = "A002_MainActivity";

	private static final int ADD_STATION = 0;
    //点击提问按钮
    private static final int ASK_BTN= 23;
    /**
     * Message codes for mUIHandler: SHOW_MSG only refreshes the unread badge, while READ_AD
     * carries the raw ad response string in msg.obj.
     */
    private static final int SHOW_MSG= 24;
    private static final int READ_AD = 25;
    private PreferencesConfig preference;
    private A002_MainActivity_Adapter tabAdapter;
    /**
     * Filled in onCreate from the display metrics; adDialog sizes the ad window from screenWidth.
     */
    private int screenWidth;
    private int screenHeight;
	//自定义Tab
	private List<LinearLayout> customTab_Btn_Group = new ArrayList<>();
	/**
	 * The three tab lists are filled in parallel in onCreate, so index 0..3 matches the fragments
	 * list order; goToMessage relies on index 2 being the message tab and goToQuesList on index 0.
	 */
	private List<ImageView> customTab_Btn_Icon = new ArrayList<>();
	private List<TextView> customTab_Btn_tv = new ArrayList<>();

	//FragmentList
	public List<Fragment> fragments = new ArrayList<>();
	/**
	 * Indicator dots, one per ad page, created by setTipNumber only when there is more than one
	 * ad.
	 */
	private View[] tips;
	private LinearLayout tipsLinea;

	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	public static A002_MainActivity instance;
    //自定义view
		private CircleImageView askBtn;
		private CircleImageView msgTip;
		//Tab Msg Tip
		private TextView msgNoticeTv;
	//java定义变量
		private A002_MainActivity mainActivity = this;
		private boolean showAD = true;
		/**
		 * Token read from preferences in onCreate and sent as the "tok" parameter with both server
		 * requests.
		 */
		private String tok = "";
		/**
		 * Shared by all mUIHandler branches: after each message a non-empty value is converted by
		 * ErrTip and shown as a toast.
		 */
		private String errorStr = "";
         //消息通知
         public interface PullMessage{
            /**
             * Called by the chat event listener each time a new message has been stored, so a
             * registered screen can reload its list.
             */
            void PullMessage();
        }
        /**
         * Stays null until setmPullMessage is called; the chat listener checks for null before
         * calling it.
         */
        private PullMessage mPullMessage;

        public List<LinearLayout> getCustomTab_Btn_Group() {
            return customTab_Btn_Group;
        }

        public void setCustomTab_Btn_Group(List<LinearLayout> customTab_Btn_Group) {
            this.customTab_Btn_Group = customTab_Btn_Group;
        }
        /**
         * Holds the tip overlay step: 0 and 1 start the tip chain in onCreate, any other value
         * leads to the ad request instead.
         */
        private PreferenceTip tipPreference;
        //getTipPreference
        public PreferenceTip getTipPreference() {
            return tipPreference;
        }

        private ChatMessageDao chatMessageDao;
    //问题列表界面
	private A002F_QuestionArrFragment A002f_quesFrag;
	    //UpdateVersionUtils
    private HashMap<String, String> upInfo_Map;
	//提问按钮的旋转边框
	private CircleImageView askBtn_border;
    /**
     * Value of the "sys" extra; when non-empty it is parsed as the message tab locale and makes
     * the tab adapter receive 2 instead of 0.
     */
    private String sysFlag;
    //首页广告
    private YYAdDialogToActivity baseToActivity;
    /**
     * Time of the last back press; it starts at 0, so the first press always counts as more than 3
     * seconds ago and only shows the hint.
     */
    private long  exitTimes;
    /**
     * Kept so onDestroy can dismiss a refusal dialog that is still showing.
     */
    private Dialog cantaskDialog;
    /**
     * Kept so onDestroy can unregister the same listener instance from the chat manager.
     */
    private EMEventListener messageListener;

	//定时旋转
	private Handler rotateHandler = new Handler();
	/**
	 * Cycles 1, 2, 3, 1 in rotateView to pick which of three rotation animations runs next.
	 */
	private int rotateFlag = 1;

	/**
	 * 
	 * <p>Title: onCreate</p>
	 * <p>Description: </p>
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a002_main_activity);
		// Published before any other setup, so code using the static instance sees this activity
		// as soon as onCreate starts.
		instance = this;
		//开启个推推送
		PushManager.getInstance().turnOnPush(this);
		
		// These metrics are needed only by UpdateVersionUtils below.
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
	    //数据库表
        chatMessageDao  = new ChatMessageDao(this);
	    baseToActivity = new YYAdDialogToActivity(this);
	    
        tipPreference = new PreferenceTip(this);
		preference = new PreferencesConfig(this);
		Intent intent =getIntent();
		// Set when an update dialog is shown, so the end of onCreate skips the ad request; the
		// dismiss listener then makes the same ad-or-tip choice.
		boolean updateShown = false;
	 	// The extra may be absent, in which case the cast yields null and the update check is
	 	// skipped.
	 	upInfo_Map = (HashMap<String, String>) intent.getSerializableExtra("update");
	 	if(upInfo_Map!=null){
	 	    UpdateVersionUtils update = new UpdateVersionUtils(this, metrics, upInfo_Map);
	 	    if(update.isUpdate()){
	 	        Dialog dialog = update.isMustUpdate();
	 	        updateShown = true;
	 	        dialog.show();
	 	        // The listener is attached after show; on dismiss, a tip step other than 0 or 1
	 	        // fetches the ad, otherwise the tips start unless onCreate has already set
	 	        // isTipShow. For example, with step 0 the tips were started at the end of
	 	        // onCreate, so dismissing does nothing more.
	 	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(tipPreference.getTipCache()!=0&&tipPreference.getTipCache()!=1){
                             //首页广告位
                             readAdInfo();
                          }else{
                              if(!isTipShow){
                                   tipLesson();
                              }
                          }
                    }
                });
	 	    }
	 	}
        sysFlag = intent.getStringExtra("sys");
		// entryType defaults to 0: a non-zero value hands the "listarr" extra to the question
		// fragment and saves the enter flag as true, while 0 hands it an empty list and saves
		// false.
		int type = intent.getIntExtra("entryType", 0);
		A002f_quesFrag = new A002F_QuestionArrFragment();
		
		PreferencesConfig preferences = new PreferencesConfig(this);
		if(type!=0){
			Serializable templistarr = intent.getSerializableExtra("listarr");
			Bundle bundle = new Bundle();
	        bundle.putSerializable("tempArr", templistarr);
	        A002f_quesFrag.setArguments(bundle);
	        preferences.saveEnterFlag(true);
	        
		}else{
			List<HashMap<String, String>> templistarr = new ArrayList<HashMap<String, String>>();
			Bundle bundle = new Bundle();
	        bundle.putSerializable("tempArr", (Serializable) templistarr);
	        A002f_quesFrag.setArguments(bundle);
	        preferences.saveEnterFlag(false);
		}
		// The token must be read before either background request can run, since both runnables
		// send it.
		tok=preferences.getTok();
		DisplayMetrics metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric);  
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
        //消息待回复标志
        msgTip= (CircleImageView) findViewById(R.id.msgTip);
        msgNoticeTv= (TextView) findViewById(R.id.msg_notice_tv);
        // Sets the reply marker from the four stored notice flags before the tabs are built.
        isShowNewMsg();
        //ask button
        askBtn = (CircleImageView) findViewById(R.id.a002_askBtn);
        askBtn.setOnClickListener(this);
        askBtn_border = (CircleImageView) findViewById(R.id.a002_askBtn_border);
        // The first rotation runs 11 seconds after creation; runnable then reschedules itself
        // every 11 seconds until onDestroy removes it.
        rotateHandler.postDelayed(runnable, 11000);
		MessageFragment messageFragment = new MessageFragment();

        // Fragment order fixes the tab indexes: 0 questions, 1 discovery, 2 messages, 3 personal.
        fragments.add(A002f_quesFrag);
        fragments.add(new A002F_DiscoveryFragment());
        fragments.add(messageFragment);
        // A non-empty sysFlag must be a decimal integer string here, because Integer.valueOf
        // throws on anything else.
        if(!TextUtils.isEmpty(sysFlag)) {
            messageFragment.setDefaultLocale(Integer.valueOf(sysFlag));
        }else{
            messageFragment.setDefaultLocale(0);
        }
        fragments.add(new A002F_PersonalFragment());
		//Btn_Group
		customTab_Btn_Group.add((LinearLayout) findViewById(R.id.a002_customtab_btn_ques_rel)) ;
		customTab_Btn_Group.add((LinearLayout) findViewById(R.id.a002_customtab_btn_found_rel));
		customTab_Btn_Group.add((LinearLayout) findViewById(R.id.a002_customtab_btn_message_rel));
		customTab_Btn_Group.add((LinearLayout) findViewById(R.id.a002_customtab_btn_my_rel));
		//Icon
		customTab_Btn_Icon.add((ImageView) findViewById(R.id.a002_customtab_btn_ques_img));
		customTab_Btn_Icon.add((ImageView) findViewById(R.id.a002_customtab_btn_found_img));
		customTab_Btn_Icon.add((ImageView) findViewById(R.id.a002_customtab_btn_message_img));
		customTab_Btn_Icon.add((ImageView) findViewById(R.id.a002_customtab_btn_my_img));
		//tv
		customTab_Btn_tv.add((TextView) findViewById(R.id.a002_customtab_btn_ques_tv));
		customTab_Btn_tv.add((TextView) findViewById(R.id.a002_customtab_btn_found_tv));
		customTab_Btn_tv.add((TextView) findViewById(R.id.a002_customtab_btn_message_tv));
		customTab_Btn_tv.add((TextView) findViewById(R.id.a002_customtab_btn_my_tv));

		if(!TextUtils.isEmpty(sysFlag)) {
			tabAdapter = new A002_MainActivity_Adapter(this, fragments, R.id.a002_tab_content, customTab_Btn_Group, customTab_Btn_Icon, customTab_Btn_tv, 2);
		}else{
			tabAdapter = new A002_MainActivity_Adapter(this, fragments, R.id.a002_tab_content, customTab_Btn_Group, customTab_Btn_Icon, customTab_Btn_tv, 0);
		}
	        tabAdapter.setOnRgsExtraCheckedChangedListener(new A002_MainActivity_Adapter.OnRgsExtraCheckedChangedListener()
        {
            @Override
			public void OnRgsExtraCheckedChanged(List<RelativeLayout> customTab_Btn_Group,
					int checkedId, int index)
			{
        
			}
		});
		// Root layout that receives the tip overlay views added by tipLesson.
		parenetLayout = (RelativeLayout) findViewById(R.id.act_base_rel);
		// Tip steps 0 and 1 start the overlay chain; other values request the ad, unless an update
		// dialog is already showing.
		if(tipPreference.getTipCache()!=0&&tipPreference.getTipCache()!=1){
            if(!updateShown){
                readAdInfo();
            }
        }else{
            isTipShow = true;
            tipLesson();
        }
		// Registered last, so chatMessageDao, preference and mUIHandler all exist before the first
		// event arrives.
		registMessageListener();
	}

	/**
	 * 
	 * @param mPullMessage
	 */
	public void  setmPullMessage(PullMessage mPullMessage){
	    // Only one callback is held; a later call replaces the earlier one.
	    this.mPullMessage = mPullMessage;
	}
	
	
	/**
	 * Only EventNewMessage is handled: text messages store their body text, other types store a
	 * fixed localized placeholder, both under the current user's uid with flag 1.
	 */
	private void registMessageListener() {
        EMChatManager.getInstance().registerEventListener(messageListener = new EMEventListener() {

            @Override
            public void onEvent(EMNotifierEvent emNotifierEvent) {
                switch (emNotifierEvent.getEvent()) {
                    case EventNewMessage:{//获取到新消息
                        EMMessage message= (EMMessage) emNotifierEvent.getData();
                        MessageBody messageBody =message.getBody();
                        if(message.getType()== EMMessage.Type.TXT){
                            chatMessageDao.insertNewChatMsg(preference.getUserUid(),message.getFrom(),messageBody.toString(),String.valueOf(message.getMsgTime()),1);
                        }else {
                            chatMessageDao.insertNewChatMsg(preference.getUserUid(),message.getFrom(),getResources().getString(R.string.information_chat_message_new),String.valueOf(message.getMsgTime()),1);
                        }
                        if(mPullMessage!=null) {
                            mPullMessage.PullMessage();
                        }
                        // The badge refresh goes through mUIHandler, which was created on the main
                        // thread, so the view changes run there and not on the listener's thread.
                        mUIHandler.sendEmptyMessage(SHOW_MSG);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    /**
	 * 首页Tip
	 */
	private boolean isTipShow = false;
	/**
	 * Shows one overlay per call, chosen by the stored step. Tapping tip 1 saves step 1 and calls
	 * tipLesson again to show tip 2. Tapping tip 2 saves step 2 and ends the chain. Tip 3 saves
	 * step 3 right away, so it appears only once even if it is never tapped.
	 */
	public void tipLesson()
	{
		switch(tipPreference.getTipCache())
		{
			case 0 :
				// Inflated with the application context and added on top of the root layout, so it
				// covers the screen until tapped.
				View v = View.inflate(YYApplication.getInstance(), R.layout.a002_main_activity_tip1, null);
				parenetLayout.addView(v);
				v.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								tipPreference.setTipCache(1);
								parenetLayout.removeView(v);
								tipLesson();
							}
						});
				break;
			case 1 :
				View v_tip2 = View.inflate(YYApplication.getInstance(), R.layout.a002_main_activity_tip2, null);
				parenetLayout.addView(v_tip2);
				v_tip2.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								tipPreference.setTipCache(2);
								parenetLayout.removeView(v);
							}
						});
				break;
			case 2 :
				View v_tip3 = View.inflate(YYApplication.getInstance(), R.layout.a002_main_activity_tip3, null);
				parenetLayout.addView(v_tip3);
				v_tip3.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									tipPreference.setTipCache(3);
									parenetLayout.removeView(v);
								}
							});
				// Saved immediately as well as on tap, so the overlay does not come back if the
				// activity is closed without tapping it.
				tipPreference.setTipCache(3);
				break;
			default:
				break;
		}

	}
	@Override
	public void onResume()
	{
		super.onResume();
        // Registers this activity as the push receiver's static listener each time it resumes;
        // onDestroy clears it again.
        PushYYReceiver.push_InfoListeners=this;
        isShowMsgTip();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * 
	 * <p>Title: onActivityResult</p>
	 * <p>Description: </p>
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
            default:
                break;
		}
	}

	
	/**
	 * @return the tabAdapter
	 */
	public A002_MainActivity_Adapter getTabAdapter()
	{
		return tabAdapter;
	}

	/**
	 * @param tabAdapter the tabAdapter to set
	 */
	public void setTabAdapter(A002_MainActivity_Adapter tabAdapter)
	{
		this.tabAdapter = tabAdapter;
	}


	/**
	 * 
	 * <p>Title: onClick</p>
	 * <p>Description: </p>
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
	    // Taps that isShowMsgTip's fast double-click filter rejects are ignored. The ask check
	    // starts only when none is in flight: the runnable sets isCheckUserCanIssue and the
	    // ASK_BTN handler clears it.
	    super.onClick(v);
	    if(!OnClickUtils.isFastDoubleClick()){
    		switch (v.getId())
    		{
        		case R.id.a002_askBtn://点击ASK按钮
        		    if(!isCheckUserCanIssue){
        		        new Thread(isCleanUser_Runnable).start();
        		    }
        		break;
        		// closeBtn belongs to the ad dialog; adDialog registers this activity as its click
        		// listener.
        		case R.id.closeBtn:
        		    adIndexDialog.dismiss();
        		    break;
    
    		}
	      }
	}
    @Override
    public void onPUSH_INFO_Listener(int noRedNum) {
     // Visibility comes from the stored system unread count, so a count of 0 hides the text badge.
     if(preference.getSysNrNum()>0){
         msgNoticeTv.setVisibility(View.VISIBLE);
     }else{
         msgNoticeTv.setVisibility(View.INVISIBLE);
     }
    }
	/**
	 * 定时旋转
	 */
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Reposting before rotating keeps the 11-second cycle going for as long as the
				// handler holds the callback.
				rotateHandler.postDelayed(this, 11000);
				rotateView();
			}
		};
		
		private void rotateView()
		{
			//旋转动画
			int rotateAnim = 0;
			// Worked cycle: flag 1 loads animation 1 and becomes 2, flag 2 loads animation 2 and
			// becomes 3, flag 3 loads animation 3 and goes back to 1.
			switch (rotateFlag)
			{
				case 1:
					rotateAnim = R.anim.button_rotate_1;
					rotateFlag ++;
					break;
				case 2:
					rotateAnim = R.anim.button_rotate_2;
					rotateFlag ++;
					break;
				case 3:
					rotateAnim = R.anim.button_rotate_3;
					rotateFlag = 1;
					break;
			}

	        //加载动画  
	        Animation operatingAnim = AnimationUtils.loadAnimation(this,rotateAnim);  
	        LinearInterpolator lin = new LinearInterpolator();  
	        operatingAnim.setInterpolator(lin);
	        // fillAfter keeps the border at its final rotation until the next animation starts.
	        operatingAnim.setFillAfter(true);
	        if (operatingAnim != null) {  
	        	askBtn_border.startAnimation(operatingAnim);  
	        }  
		}

		/**
		 * 跳转至消息列表，并选择与某个服务器用户的对应聊天界面。
		 * @param position
		 */
		public void goToMessage(int position)
		{
			// performClick on the tab button lets the tab adapter switch fragments; the message
			// fragment then stores the position and moves to it.
			customTab_Btn_Group.get(2).performClick();
			if( fragments.get(2) instanceof MessageFragment){
				((MessageFragment)fragments.get(2)).setDefaultLocale(position);
				((MessageFragment)fragments.get(2)).skipTo(position);
			}
		}

		/**
		 * 跳转至问题列表
		 */
		public void goToQuesList()
		{
			// Switches to tab 0, the question list, by clicking its tab button.
			customTab_Btn_Group.get(0).performClick();
		}
		
		
		
	/**
	 * Receives every background result on the main thread; after any of the three message kinds, a
	 * non-empty errorStr is shown as a toast.
	 */
	private android.os.Handler mUIHandler  = new Handler()
		{
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				    case ASK_BTN:
				        // msg.obj is the raw server response; null is treated as a network error.
				        String finish_json =(String)msg.obj;
				        if(finish_json!=null){
				            L.json(finish_json);
                                // A "sta" of "1" means asking is allowed and opens the question
                                // screen with a slide transition; any other value keeps the
                                // server's "err" code.
                                if("1".equals( Anal_JsonResult.getSta(finish_json)))
                                {
                                    errorStr = "";
                                    Intent intent = new Intent(A002_MainActivity.this, AskQuestionActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                }else{
                                    errorStr = Anal_JsonResult.getErr(finish_json);
                                }
                        }else{
                            L.d(TAG,"网络错误：");
                            errorStr =  getResources().getString(R.string.err_net_wrong);
                        }
				        if(!"".equals(errorStr)){
                            // Three error codes get a blocking dialog instead of only a toast; the
                            // toast at the end still shows the converted code as well.
                            switch (errorStr){
                                case "READY_CACEL3":
                                    dialog_cantAskQuestionby(getResources().getString(R.string.dialogs_cant_ask_cacel3));
                                    break;
                                case "USER_BLACK":
                                    // The server time is in milliseconds and is turned into whole
                                    // hours by integer division: 7200000 / 3600 / 1000 = 2, while
                                    // 5400000 gives 1.
                                    int time=Integer.parseInt(Anal_JsonResult.getTime(finish_json));
                                    time=time/3600/1000;
                                    dialog_cantAskQuestionby(getResources().getString(R.string.dialogs_cant_ask_black,time));
                                    break;
                                case "OTOL_TWO":
                                    dialog_cantAskQuestionby(getResources().getString(R.string.dialogs_cant_ask_two));
                                    break;
                                default:
                                    break;
                            }
                        }
				        // Cleared for every outcome, success or error, so the ask button works
				        // again.
				        isCheckUserCanIssue  = false;
				        break;
				    case SHOW_MSG:
				        // Cleared so an error left over from an earlier message does not toast
				        // again.
				        errorStr="";
				        isShowMsgTip();
				        break;
				    case READ_AD:
				        errorStr="";
				        // Each list entry must have img, url, jump and data strings; a missing key
				        // throws JSONException and ends with the generic network message.
				        String result = (String)msg.obj;
				        if(result==null){
				            errorStr =  getResources().getString(R.string.err_net_wrong);
				            break;
				        }
				        Log.i("mainact",result);
				        try {
                            JSONObject jsonObj = new JSONObject(result);
                            int sta = jsonObj.getInt("sta");
                            L.json(result);
                            if(sta==1){
                                JSONArray imgsObjArr = jsonObj.getJSONArray("list");
                                // Replaced only when "sta" is 1, so a failed request leaves any
                                // earlier list in place.
                                imgsArr = new ArrayList<HashMap<String, String>>();
                                    for(int i=0;i<imgsObjArr.length();i++){
                                    JSONObject itemObj = imgsObjArr.getJSONObject(i);
                                    HashMap<String,String> item = new HashMap<String,String>();
                                    item.put("img", itemObj.getString("img"));
                                    item.put("url", itemObj.getString("url"));
                                    item.put("jump", itemObj.getString("jump"));
                                    item.put("data", itemObj.getString("data"));
                                    imgsArr.add(item);
                                }
                            }else{
                                errorStr =jsonObj.getString("err");
                            }
                        } catch (JSONException e) {
                            Log.e("mainact", ""+e);
                            errorStr="网络不给力";
                        }
				        // The dialog opens only when at least one ad entry exists.
				        if(imgsArr!=null&&imgsArr.size()>0){
	                        adDialog();
	                    }
				        break;
				}
                if (!TextUtils.isEmpty(errorStr)) {
                    Toast.makeText(mainActivity, ErrTip.errConvert(errorStr, mainActivity), Toast.LENGTH_SHORT).show();
                }
            }

        };

        /**
         * 检查用户能否提问
         */
        private  boolean isCheckUserCanIssue = false;
        /**
         * Runs on a new thread because doPost blocks; the response, or null, is posted to
         * mUIHandler as an ASK_BTN message.
         */
        private Runnable isCleanUser_Runnable = new Runnable()
		{
		    public void run()
            {
                // Set at the start of the request so further taps on the ask button are ignored
                // until the handler clears it.
                isCheckUserCanIssue = true;
                Map<String,Object> paramMap = new HashMap<String, Object>();
                paramMap.put("tok",tok);
                Message msg = mUIHandler.obtainMessage(ASK_BTN,0,0,URLConnectionUtil.doPost("http://apps.service.example:52659/ques/canissue", paramMap));
                mUIHandler.sendMessage(msg);
            }
		};

    /**
     * 首页广告位
     */
    private Runnable read_AD_Runnable = new Runnable()
    {
        public void run()
        {
            // Same pattern as the ask check: a blocking post on a worker thread with the result
            // handed to mUIHandler as READ_AD.
            Map<String,Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok",tok);
            Message msg = mUIHandler.obtainMessage(READ_AD,0,0,URLConnectionUtil.doPost("http://apps.service.example:52659/msg/activity", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };
	        /**
	         * 禁止出题
	         *<p>Title:  dialog_cantAskQuestionby<p>    
	         *<p>Description:  </p>    
	         *@param desc
	         */
	        private void  dialog_cantAskQuestionby(String desc)
	        {
	            // Builds a modal notice that can't be cancelled by touch or back; only its confirm
	            // button closes it. Its width is 75% of the screen, e.g. 810 px on a 1080 px
	            // display.
	            View dialogParent = LayoutInflater.from(this).inflate(R.layout.dialog_calluser,null);
	            TextView dialogdesc = (TextView)dialogParent.findViewById(R.id.dialogdesc);
	                String descStr = desc;
	                dialogdesc.setText(descStr);
	            
	            cantaskDialog = new Dialog(this);
	            cantaskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            cantaskDialog.setContentView(dialogParent);
	            cantaskDialog.setCanceledOnTouchOutside(false);
	            cantaskDialog.setCancelable(false);
	            Window dialogWindow = cantaskDialog.getWindow();
	            dialogWindow.setGravity(Gravity.CENTER);
	            WindowManager.LayoutParams params  = dialogWindow.getAttributes();
	            DisplayMetrics dm =PhoneUtil.getDisplayMetrics(this);
	            params.width=(int) (dm.widthPixels *0.75);
	            params.alpha=0.95f;    //设置透明度
	            dialogWindow.setAttributes(params);
	            if(this!=null){
	                cantaskDialog.show();
	            }
	           Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
	                callTelBtn.setText("确定");
	                callTelBtn.setTextColor(getResources().getColor(R.color.orange));
	                callTelBtn.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        cantaskDialog.dismiss();
	                    }
	                });
	                ((Button) dialogParent.findViewById(R.id.cancelBtn)).setVisibility(View.GONE);
	        }
	        @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back must be pressed twice within 3 seconds to finish: with presses at t and
                // t+2000 ms the second one finishes, while at t+4000 ms the hint shows again and
                // the timer restarts.
                boolean flag = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if ((System.currentTimeMillis() - exitTimes) > 3000) {// 大于3秒
                        T.showShort(this,R.string.a002_doubleclik_exit);
                        exitTimes = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                    flag = true;// 已执行
                    break;
                default:
                    // Keys other than back are handled by the superclass.
                    flag = super.onKeyDown(keyCode, event);
                    break;
                }
                return flag;
            }

    
    //广告相关内容
    //7.1.广告对话框
    private Dialog adIndexDialog;
    //7.2.首页广告
    private List<HashMap<String,String>> imgsArr ;
    //首页广告
    private void adDialog(){
        // The dialog is 80% of the screen width and 1.67 times as tall as wide: on a 1080 px
        // screen 864 wide and about 1439 tall after the int cast.
        FrameLayout adLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.dialog_indexad,null);
        tipsLinea = (LinearLayout) adLayout.findViewById(R.id.ad_tips_linea);
        adIndexDialog = new Dialog(this);
        adIndexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adIndexDialog.setContentView(adLayout);
        
        adIndexDialog.setCanceledOnTouchOutside(true);
        // Must follow the lookup of tipsLinea above, since setTipNumber adds the dots to that
        // layout.
        setTipNumber(imgsArr.size());
        
        Window dialogWindow = adIndexDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams params  = dialogWindow.getAttributes();
        params.width=(int) (screenWidth*0.8);
        params.height=(int) ((screenWidth*0.8)*1.66666666666);
       
        params.alpha=1.00f;    //设置透明度
        dialogWindow.setAttributes(params);
        adIndexDialog.show();
        getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this);
        List<View> viesArr = new ArrayList<View>();
         // Each page's click sends its jump, url and data values to baseToActivity and then closes
         // the dialog.
         for (final HashMap<String,String> item :imgsArr) {
            View itemView = mInflater.inflate(R.layout.item_addialog,null);
            ImageView adImage =  (ImageView) itemView.findViewById(R.id.adItem);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseToActivity.OnClickListener(item.get("jump"),item.get("url"),item.get("data"));
                    adIndexDialog.dismiss();
                }
            });
             // An image is loaded only for a non-empty URL; otherwise the page keeps its layout's
             // default image, and while loading it shows the placeholder.
             if(item.get("img")!=null &&!"".equals(item.get("img"))){
                 Picasso.with(this)
                 .load(item.get("img"))
                 .placeholder(R.drawable.default_user_logo)
                 .into(adImage);
            }
            viesArr.add(itemView);
        }
         ViewPager mViewPager = (ViewPager) adLayout.findViewById(R.id.AdViewPager);
         mViewPager.setAdapter(new ADPagerAdapter(viesArr)); 
         mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
             }
 
             @Override
             public void onPageSelected(int position) {
                 // Marks the dot at the selected page and unmarks every other dot.
                 for (int i = 0; i < tips.length; i++)
                 {
                     if (i == position)
                     {
                         tips[i].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
                     }
                     else
                     {
                         tips[i].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
                     }
                 }
             }
             
             @Override
             public void onPageScrollStateChanged(int state) {
             }
         });
         ImageView closeBtn =(ImageView) adLayout.findViewById(R.id.closeBtn);
         closeBtn.setOnClickListener(this);
    }
    
    /**
     * 首页广告指示点
     *<p>Title: setTipNumber<p>    
     *<p>Description: </p>    
     *@param i
     */
    private void setTipNumber(int i)
    {
        // Dots are drawn only for two or more ads; 0 or 1 ads just clear the row. Each dot is
        // 20×20 px with a 10 px right margin, and the first starts selected.
        if(i>1){
            tips = new View[i];
            tipsLinea.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(0, 0, 10, 0);
            for (int j = 0; j < i; j++)
            {
                tips[j] = new View(this);
                if (j == 0)
                {
                    tips[j].setBackgroundResource(R.drawable.selector_indicator_selected_oval);
                }
                else
                {
                    tips[j].setBackgroundResource(R.drawable.selector_indicator_unselected_oval);
                }
                tips[j].setLayoutParams(params);
                tipsLinea.addView(tips[j]);
        
            }
        }else{
            tipsLinea.removeAllViews();
        }
    }
    private void readAdInfo(){
         // Starts a new thread on each call; the result comes back through mUIHandler.
         new Thread(read_AD_Runnable).start();
     }
    @Override
    protected
    void onDestroy()
    {
        // Dismisses a leftover refusal dialog, stops the rotation loop, detaches the push listener
        // and unregisters the chat listener.
        super.onDestroy();
        if(cantaskDialog!=null)
        {
            cantaskDialog.dismiss();
        }
        rotateHandler.removeCallbacks(runnable);
        PushYYReceiver.push_InfoListeners=null;
        if(messageListener!=null)
        {
            EMChatManager.getInstance().unregisterEventListener(messageListener);
        }
    }

        /**
    * 查看是否有新的消息。
    */
    public void isShowNewMsg(){
        // Starts hidden and becomes visible if any of the four notice flags is set.
        msgTip.setVisibility(View.INVISIBLE);
        if(preference.getIsNoticeMyAnswer()){
            msgTip.setVisibility(View.VISIBLE);
        }
        if(preference.getIsNoticeMyQues()){
            msgTip.setVisibility(View.VISIBLE);
        }
        if(preference.getIsNoticeMyAnswerChat()){
            msgTip.setVisibility(View.VISIBLE);
        }
        if(preference.getIsNoticeMyQuesChat()){
            msgTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示消息。
     */
    public void  isShowMsgTip(){
        // Starts hidden; it becomes visible when the system unread count is above 0 or any stored
        // chat message for the user has isShow 1. For example, a system count of 0 and one row
        // with isShow 1 still shows it.
        msgNoticeTv.setVisibility(View.INVISIBLE);
        if(preference.getSysNrNum()>0){
            msgNoticeTv.setVisibility(View.VISIBLE);
        }
        List<ChatMessageVo> chatMessageVoList = chatMessageDao.selectChatMsg(preference.getUserUid());
        if(chatMessageVoList.size()>0){
            for(ChatMessageVo vo : chatMessageVoList) {
                if(1 == vo.getIsShow()){
                    msgNoticeTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
