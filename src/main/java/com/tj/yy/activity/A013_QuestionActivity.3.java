package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tj.yy.MyAskEvluateActivity;
import com.tj.yy.MyQuesEvluateActivity;
import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_Share;
import com.tj.yy.widget.view.CircleImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class A013_QuestionActivity extends NoticeListenerActivity implements
		YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage, EMEventListener,
		View.OnClickListener, PlayListner {

	private PreferencesConfig preferences;

	private DisplayImageOptions options;

	private String tok = "";
	private String uid = "";

	private String qid = "";
	private String shareUrl = "";
	/**
	 * true: opened from a push notification
	 */
	private boolean isFromPush = false;
	private static boolean AskNeedDelay = false;
	private static boolean NoitceAskDelay = false;

	private int screenWidth;

	public String getUid() {
		return uid;
	}

	public static void setNoitceAskDelay(boolean noitceAskDelay) {
		NoitceAskDelay = noitceAskDelay;
	}

	public static void setAskNeedDelay(boolean askNeedDelay) {
		AskNeedDelay = askNeedDelay;
	}

	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();

	private InitShare mToShare;

	private YYHuanXin yyHuanXin;

	private ChatMessageDao chatMessageDao;

	private Dialog loadingDialog;

	private Vo_QuestionDetail vo_QuestionDetail;

	/**
	 * Get the parsed question-detail response.
	 * 
	 * @return the parsed question-detail response.
	 */
	public Vo_QuestionDetail getVo_QuestionDetail() {
		return vo_QuestionDetail;
	}

	private int isBelong = -1;

	public int getIsBelong() {
		return isBelong;
	}

	/**
	 * Start chatting
	 */
	View.OnClickListener l_AskerSendMessage = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Remove the NoticeNum bar
			View v_has_message = a013OptionsBarLin
					.findViewWithTag("NoticeMessageNum");
			if (v_has_message != null) {
				v_has_message.setVisibility(View.GONE);
			}

			if (isEnterAskerChat) {
				loadingDialog.show();
			} else {
				if (YYApplication.HXInit) {// 环信SDK初始化
					// 标志本人已进入聊天界面，再点击不响应
					isEnterAskerChat = true;
					enterAskerChat(true);
				}
			}
		}
	};

	/**
	 * View message history
	 */
	View.OnClickListener l_AskerHistoryMessage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {// 查看历史消息

			if (isEnterAskerChat) {
				loadingDialog.show();
			} else {
				if (YYApplication.HXInit) {// 环信群聊初始化
					// 标志本人已进入聊天界面，再点击不响应
					isEnterAskerChat = true;
					enterAskerChat(false);
				}
			}
		}
	};

	/**
	 * Confirm finishing the question
	 */
	View.OnClickListener l_ComfirmFinish = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finishQuesDialog();
		}
	};
	View.OnClickListener l_SendMessage = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// 消除小红条
			View v_has_message = a013OptionsBarLin
					.findViewWithTag("NoticeMessageNum");
			if (v_has_message != null) {
				v_has_message.setVisibility(View.GONE);
			}

			if (isEnterChat) {
				loadingDialog.show();
			} else {
				if (YYApplication.HXInit) {// 环信群聊初始化
					// 标志本人已进入聊天界面，再点击不响应
					isEnterChat = true;
					enterChat(true);
				}
			}
		}
	};
	View.OnClickListener l_HistoryMessage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {// 查看历史消息

			if (isEnterChat) {
				loadingDialog.show();
			} else {
				if (YYApplication.HXInit) {// 环信群聊初始化
					// 标志本人已进入聊天界面，再点击不响应
					isEnterChat = true;
					enterChat(false);
				}
			}
		}
	};
	/**
	 * 空事件
	 */
	View.OnClickListener l_DoNothing = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	/**
	 * 【抢站】
	 */
	View.OnClickListener l_RobQuestion = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 已发送时不重复执行抢站事件
			if (isSendRob) {
				T.showShort(A013_QuestionActivity.this, R.string.a013_sending_rob);
			} else {
				takeMessage = a013TakeMessageEdt.getText().toString();
				new Thread(robQuestion_Runnable).start();
			}
		}
	};
	/**
	 * 选中Anwser
	 */
	View.OnClickListener l_ChooseAnswer = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (isChooseAnswer) {
				T.showShort(A013_QuestionActivity.this,
						R.string.a013_sending_choose);
			} else {
				new Thread(chooseAnswer_Runnable).start();
			}
		}
	};
	private int EVLUATE_INFO = 1;
	/**
	 * 评价围观者
	 */
	View.OnClickListener l_EvaluateToAsker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentEva = new Intent(A013_QuestionActivity.this,
					MyAskEvluateActivity.class);
			intentEva.putExtra("qid", qid);
			startActivityForResult(intentEva, EVLUATE_INFO);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};

	// *************************唯一抢到的人评价 start *************************//
	private int EVLUATE_INFO_TO_ANSWER = 2;
	/**
	 * 评价答题者
	 */
	View.OnClickListener l_EvaluateToAnswer = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(A013_QuestionActivity.this,
					MyQuesEvluateActivity.class);
			intent.putExtra("qid", qid);
			intent.putExtra("uid", arr_Anwsers.get(0).getUid());
			startActivityForResult(intent, EVLUATE_INFO);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};
	private boolean evluateFlagNoticeLuckyBag = false;

	// *************************唯一抢到的人评价 end *************************//

	/**
	 * 标志结束问题已进入点击事件
	 */
	private boolean isfinishingQuestion = false;

	private Runnable finishQuestion_Runnable = new Runnable() {

		@Override
		public void run() {
			isfinishingQuestion = true;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(7, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/finish", paramMap,
							5000));

			mUIHandler.sendMessage(msg);
		}
	};
	/**
	 * 标志canIssure已进入点击事件
	 */
	private boolean isResending = false;

	private Runnable issue_Runnable = new Runnable() {

		@Override
		public void run() {
			isResending = true;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(6, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/canissue", paramMap,
							5000));

			mUIHandler.sendMessage(msg);

		}
	};
	// <tok,qid>
	private Runnable cancel_Runnable = new Runnable() {

		@Override
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(5, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/cancel", paramMap,
							5000));
			mUIHandler.sendMessage(msg);
		}
	};

	public String askerSelectedUid = "";
	/**
	 * 标志被选中的答案已进入点击事件
	 */
	private boolean isChooseAnswer = false;

	private Runnable chooseAnswer_Runnable = new Runnable() {

		@Override
		public void run() {
			isChooseAnswer = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			paramMap.put("uid", askerSelectedUid);

			Message msg = mUIHandler.obtainMessage(4, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/choseans", paramMap,
							5000));
			mUIHandler.sendMessage(msg);
		}
	};
	/**
	 * 抢答时下面输入的消息
	 */
	private String takeMessage = "";
	/**
	 * 是否已发送抢站<br>
	 * false : 未发送<br>
	 * true : 已发送
	 */
	private boolean isSendRob = false;

	/**
	 * 抢答时的Runnable
	 * <p>
	 * <tok,qid,msg>
	 */
	private Runnable robQuestion_Runnable = new Runnable() {
		@Override
		public void run() {
			isSendRob = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			paramMap.put("msg", takeMessage);

			Message msg = mUIHandler.obtainMessage(1, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/robans", paramMap,
							5000));

			mUIHandler.sendMessage(msg);

		}
	};

	/**
	 * 标志已请求分享链接
	 */
	private boolean isShare = false;

	/**
	 * 获取分享链接
	 */
	private Runnable getShareUrl_Runnable = new Runnable() {

		@Override
		public void run() {
			isShare = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(3, 0, 0,
					URLConnectionUtil.doPost("http://apps.example:52659"
							+ "/coupon/laren", paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 标志已请求福袋分享链接
	 */
	private boolean isLuckyShare = false;

	/**
	 * 获取福袋分享链接
	 */
	private Runnable getLuckyShareUrl_Runnable = new Runnable() {

		@Override
		public void run() {
			isLuckyShare = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler
					.obtainMessage(8, 0, 0, URLConnectionUtil.doPost(
							"http://apps.example:52659/coupon/redforword",
							paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};

	private void initluckyShare(Vo_Share shareObj) {
		mToShare.putValues(getResources().getString(R.string.luckybag_content)+shareUrl,
				getResources().getString(R.string.luckybag_title), shareUrl,new UMImage(
						this, R.drawable.share_icon))
				.addWeChatCircle(shareObj.getPyqc(), shareObj.getPyqt(),
						shareUrl)
				.addWeChatFriends(shareObj.getWxc(), shareObj.getWxt(),
						shareUrl)
				.addSinaWeibo(shareObj.getWbc(), shareObj.getWbt(), shareUrl)
				.addQQ(shareObj.getQqc(), shareObj.getQqt(), shareUrl)
				.addQQZone(shareObj.getKjc(), shareObj.getKjt(), shareUrl);

		mToShare.getController().openShare(A013_QuestionActivity.this, false);
	}

	/**
	 * 进行友盟分享设置，并设置微信，朋友圈显示的标题
	 */
	private void initShare(Vo_Share shareObj) {
		mToShare.putValues(
				"有问题你就“问啊”，程序员神器" + shareUrl,
				"“问啊”程序员答题神器，专治各种疑难杂症，还有现金红包可以拿！速来！", shareUrl,
				new UMImage(this, R.drawable.share_icon))
				.addWeChatCircle(shareObj.getPyqc(), shareObj.getPyqt(),
						shareUrl)
				.addWeChatFriends(shareObj.getWxc(), shareObj.getWxt(),
						shareUrl)
				.addSinaWeibo(shareObj.getWbc(), shareObj.getWbt(), shareUrl)
				.addQQ(shareObj.getQqc(), shareObj.getQqt(), shareUrl)
				.addQQZone(shareObj.getKjc(), shareObj.getKjt(), shareUrl);

		mToShare.getController().openShare(A013_QuestionActivity.this, false);

	}

	/**
	 * 是否进入过聊天界面
	 */
	private boolean isEnterChat = false;
	private boolean isEnterAskerChat = false;
	/**
	 * 是否已显示过2消息按钮
	 */
	private boolean isShowChatbar = false;
	private boolean singleQuestionCancelDialog = true;

	private TextView messageNumTv1, messageNumTv2;

	@Bind(R.id.a013_nav_bar_title_txt)
	TextView a013NavBarTitleTxt;
	@Bind(R.id.a013_nav_bar_back_rel)
	RelativeLayout a013NavBarBackRel;
	@Bind(R.id.a013_nav_bar_options_rel)
	RelativeLayout a013NavBarOptionsRel;
	@Bind(R.id.a013_content_body_question_photo_img)
	ImageView a013ContentBodyQuestionPhotoImg;
	@Bind(R.id.a013_take_message_edt)
	EditText a013TakeMessageEdt;
	@Bind(R.id.a013_take_message_length_txt)
	TextView a013TakeMessageLengthTxt;
	@Bind(R.id.a013_content_body_asker_avatar_cimg)
	CircleImageView a013ContentBodyAskerAvatarCimg;
	@Bind(R.id.a013_content_body_question_volLayout_fra)
	FrameLayout a013ContentBodyQuestionVolLayoutFra;
	@Bind(R.id.a013_options_bar_lin)
	LinearLayout a013OptionsBarLin;
	private Dialog finishQuesDialog;

	private boolean stopPull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a013_question_activity);

		ButterKnife.bind(this);

		loadingDialog = LoadingDialog.createDialog(this);
		messageNumTv1 = (TextView) findViewById(R.id.a013_option_1_notice_txt);
		messageNumTv2 = (TextView) findViewById(R.id.a013_option_2_notice_txt);

		yyHuanXin = new YYHuanXin();
		YYHuanXin.setYyHuanXinFinished(this);

		preferences = new PreferencesConfig(A013_QuestionActivity.this);
		chatMessageDao = new ChatMessageDao(this);

		tok = preferences.getTok();
		uid = preferences.getUserUid();

		qid = getIntent().getStringExtra("qid");
		isFromPush = getIntent().getBooleanExtra("isPush", false);
		AskNeedDelay = getIntent().getBooleanExtra("AskNeedDelay", false);
		NoitceAskDelay = getIntent().getBooleanExtra("NoitceAskDelay", false);

		screenWidth = PhoneUtil.getDisplayMetrics(this).widthPixels;

		mToShare = new InitShare(this);
		mToShare.getController().getConfig()
				.removePlatform(SHARE_MEDIA.TENCENT);

		// Title bar and click listeners
		a013NavBarTitleTxt.setText(R.string.a013_nav_title);

		a013NavBarBackRel.setOnClickListener(this);
		a013NavBarOptionsRel.setOnClickListener(this);

		a013ContentBodyAskerAvatarCimg.setOnClickListener(this);
		a013ContentBodyQuestionVolLayoutFra.setOnClickListener(this);
		a013ContentBodyQuestionPhotoImg.setOnClickListener(this);

		a013TakeMessageEdt.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				a013TakeMessageLengthTxt.setText(""
						+ (60 - calculateLength(s.toString())));
				editStart = a013TakeMessageEdt.getSelectionStart();
				editEnd = a013TakeMessageEdt.getSelectionEnd();
				// 先去掉监听器，否则会出现栈溢出
				a013TakeMessageEdt.removeTextChangedListener(this);
				while (calculateLength(s.toString()) > 60) { // 当输入字符个数超过限制的大小时，进行截断操作
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				a013TakeMessageEdt.setSelection(editStart);

				// 恢复监听器
				a013TakeMessageEdt.addTextChangedListener(this);
				setLeftCount();
			}
		});

		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.default_user_logo)
				.showImageOnFail(R.drawable.default_user_logo).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		hideAllViews();
	}

}
