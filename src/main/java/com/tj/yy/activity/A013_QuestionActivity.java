/*
 * Shows one question's detail screen and drives its whole life cycle: reading, robbing, choosing,
 * answering, overdue, evaluating, finished and cancelled, with controls that differ for the asker,
 * the chosen answerer and onlookers. Worker threads post to the server and pass each raw JSON
 * reply to mUIHandler under a message code. The MUST_ASK branch parses the detail, sets isBelong
 * and calls one showQuestion…UI_n renderer, and each renderer starts with hideAllViews. A second
 * poll returns a wait time that arms timerPuller, which pulls the detail again when it expires
 * and, in status "2", every five ticks. Push messages, chat SDK events and chat login callbacks
 * feed the same handler or re-render directly, while onResume starts polling and onPause and
 * finish stop it.
 */
package com.tj.yy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.AskUserInfoActivity;
import com.tj.yy.ComplainQuesActivity;
import com.tj.yy.MyAskEvluateActivity;
import com.tj.yy.MyQuesEvluateActivity;
import com.tj.yy.R;
import com.tj.yy.ReSendPayActivity;
import com.tj.yy.ReportActivity;
import com.tj.yy.ShowBigImgActivity;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_QuestionDetail;
import com.tj.yy.analysis.Anal_Share;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.DialogUtil;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.ChatMessageVo;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_Share;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.ActionItem;
import com.tj.yy.widget.popmenu.TitlePopup.OnItemOnClickListener;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.GridViewShowAll;
import com.tj.yy.widget.view.ListViewShowAll;
import com.tj.yy.widget.view.SeekBarView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for five sources at once: chat login results (onYYHuanXinFinished), push
 * payloads (receviceMessage), chat SDK events (onEvent), view clicks (onClick) and voice playback
 * completion (complete). All of them end up in mUIHandler or in the showQuestion…UI renderers
 * below.
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished,
		PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener, PlayListner {
	private String TAG = "A013_QuestionActivity";

	/**
	 * MUST_ASK and the other what-codes below share mUIHandler's single switch with HAS_MESSAGE,
	 * HXLOGIN_ERR and LOGINED_AND_HXLOGINED, so every code must stay distinct from all the others
	 * or two replies would land in the same branch.
	 */
	private static final int MUST_ASK = 0;// 定时自动拉取最新的一条数据
	private static final int ROB_QUESTION = 1;// 抢单

	/**
	 * tok and uid are read from preferences in onCreate, and qid comes from the launching intent.
	 * Every request runnable sends tok and qid, so all three must be set before onResume starts
	 * the first pull.
	 */
	private String tok = "";
	private String uid = "";
	private String qid = "";
	/**
	 * Shared by every reply branch of mUIHandler. Each branch clears it on success or stores the
	 * server error or network text, and a non-empty value is shown as a toast after
	 * ErrTip.errConvert. The choose branch also uses it to show its success text.
	 */
	private String errorStr = "";
	/**
	 * Filled from the share reply just before the share panel opens. Both share builders append it
	 * to the default content and pass it as the link for every target.
	 */
	private String shareUrl = "";
	/**
	 * Taken from the detail reply on every successful pull. In the asker's finished view, "0"
	 * offers the plain share item and any other value offers the lucky-bag share item.
	 */
	private String shareType = "";

	private static final int BELONG_ANSWER = 2;// 回答者
	private static final int BELONG_ASKER = 1;// 提问者
	private static final int BELONG_OTHER = 3;// 其他人

	private static final int CHOOSE_ANSWER = 4;// 选择接单人
	private static final int CANCEL_QUESTION = 5;// 取消问题
	private static final int ISSUE = 6;// 举报
	private static final int FINISH_QUESTION = 7;// 结束问题
	private static final int GET_LUCKYSHARE_URL = 8;// 获取分享链接
	private static final int MUST_TIME_ASK = 9;// 获取问题，一直拉取
	private static final int GET_SHARE_URL = 3;// 获取分享链接
	private static final int MAX_COUNT = 60;


	/**
	 * The last status string this screen knows, updated by each successful detail pull and by push
	 * payloads. Pushes compare against it to decide between re-rendering and pulling again, and
	 * the value "2" turns on the five-tick pull inside timerPuller.
	 */
	private String questionState = "";
	/**
	 * Armed by the MUST_TIME_ASK branch. onPause and finish cancel it and set it to null, so no
	 * pull fires after the screen is left.
	 */
	private CountDownTimer timerPuller = null;
	/**
	 * Counts the voice clip down on its label while playback runs. It is started by the voice tap
	 * in onClick.
	 */
	private CountDownTimer audioTimer = null;

	/**
	 * Holds -1 until the first successful pull. After that it is 1 for the asker and 3 for anyone
	 * else. In statuses 3 to 7 it is raised to 2 when the user is the first entry of arr_Anwsers,
	 * and a "myans" push forces it to 2.
	 */
	private int isBelong = -1;// 1提问人，2回答人，3别人可以围观
	
	/**
	 * Tracks whether the description is expanded, so the arrow tap in onClick toggles between
	 * three lines and full text.
	 */
	private boolean isShowAll = false;
	
	private static final int HAS_MESSAGE = 2;// 消息通知
	private static final int HXLOGIN_ERR = 23;// 环信登录失败
	private static final int LOGINED_AND_HXLOGINED = 25;// 登录有效并登录到环信服务器

	private static final String tag_ForMessageRedPoint = "NoticeMessage";// 是否需要显示消息红点
	private static final String tag_ForNumRedPoint = "NoticeMessageNum";// 消息数量显示

	/**
	 * Counts detail pulls. mustAsk_Runnable increments it before each request, and any non-empty
	 * reply resets it to 0. An empty reply retries only while the count is at most 10. Example:
	 * the first pull makes it 1, and empty replies keep chaining until the eleventh consecutive
	 * pull, whose count of 11 stops the chain.
	 */
	private int rePullTimes = 0;

	/**
	 * Built once in onCreate with the TENCENT platform removed. Both share flows reuse it, and
	 * onActivityResult asks its controller for an SSO handler.
	 */
	private InitShare mToShare;// 自定义分享

	/**
	 * Static so other screens can set these through the static setters before this screen pulls.
	 * Each is one-shot: the next successful detail pull shows its dialog and clears it. onCreate
	 * overwrites both from intent extras, with a default of false.
	 */
	private static boolean AskNeedDelay = false;// 控制问题被选中之后迟滞更新
	private static boolean NoitceAskDelay = false;
	// 回复的答案数据
	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();
	//抢答队列
	private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<Vo_AnwserInfo>();

	// 加载进度条
	private Dialog loadingDialog;
	// 取消问题
	private Dialog cancelDialog;
	// 结束问题
	private Dialog finishQuesDialog;
	//弹出推送
	private Dialog noticeRedBagDialog;
	// 催回答dialog
	private Dialog resendDialog;

	//弹出评价框
	private Dialog noticeEvaluateDialog;

	// 弹框popView右上角消息数量展示
	private TextView messageNumTv1;
	/**
	 * messageNumTv1 and messageNumTv2 are the unread badges. The state 3 and 4 renderers give one
	 * of them the "NoticeMessageNum" tag, and the HAS_MESSAGE branch and the chat buttons find the
	 * badge by that tag rather than by field.
	 */
	private TextView messageNumTv2;

	/**
	 * ButterKnife.bind in onCreate fills these fields, so none of them may be touched before that
	 * call.
	 */
	@Bind(R.id.a013_nav_bar_rel)
	RelativeLayout a013NavBarRel;
	@Bind(R.id.a013_nav_bar_back_rel)
	RelativeLayout a013NavBarBackRel;
	@Bind(R.id.a013_nav_bar_back_img)
	ImageView a013NavBarBackImg;
	@Bind(R.id.a013_nav_bar_title_txt)
	TextView a013NavBarTitleTxt;
	@Bind(R.id.a013_nav_bar_options_rel)
	RelativeLayout a013NavBarOptionsRel;
	@Bind(R.id.a013_nav_bar_options_img)
	ImageView a013NavBarOptionsImg;

	@Bind(R.id.a013_content_body_scrollview)
	ScrollView a013ContentBodyScrollview;// 上部可滑动区域

	/**
	 * Receives the asker's score as whole stars plus a half flag in the MUST_ASK branch.
	 */
	@Bind(R.id.a013_content_body_seek_bar)
	SeekBarView a013ContentBodySeekBar;// 自定义进度条
	@Bind(R.id.a013_content_body_screentag_txt)
	TextView a013ContentBodyScreentagTxt;// 问题状态显示
	@Bind(R.id.a013_content_body_gender_img)
	ImageView a013ContentBodyGenderImg;// 男女提问
	@Bind(R.id.a013_content_body_username_txt)
	TextView a013ContentBodyUsernameTxt;// 提问人名称
	@Bind(R.id.a013_content_body_verity_cimg)
	CircleImageView a013ContentBodyVerityCimg;// 认证标识
	@Bind(R.id.a013_content_body_company_img)
	ImageView a013ContentBodyCompanyImg;// 公司图标
	@Bind(R.id.a013_content_body_company_txt)
	TextView a013ContentBodyCompanyTxt;
	@Bind(R.id.a013_content_body_send_score_txt)
	TextView a013ContentBodySendScoreTxt;// 积分显示
	@Bind(R.id.a013_content_body_send_count_txt)
	TextView a013ContentBodySendCountTxt;// 数量显示
	@Bind(R.id.a013_content_body_asker_avatar_cimg)
	CircleImageView a013ContentBodyAskerAvatarCimg;// 提问人头像显示


	@Bind(R.id.a013_content_body_asker_avatar_fra)
	FrameLayout a013ContentBodyAskerAvatarFra;
	@Bind(R.id.a013_content_body_score_lin)
	LinearLayout a013ContentBodyScoreLin;//评分
	@Bind(R.id.a013_content_body_question_money_txt)
	TextView a013ContentBodyQuestionMoneyTxt;

	@Bind(R.id.a013_content_body_question_info_lin)
	LinearLayout a013ContentBodyQuestionInfoLin;//信息
	@Bind(R.id.a013_content_body_tag_lin)
	LinearLayout a013ContentBodyTagLin;
	@Bind(R.id.a013_content_body_question_title_txt)
	TextView a013ContentBodyQuestionTitleTxt;// 标题
	@Bind(R.id.a013_content_body_question_desc_txt)
	TextView a013ContentBodyQuestionDescTxt;// 描述
	@Bind(R.id.a013_content_body_show_more_desc_img)
	ImageView a013ContentBodyShowMoreDescImg;// 是否需要显示展开更多截图
	@Bind(R.id.a013_content_body_question_photo_img)
	ImageView a013ContentBodyQuestionPhotoImg;// 图片
	@Bind(R.id.a013_content_body_question_volLayout_fra)
	FrameLayout a013ContentBodyQuestionVolLayoutFra;// 语音区域
    /**
     * Switched to the stop icon when playback starts. complete() and onPause switch it back to the
     * play arrow.
     */
    @Bind(R.id.palayIm_question)
    ImageView playIm;
	@Bind(R.id.a013_content_body_question_volTime_txt)
	TextView a013ContentBodyQuestionVolTimeTxt;// 显示语音时长
	/**
	 * The bottom bar holds two buttons, Option1 on the left and Option2 on the right. Every
	 * renderer sets their visibility, text, background and listener itself, because hideAllViews
	 * only hides them.
	 */
	@Bind(R.id.a013_options_bar_lin)
	LinearLayout a013OptionsBarLin;// 悬浮的操作条
	@Bind(R.id.a013_option_1_rel)
	RelativeLayout a013Option1Rel;// 操作条的左边
	@Bind(R.id.a013_option_1_notice_img)
	ImageView a013Option1NoticeImg;// 操作条左边图标显示
	@Bind(R.id.a013_option_1_desc_txt)
	TextView a013Option1DescTxt;// 操作条左边描述
	@Bind(R.id.a013_option_1_timer_txt)
	TextView a013Option1TimerTxt;// 计时器显示
	@Bind(R.id.a013_option_2_rel)
	RelativeLayout a013Option2Rel;// 操作条右边
	@Bind(R.id.a013_option_2_notice_img)
	ImageView a013Option2NoticeImg;// 图标显示
	@Bind(R.id.a013_option_2_timer_txt)
	TextView a013Option2TimerTxt;// 计时器显示
	@Bind(R.id.a013_option_2_desc_txt)
	TextView a013Option2DescTxt;// 描述

	@Bind(R.id.a013_rob_users_GridViewShowAll)
	GridViewShowAll a013RobUsersGridViewShowAll;// 抢单人列表
	@Bind(R.id.a013_rob_users_ListViewShowAll)
	ListViewShowAll a013RobUsersListViewShowAll;
	/**
	 * Shown only to the asker, with the count of open rob slots filled into
	 * a013RobUsersOtherUserTxt.
	 */
	@Bind(R.id.a013_rob_users_nullWZLayout_lin)
	LinearLayout a013RobUsersNullWZLayoutLin;//抢单为空
	@Bind(R.id.a013_rob_users_otherUser_txt)
	TextView a013RobUsersOtherUserTxt;// 等多其他用户抢单
	@Bind(R.id.a013_content_body_question_rob_state_txt)
	TextView a013ContentBodyQuestionRobStateTxt;// 抢单状态文字
	@Bind(R.id.a013_content_body_question_rob_total_txt)
	TextView a013ContentBodyQuestionRobTotalTxt;
	@Bind(R.id.a013_chosen_verity_cimg)
	CircleImageView a013ChosenVerityCimg;//已选接单人认证标识
	@Bind(R.id.a013_chosen_gender_img)
	ImageView a013ChosenGenderImg;//已选接单人性别
	@Bind(R.id.a013_chosen_answer_cimg)
	CircleImageView a013ChosenAnswerCimg;//已选接单人头像
	@Bind(R.id.a013_take_message_lin)
	LinearLayout a013TakeMessageLin;//留言区域
	/**
	 * The text typed here is sent with a rob request. The watcher in onCreate caps it at a
	 * weighted length of 60.
	 */
	@Bind(R.id.a013_take_message_edt)
	EditText a013TakeMessageEdt;//留言输入框
	@Bind(R.id.a013_take_message_length_txt)
	TextView a013TakeMessageLengthTxt;//留言长度

	/**
	 * Image options for the asker avatar, built in onCreate: the default logo while loading and on
	 * failure, memory and disk caching, and RGB_565 bitmaps, which use half the memory of
	 * ARGB_8888.
	 */
	private DisplayImageOptions options;
	private PreferencesConfig preferences;
	private TitlePopup titlePopup;
	/**
	 * Screen width in pixels. Most dialogs are sized to 75% of it; for example, 1080 gives a width
	 * of 810.
	 */
	private int screenWidth;
	/**
	 * vo_AskerInfo and vo_QuestionDetail are set only by a successful MUST_ASK reply and stay null
	 * before that. hideAllViews in onCreate keeps the content hidden until then.
	 */
	private Vo_UserInfo vo_AskerInfo;
	/**
	 * Rebuilt by each renderer with the current answer and rob lists, so it always reflects the
	 * latest pull.
	 */
	private A013_QuestionActivity_All_Adapter adapter_All;
	private Vo_QuestionDetail vo_QuestionDetail;
	// 语音播放
	private Player recPlayer;
	// 播放完成状态
	private boolean isPlayFinish = true;
	/**
	 * Receives a chat-peer row each time state 3 is rendered for the asker or the answerer.
	 */
	private ChatMessageDao chatMessageDao;
	/**
	 * Clip length in whole seconds, for example 12500 ms gives 12. It drives the label text and
	 * the length of audioTimer.
	 */
	private int voiceDuration;// 声音总时长

	/**
	 * Stored by the call dialogs so that their click listener dials the number of the dialog shown
	 * most recently.
	 */
	private String phonenumber;
	/**
	 * The single countdown used by the renderers. hideAllViews cancels it, so switching states
	 * never leaves two countdowns running.
	 */
	private CountDownTimer timer;
	/**
	 * Chat login helper. Its result returns through onYYHuanXinFinished because onCreate registers
	 * this activity with the static setter.
	 */
	private YYHuanXin yyHuanXin;
	/**
	 * The last answer passed to askerSelectedAnwser.
	 */
	public Vo_AnwserInfo selectAnwser;// 选择用户
	// 取消问题dialog
	private Dialog questionCancelDialog;
	// 用户首次发布问题dialog
	private Dialog dialog_UserPublishFirstQuestion;
	// 用户被拉黑dialog
	private Dialog dialog_UserIsBlack;
	// 发布者隐藏dialog
	private Dialog dialog_UserHide;

	/**
	 * true: opened from a push notification
	 */
	private boolean isFromPush = false;

	// 是否通过推送跳转
	private boolean fromPush = false;
	/**
	 * A reference to this activity that the MUST_ASK branch checks with isFinishing before it
	 * dismisses the loading dialog.
	 */
	private A013_QuestionActivity a013_QuestionActivit = this;

	/**
	 * Set after the asker successfully chooses an answerer. The next successful pull then opens
	 * the chat with that answerer if the chat SDK is ready. It is cleared once the chat opens or
	 * when the answer list is null.
	 */
	private boolean NeedIntoHX =false;

	/**
	 * Counts timerPuller ticks. The tick handler resets it after every fifth tick while the status
	 * is "2".
	 */
	int statu_2_time = 0;
	/**
	 * Pulls the full question detail. doPost returns the response text synchronously, so every
	 * caller starts this on a new Thread, and the reply reaches the MUST_ASK branch as msg.obj.
	 * That branch treats null as a network error and an empty string as a failure to retry.
	 */
	private Runnable mustAsk_Runnable = new Runnable() {// 重新拉取问题信息
		public void run() {
			// Incremented before the request so the retry check in the MUST_ASK branch counts this
			// attempt as well.
			rePullTimes++;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			final Message msg = mUIHandler.obtainMessage(MUST_ASK, 0, 0, URLConnectionUtil.doPost("http://apps.service.example:52659/ques/queinfo3", paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};
	/**
	 * Asks a second endpoint for the wait time. The MUST_TIME_ASK branch turns that time into
	 * timerPuller, and timerPuller starts this runnable again when it expires, which keeps polling
	 * going.
	 */
	private Runnable mustAsk_time_Runnable = new Runnable() {// 获取问题，一直拉取
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			final Message msg = mUIHandler.obtainMessage(MUST_TIME_ASK, 0, 0, URLConnectionUtil.doPost("http://apps.service.example:52659/appraise/queinfo", paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};

	public String getUid() {
		return uid;
	}

	/**
	 * These setters change the static one-shot flags. They only take effect if they run before the
	 * next successful detail pull, which consumes and clears them.
	 */
	public static void setNoitceAskDelay(boolean noitceAskDelay) {
		NoitceAskDelay = noitceAskDelay;
	}

	public static void setAskNeedDelay(boolean askNeedDelay) {
		AskNeedDelay = askNeedDelay;
	}

	/**
	 * Get the parsed question-detail response.
	 * 
	 * @return the parsed question-detail response.
	 */
	public Vo_QuestionDetail getVo_QuestionDetail() {
		return vo_QuestionDetail;
	}

	/**
	 * Returns -1 before the first successful pull, and 1, 2 or 3 afterwards.
	 */
	public int getIsBelong() {
		return isBelong;
	}

	/**
	 * Start chatting
	 */
	View.OnClickListener l_AskerSendMessage = new View.OnClickListener() {

		// Chat button for the asker. It hides the unread badge, then starts a chat login with
		// isShow true. If YYApplication.HXInit is false the tap has no effect.
		@Override
		public void onClick(View arg0) {

			// Remove the NoticeNum bar
			View v_has_message = a013OptionsBarLin
					.findViewWithTag("NoticeMessageNum");
			// The badge is looked up by tag because the state renderers decide which TextView
			// carries "NoticeMessageNum".
			if (v_has_message != null) {
				v_has_message.setVisibility(View.GONE);
			}

			// isEnterAskerChat stays true until the handler opens the chat or the login fails, so
			// repeated taps only show the loading dialog instead of starting a second login.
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

		// History button for the asker. It is the same as l_AskerSendMessage except that it passes
		// false, so the chat opens with the isShow extra set to false and the badge is left as it
		// is.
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
	 * Chat button for the answerer. It uses isEnterChat, which makes the login-success branch open
	 * the chat with the asker instead of the answerer.
	 */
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
	/**
	 * History button for the answerer. It passes false to enterChat, so the chat opens with isShow
	 * false.
	 */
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

		// Assigned to buttons shown as disabled, which replaces any listener an earlier state left
		// on the same reused view.
		@Override
		public void onClick(View v) {

		}
	};
	/**
	 * 【抢站】
	 */
	View.OnClickListener l_RobQuestion = new View.OnClickListener() {

		// Rob button. The message is read on the main thread before the worker starts, because
		// robQuestion_Runnable sends takeMessage and must not read the view itself.
		@Override
		public void onClick(View v) {
			// 已发送时不重复执行抢站事件
			if (isSendRob) {
				// isSendRob is set by the worker and cleared by the ROB_QUESTION branch whether
				// the reply succeeds or fails.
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

		// Confirms the answerer chosen in askerSelectedUid. isChooseAnswer blocks a second request
		// until the CHOOSE_ANSWER branch clears it.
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
	/**
	 * Request code used by both evaluate listeners and by gotoEvaluateDialog. onActivityResult
	 * compares against it to refresh the view after an evaluation.
	 */
	private int EVLUATE_INFO = 1;
	/**
	 * 评价围观者
	 */
	View.OnClickListener l_EvaluateToAsker = new View.OnClickListener() {

		// Answerer's evaluate button. It opens the evaluation of the asker for this qid and waits
		// for a result.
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
			// Asker's evaluate button. It passes the first answer's uid, because index 0 of
			// arr_Anwsers is treated as the chosen answerer throughout this class.
			Intent intent = new Intent(A013_QuestionActivity.this,
					MyQuesEvluateActivity.class);
			intent.putExtra("qid", qid);
			intent.putExtra("uid", arr_Anwsers.get(0).getUid());
			startActivityForResult(intent, EVLUATE_INFO);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};
	/**
	 * Set from the evaluation result in onActivityResult and read once by the asker branch of
	 * showQuestionFinishedUI_6, which shows the red-bag dialog and clears the flag.
	 */
	private boolean evluateFlagNoticeLuckyBag = false;

	// *************************唯一抢到的人评价 end *************************//

	/**
	 * 标志结束问题已进入点击事件
	 */
	private boolean isfinishingQuestion = false;

	/**
	 * Sends the finish request. isfinishingQuestion is set at the start of run, and the
	 * FINISH_QUESTION branch clears it after any reply.
	 */
	private Runnable finishQuestion_Runnable = new Runnable() {

		@Override
		public void run() {
			isfinishingQuestion = true;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(FINISH_QUESTION, 0, 0,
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

	/**
	 * Sends the re-issue check. On success the ISSUE branch opens ReSendPayActivity for this qid
	 * and closes this screen. isResending guards against a second request.
	 */
	private Runnable issue_Runnable = new Runnable() {

		@Override
		public void run() {
			isResending = true;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(ISSUE, 0, 0,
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
			// Sends the cancel request. The CANCEL_QUESTION branch pulls again and then offers to
			// re-publish when answers exist or to resend when none do.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(CANCEL_QUESTION, 0, 0,
					URLConnectionUtil.doPost(
							"http://apps.example:52659/ques/cancel", paramMap,
							5000));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * 提问者选中的答题者uid，为空时不可确定答案
	 */
	public String askerSelectedUid = "";
	/**
	 * 标志被选中的答案已进入点击事件
	 */
	private boolean isChooseAnswer = false;

	/**
	 * Sends askerSelectedUid as the chosen answerer. The renderers attach l_ChooseAnswer only when
	 * that uid is non-empty.
	 */
	private Runnable chooseAnswer_Runnable = new Runnable() {

		@Override
		public void run() {
			// The flag is set here, on the worker thread, and cleared in the CHOOSE_ANSWER branch
			// after the reply.
			isChooseAnswer = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			paramMap.put("uid", askerSelectedUid);

			Message msg = mUIHandler.obtainMessage(CHOOSE_ANSWER, 0, 0,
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
		// Sends tok, qid and the captured message as a rob request. A successful reply triggers a
		// detail pull so this user shows up in the rob list.
		@Override
		public void run() {
			isSendRob = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			paramMap.put("msg", takeMessage);

			Message msg = mUIHandler.obtainMessage(ROB_QUESTION, 0, 0,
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

		// Fetches the plain share content. The GET_SHARE_URL branch opens the share panel with it
		// and clears isShare.
		@Override
		public void run() {
			isShare = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler.obtainMessage(GET_SHARE_URL, 0, 0,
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

		// Fetches the lucky-bag share content. The GET_LUCKYSHARE_URL branch opens the share panel
		// with it and clears isLuckyShare.
		@Override
		public void run() {
			isLuckyShare = true;

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);

			Message msg = mUIHandler
					.obtainMessage(GET_LUCKYSHARE_URL, 0, 0, URLConnectionUtil.doPost(
							"http://apps.example:52659/coupon/redforword",
							paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Sets the default content (resource text plus shareUrl), the title, the link and the icon,
	 * then overrides text and title for each share target from shareObj before opening the share
	 * panel. shareUrl must already hold the fetched link.
	 */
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
		// Builds the same chain as initluckyShare, but the default content and title are fixed
		// strings instead of resources.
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
	/**
	 * isEnterChat and isEnterAskerChat tell the login-success branch which chat to open: with the
	 * asker (answerer side) or with the first answerer (asker side).
	 */
	private boolean isEnterAskerChat = false;
	/**
	 * 是否已显示过2消息按钮
	 */
	private boolean isShowChatbar = false;
	private boolean singleQuestionCancelDialog = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only builds the screen here. Polling, listener registration and the first pull wait for
		// onResume, so they restart every time the screen returns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a013_question_activity);

		// Must run before any bound view field is used below.
		ButterKnife.bind(this);

		// Created here and shown in onResume until the first detail reply arrives.
		loadingDialog = LoadingDialog.createDialog(this);
		messageNumTv1 = (TextView) findViewById(R.id.a013_option_1_notice_txt);
		messageNumTv2 = (TextView) findViewById(R.id.a013_option_2_notice_txt);

		yyHuanXin = new YYHuanXin();
		// Static registration, so login results for any chat attempt come back to this activity.
		YYHuanXin.setYyHuanXinFinished(this);

		preferences = new PreferencesConfig(A013_QuestionActivity.this);
		chatMessageDao = new ChatMessageDao(this);

		tok = preferences.getTok();
		uid = preferences.getUserUid();

		// qid identifies the question for every request. The isPush extra makes statuses 5 to 7
		// show only a closing dialog instead of rendering.
		qid = getIntent().getStringExtra("qid");
		isFromPush = getIntent().getBooleanExtra("isPush", false);
		// Intent extras overwrite whatever the static setters left, with a default of false.
		AskNeedDelay = getIntent().getBooleanExtra("AskNeedDelay", false);
		NoitceAskDelay = getIntent().getBooleanExtra("NoitceAskDelay", false);

		screenWidth = PhoneUtil.getDisplayMetrics(this).widthPixels;

		mToShare = new InitShare(this);
		// TENCENT is removed so the share panel does not list that target.
		mToShare.getController().getConfig()
				.removePlatform(SHARE_MEDIA.TENCENT);

		// Title bar and click listeners
		a013NavBarTitleTxt.setText(R.string.a013_nav_title);

		a013NavBarBackRel.setOnClickListener(this);
		a013NavBarOptionsRel.setOnClickListener(this);

		a013ContentBodyAskerAvatarCimg.setOnClickListener(this);
		a013ContentBodyQuestionVolLayoutFra.setOnClickListener(this);
		a013ContentBodyQuestionPhotoImg.setOnClickListener(this);

		// Enforces a weighted limit of 60 on the rob message and keeps the remaining-count label
		// in step with it.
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

				// Shows the count before trimming. setLeftCount at the end replaces it with the
				// value after trimming.
				a013TakeMessageLengthTxt.setText(""
						+ (60 - calculateLength(s.toString())));
				editStart = a013TakeMessageEdt.getSelectionStart();
				editEnd = a013TakeMessageEdt.getSelectionEnd();
				// 先去掉监听器，否则会出现栈溢出
				a013TakeMessageEdt.removeTextChangedListener(this);
				// Deletes the character before the cursor until the weighted length fits. Example:
				// 29 non-ASCII characters weigh 58; typing one more gives 60, which is kept, and
				// typing another gives 62, so one character is removed to get back to 60. The
				// listener is removed first because each delete would call this method again.
				while (calculateLength(s.toString()) > 60) { // 当输入字符个数超过限制的大小时，进行截断操作
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				// Puts the cursor at the end of the text that was kept.
				a013TakeMessageEdt.setSelection(editStart);

				// 恢复监听器
				a013TakeMessageEdt.addTextChangedListener(this);
				// Recomputes the label after trimming, so it never shows a negative count.
				setLeftCount();
			}
		});

		// Built once and reused for every avatar load in the MUST_ASK branch.
		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.default_user_logo)
				.showImageOnFail(R.drawable.default_user_logo).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Keeps everything hidden until the first detail reply picks a state.
		hideAllViews();
	}

    /**
     * Set in onPause so that a wait-time reply arriving afterwards does not arm timerPuller again.
     * onResume clears it.
     */
    private boolean stopPull = false;
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views. Each case clears its busy flag and shows errorStr when it is
     * non-empty.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 轮询全部问题详情
                case MUST_ASK:
                    // 关闭进度条
                    if (a013_QuestionActivit != null && !a013_QuestionActivit.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    String str_json_result = (String) msg.obj;
                    if (null != str_json_result) {
                        L.json(str_json_result);
                        // An empty body counts as a network error and chains another pull while
                        // rePullTimes is at most 10. A non-empty body resets the counter.
                        if ("".equals(str_json_result)) {
                            errorStr = getResources().getString(R.string.err_net_wrong);
                            if (rePullTimes <= 10) {
                                new Thread(mustAsk_Runnable).start();
                            }
                        } else {
                            rePullTimes = 0;
                        }
                        // The reply is parsed and rendered only when its status field is "1".
                        // Otherwise the server error is stored for the toast.
                        if ("1".equals(Anal_JsonResult.getSta(str_json_result))) {
                            // These server flags each open a blocking dialog: a first-question
                            // prompt, a hidden-question notice and blacklist notices. The
                            // blacklist notice is shown from either the rtime or the btime field.
                            if ("1".equals(Anal_QuestionDetail.getPub(str_json_result))) {
                                noticfyUserPublishFirstQuestion();
                            }
                            if ("1".equals(Anal_QuestionDetail.getHide(str_json_result))) {
                                noticfyUserHide();
                            }
                            if ("1".equals(Anal_QuestionDetail.isBlackUser(str_json_result))) {
                                noticfyUserIsBlack(Anal_QuestionDetail.getRtime(str_json_result));
                            }
                            if (!"0".equals(Anal_QuestionDetail.getBtime(str_json_result))) {
                                noticfyUserIsBlack(Anal_QuestionDetail.getBtime(str_json_result));
                            }
                            shareType = Anal_QuestionDetail.getUrl(str_json_result);
                            // Consumes the one-shot delay flags: each shows its dialog once and
                            // resets, so later pulls do not repeat it.
                            if (AskNeedDelay) {
                                setQid(qid);
                                delayReqDialog("1");
                                AskNeedDelay = false;
                            }
                            if (NoitceAskDelay) {
                                setQid(qid);
                                delayRemindDialog();
                                NoitceAskDelay = false;
                            }
                            errorStr = "";
                            // Each successful pull replaces the detail, the asker and both lists,
                            // so renderers always work from the latest server data.
                            vo_QuestionDetail = Anal_QuestionDetail.getQuestionDetail(str_json_result);
                            vo_AskerInfo = Anal_QuestionDetail.getAsker(str_json_result);
                            arr_Anwsers = Anal_QuestionDetail.getAnwsers(str_json_result);
                            arr_Robs = Anal_QuestionDetail.getRobs(str_json_result);

                            // The asker is recognised by uid. Everyone else starts as an onlooker
                            // (3) until one of the status cases promotes them.
                            if (uid.equals(vo_AskerInfo.getUid())) {  // 我是提问人
                                isBelong = 1;
                            } else {
                                isBelong = 3;                           // 路人
                            }
                            // Picks the renderer from the numeric status. Statuses 3 to 7 first
                            // promote the user to 2 when they are the first answer; status 0 to 2
                            // screens never promote.
                            switch (Integer.parseInt(vo_QuestionDetail.getStatus())) {
                                case 0:  //正在读取
                                    showQuestionReadingUI_0();
                                    break;
                                case 1:  //抢问题
                                    showQuestionRobUI_1();
                                    break;
                                case 2:  //选回答
                                    showQuestionChoosingUI_2();
                                    break;
                                case 3: //正在回答
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    showQuestionAnswerUI_3();
                                    break;
                                case 4: // 逾期问题 未被回答
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    showQuestionDelayUI_4();
                                    break;
                                case 5: // 待评价
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    // When the screen was opened from a push, statuses 5, 6 and 7
                                    // show only a one-button dialog that closes the screen, and
                                    // the state view is not rendered.
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_finish_cancel_desc));
                                    } else {
                                        showQuestionEvaluateUI_5();
                                    }
                                    break;
                                case 6: // 关闭问题
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_finish_cancel_desc));
                                    } else {
                                        showQuestionFinishedUI_6();
                                    }
                                    break;
                                case 7: //已取消
                                    if (arr_Anwsers.size() > 0 && uid.equals(arr_Anwsers.get(0).getUid())) {
                                        isBelong = 2;  // 我是回答人
                                    }
                                    if (isFromPush) {
                                        fromPushDialog(getResources().getString(R.string.a013_dialog_ques_canceled_cancel_desc));
                                    } else {
                                        showQuestionCancelUI_7();
                                    }
                                    break;
                                default:

                                    break;
                            }
                            // An empty avatar URL keeps whatever the view already shows. Otherwise
                            // the avatar is loaded with the small-image suffix appended.
                            if (!"".equals(vo_AskerInfo.getUurl())) {
                                ImageLoader.getInstance().displayImage(vo_AskerInfo.getUurl() + YYApplication.smallImgeStr, a013ContentBodyAskerAvatarCimg, options);
                            }
                            // "0" hides the verification badge; any other value shows it.
                            // INVISIBLE keeps its space in the layout.
                            if ("0".equals(vo_AskerInfo.getIsava())) {
                                a013ContentBodyVerityCimg.setVisibility(View.INVISIBLE);
                            } else {
                                a013ContentBodyVerityCimg.setVisibility(View.VISIBLE);
                            }
                            a013ContentBodyUsernameTxt.setText(vo_AskerInfo.getNn());

                            // "0" shows the boy icon; any other value, including an unexpected
                            // one, shows the girl icon.
                            if ("0".equals(vo_AskerInfo.getSex())) {
                                a013ContentBodyGenderImg.setImageResource(R.drawable.boy);
                            } else {
                                a013ContentBodyGenderImg.setImageResource(R.drawable.gril);
                            }
                            if ("1".equals(vo_AskerInfo.getIscom())) {
                                a013ContentBodyCompanyTxt.setVisibility(View.VISIBLE);
                                a013ContentBodyCompanyImg.setVisibility(View.VISIBLE);
                            } else {
                                a013ContentBodyCompanyTxt.setVisibility(View.INVISIBLE);
                                a013ContentBodyCompanyImg.setVisibility(View.INVISIBLE);
                            }
                            a013ContentBodySendCountTxt.setText(vo_AskerInfo.getQnum());
                            // Splits the score into whole stars plus a half flag. Example: "4.5"
                            // gives 4 stars with the half flag set, while "4.0" gives 4 stars
                            // without it.
                            double q = Double.parseDouble(vo_AskerInfo.getQscore());
                            if (q == (int) q) {
                                a013ContentBodySeekBar.setStarNum((int) q, false);
                            } else {
                                a013ContentBodySeekBar.setStarNum((int) q, true);
                            }
                            a013ContentBodySendScoreTxt.setText(vo_AskerInfo.getQscore());
                            a013ContentBodyQuestionTitleTxt.setText(vo_QuestionDetail.getTitle());
                            // An empty description hides both the text and the expand arrow.
                            if ("".equals(vo_QuestionDetail.getContext())) {
                                a013ContentBodyQuestionDescTxt.setVisibility(View.GONE);
                                a013ContentBodyShowMoreDescImg.setVisibility(View.GONE);
                            } else {
                                a013ContentBodyQuestionDescTxt.setVisibility(View.VISIBLE);
                                a013ContentBodyQuestionDescTxt.setText(vo_QuestionDetail.getContext());
                                a013ContentBodyShowMoreDescImg.setVisibility(View.VISIBLE);
                                // Descriptions shorter than 55 characters hide the arrow. Longer
                                // ones wire it to the expand toggle in onClick.
                                if (vo_QuestionDetail.getContext().length() < 55) {
                                    a013ContentBodyShowMoreDescImg.setVisibility(View.GONE);
                                } else {
                                    a013ContentBodyShowMoreDescImg.setOnClickListener(A013_QuestionActivity.this);
                                }
                            }
                            // Shows the voice area only when a sound URL exists. The player is
                            // created only once (while recPlayer is null) and reused by later
                            // pulls.
                            if ("".equals(vo_QuestionDetail.getSurl())) {
                                a013ContentBodyQuestionVolLayoutFra.setVisibility(View.GONE);
                            } else {
                                a013ContentBodyQuestionVolLayoutFra.setVisibility(View.VISIBLE);
                                if (recPlayer == null) {
                                recPlayer = new Player(vo_QuestionDetail.getSurl());
                                try {
                                    recPlayer.mediaPlayer.setDataSource(vo_QuestionDetail.getSurl());
                                    recPlayer.mediaPlayer.prepare();
                                    recPlayer.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            voiceDuration = mp.getDuration() / 1000;
                                            a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
                                        }
                                    });
                                } catch (IOException e) {
                                    // On an IOException the player is released and cleared, so the
                                    // next pull tries again to create it.
                                    e.printStackTrace();
                                    recPlayer.mediaPlayer.release();
                                    recPlayer = null;
                                }
                                }
                            }
                            // Loads the question photo through Picasso, scaled to 250×250 with
                            // centre crop. An empty URL hides the image.
                            if (!"".equals(vo_QuestionDetail.getPurl())) {
                                a013ContentBodyQuestionPhotoImg.setVisibility(View.VISIBLE);
                                Picasso.with(A013_QuestionActivity.this)
                                        .load(vo_QuestionDetail.getPurl() + YYApplication.smallImgeStr)
                                        .placeholder(R.drawable.default_user_logo)
                                        .resize(250, 250)
                                        .centerCrop()
                                        .into(a013ContentBodyQuestionPhotoImg);
                            } else {
                                a013ContentBodyQuestionPhotoImg.setVisibility(View.GONE);
                            }
                            String s2="";
                            // Whole amounts are shown without a decimal part. Example: "12.0" is
                            // shown as ￥12, and "12.5" is shown as ￥12.5.
                            if (Double.parseDouble(vo_QuestionDetail.getCash())==(int)Double.parseDouble(vo_QuestionDetail.getCash())){
                                 s2=s2+(int)Double.parseDouble(vo_QuestionDetail.getCash());
                            }else{
                                 s2=s2+Double.parseDouble(vo_QuestionDetail.getCash());
                            }
                            a013ContentBodyQuestionMoneyTxt.setText("￥" + s2);
                            a013ContentBodyScreentagTxt.setText(vo_QuestionDetail.getType());
                            // The color field is an integer index that ColorFontCommon turns into
                            // the tag's text color.
                            a013ContentBodyScreentagTxt.setTextColor(ColorFontCommon.convertColor(A013_QuestionActivity.this, Integer.parseInt(vo_QuestionDetail.getColor())));
                            // Recorded after rendering so that push payloads and the five-tick
                            // check compare against the latest status.
                            questionState = vo_QuestionDetail.getStatus();
                            // Opens the chat with the newly chosen answerer straight after the
                            // choose request succeeds and this pull confirms it, provided the chat
                            // SDK is ready.
                            if (NeedIntoHX && YYApplication.HXInit) {
                                isEnterAskerChat = true;
                                enterAskerChat(true);
                            }
                        } else {
                            errorStr = Anal_JsonResult.getErr(str_json_result);
                        }
                    } else {
                        // A null body means the request itself failed.
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    // The shared toast step: only non-empty text reaches the user.
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    break;
                // A successful rob pulls again so the user's own entry shows up. isSendRob is
                // cleared after any reply so the button works again.
                case ROB_QUESTION:
                    String rob_res_json = (String) msg.obj;
                    if (rob_res_json != null) {
                        L.json(rob_res_json);
                        if ("1".equals(Anal_JsonResult.getSta(rob_res_json))) {
                            errorStr = "";
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(rob_res_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isSendRob = false;
                    break;
                // Sets the unread badge from the chat SDK's conversation with the other party: the
                // first answerer for the asker, the asker for the answerer.
                case HAS_MESSAGE:
                    // 处理环信消息未读
                    int msgCount = 0;
                    // Onlookers (3) and the unset role (-1) leave the count at 0, so the badge
                    // stays hidden.
                    switch (isBelong) {
                        case 1:  // 我是提问人 维护的是回答人对象
                            if (arr_Anwsers.size() > 0) {
                                EMConversation conversation = EMChatManager.getInstance().getConversation(arr_Anwsers.get(0).getUid());
                                msgCount = conversation.getUnreadMsgCount();
                            }
                            break;
                        case 2: // 我是回答人 维护的是提问人对象
                            EMConversation conversation = EMChatManager.getInstance().getConversation(vo_AskerInfo.getUid());
                            msgCount = conversation.getUnreadMsgCount();
                            break;
                    }

                    // Finds whichever badge the current renderer tagged. If none is tagged,
                    // nothing changes.
                    TextView v_has_message = (TextView) a013OptionsBarLin.findViewWithTag("NoticeMessageNum");
                    if (v_has_message != null) {
                        if (msgCount > 0) {
                            v_has_message.setText("" + msgCount);
                            v_has_message.setVisibility(View.VISIBLE);
                        } else {
                            v_has_message.setVisibility(View.GONE);
                        }
                    }
                    break;
                // On success stores the link and opens the plain share panel. isShare is cleared
                // after any reply.
                case GET_SHARE_URL:

                    String share_json = (String) msg.obj;
                    if (share_json != null) {
                        L.json(share_json);
                        if ("1".equals(Anal_JsonResult.getSta(share_json))) {
                            errorStr = "";
                            Vo_Share share = Anal_Share.getShare(share_json);
                            shareUrl = share.getUrl();
                            initShare(share);
                        } else {
                            errorStr = Anal_JsonResult.getErr(share_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isShare = false;
                    break;
                // On success clears the selection, disables the button and sets NeedIntoHX, so the
                // pull started here opens the chat with the chosen answerer.
                case CHOOSE_ANSWER:
                    String choose_json = (String) msg.obj;
                    if (choose_json != null) {
                        L.json(choose_json);
                        if ("1".equals(Anal_JsonResult.getSta(choose_json))) {
                            // The success text goes through errorStr so the shared toast step
                            // shows it.
                            errorStr = getResources().getString(R.string.a013_success_choose);
                            askerSelectedUid = "";
                            a013Option1Rel.setClickable(false);
                            NeedIntoHX = true;
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(choose_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isChooseAnswer = false;
                    break;
                // On success pulls again, then offers to re-publish when answers exist or to
                // resend when none do.
                case CANCEL_QUESTION:
                    String cancel_json = (String) msg.obj;
                    if (cancel_json != null) {
                        L.json(cancel_json);
                        if ("1".equals(Anal_JsonResult.getSta(cancel_json))) {
                            errorStr = "";
                            new Thread(mustAsk_Runnable).start();
                            if (arr_Anwsers.size() > 0) {
                                manualCancelDialog(qid);
                            } else {
                                tipResendDialog();
                            }
                        } else {
                            errorStr = Anal_JsonResult.getErr(cancel_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    break;
                // On success opens the re-issue payment screen for this qid and closes this one,
                // so back does not return to the cancelled question.
                case ISSUE:
                    String issue_json = (String) msg.obj;
                    if (issue_json != null) {
                        L.json(issue_json);
                        if ("1".equals(Anal_JsonResult.getSta(issue_json))) {
                            errorStr = "";
                            Intent resendIntent = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
                            resendIntent.putExtra("qid", qid);
                            startActivity(resendIntent);
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            errorStr = Anal_JsonResult.getErr(issue_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isResending = false;
                    break;
                // On success shows the evaluation prompt, switches to the evaluate view at once,
                // then pulls to confirm the new status.
                case FINISH_QUESTION:
                    String finish_json = (String) msg.obj;
                    if (finish_json != null) {
                        L.json(finish_json);
                        if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                            errorStr = "";
                            gotoEvaluateDialog();
                            showQuestionEvaluateUI_5();
                            new Thread(mustAsk_Runnable).start();
                        } else {
                            errorStr = Anal_JsonResult.getErr(finish_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isfinishingQuestion = false;
                    break;
                // Same flow as GET_SHARE_URL but for the lucky-bag share. It clears isLuckyShare.
                case GET_LUCKYSHARE_URL:
                    String lcuky_json = (String) msg.obj;
                    if (lcuky_json != null) {
                        L.json(lcuky_json);
                        if ("1".equals(Anal_JsonResult.getSta(lcuky_json))) {
                            errorStr = "";
                            Vo_Share share = Anal_Share.getShare(lcuky_json);
                            shareUrl = share.getUrl();
                            initluckyShare(share);
                        } else {
                            errorStr = Anal_JsonResult.getErr(lcuky_json);
                        }
                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = getResources().getString(R.string.err_net_wrong);
                    }
                    if (!"".equals(errorStr)) {
                        T.showShort(A013_QuestionActivity.this, ErrTip.errConvert(errorStr, A013_QuestionActivity.this));
                    }
                    isLuckyShare = false;
                    break;
                // Turns the server's wait time into timerPuller. Nothing is armed when the time is
                // 0 or empty or when stopPull is set, which ends the polling chain.
                case MUST_TIME_ASK:  //queTime 轮询的时间
                    String time_json_result = (String) msg.obj;
                    L.i("xxxx" + "time" + time_json_result);
                    if ("1".equals(Anal_JsonResult.getSta(time_json_result))
                            && !"".equals(Anal_QuestionDetail.getQueTime(time_json_result))) {
                        // Wait time in seconds.
                        int t = Integer.parseInt(Anal_QuestionDetail.getQueTime(time_json_result));
                        if (t > 0 && !stopPull) {
                            if (timerPuller != null) {
                                timerPuller.cancel();
                            }
                            // Runs for the wait time plus 5 seconds with one-second ticks.
                            // Example: t = 30 gives 35000 ms, about 35 ticks. Any earlier
                            // timerPuller is cancelled first so only one runs.
                            timerPuller = new CountDownTimer(t * 1000 + 5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // 每秒执行一次
                                    statu_2_time++;
                                    // While the status is "2", pulls the detail every fifth tick,
                                    // so the choosing screen refreshes about every five seconds.
                                    if (statu_2_time >= 5 && questionState.equals("2")) {
                                        new Thread(mustAsk_Runnable).start();
                                        statu_2_time = 0;
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // When the timer expires it pulls both the detail and a new
                                    // wait time, and the new wait time arms the next timer.
                                    new Thread(mustAsk_Runnable).start();
                                    new Thread(mustAsk_time_Runnable).start();
                                }
                            };
                            timerPuller.start();
                        }
                    }
                    break;
                // Chat login succeeded. Which flag is set decides the peer: isEnterAskerChat opens
                // the chat with the first answerer, and isEnterChat opens it with the asker.
                case LOGINED_AND_HXLOGINED: // 环信已登录，进入聊天界面
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Asker side. The extras pass the peer's uid, name, avatar and phone, this
                    // user's avatar, qid and the isShow choice.
                    if (isEnterAskerChat) {
                        // A null answer list shows a toast and resets both flags.
                        if (arr_Anwsers == null) {
                            T.showShort(A013_QuestionActivity.this, "貌似没有找到聊天答题人，刷新下页面试试");
                            isEnterAskerChat = false;
                            NeedIntoHX = false;
                            break;
                        }
                        if (arr_Anwsers.size() > 0) {
                            Intent intent = new Intent(A013_QuestionActivity.this, ChatActivity.class);
                            intent.putExtra("userId", arr_Anwsers.get(0).getUid());
                            intent.putExtra("username", arr_Anwsers.get(0).getNn());
                            intent.putExtra("qid", vo_QuestionDetail.getQid());
                            intent.putExtra("isShow", isShowChatbar);
                            intent.putExtra("toAvat", arr_Anwsers.get(0).getUurl());
                            intent.putExtra("myAvat", vo_AskerInfo.getUurl());
                            intent.putExtra("mobile", arr_Anwsers.get(0).getMobile());
                            startActivity(intent);
                            isEnterAskerChat = false;
                            NeedIntoHX = false;
                        }
                    }
                    // Answerer side. This user's own avatar is taken from the first answer.
                    if (isEnterChat) {
                        Intent intent = new Intent(A013_QuestionActivity.this, ChatActivity.class);
                        intent.putExtra("userId", vo_AskerInfo.getUid());
                        intent.putExtra("username", vo_AskerInfo.getNn());
                        intent.putExtra("qid", vo_QuestionDetail.getQid());
                        intent.putExtra("isShow", isShowChatbar);
                        intent.putExtra("toAvat", vo_AskerInfo.getUurl());
                        intent.putExtra("myAvat", arr_Anwsers.get(0).getUurl());
                        intent.putExtra("mobile", vo_AskerInfo.getMobile());
                        startActivity(intent);
                        NeedIntoHX = false;
                        isEnterChat = false;
                    }
                    break;
                // A failed chat login offers to call the asker instead. Both chat flags are reset
                // so the buttons work again.
                case HXLOGIN_ERR:
                    String err_message = (String) msg.obj;
                    if (err_message != null) {
                        L.i(err_message);
                        HXLogingErrDialog(vo_AskerInfo.getNn(), vo_AskerInfo.getMobile());
                    }
                    isEnterAskerChat = false;
                    isEnterChat = false;
                    break;
                default:
                    // Any unknown code clears the screen.
                    hideAllViews();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The superclass gets the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a013_nav_bar_back_rel:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // titlePopup stays null until a renderer builds it, so the menu does nothing before
            // the first pull.
            case R.id.a013_nav_bar_options_rel:
                if (titlePopup != null) {
                    titlePopup.show(a013NavBarOptionsImg);
                }
                break;
            // Opens the asker's profile with this question's qid and the asker's uid.
            case R.id.a013_content_body_asker_avatar_cimg:
                // 点击头像跳转个人信息页
                Intent infoIntent = new Intent(this,
                        AskUserInfoActivity.class);
                infoIntent.putExtra("qid", vo_QuestionDetail.getQid());
                infoIntent.putExtra("uid", vo_AskerInfo.getUid());
                startActivity(infoIntent);

                break;
            case R.id.a013_content_body_question_volLayout_fra:
                // Starts playback only when none is running, so taps during playback are ignored.
                // Example: voiceDuration 12 runs a 12000 ms countdown whose label shows the
                // seconds left on each tick.
                if(isPlayFinish){//开始播放
                    playIm.setImageResource(R.drawable.stop_voice);
                    recPlayer.play(this);
                    isPlayFinish = false;
                    audioTimer = new CountDownTimer(voiceDuration*1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            a013ContentBodyQuestionVolTimeTxt.setText(millisUntilFinished/1000+ "''");
                        }

                        @Override
                        public void onFinish() {
                            a013ContentBodyQuestionVolTimeTxt.setText("0''");
                            // Marks playback as finished so the next tap can play again and
                            // complete() restores the duration label.
                            isPlayFinish = true;
                        }
                    };
                    audioTimer.start();
                }
                break;
            //显示大图
            case R.id.a013_content_body_question_photo_img:
                Intent showImgIntent = new Intent(
                        this, ShowBigImgActivity.class);
                showImgIntent.putExtra("url", vo_QuestionDetail.getPurl());
                startActivity(showImgIntent);
                break;
            case R.id.a013_content_body_show_more_desc_img:
               // Collapses to three lines with an ellipsis at the end, or expands by removing the
               // ellipsis and allowing 1500 lines, and swaps the arrow icon each time.
               if(isShowAll){
                    a013ContentBodyQuestionDescTxt.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    a013ContentBodyQuestionDescTxt.setMaxLines(3);
                   isShowAll = false;
                   a013ContentBodyShowMoreDescImg.setImageResource(R.drawable.arrow_showall);
               }else{
                    a013ContentBodyQuestionDescTxt.setEllipsize(null);
                    a013ContentBodyQuestionDescTxt.setMaxLines(1500);
                    isShowAll = true;
                    a013ContentBodyShowMoreDescImg.setImageResource(R.drawable.arrow_showhalf);
               }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a notice dialog when the named push service is not running on the device.
        if(!PhoneUtil.isServiceWork(this,"com.igexin.sdk.PushService")){
            noIGeXinDialog();
        }
        // 接收消息
        PushYYReceiver.messageListener = this;
        // Registers this activity with the chat helper, and the next call subscribes to new,
        // offline, delivery and read events. onDestroy removes the event subscription.
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);

        // 注册环信message回调
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck });


        // Re-enables polling that onPause stopped and clears the push-dialog flag.
        stopPull = false;
        fromPush = false;

        // 开始轮询
        new Thread(mustAsk_Runnable).start();
        // Starts both polls: the detail pull renders the screen, and the wait-time pull arms
        // timerPuller.
        new Thread(mustAsk_time_Runnable).start();

        // 加载等待
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back while loading closes the screen. Returning true consumes every key, so back
                // cannot just dismiss the dialog and leave an empty screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    A013_QuestionActivity.this.finish();
                    A013_QuestionActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                return true;
            }
        });
        // Stays up until the first detail reply dismisses it.
        loadingDialog.show();
    }

    private void noticfyUserHide() {
        // Shows a notice that cannot be cancelled or dismissed by touching outside. Its only
        // button closes the screen, and the cancel button is hidden.
        final View dialogParent = LayoutInflater.from(this).inflate(
                R.layout.dialog_calluser, null);
        TextView d_desc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
        d_desc.setText(getResources().getString(R.string.dialogs_hide_question_desc));
        d_desc.setGravity(Gravity.CENTER);
        dialog_UserHide = new Dialog(this);
        dialog_UserHide.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_UserHide.setContentView(dialogParent);
        dialog_UserHide.setCanceledOnTouchOutside(false);
        dialog_UserHide.setCancelable(false);
        Window dialogWindow = dialog_UserHide.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.75);
        p.alpha = 0.95f;// 设置透明度
        dialogWindow.setAttributes(p);
        // Not shown once the activity is finishing, because showing a dialog on a finishing
        // activity fails.
        if (!dialog_UserHide.isShowing() && !isFinishing())
            dialog_UserHide.show();
        Button d_callTelBtn = (Button) dialogParent
                .findViewById(R.id.callTelBtn);
        final Button d_cancelBtn = (Button) dialogParent
                .findViewById(R.id.cancelBtn);
        d_cancelBtn.setVisibility(View.GONE);
        d_callTelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_UserHide.dismiss();
                finish();
            }
        });
    }

    private void noticfyUserIsBlack(String time) {
        final View dialogParent = LayoutInflater.from(this).inflate(
                R.layout.dialog_calluser, null);
        TextView d_desc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
        // The time is in milliseconds and is shown as whole hours. Example: "7200000" gives
        // 7200000 / 1000 / 3600 = 2. For "0" the description keeps the layout's default text.
        if(!"0".equals(time)) {
            d_desc.setText(getResources().getString(R.string.dialogs_isblack_desc1)
                    +((int)((Long.valueOf(time))/1000/3600))
                    +getResources().getString(R.string.dialogs_isblack_desc2));
        }
        d_desc.setGravity(Gravity.CENTER);
        // Same non-cancelable pattern as the hide notice: its only button closes the screen.
        dialog_UserIsBlack = new Dialog(this);
        dialog_UserIsBlack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_UserIsBlack.setContentView(dialogParent);
        dialog_UserIsBlack.setCanceledOnTouchOutside(false);
        dialog_UserIsBlack.setCancelable(false);
        Window dialogWindow = dialog_UserIsBlack.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.75);
        p.alpha = 0.95f;// 设置透明度
        dialogWindow.setAttributes(p);
        if (!dialog_UserIsBlack.isShowing() && !isFinishing())
            dialog_UserIsBlack.show();
        Button d_callTelBtn = (Button) dialogParent
                .findViewById(R.id.callTelBtn);
        final Button d_cancelBtn = (Button) dialogParent
                .findViewById(R.id.cancelBtn);
        d_cancelBtn.setVisibility(View.GONE);
        d_callTelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_UserIsBlack.dismiss();
                finish();
            }
        });
    }
    /**
     * 隐藏所有视图
     */
    private void hideAllViews(){
        // Every renderer starts from this blank state, so a state only shows what it turns on
        // itself.
        a013NavBarOptionsRel.setVisibility(View.GONE);
        a013ContentBodyScoreLin.setVisibility(View.GONE);
        a013ContentBodyTagLin.setVisibility(View.GONE);

        a013OptionsBarLin.setVisibility(View.GONE);
        a013Option1Rel.setVisibility(View.GONE);
        a013Option2Rel.setVisibility(View.GONE);
        // Clears the badge tags on the notice images so a stale tag does not survive into a state
        // that sets none.
        a013Option1NoticeImg.setTag("");
        a013Option2NoticeImg.setTag("");

        messageNumTv1.setVisibility(View.GONE);
        messageNumTv2.setVisibility(View.GONE);
        a013ContentBodyScrollview.setVisibility(View.GONE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.GONE);
        a013TakeMessageLin.setVisibility(View.GONE);

        a013RobUsersGridViewShowAll.setVisibility(View.GONE);
        a013RobUsersListViewShowAll.setVisibility(View.GONE);
        a013RobUsersNullWZLayoutLin.setVisibility(View.GONE);
        // Stops the previous state's countdown so only the new state's timer runs.
        if (timer != null)
            timer.cancel();
    }
    /**
     * Status 0 (reading): a disabled bottom button with a countdown. When the countdown ends it
     * asks for a new wait time instead of pulling the detail directly.
     */
    private void showQuestionReadingUI_0() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_reading);
        a013ContentBodyQuestionRobTotalTxt.setText("");

        a013OptionsBarLin.setVisibility(View.VISIBLE);
        a013Option1Rel.setVisibility(View.VISIBLE);
        a013Option2Rel.setVisibility(View.GONE);
        a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
        a013Option1DescTxt.setText(R.string.a013_options_reading);
        // Shows the full time before the first tick replaces it.
        a013Option1TimerTxt.setText("  "+vo_QuestionDetail.getTime()+"s");
        a013Option1NoticeImg.setVisibility(View.GONE);

        a013Option1Rel.setOnClickListener(l_DoNothing);
        int t = Integer.parseInt(vo_QuestionDetail.getTime());
        timer = new CountDownTimer(t * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // 倒计时显示
                if ((l / 1000) < 5) {
                    // In the last five seconds the number is replaced by dots.
                    a013Option1TimerTxt.setText("···");
                } else {
                    a013Option1TimerTxt.setText((l / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                // 再次启动轮询
                new Thread(mustAsk_time_Runnable).start();
            }
        };
        timer.start();
        // The asker sees the tag row and the open slots. Onlookers and the answerer see the score,
        // the message box and a report-only menu.
        switch (isBelong){
            case 1:
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013RobUsersNullWZLayoutLin.setVisibility(View.VISIBLE);
                // Open slots are robtot minus the robbers received. Example: robtot "5" with 2
                // robbers gives 3.
                a013RobUsersOtherUserTxt.setText("还有"+(Integer.parseInt(vo_QuestionDetail.getRobtot()) - arr_Robs.size())+"个空位");
                break;
            case 2:
            case 3:
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                a013TakeMessageLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(this, R.string.a013_nav_option_report, R.drawable.report));
                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                //举报
                                Intent reportIntent = new Intent(
                                        A013_QuestionActivity.this,
                                        ReportActivity.class
                                );
                                reportIntent.putExtra("qid", qid);
                                // Reports the asker of this question.
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;

                        }
                    }
                });
                break;
        }

    }

    /**
     * 在ask界面，提问者选择抢答者
     */
    public void askerSelectedAnwser(Vo_AnwserInfo anwser){
        // Called from outside with an answer the asker tapped. The button is enabled only when
        // askerSelectedUid already holds a uid and that uid equals the tapped answer's. With an
        // empty selection the button is disabled.
        selectAnwser = anwser;
        if("".equals(askerSelectedUid)){
            //当前不存在选择的人
            // 改变选项按钮状态
            a013Option1Rel.setBackgroundResource(
                    R.drawable.right_corner_btn_enabled_false);

            // 无点击事件
            a013Option1Rel.setOnClickListener(l_DoNothing);
        }else{
            // A non-empty selection that does not match the tapped answer leaves the button as it
            // is.
            if(selectAnwser.getUid().equals(askerSelectedUid)){
                // 改变选项按钮状态
                a013Option1Rel.setBackgroundResource(
                        R.drawable.right_corner_btn_orange_selector);
                a013Option1Rel.setClickable(true);
                a013Option1Rel.setOnClickListener(l_ChooseAnswer);
            }
        }

    }

	/**
	 * UI状态1：倒计时中(等待抢单)，底部显示倒计时
	 */
	private void showQuestionRobUI_1() {

		// Status 1 (robbing). The asker sees the robbers and may choose one. Other users see
		// whether they already robbed, whether the slots are full, or a rob button with a
		// countdown.
		hideAllViews();
		/* 显示视图 */
		a013ContentBodyScrollview.setVisibility(View.VISIBLE);
		a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
		// Becomes true only when this user's uid appears in the rob list.
		boolean isRobed = false;// 自己是否已经抢答了

		switch (isBelong) {
		case 1:
			/* 提问者 视图状态 */
			a013ContentBodyTagLin.setVisibility(View.VISIBLE);// 显示tag
			/* 显示其他用户抢答状态 */
			a013RobUsersNullWZLayoutLin.setVisibility(View.VISIBLE);
			/* 抢答人员数量 */
			int rob = arr_Robs.size();
			/* 抢答总人数 */
			int tot = Integer.parseInt(vo_QuestionDetail.getRobtot());
			// With robbers present the asker sees the robnum/robtot count and the list adapter in
			// choose mode (true), and the bottom button tracks askerSelectedUid.
			if (rob > 0) {
				/* 已有人抢答 */
				a013ContentBodyQuestionRobStateTxt.setText(vo_QuestionDetail
						.getRobnum());
				a013ContentBodyQuestionRobTotalTxt.setText("/"
						+ vo_QuestionDetail.getRobtot() + "人");

				/* 显示抢答人员数据 */
				a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
				// The true flag is the only difference from the onlooker adapters, which pass
				// false.
				adapter_All = new A013_QuestionActivity_All_Adapter(this,
						arr_Anwsers, arr_Robs, qid, true);
				a013RobUsersListViewShowAll.setAdapter(adapter_All);
				/* 显示底部状态栏 */
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				if ("".equals(askerSelectedUid)) {
					// 是否确定了答案人员，要根据这个askerSelectedUid进行判断
					a013Option1Rel
							.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
					a013Option1Rel.setOnClickListener(l_DoNothing);
				} else {
					a013Option1Rel
							.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
					/* 设置点击监听 */
					a013Option1Rel.setOnClickListener(l_ChooseAnswer);
				}
				/* 显示组合界面 */
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				/* 底部显示 */
				a013Option1DescTxt.setText(R.string.a013_choose_answer);
				a013Option1TimerTxt.setVisibility(View.GONE);
				a013Option1NoticeImg.setVisibility(View.GONE);
				/* 开始计时 */
				int t = Integer.parseInt(vo_QuestionDetail.getTime());
				// This countdown has empty callbacks. The change to the next status comes from
				// later pulls, not from this timer.
				timer = new CountDownTimer(t * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
					}
				};
				timer.start();
			} else {
				/* 当前抢答人数为0 */
				a013ContentBodyQuestionRobStateTxt
						.setText(R.string.a013_no_rob);
				// Without robbers the asker sees a waiting label and a disabled button whose
				// countdown turns into dots in the last five seconds.
				a013ContentBodyQuestionRobTotalTxt.setText("");
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
				a013Option1DescTxt.setText(R.string.a013_waiting_rob);
				a013Option1TimerTxt
						.setText("  " + vo_QuestionDetail.getTime() + "s");
				a013Option1NoticeImg.setVisibility(View.GONE);

				/* 底部设置 */
				a013Option1Rel.setOnClickListener(l_DoNothing);

				/* 开始计时 */
				int t = Integer.parseInt(vo_QuestionDetail.getTime());
				timer = new CountDownTimer(t * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

						if ((millisUntilFinished / 1000) < 5) {
							a013Option1TimerTxt.setText("···");
						} else {
							a013Option1TimerTxt.setText((millisUntilFinished / 1000)
									+ "s");
						}

					}

					@Override
					public void onFinish() {
					}
				};
				timer.start();
			}

			// When every slot is taken the open-slot row is hidden; otherwise it shows tot minus
			// rob.
			if (tot == rob) {
				a013RobUsersNullWZLayoutLin.setVisibility(View.GONE);
			} else {
				a013RobUsersOtherUserTxt.setText("还有" + (tot - rob) + "个空位");
			}

			/* 导航栏显示 */
			a013NavBarOptionsRel.setVisibility(View.VISIBLE);
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			/* 判断取消情况的显示 */
			if ("0".equals(vo_QuestionDetail.getCancel())) {
				// The cancel icon reflects the cancel flag: "0" shows the unavailable icon, and
				// tapping the item then does nothing.
				titlePopup.addAction(new ActionItem(this,
						R.string.a013_nav_option_cancel, R.drawable.icon_uncancel));
			}else {
				titlePopup.addAction(new ActionItem(this,
						R.string.a013_nav_option_cancel, R.drawable.icon_cancelorder));
			}
			
			// The resend item at position 1 falls through to default in the click switch below.
			titlePopup.addAction(new ActionItem(this,
					R.string.a013_nav_option_resend, R.drawable.unresend));
			

			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

				@Override
				public void onItemClick(ActionItem item, int position) {

					switch (position) {
					case 0:
						// Only a cancel flag other than "0" opens the confirmation dialog, which
						// is what sends the cancel request.
						if (!"0".equals(vo_QuestionDetail.getCancel())) {
							cancelTipDialog();
						}						
						break;

					default:
						break;
					}
				}
			});
			break;
		case 2:
		case 3:
			/* 其他身份的用户 */
			/* 显示分数 */
			a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
			/* 显示抢答人员数据 */
			a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
			adapter_All = new A013_QuestionActivity_All_Adapter(this,
					arr_Anwsers, arr_Robs, qid, false);
			a013RobUsersListViewShowAll.setAdapter(adapter_All);
			/* 判断自己是否已经抢答 */
			for (Vo_AnwserInfo item : arr_Robs) {
				// Stops at the first match, because one match is enough to know this user already
				// robbed.
				if (uid.equals(item.getUid())) {
					isRobed = true;
					break;
				}
			}
			// Users who already robbed see a disabled waiting button and the robnum/robtot count.
			if (isRobed) {
				/* 自己已抢答，等待提问者选择 */
				a013ContentBodyQuestionRobStateTxt.setText(vo_QuestionDetail
						.getRobnum());
				a013ContentBodyQuestionRobTotalTxt.setText("/"
						+ vo_QuestionDetail.getRobtot() + "人");
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
				a013Option1DescTxt.setText(R.string.a013_is_choosing2);
				a013Option1TimerTxt.setText("");
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1Rel.setOnClickListener(l_DoNothing);
			} else if (vo_QuestionDetail.getRobtot().equals(
					vo_QuestionDetail.getRobnum())) {
				/* 抢答人数已满 */
				a013ContentBodyQuestionRobStateTxt
						.setText(R.string.a013_is_full);
				// Full-slot branch, taken when the robnum string equals the robtot string.
				a013ContentBodyQuestionRobTotalTxt.setText("");
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
				a013Option1DescTxt.setText(R.string.a013_is_full_1);
				a013Option1TimerTxt.setText("");
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1Rel.setOnClickListener(l_DoNothing);
			} else {
				/* 还可以抢答 */
				a013TakeMessageLin.setVisibility(View.VISIBLE);
				// Rob allowed: the message box is shown, and a robnum of "0" shows the no-rob
				// label instead of a count.
				if ("0".equals(vo_QuestionDetail.getRobnum())) {
					a013ContentBodyQuestionRobStateTxt
							.setText(R.string.a013_no_rob);
					a013ContentBodyQuestionRobTotalTxt.setText("");
				} else {
					a013ContentBodyQuestionRobStateTxt.setText(vo_QuestionDetail
							.getRobnum());
					a013ContentBodyQuestionRobTotalTxt.setText("/"
							+ vo_QuestionDetail.getRobtot() + "人");
				}
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				// Clickable and wired to l_RobQuestion, which sends the rob request with the typed
				// message.
				a013Option1Rel.setClickable(true);
				a013Option1DescTxt.setText(R.string.a013_is_robing);
				a013Option1TimerTxt
						.setText("  " + vo_QuestionDetail.getTime() + "s");
				a013Option1NoticeImg.setVisibility(View.GONE);

				/* 底部设置 */
				a013Option1Rel.setOnClickListener(l_RobQuestion);

				/* 开始计时 */
				int t = Integer.parseInt(vo_QuestionDetail.getTime());
				timer = new CountDownTimer(t * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

						if ((millisUntilFinished / 1000) < 5) {
							a013Option1TimerTxt.setText("···");
						} else {
							a013Option1TimerTxt.setText((millisUntilFinished / 1000)
									+ "s");
						}

					}

					@Override
					public void onFinish() {
					}
				};
				timer.start();
			}

			/* 导航栏显示 */
			a013NavBarOptionsRel.setVisibility(View.VISIBLE);
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePopup.addAction(new ActionItem(this,
					R.string.a013_nav_option_report, R.drawable.report));

			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

				@Override
				public void onItemClick(ActionItem item, int position) {

					switch (position) {
					case 0:
						Intent reportIntent = new Intent(A013_QuestionActivity.this,
								ReportActivity.class);
						reportIntent.putExtra("qid", qid);
						reportIntent.putExtra("uid", vo_AskerInfo.getUid());
						startActivity(reportIntent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
						break;

					default:
						break;
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * UI状态2：倒计时中（选择答案）：【底部】提问者右侧选择答题者(未选择答题者时为灰色【不可操作】)/其他用户显示等待状态 <br/>
	 */
	private void showQuestionChoosingUI_2() {

		// Status 2 (choosing). The asker confirms one robber and gets the cancel and resend menu.
		// Everyone else sees a disabled waiting button and a report-only menu.
		hideAllViews();
		/* 显示视图 */
		a013ContentBodyScrollview.setVisibility(View.VISIBLE);
		a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);

		switch (isBelong) {
		case 1:
			/* 提问者 视图状态 */
			a013ContentBodyTagLin.setVisibility(View.VISIBLE);// 显示tag
			/* 显示其他用户抢答状态 */
			a013RobUsersNullWZLayoutLin.setVisibility(View.VISIBLE);
			/* 抢答人员数量 */
			int rob = arr_Robs.size();
			/* 抢答总人数 */
			int tot = Integer.parseInt(vo_QuestionDetail.getRobtot());

			a013ContentBodyQuestionRobStateTxt
					.setText(R.string.a013_is_choosing1);
			a013ContentBodyQuestionRobTotalTxt.setText("");

			/* 显示抢答人员数据 */
			a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
			adapter_All = new A013_QuestionActivity_All_Adapter(this,
					arr_Anwsers, arr_Robs, qid, true);
			a013RobUsersListViewShowAll.setAdapter(adapter_All);
			/* 显示底部状态栏 */
			a013OptionsBarLin.setVisibility(View.VISIBLE);
			if ("".equals(askerSelectedUid)) {
				// 是否确定了答案人员，要根据这个askerSelectedUid进行判断
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
				a013Option1Rel.setOnClickListener(l_DoNothing);
			} else {
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				/* 设置点击监听 */
				a013Option1Rel.setClickable(true);
				a013Option1Rel.setOnClickListener(l_ChooseAnswer);
			}

			// The open-slot text is always set here, even when tot equals rob; state 1 hides the
			// row in that case instead.
			a013RobUsersOtherUserTxt.setText("还有" + (tot - rob) + "个空位");
			/* 显示组合界面 */
			a013Option1Rel.setVisibility(View.VISIBLE);
			a013Option2Rel.setVisibility(View.GONE);
			/* 底部显示 */
			a013Option1DescTxt.setText(R.string.a013_choose_answer);
			// The timer text is shown again because state 1's asker view may have hidden it.
			a013Option1TimerTxt.setVisibility(View.VISIBLE);
			a013Option1NoticeImg.setVisibility(View.GONE);
			/* 开始计时 */
			int t = Integer.parseInt(vo_QuestionDetail.getTime());
			timer = new CountDownTimer(t * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					if ((millisUntilFinished / 1000) < 5) {
						a013Option1TimerTxt.setText("···");
					} else {
						a013Option1TimerTxt.setText((millisUntilFinished / 1000)
								+ "s");
					}

				}

				@Override
				public void onFinish() {
				}
			};
			timer.start();

			/* 导航栏显示 */
			a013NavBarOptionsRel.setVisibility(View.VISIBLE);
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			/* 判断取消情况的显示 */
			if ("0".equals(vo_QuestionDetail.getCancel())) {
				titlePopup.addAction(new ActionItem(this,
						R.string.a013_nav_option_cancel, R.drawable.icon_uncancel));
			}else {
				titlePopup.addAction(new ActionItem(this,
						R.string.a013_nav_option_cancel, R.drawable.icon_cancelorder));
			}
			
			titlePopup.addAction(new ActionItem(this,
					R.string.a013_nav_option_resend, R.drawable.unresend));

			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

				@Override
				public void onItemClick(ActionItem item, int position) {

					switch (position) {
					case 0:
						if (!"0".equals(vo_QuestionDetail.getCancel())) {
							cancelTipDialog();
						}	
						break;

					default:
						break;
					}
				}
			});
			break;
		case 2:
		case 3:
			/* 其他身份的用户 */
			/* 显示分数 */
			a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
			/* 显示抢答人员数据 */
			a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
			// Onlookers get the adapter in non-choosing mode, so they cannot select a robber.
			adapter_All = new A013_QuestionActivity_All_Adapter(this,
					arr_Anwsers, arr_Robs, qid, false);
			a013RobUsersListViewShowAll.setAdapter(adapter_All);
			a013ContentBodyQuestionRobStateTxt
					.setText(R.string.a013_is_choosing1);
			a013ContentBodyQuestionRobTotalTxt.setText("");
			/* 底部状态栏 */
			a013OptionsBarLin.setVisibility(View.VISIBLE);
			a013Option1Rel.setVisibility(View.VISIBLE);
			a013Option2Rel.setVisibility(View.GONE);
			a013Option1Rel
					.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
			// Shows a waiting label plus a countdown that turns into dots in the last five
			// seconds.
			a013Option1DescTxt.setText(R.string.a013_is_choosing);
			a013Option1TimerTxt.setText("  " + vo_QuestionDetail.getTime()
					+ "s");
			a013Option1NoticeImg.setVisibility(View.GONE);

			/* 底部设置 */
			a013Option1Rel.setOnClickListener(l_DoNothing);

			/* 开始计时 */
			int t1 = Integer.parseInt(vo_QuestionDetail.getTime());
			timer = new CountDownTimer(t1 * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					if ((millisUntilFinished / 1000) < 5) {
						a013Option1TimerTxt.setText("···");
					} else {
						a013Option1TimerTxt.setText((millisUntilFinished / 1000)
								+ "s");
					}

				}

				@Override
				public void onFinish() {
				}
			};
			timer.start();

			/* 导航栏显示 */
			a013NavBarOptionsRel.setVisibility(View.VISIBLE);
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePopup.addAction(new ActionItem(this,
					R.string.a013_nav_option_report, R.drawable.report));

			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

				@Override
				public void onItemClick(ActionItem item, int position) {

					switch (position) {
					case 0:
						Intent reportIntent = new Intent(A013_QuestionActivity.this,
								ReportActivity.class);
						reportIntent.putExtra("qid", qid);
						reportIntent.putExtra("uid",vo_AskerInfo.getUid());
						startActivity(reportIntent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
						break;

					default:
						break;
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Status 3 (answering). The asker can confirm finish or chat, the chosen answerer can chat,
	 * and onlookers get no bottom bar. For both parties it also writes a chat-peer row.
	 */
	private void showQuestionAnswerUI_3() {
		hideAllViews();
		a013ContentBodyScrollview.setVisibility(View.VISIBLE);
		a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
		switch (isBelong) {
			case 1:
				a013ContentBodyTagLin.setVisibility(View.VISIBLE);
				a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_answer);
				a013ContentBodyQuestionRobTotalTxt.setText("");
				a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
				// 已回答列表和抢答列表
				adapter_All = new A013_QuestionActivity_All_Adapter(this, arr_Anwsers, arr_Robs, qid, false);
				a013RobUsersListViewShowAll.setAdapter(adapter_All);

				// 支持确认完成和发消息
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				// The asker gets two enabled buttons: confirm finish on the left and send message
				// on the right.
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.VISIBLE);
				a013Option1DescTxt.setText(R.string.a013_option_confirm_finish);
				a013Option1TimerTxt.setVisibility(View.GONE);
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				a013Option1Rel.setClickable(true);
				a013Option1Rel.setOnClickListener(l_ComfirmFinish);

				a013Option2DescTxt.setText(R.string.a013_option_send_message);
				a013Option2TimerTxt.setVisibility(View.GONE);
				a013Option2NoticeImg.setVisibility(View.GONE);
				a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				// Tags the right-hand badge so the HAS_MESSAGE branch and the chat button can find
				// it.
				a013Option2NoticeImg.setTag("NoticeMessage");
				messageNumTv2.setTag("NoticeMessageNum");
				a013Option2Rel.setOnClickListener(l_AskerSendMessage);

				// Records the answerer as the asker's chat peer, with uid, name, avatar and phone
				// from the first answer when one exists. A row is written every time this state is
				// rendered, which includes each pull while the status is 3.
				ChatMessageVo ansMessageVo=new ChatMessageVo();
				if(arr_Anwsers.size()!=0) {
					ansMessageVo.setMobile(arr_Anwsers.get(0).getMobile());
					ansMessageVo.setToAvat(arr_Anwsers.get(0).getUurl());
					ansMessageVo.setOther_uid(arr_Anwsers.get(0).getUid());
					ansMessageVo.setOther_uname(arr_Anwsers.get(0).getNn());
				}
				ansMessageVo.setUid(preferences.getUserUid());
				ansMessageVo.setQid(vo_QuestionDetail.getQid());
				ansMessageVo.setMyAvat(vo_AskerInfo.getUurl());
				ansMessageVo.setType(0);
				chatMessageDao.insertChatMsg(ansMessageVo);

				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// Menu positions are fixed: 0 is cancel, 1 is complain and 2 is call. The click
				// switch below depends on this order.
				if("0".equals(vo_QuestionDetail.getCancel())) {
					titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_cancel, R.drawable.icon_uncancel));
				} else {
					titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_cancel, R.drawable.icon_cancelorder));
				}titlePopup.addAction(
						new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_call, R.drawable.calltel));
				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_cancel
								// As in the earlier states, cancel opens its dialog only when the
								// cancel flag is not "0".
								if(!"0".equals(vo_QuestionDetail.getCancel())) {
									cancelTipDialog();
								}
								break;
							case 1:// A013_nav_option_complain
								// 跳转投诉
								Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
								complainIntent.putExtra("qid", qid);
								complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
								startActivity(complainIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 2:// A013_nav_option_call
								// Calls the first answer, the chosen answerer.
								callTelDialog(arr_Anwsers.get(0).getNn(), arr_Anwsers.get(0).getMobile());
								break;
							default:
								break;
						}
					}
				});
				break;
			case 2:
				// The answerer sees the chosen-answer row and one chat button, tagged on the
				// left-hand badge.
				showChosenAnswerLin(R.string.a013_is_answer);
				// 支持发消息
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				a013Option1Rel.setClickable(true);
				a013Option1DescTxt.setText(R.string.a013_option_send_message);
				a013Option1TimerTxt.setText("");
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1NoticeImg.setTag("NoticeMessage");
				messageNumTv1.setTag("NoticeMessageNum");
				a013Option1Rel.setOnClickListener(l_SendMessage);

				// Records the asker as the answerer's chat peer. This user's own avatar comes from
				// the first answer.
				ChatMessageVo ansMessageVo2=new ChatMessageVo();
				if(arr_Anwsers.size()!=0) {
					ansMessageVo2.setMyAvat(arr_Anwsers.get(0).getUurl());
				}
				ansMessageVo2.setUid(preferences.getUserUid());
				ansMessageVo2.setOther_uid(vo_AskerInfo.getUid());
				ansMessageVo2.setOther_uname(vo_AskerInfo.getNn());
				ansMessageVo2.setQid(vo_QuestionDetail.getQid());
				ansMessageVo2.setToAvat(vo_AskerInfo.getUurl());
				ansMessageVo2.setMobile(vo_AskerInfo.getMobile());
				ansMessageVo2.setType(0);
				chatMessageDao.insertChatMsg(ansMessageVo2);

				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// The answerer's menu order is report, complain, call, and each item targets the
				// asker.
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report, R.drawable.report));
				titlePopup.addAction(
						new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_call, R.drawable.calltel));
				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_report
								// 跳转汇报
								Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
								reportIntent.putExtra("qid", qid);
								reportIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(reportIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 1:// A013_nav_option_complain
								// 跳转投诉
								Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
								complainIntent.putExtra("qid", qid);
								complainIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(complainIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 2:// A013_nav_option_call
								callTelDialog(vo_AskerInfo.getNn(), vo_AskerInfo.getMobile());
								break;
							default:
								break;
						}
					}
				});
				break;
			case 3:
				// Onlookers see the chosen answerer but get no bottom bar and only a report item.
				showChosenAnswerLin(R.string.a013_is_answer);
				// 不显示操作栏
				a013OptionsBarLin.setVisibility(View.GONE);

				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report, R.drawable.report));

				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_report
								// 跳转汇报
								Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
								reportIntent.putExtra("qid", qid);
								reportIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(reportIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							default:
								break;
						}
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Status 4 (overdue). It matches state 3 except that it writes no chat-peer rows and the
	 * asker's menu has no cancel item.
	 */
	private void showQuestionDelayUI_4() {
		hideAllViews();
		a013ContentBodyScrollview.setVisibility(View.VISIBLE);
		a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
		switch (isBelong) {
			case 1:
				a013ContentBodyTagLin.setVisibility(View.VISIBLE);
				a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_answer);
				a013ContentBodyQuestionRobTotalTxt.setText("");
				a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
				// 已回答列表和抢答列表
				adapter_All = new A013_QuestionActivity_All_Adapter(this, arr_Anwsers, arr_Robs, qid, false);
				a013RobUsersListViewShowAll.setAdapter(adapter_All);
				// 支持确认完成和发消息
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.VISIBLE);
				a013Option1DescTxt.setText(R.string.a013_option_confirm_finish);
				a013Option1TimerTxt.setVisibility(View.GONE);
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				a013Option1Rel.setClickable(true);
				a013Option1Rel.setOnClickListener(l_ComfirmFinish);

				a013Option2DescTxt.setText(R.string.a013_option_send_message);
				a013Option2TimerTxt.setVisibility(View.GONE);
				a013Option2NoticeImg.setVisibility(View.GONE);
				a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				a013Option2NoticeImg.setTag("NoticeMessage");
				messageNumTv2.setTag("NoticeMessageNum");
				a013Option2Rel.setOnClickListener(l_AskerSendMessage);

				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// Without the cancel item the asker's positions shift: 0 is complain and 1 is
				// call.
				titlePopup.addAction(
						new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_call, R.drawable.calltel));
				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_complain
								// 跳转投诉
								Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
								complainIntent.putExtra("qid", qid);
								complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
								startActivity(complainIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 1:// A013_nav_option_call
								callTelDialog(arr_Anwsers.get(0).getNn(), arr_Anwsers.get(0).getMobile());
								break;
							default:
								break;
						}
					}
				});
				break;
			case 2:
				// The answerer gets the same single chat button and report/complain/call menu as
				// in state 3.
				showChosenAnswerLin(R.string.a013_is_answer);
				// 支持发消息
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
				a013Option1DescTxt.setText(R.string.a013_option_send_message);
				a013Option1TimerTxt.setText("");
				a013Option1NoticeImg.setVisibility(View.GONE);
				a013Option1NoticeImg.setTag("NoticeMessage");
				messageNumTv1.setTag("NoticeMessageNum");
				a013Option1Rel.setOnClickListener(l_SendMessage);
				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report, R.drawable.report));
				titlePopup.addAction(
						new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_call, R.drawable.calltel));
				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_report
								// 跳转汇报
								Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
								reportIntent.putExtra("qid", qid);
								reportIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(reportIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 1:// A013_nav_option_complain
								// 跳转投诉
								Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
								complainIntent.putExtra("qid", qid);
								complainIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(complainIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 2:// A013_nav_option_call
								callTelDialog(vo_AskerInfo.getNn(), vo_AskerInfo.getMobile());
								break;
							default:
								break;
						}
					}
				});
				break;
			case 3:
				// Onlookers: chosen answerer shown, no bottom bar, report only.
				showChosenAnswerLin(R.string.a013_is_answer);
				// 不显示操作栏
				a013OptionsBarLin.setVisibility(View.GONE);
				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report, R.drawable.report));

				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						switch (position) {
							case 0:// A013_nav_option_report
								// 跳转汇报
								Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
								reportIntent.putExtra("qid", qid);
								reportIntent.putExtra("uid", vo_AskerInfo.getUid());
								startActivity(reportIntent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							default:
								break;
						}
					}
				});
				break;
			default:
				break;
		}

	}

	View.OnClickListener l_ComfirmFinish=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks for confirmation first. The finish request is sent only from the dialog's yes
			// button.
			finishQuesDialog();
		}
	};

    /**
     * Status 5 (evaluating). Each party gets an evaluate button and a history button; onlookers
     * get only a report item.
     */
    private void showQuestionEvaluateUI_5() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
        switch (isBelong) {
            case 1:
                //状况5:提问人视角
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_evaluate);
                a013ContentBodyQuestionRobTotalTxt.setText("");

                a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
                adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
                a013RobUsersListViewShowAll.setAdapter(adapter_All);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);

                a013Option1DescTxt.setText(R.string.a013_option_send_evaluate);
                a013Option1TimerTxt.setVisibility(View.GONE);
                a013Option1NoticeImg.setVisibility(View.VISIBLE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
                // The asker evaluates the chosen answerer. The result returns through
                // onActivityResult with EVLUATE_INFO.
                a013Option1Rel.setOnClickListener(l_EvaluateToAnswer);

                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                // The history button is drawn with the disabled background but still opens the
                // chat history.
                a013Option2Rel.setTag("");
                a013Option2Rel.setOnClickListener(l_AskerHistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 2:
                //状况5:回答人视角
                showChosenAnswerLin(R.string.a013_is_evaluate);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_orange_selector);
                a013Option1DescTxt.setText(R.string.a013_option_send_evaluate);
                a013Option1TimerTxt.setText("");
                a013Option1NoticeImg.setVisibility(View.VISIBLE);
                // The answerer evaluates the asker through MyAskEvluateActivity.
                a013Option1Rel.setOnClickListener(l_EvaluateToAsker);

                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setText("");
                a013Option2NoticeImg.setVisibility(View.GONE);
                a013Option2Rel.setOnClickListener(l_HistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                complainIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 3:
                //状况5:其他人视角
                //其他人只有举报
                showChosenAnswerLin(R.string.a013_is_evaluate);
                // Onlookers get no bottom bar.
                a013OptionsBarLin.setVisibility(View.GONE);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Status 6 (finished): disabled finished buttons, chat history, and share or lucky share for
     * the parties.
     */
    private void showQuestionFinishedUI_6() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);

        switch (isBelong) {
            case 1:
                //状况6:提问人视角
                if (evluateFlagNoticeLuckyBag) {
                    // Consumes the flag that onActivityResult set, so the red-bag prompt appears
                    // once after an evaluation.
                    evluateFlagNoticeLuckyBag = false;
                    redbagDialog();
                }
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_finished);
                a013ContentBodyQuestionRobTotalTxt.setText("");

                a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
                adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
                a013RobUsersListViewShowAll.setAdapter(adapter_All);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);
                a013Option1DescTxt.setText(R.string.a013_option_question_finished);
                a013Option1TimerTxt.setVisibility(View.GONE);
                a013Option1NoticeImg.setVisibility(View.GONE);
                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option1Rel.setOnClickListener(l_DoNothing);

                a013Option2DescTxt.setText(R.string.a013_option_history_message);
                a013Option2TimerTxt.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2Rel.setTag("");
                a013Option2Rel.setOnClickListener(l_AskerHistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                // shareType picks the first menu item: "0" gives plain share and anything else
                // gives lucky-bag share. Complain is always at position 1.
                if ("0".equals(shareType)) {
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_share, R.drawable.share));
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                            R.drawable.complain));
                    titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int position) {
                            switch (position) {
                                case 0:
                                    // isShare prevents a second fetch while one is pending. The
                                    // share panel opens when the reply arrives.
                                    if (isShare) {
                                        T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                    } else {
                                        new Thread(getShareUrl_Runnable).start();
                                    }
                                    break;
                                case 1:
                                    Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                    complainIntent.putExtra("qid", qid);
                                    complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                    startActivity(complainIntent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    break;
                            }
                        }
                    });
                } else {
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_lucky_share,
                            R.drawable.icon_redbag));
                    titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                            R.drawable.complain));
                    titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int position) {
                            switch (position) {
                                case 0:
                                    if (isLuckyShare) {
                                        T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                    } else {
                                        new Thread(getLuckyShareUrl_Runnable).start();
                                    }
                                    break;
                                case 1:
                                    Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                    complainIntent.putExtra("qid", qid);
                                    complainIntent.putExtra("uid", arr_Anwsers.get(0).getUid());
                                    startActivity(complainIntent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    break;
                            }
                        }
                    });
                }

                break;
            // The answerer always gets the plain share item plus a complain item about the asker.
            case 2:
                //状况6:回答人视角
                showChosenAnswerLin(R.string.a013_is_finished);

                a013OptionsBarLin.setVisibility(View.VISIBLE);
                a013Option1Rel.setVisibility(View.VISIBLE);
                a013Option2Rel.setVisibility(View.VISIBLE);

                a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
                a013Option2Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);

                a013Option1DescTxt.setText(R.string.a013_option_question_finished);
                a013Option2DescTxt.setText(R.string.a013_option_history_message);

                a013Option1TimerTxt.setText("");
                a013Option2TimerTxt.setText("");

                a013Option1NoticeImg.setVisibility(View.GONE);
                a013Option2NoticeImg.setVisibility(View.GONE);

                a013Option1Rel.setOnClickListener(l_DoNothing);
                a013Option2Rel.setOnClickListener(l_HistoryMessage);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_share,
                        R.drawable.share));
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain,
                        R.drawable.complain));

                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                if (isShare) {
                                    T.showShort(A013_QuestionActivity.this, R.string.a013_loading_share);
                                } else {
                                    new Thread(getShareUrl_Runnable).start();
                                }
                                break;
                            case 1:
                                Intent complainIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                complainIntent.putExtra("qid", qid);
                                complainIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(complainIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            // Onlookers get report only.
            case 3:
                //状况6:其他人视角
                //其他人只有举报
                showChosenAnswerLin(R.string.a013_is_finished);
                a013OptionsBarLin.setVisibility(View.GONE);

                a013NavBarOptionsRel.setVisibility(View.VISIBLE);

                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Status 7 (cancelled). Every role sees the lists and a disabled cancelled label, and a
     * push-triggered cancel adds one extra dialog.
     */
    private void showQuestionCancelUI_7() {
        hideAllViews();
        a013ContentBodyScrollview.setVisibility(View.VISIBLE);
        a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);

        a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
        adapter_All = new A013_QuestionActivity_All_Adapter(A013_QuestionActivity.this, arr_Anwsers, arr_Robs, qid, false);
        a013RobUsersListViewShowAll.setAdapter(adapter_All);

        a013ContentBodyQuestionRobStateTxt.setText(R.string.a013_is_cancel);
        a013ContentBodyQuestionRobTotalTxt.setText("");

        a013OptionsBarLin.setVisibility(View.VISIBLE);
        a013Option1Rel.setVisibility(View.VISIBLE);
        a013Option2Rel.setVisibility(View.GONE);
        a013Option1Rel.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
        a013Option1DescTxt.setText(R.string.a013_option_question_cancel);
        a013Option1TimerTxt.setText("");
        a013Option1NoticeImg.setVisibility(View.GONE);
        a013Option1Rel.setOnClickListener(l_DoNothing);

        // Only runs when a "myque" push set fromPush. With no answers and no robbers it offers to
        // publish again; with robbers it shows a notice. fromPush is reset so the dialog appears
        // once.
        if (arr_Anwsers.size() == 0 && arr_Robs.size() == 0 && fromPush) {
            fromPush = false;
            // 状况7:无人预约，无人回答的取消模式
            noAnswerCancelDialog();
        } else if (arr_Robs.size() > 0 && fromPush) {
            fromPush = false;
            // 有人抢单时的取消提示
            askerQuestionCancelDialog();
        }

        switch (isBelong) {
            case 1:
                a013ContentBodyTagLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_resend,
                        R.drawable.resend));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                // The asker may re-issue. isResending blocks a second request
                                // until the ISSUE reply.
                                if (!isResending) {
                                    new Thread(issue_Runnable).start();
                                }
                                break;
                        }
                    }
                });
                break;
            // The answerer sees the score and a complain item that passes only the qid.
            case 2:
                // 状态7 :回答人视角
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ComplainQuesActivity.class);
                                reportIntent.putExtra("qid", qid);
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
            case 3:
                // 状态7 :其他人视角
                //其他人只有举报
                a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
                // Onlookers also lose the left-hand button, so the bar stays visible but empty.
                a013Option1Rel.setVisibility(View.GONE);
                a013NavBarOptionsRel.setVisibility(View.VISIBLE);
                titlePopup = new TitlePopup(A013_QuestionActivity.this, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_report,
                        R.drawable.report));
                titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                Intent reportIntent = new Intent(A013_QuestionActivity.this, ReportActivity.class);
                                reportIntent.putExtra("qid", qid);
                                reportIntent.putExtra("uid", vo_AskerInfo.getUid());
                                startActivity(reportIntent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                        }
                    }
                });
                break;
        }
    }

	/**
	 * 设置提问者选择的答案显示UI
	 */
	private void showChosenAnswerLin(int stringID){
		// Shared by the non-asker views of states 3 to 7. It shows the score and lists, sets the
		// status label from stringID, and fills the chosen-answer avatar, gender and verification
		// from the first answer.
		a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
		a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
		adapter_All = new A013_QuestionActivity_All_Adapter(this, arr_Anwsers, arr_Robs, qid, false);
		a013RobUsersListViewShowAll.setAdapter(adapter_All);
		
		LoadingDialog.createDialog(this);
		a013ContentBodyQuestionRobStateTxt.setText(stringID);
		a013ContentBodyQuestionRobTotalTxt.setText("");
		
		// With an empty answer list the chosen-answer views keep their previous content.
		if(arr_Anwsers.size()>0){
			if(!"".equals(arr_Anwsers.get(0).getUurl())){
				Picasso.with(this).load(arr_Anwsers.get(0).getUurl())
				  .placeholder(R.drawable.default_user_logo).resize(250, 250).centerCrop().into(a013ChosenAnswerCimg);
			}
			if("0".equals(arr_Anwsers.get(0).getSex())){
				a013ChosenGenderImg.setImageResource(R.drawable.boy);
			}else{
				a013ChosenGenderImg.setImageResource(R.drawable.gril);
			}
			if("0".equals(arr_Anwsers.get(0).getIsava())){
				a013ChosenVerityCimg.setVisibility(View.INVISIBLE);
			}else{
				a013ChosenVerityCimg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// After an evaluation launched with EVLUATE_INFO, a true "evluate" extra (the default is
		// true) shows the finished view, and with it the red-bag prompt for the asker, then pulls
		// to confirm.
		if(resultCode==RESULT_OK&&requestCode==EVLUATE_INFO){
			
			evluateFlagNoticeLuckyBag = data.getBooleanExtra("evluate", true);
			
			if(evluateFlagNoticeLuckyBag){
				showQuestionFinishedUI_6();
				new Thread(mustAsk_Runnable).start();
			}
		}
		if(resultCode==RESULT_OK&&requestCode==EVLUATE_INFO_TO_ANSWER){
			boolean evluateFlag =  data.getBooleanExtra("evluate", true);
			if(evluateFlag){
				showQuestionFinishedUI_6();
				new Thread(mustAsk_Runnable).start();
			}
		}
		// Passes every result to the share controller's SSO handler for this request code, so
		// third-party login during sharing can complete.
		UMSsoHandler ssoHandler = mToShare.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops push payloads and chat events from reaching a destroyed activity, and releases the
		// voice player.
		PushYYReceiver.messageListener = null;
		EMChatManager.getInstance().unregisterEventListener(this);
		if(recPlayer!=null){
			recPlayer.stop();
			recPlayer = null;
		}
	}
	
	/**
	 * 【提问者与回答者】进入聊天
	 */
	private void enterChat(boolean isShow){
		// Remembers isShow for the chat intent and starts the chat login with the stored
		// credentials. The outcome arrives in onYYHuanXinFinished.
		isShowChatbar = isShow;
		yyHuanXin.HXLoginOnChating(preferences.getUserUid(), preferences.getPass(),this,preferences.getTok());
	}
	
	
	/**
	 * 【提问者】进入聊天
	 */
	private void enterAskerChat(boolean isShow){
		// Has the same body as enterChat. The caller's flag (isEnterAskerChat) is what makes the
		// login-success branch open the chat with the answerer.
		isShowChatbar = isShow;
		yyHuanXin.HXLoginOnChating(preferences.getUserUid(), preferences.getPass(),this,preferences.getTok());
	}

	/**
	 * Shown when the pull reports the first-publish flag. The dialog cannot be cancelled; its
	 * relabelled cancel button opens the ask screen and closes this one, and the call button is
	 * hidden.
	 */
	public void noticfyUserPublishFirstQuestion(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogTitle = (TextView) dialogParent.findViewById(R.id.dialogTitle);
		dialogTitle.setText(R.string.dialogs_user_first_question_title);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		dialogdesc.setText(R.string.dialogs_user_first_question_desc);
		dialog_UserPublishFirstQuestion = new Dialog(A013_QuestionActivity.this);
		dialog_UserPublishFirstQuestion.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_UserPublishFirstQuestion.setContentView(dialogParent);
		dialog_UserPublishFirstQuestion.setCanceledOnTouchOutside(false);
		dialog_UserPublishFirstQuestion.setCancelable(false);
		Window dialogWindow = dialog_UserPublishFirstQuestion.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        if(!dialog_UserPublishFirstQuestion.isShowing()&&!isFinishing()){
        	dialog_UserPublishFirstQuestion.show();
        }
          
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setVisibility(View.GONE);
        Button d_cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        d_cancelBtn.setText(R.string.dialogs_user_first_question_confirm);
        d_cancelBtn.setTextColor(getResources().getColor(R.color.blue_));
        d_cancelBtn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(A013_QuestionActivity.this, AskQuestionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				dialog_UserPublishFirstQuestion.dismiss();
				finish();
			}
		});
	}

	/**
	 * Confirms a cancel before sending it. The right button dismisses the dialog and starts
	 * cancel_Runnable, while the left button, relabelled, only dismisses.
	 */
	private void cancelTipDialog(){
		LinearLayout resendLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		cancelDialog = new Dialog(A013_QuestionActivity.this);
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.setContentView(resendLayout);
		cancelDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) resendLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
		TextView tipdescView = (TextView) resendLayout.findViewById(R.id.tipDesc);
		tipdescView.setText("每日只有3次取消机会，请珍惜");
		Window dialogWindow = cancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full screen width and opaque, unlike the 75% dialogs.
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!cancelDialog.isShowing()){
        	cancelDialog.show();
        }
          
        Button cancelBtn = (Button) resendLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setText("确定");
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
			}
		});
        Button rightBtn = (Button) resendLayout.findViewById(R.id.rightBtn);
        rightBtn.setText("取消订单");
        rightBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
				new Thread(cancel_Runnable).start();
			}
		});
	}
	
	/**
	 * Shown after a cancel when nobody answered. The right button re-issues the question unless a
	 * request is already pending, and the cancel button closes the screen.
	 */
	private void tipResendDialog(){
		LinearLayout resendLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		resendDialog = new Dialog(A013_QuestionActivity.this);
		resendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resendDialog.setContentView(resendLayout);
		resendDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) resendLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
		TextView tipdescView = (TextView) resendLayout.findViewById(R.id.tipDesc);
		tipdescView.setText("是否要重新发题");
		Window dialogWindow = resendDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!resendDialog.isShowing()){
        	resendDialog.show();
        }
          
        Button rightBtn = (Button) resendLayout.findViewById(R.id.rightBtn);
        rightBtn.setText("重新发题");
        rightBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				resendDialog.dismiss();
				if(!isResending){
					new Thread(issue_Runnable).start();
				}
			}
		});
        Button cancelBtn = (Button) resendLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				resendDialog.dismiss();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}
	
	/**
	 * Confirmation for the asker's finish button. Yes sends the finish request only when none is
	 * running, and no just dismisses.
	 */
	private void finishQuesDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		String descStr = "确认完成了么？";
		dialogdesc.setText(descStr);
		finishQuesDialog = new Dialog(A013_QuestionActivity.this);
		finishQuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finishQuesDialog.setContentView(dialogParent);
		finishQuesDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = finishQuesDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        if(!finishQuesDialog.isShowing()){
        	finishQuesDialog.show();
        }
          
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setText("是的");
        callTelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishQuesDialog.dismiss();
				if(!isfinishingQuestion){
					new Thread(finishQuestion_Runnable).start();
				}
			}
		});
        Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        cancelBtn.setText("没有");
        cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishQuesDialog.dismiss();
			}
		});
	}
	/**
	 * Shown after a successful finish. Its button opens the evaluation of the first answer with
	 * EVLUATE_INFO, so onActivityResult refreshes the view afterwards.
	 */
	private void gotoEvaluateDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		String descStr = "您的问答已完成，给对方一个好评吧！您的评价是Ta前进的动力。";
		dialogdesc.setText(descStr);
		noticeEvaluateDialog = new Dialog(A013_QuestionActivity.this);
		noticeEvaluateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noticeEvaluateDialog.setContentView(dialogParent);
		noticeEvaluateDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = noticeEvaluateDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        if(!noticeEvaluateDialog.isShowing()){
        	noticeEvaluateDialog.show();
        }
          
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setText("好的");
        callTelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(A013_QuestionActivity.this, MyQuesEvluateActivity.class);
				intent.putExtra("qid", qid);
				intent.putExtra("uid", arr_Anwsers.get(0).getUid());
				startActivityForResult(intent, EVLUATE_INFO);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				noticeEvaluateDialog.dismiss();
			}
		});
        Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				noticeEvaluateDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Stores the number in phonenumber so the listener dials it. ACTION_CALL dials directly
	 * without a confirmation screen, which requires the phone-call permission.
	 */
	private void callTelDialog(String nickname,String number){
		String descStr = "是否要呼叫“"+nickname+"”\n本地号码："+number;
		phonenumber = number;
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		.setParams((int) (screenWidth*0.75), 0.95f).setDes(descStr);
		dialogUtil.setPositiveListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialogUtil.DialogDismiss();
				Intent telIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+phonenumber));
	        	startActivity(telIntent);
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 发题失败，没人抢单
	 */
	private void noAnswerCancelDialog(){
		// Offered when a pushed cancel finds no answers and no robbers. Both buttons close the
		// screen, and the positive one also opens the re-issue payment screen for this qid.
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		    .setOkString("立即发题")
		    .setCancleString("暂不发题")
		    .setParams((int) (screenWidth*0.75), 0.95f)
		    .setDes(getResources().getString(R.string.a013_dialog_noanswer_ques_cancel_desc));
		
		dialogUtil.setPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				finish();
				Intent Intent1 = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
				Intent1.putExtra("qid", qid);
				startActivity(Intent1);
			}
		});
		dialogUtil.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				dialogUtil.DialogDismiss();
				finish();
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 用户主动取消问题
	 */
	private void manualCancelDialog(final String qid){
		// Offered after the asker's own cancel when answers exist. It uses the same two-button
		// flow as noAnswerCancelDialog, but is full width and takes qid as a parameter.
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		    .setOkString("重新发布")
		    .setCancleString("我知道了")
		    .setParams(screenWidth, 0.95f)
		    .setDes(getResources().getString(R.string.a013_dialog_manual_ques_cancel_desc));
		
		dialogUtil.setPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				finish();
				Intent Intent1 = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
				Intent1.putExtra("qid", qid);
				startActivity(Intent1);
			}
		});
		dialogUtil.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				dialogUtil.DialogDismiss();
				finish();
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 提问者主动取消问题的提示
	 */
	private void askerQuestionCancelDialog() {
		// Shown on a pushed cancel when robbers exist. Its only visible button closes the screen.
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		questionCancelDialog = new Dialog(A013_QuestionActivity.this);
		questionCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		questionCancelDialog.setContentView(exitLayout);
		questionCancelDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_title));
		
		TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
		tipdescView.setText(getResources().getString(R.string.a013_dialog_asker_ques_cancel_desc));
		
		Window dialogWindow = questionCancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!questionCancelDialog.isShowing()){
        	questionCancelDialog.show();
        }
          
        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.a013_dialog_ques_cancel_ok));
        rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionCancelDialog.dismiss();
				finish();
			}
		});
        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setVisibility(View.GONE);
	}

    /**
     * Shown when the chat login fails. It offers to call the given contact through the same
     * ACTION_CALL path as callTelDialog.
     */
    private void HXLogingErrDialog(String nickname, String number) {
        String descStr = "环信登录失败\n" + "是否要呼叫“" + nickname + "”\n" + "本地号码：" + number;
        phonenumber = number;
        final DialogUtil dialogUtil = new DialogUtil(this, true).setParams(
                (int) (screenWidth * 0.75), 0.95f).setDes(
                descStr);
        dialogUtil.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.DialogDismiss();
                Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
                startActivity(telIntent);
            }
        });
        dialogUtil.ShowDialog();
    }

    /**
     * Shown once after the asker's evaluation. Its right button fetches lucky-bag share content,
     * which the GET_LUCKYSHARE_URL branch turns into the share panel.
     */
    private void redbagDialog() {

        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_tip, null);
        noticeRedBagDialog = new Dialog(this
        );
        noticeRedBagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeRedBagDialog.setContentView(exitLayout);
        noticeRedBagDialog.setCanceledOnTouchOutside(true);

        TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
        TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.askuserinfo_redbag_tip_title));

        Window dialogWindow = noticeRedBagDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);

        if (!noticeRedBagDialog.isShowing()) {
            noticeRedBagDialog.show();
        }

        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.askuserinfo_redbag_tip_ok));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeRedBagDialog.dismiss();
                new Thread(getLuckyShareUrl_Runnable).start();
            }
        });

        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setText(getResources().getString(R.string.askuserinfo_redbag_tip_cancel));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeRedBagDialog.dismiss();
            }
        });
    }



    /**
     * Shown on pushed cancels in receviceMessage. Its only button just dismisses, so the user
     * stays on the re-rendered cancelled view.
     */
    private void questionCancelDialog() {

        LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_tip, null);
        questionCancelDialog = new Dialog(this
        );
        questionCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionCancelDialog.setContentView(exitLayout);
        questionCancelDialog.setCanceledOnTouchOutside(true);

        TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
        tipView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_title));
        TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
        tipdescView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_desc));

        Window dialogWindow = questionCancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);

        if (!questionCancelDialog.isShowing()) {
            questionCancelDialog.show();
        }

        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.a013_dialog_ques_cancel_ok));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCancelDialog.dismiss();
            }
        });

        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setVisibility(View.GONE);

    }

    /**
     * Re-renders from the status already stored in vo_QuestionDetail without a network call.
     * Unlike the MUST_ASK branch it leaves isBelong unchanged and never shows the push-only
     * closing dialogs.
     */
    private void changeQuestionStatusUI() {
        // 判断当前问题的状态
        switch (Integer.parseInt(vo_QuestionDetail.getStatus())) {
            case 0:
                showQuestionReadingUI_0();
                break;
            case 1:
                showQuestionRobUI_1();
                break;
            case 2:
                showQuestionChoosingUI_2();
                break;
            case 3:
                showQuestionAnswerUI_3();
                break;
            case 4:
                showQuestionDelayUI_4();
                break;
            case 5:
                showQuestionEvaluateUI_5();
                break;
            case 6:
                showQuestionFinishedUI_6();
                break;
            case 7:
                showQuestionCancelUI_7();
                break;
            default:
                break;
        }
    }

    @Override
    public void receviceMessage(String jsonstr) {
        // Each push is handled by its type field. Any malformed payload falls to the catch block,
        // which pulls the detail again.
        Logger.i("messages --- "+jsonstr);
        try {
            JSONObject jsonObj = new JSONObject(jsonstr);
            String typeObj = jsonObj.getString("type");
            if ("myans".equals(typeObj)) {//推送问题的状态更新
                JSONObject listObj = jsonObj.getJSONObject("list");
                // Only payloads for this qid with a non-empty status are handled.
                if (listObj.optString("qid", "").equals(qid) && !"".equals(listObj.optString("status", ""))) {
                    // A new status re-renders at once from the stored detail. The same status, or
                    // no detail loaded yet, pulls the detail instead.
                    if (vo_QuestionDetail != null && !questionState.equals(listObj.optString("status", ""))) {
                        // This payload type marks the user as the answerer before re-rendering.
                        isBelong = 2;
                        questionState = listObj.optString("status", "");
                        vo_QuestionDetail.setStatus(questionState);
                        changeQuestionStatusUI();
                        if ("7".equals(questionState)) {
                            questionCancelDialog();
                        }
                        // Status 3 also pulls, so the answer list used by chat and calls is
                        // refreshed.
                        if ("3".equals(questionState)) {
                            new Thread(mustAsk_Runnable).start();
                        }
                    } else {
                        //问题状态一致、调用详情接口
                        new Thread(mustAsk_Runnable).start();
                    }
                }

            } else if ("myque".equals(typeObj)) {//推送问题的状态更新
                JSONObject listObj = jsonObj.getJSONObject("list");
                // Same comparison as "myans", but the role is unchanged.
                if (listObj.optString("qid", "").equals(qid) && !"".equals(listObj.optString("status", ""))) {
                    if (vo_QuestionDetail != null && !questionState.equals(listObj.optString("status", ""))) {
                        questionState = listObj.optString("status", "");
                        vo_QuestionDetail.setStatus(questionState);
                        // Setting fromPush before re-rendering lets showQuestionCancelUI_7 show
                        // its one-time cancel dialog.
                        if ("7".equals(questionState)) {
                            fromPush = true;
                        }
                        changeQuestionStatusUI();
                    } else {
                        //问题状态一致、调用详情接口
                        new Thread(mustAsk_Runnable).start();
                    }
                }
            } else if ("questiondetail".equals(typeObj)) {//推送取消的问题
                JSONObject listObj = jsonObj.getJSONObject("list");
                // A pushed cancel shows the notice, and every payload for this qid pulls the
                // detail.
                if (listObj.optString("qid", "").equals(qid)) {
                    if ("7".equals(listObj.optString("status", ""))) {
                        questionCancelDialog();
                    }
                    new Thread(mustAsk_Runnable).start();
                }
            } else if ("classify".equals(typeObj)) {//更新问题类别
            } else if ("stag".equals(typeObj)) {//更新标签
            } else if ("sysmsg".equals(typeObj)) {
            } else if ("delayreq".equals(typeObj)) { //咨询者发送延时请求的提示
                //服务者 Dialog 提示
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    // The flag is set here and checked straight away, so each branch always runs.
                    // sta "2" shows the tip dialog with 1, "3" shows it with 0, and "1" shows the
                    // reminder dialog.
                    NoitceAskDelay = true;
                    String sta = listObj.optString("sta", "");
                    if ("2".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayReqTipDialog(1);
                            NoitceAskDelay = false;
                        }
                    } else if ("3".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayReqTipDialog(0);
                            NoitceAskDelay = false;
                        }
                    } else if ("1".equals(sta)) {
                        if (NoitceAskDelay) {
                            setQid(qid);
                            delayRemindDialog();
                            NoitceAskDelay = false;
                        }
                    }
                }
            } else if ("delayremind".equals(typeObj)) //之前向咨询者发送过延时 自己接受 申请的回复
            {
                JSONObject listObj = jsonObj.getJSONObject("list");
                if (listObj.optString("qid", "").equals(qid)) {
                    AskNeedDelay = true;
                    // The time defaults to "1" when absent and is passed to the delay dialog
                    // straight away.
                    String time =  listObj.optString("time", "1");
                    if (AskNeedDelay) {
                        setQid(qid);
                        delayReqDialog(time);
                        AskNeedDelay = false;
                    }
                }
            } else if ("cmd".equals(typeObj)) {

            } else if ("board".equals(typeObj)) {
            } else if("cancael".equals(typeObj)){   // 推送问题被咨询者取消
                JSONObject listObj = jsonObj.getJSONObject("list");
                // Only the asker pulls again on this payload.
                if (listObj.optString("qid", "").equals(qid)) {
                    if(isBelong ==1){
                        new Thread(mustAsk_Runnable).start();
                    }
                }
            }else if ("issue".equals(typeObj)){
            }
        } catch (JSONException e) {
            // A parse failure still refreshes, so the screen catches up with whatever the push
            // announced.
            new Thread(mustAsk_Runnable).start();
        }
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // Only new messages from the current chat peer post HAS_MESSAGE. Posting through
        // mUIHandler means the badge update runs on the main thread, whatever thread delivers the
        // event.
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                switch (isBelong) {
                    case 1:
                        //补充追问 详情接口
                        if (arr_Anwsers.size() > 0) {
                            // The asker counts messages from the first answerer; the answerer
                            // counts messages from the asker.
                            if (arr_Anwsers.get(0).getUid().equals(message.getFrom())) {
                                Message msg = mUIHandler.obtainMessage(HAS_MESSAGE, 0, 0, "");
                                mUIHandler.sendMessage(msg);
                            }
                        }
                        break;
                    case 2:
                        if (vo_AskerInfo.getUid().equals(message.getFrom())) {
                            Message msg = mUIHandler.obtainMessage(HAS_MESSAGE, 0, 0, "");
                            mUIHandler.sendMessage(msg);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    // 计算字符长度，非ASCII字符计为2
    private long calculateLength(CharSequence c) {
        // Characters from 1 to 126 weigh 1 each, and every other character, including 0 and 127,
        // weighs 2. Example: "ab" plus one non-ASCII character weighs 1 + 1 + 2 = 4, which leaves
        // 56 of the 60.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        // The sum is always a whole number, so rounding just converts it to long.
        return Math.round(len);
    }

    /**
     * 显示剩余文字
     */
    private void setLeftCount(){
        // Shows 60 minus the weighted length of the current text.
        a013TakeMessageLengthTxt.setText(String.valueOf((60 - getInputCount())));
    }
    /**
     * 获取输入值
     */
    private long getInputCount() {
        return calculateLength(a013TakeMessageEdt.getText().toString());
    }

    @Override
    public void onYYHuanXinFinished(String username, String pwIsMD5, int yyhuanxincode, int code, String message) {
        // -1 reports a login error and 1 opens the chat. 2 reports the error, and when code is 1
        // it also opens the chat, so both messages are queued in that order.
        switch (yyhuanxincode) {
            case -1:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code, 0, message));
                break;
            case 1:
                Message msg = mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED);
                msg.sendToTarget();
                break;
            case 2:
                mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code, 0, message));
                if (1 == code) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Cancelling timerPuller here stops the polling chain even when finish comes from a dialog
        // rather than back navigation.
        super.finish();
        if (timerPuller != null) {
            timerPuller.cancel();
            timerPuller = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. onResume sets stopPull back to false and
        // restarts both pulls.
        stopPull = true;
        if (timerPuller != null) {
            timerPuller.cancel();
            timerPuller = null;
        }
        // Stops a running clip and restores the play icon and the full duration label.
        if (recPlayer != null && recPlayer.getIsPlaying()) {
            recPlayer.stop();
            playIm.setImageResource(R.drawable.play_arrow);
            a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
        }
    }

    public void fromPushDialog(String des) {
        // A single-button dialog that cannot be dismissed by touching outside. Its button closes
        // the screen before dismissing, so the question view behind it is never rendered.
        final DialogUtil dialogUtil = new DialogUtil(this,false).setOkString("确定").setParams(
                (int) (screenWidth * 0.75), 0.95f).setDes(
                des);
        dialogUtil.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialogUtil.DialogDismiss();
            }
        });
        dialogUtil.OneButtonDialog();
    }

    @Override
    public void complete() {
        // Playback ended. The icon returns to play immediately.
        playIm.setImageResource(R.drawable.play_arrow);
        // Restores the duration label one second later only if audioTimer already marked playback
        // finished. Otherwise audioTimer's onFinish later sets the label to 0.
        if(isPlayFinish){
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    a013ContentBodyQuestionVolTimeTxt.setText(voiceDuration + "''");
                }
            }, 1000);
        }
    }
}
