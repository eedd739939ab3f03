package com.tj.yy.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.GridViewShowAll;
import com.tj.yy.widget.view.ListViewShowAll;
import com.tj.yy.widget.view.SeekBarView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished,
		PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener, PlayListner {
	private String TAG = "A013_QuestionActivity";

	private static final int MUST_ASK = 0;// 定时自动拉取最新的一条数据
	private static final int ROB_QUESTION = 1;// 抢单

	private String tok = "";
	private String uid = "";
	private String qid = "";
	private String errorStr = "";
	private String shareUrl = "";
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


	private String questionState = "";
	private CountDownTimer timerPuller = null;
	private CountDownTimer audioTimer = null;

	private int isBelong = -1;// 1提问人，2回答人，3别人可以围观
	
	private boolean isShowAll = false;
	
	private static final int HAS_MESSAGE = 2;// 消息通知
	private static final int HXLOGIN_ERR = 23;// 环信登录失败
	private static final int LOGINED_AND_HXLOGINED = 25;// 登录有效并登录到环信服务器

	private static final String tag_ForMessageRedPoint = "NoticeMessage";// 是否需要显示消息红点
	private static final String tag_ForNumRedPoint = "NoticeMessageNum";// 消息数量显示

	private int rePullTimes = 0;

	private InitShare mToShare;// 自定义分享

	private static boolean AskNeedDelay = false;// 控制问题被选中之后迟滞更新
	private static boolean NoitceAskDelay = false;
	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();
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
	private TextView messageNumTv2;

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
    @Bind(R.id.palayIm_question)
    ImageView playIm;
	@Bind(R.id.a013_content_body_question_volTime_txt)
	TextView a013ContentBodyQuestionVolTimeTxt;// 显示语音时长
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
	@Bind(R.id.a013_take_message_edt)
	EditText a013TakeMessageEdt;//留言输入框
	@Bind(R.id.a013_take_message_length_txt)
	TextView a013TakeMessageLengthTxt;//留言长度

	private DisplayImageOptions options;
	private PreferencesConfig preferences;
	private TitlePopup titlePopup;
	private int screenWidth;
	private Vo_UserInfo vo_AskerInfo;
	private A013_QuestionActivity_All_Adapter adapter_All;
	private Vo_QuestionDetail vo_QuestionDetail;
	// 语音播放
	private Player recPlayer;
	// 播放完成状态
	private boolean isPlayFinish = true;
	private ChatMessageDao chatMessageDao;
	private int voiceDuration;// 声音总时长

	private String phonenumber;
	private CountDownTimer timer;
	private YYHuanXin yyHuanXin;
	public Vo_AnwserInfo selectAnwser;// 选择用户
	// 取消问题dialog
	private Dialog questionCancelDialog;
	// 用户首次发布问题dialog
	private Dialog dialog_UserPublishFirstQuestion;
	// 用户被拉黑dialog
	private Dialog dialog_UserIsBlack;
	// 发布者隐藏dialog
	private Dialog dialog_UserHide;

	private boolean isFromPush = false;

	private boolean fromPush = false;
	private A013_QuestionActivity a013_QuestionActivit = this;

	private boolean NeedIntoHX =false;

	int statu_2_time = 0;
	private Runnable mustAsk_Runnable = new Runnable() {// 重新拉取问题信息
		public void run() {
			rePullTimes++;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			final Message msg = mUIHandler.obtainMessage(MUST_ASK, 0, 0, URLConnectionUtil.doPost("http://apps.service.example:52659/ques/queinfo3", paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};
	private Runnable mustAsk_time_Runnable = new Runnable() {// 获取问题，一直拉取
		public void run() {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("tok", tok);
			paramMap.put("qid", qid);
			final Message msg = mUIHandler.obtainMessage(MUST_TIME_ASK, 0, 0, URLConnectionUtil.doPost("http://apps.service.example:52659/appraise/queinfo", paramMap, 5000));
			mUIHandler.sendMessage(msg);
		}
	};
}
