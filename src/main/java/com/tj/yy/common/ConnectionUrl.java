/*
 * Collects the endpoint addresses the app calls as string constants. Most are BASE_URL plus a path
 * that names a server module and an action, for example "/ques/issue", and a few point to static
 * JSON documents on a separate host. The constants are grouped by feature, with a comment naming
 * each feature. Several constants resolve to the same path, so they reach one endpoint but have to
 * be edited separately.
 */
package com.tj.yy.common;

/**
 * Every field is a static final String built only from constants, so each one is a compile-time
 * constant that Java copies into any class reading it. After BASE_URL or a path changes, those
 * classes must be recompiled to pick up the new value.
 */
public class ConnectionUrl {

	//服务器地址
	public static final String BASE_URL = "http://apps.askhub.example:52659";
	// 每日讨论的分享
	public static final String EVERY_SHARE_URL = BASE_URL + "/every/share";

	// 每日一问消息 and 发现页
	public static final String MESSAGE_OF_DAILY_QUESTION = BASE_URL + "/every/msg";
	/**
	 * Resolves to the same path as discover_index further down, and editing one leaves the other
	 * unchanged.
	 */
	public static final String FOUND_INDEX_URL = BASE_URL + "/discover/index";

	// 官方悬赏的分享问题，“分享问题“按钮
	public static final String OFRED_SHARE_URL = BASE_URL + "/ofred/share";

	//收到的评价
	public static final String ALLEVALUATE_ASKER_URL = BASE_URL + "/appraise/fromans";
	/**
	 * Differs from the line above only in "fromques" versus "fromans". The line above holds the
	 * same path as PERS_QUESEVLOATING_URL in the personal-centre group.
	 */
	public static final String ALLEVALUATE_QUESR_URL = BASE_URL + "/appraise/fromques";

	// 检测后台是否在线
	public static final String CHECK_SERVICE = ConnectionUrl.BASE_URL + "/board/ping";
	// 是否可以发布问题
	public static final String CAN_ISSUE = ConnectionUrl.BASE_URL + "/ques/canissue";
	// 检测用户是否处于后台
	public static final String IS_BACKGROUND = ConnectionUrl.BASE_URL + "/board/isinapp";

	/**
	 * 个人信息
	 */
	// 获取我的优惠券
	public static final String PERS_MYCOUPONS_URL = BASE_URL + "/coupon/list";
	// 领取优惠券
	public static final String PERS_RECEIVECOUPONS_URL = BASE_URL + "/coupon/exchange";
	// 同意回答
	public static final String CHAT_BOARD_AGREE = ConnectionUrl.BASE_URL + "/board/answer";
	// 拒绝回答
	public static final String CHAT_BOARD_REFUSE = ConnectionUrl.BASE_URL + "/board/hanup";

	// 公司认证
	public static final String COMPANY_CONFIRM_URL = BASE_URL + "/personal/vercompany";
	/**
	 * Sits under the "/user" module, like login and registration, rather than under "/personal"
	 * like the entries beside it.
	 */
	public static final String REG_IMPROVE_URL = BASE_URL + "/user/uinfo";// 完善基本信息
	/**
	 * An absolute address of a static JSON file rather than a path on BASE_URL, so changing
	 * BASE_URL does not move it. ABOUT_URL, INVITE_URL, TERM_URL, FUNCINTRODUCE_URL, FUNC_URL and
	 * VALIDATE_URL are built the same way.
	 */
	public static final String RULES_URL = "http://share.askhub.example/static/drawrule.json";// 提现规则
	public static final String DESIGNPWD_URL = BASE_URL + "/personal/drawpwd";// 设置提现密码
	/**
	 * This line and the wallet-detail line below share the "/packet" module with CASH_URL,
	 * MYWELLET_URL and the Alipay binding paths.
	 */
	public static final String PWDHAS_URL = BASE_URL + "/packet/hasdpass";// 判断密码设没设
	/**
	 * Writing ConnectionUrl.BASE_URL inside this class, as here and in CHECK_SERVICE or
	 * DELAY_APPLY, gives exactly the same value as the unqualified BASE_URL.
	 */
	public static final String PERS_WELLERDITAIL_URL = ConnectionUrl.BASE_URL + "/packet/stream";// 钱包明细
	// 聊天相关
	public static final String chat_getinfo = BASE_URL + "/setting/getinfo";
	
	//发现页
	public static final String discover_index = BASE_URL + "/discover/index";
	//积分排行
	public static final String rank_index = BASE_URL + "/rank/index";
	//迷宫排行
	public static final String rank_maze = BASE_URL + "/rank/maze";
	//爵位排行
	public static final String rank_medalhall = BASE_URL + "/rank/medalhall";
	//爵位规则
	public static final String rank_medalrule = BASE_URL + "/rank/medalrule";
	//超级精英
	public static final String rank_superscholar = BASE_URL + "/rank/super";
	//资深导师
	public static final String rank_tutor = BASE_URL + "/rank/tutor";
	//精英公司
	public static final String rank_elitecompany = BASE_URL + "/rank/elitecompany";
	
	//回答问题列表的2种提示状态查询
	public static final String QUES_QUESARR_TIPS_URL = BASE_URL + "/ques/questips";
	//每日讨论
	public static final String every_yesterday = BASE_URL + "/every/yesterday";
	/**
	 * The daily-discussion constants share the "/every" prefix with EVERY_SHARE_URL and
	 * MESSAGE_OF_DAILY_QUESTION, so moving that module means editing all of them.
	 */
	public static final String every_today = BASE_URL + "/every/today";
	public static final String every_hotreply = BASE_URL + "/every/hotreply";
	public static final String every_reply = BASE_URL + "/every/reply";
	/**
	 * Differs from every_reply only by the "list" suffix, and the two are separate endpoints.
	 */
	public static final String every_replylist = BASE_URL + "/every/replylist";
	public static final String every_laud = BASE_URL + "/every/laud";
	public static final String every_tread = BASE_URL + "/every/tread";
	//官方悬赏
	public static final String ofred_rules = BASE_URL + "/ofred/rules";
	/**
	 * These official-reward constants share "/ofred" with OFRED_SHARE_URL and ofred_rules above.
	 */
	public static final String ofred_info = BASE_URL + "/ofred/info";
	public static final String ofred_list = BASE_URL + "/ofred/list";
	public static final String ofred_answer = BASE_URL + "/ofred/answer";
	public static final String ofred_anslist = BASE_URL + "/ofred/anslist";
	/**
	 * 必抢题目，查询题目详情(有抢)
	 */
	public static final String QUES_DETAIL_WITH_ROB = BASE_URL + "/ques/queinfo3";
	/**
	 * 用户技能分类与选择
	 */
	public static final String USER_SKILL = BASE_URL + "/msg/classify";
	/**
	 * The skill categories come from "/msg" and the chosen skills go to "/user", so this feature
	 * uses two different server modules.
	 */
	public static final String USER_CHOSEN_SKILLS = BASE_URL + "/user/chose";
	// 必抢题目详情
	public static final String MUST_ASK_QUES = BASE_URL + "/ques/queinfo2";
	// 红包分享
	public final static String REG_SHARE_URL = BASE_URL + "/coupon/laren";

	// 关于我们
	public static final String ABOUT_URL = "http://share.askhub.example/static/aboutus.json";

	// 邀请朋友
	public final static String INVITE_FRIEND_URL = BASE_URL + "/coupon/lrreg1";
	// 邀请注册
	public final static String REG_LRREG_URL = BASE_URL + "/coupon/lrreg1";
	// 红包
	public final static String REG_RED_URL = BASE_URL + "/coupon/redforword";
	// 拉人奖励邀请分享
	public final static String INVITE_URL = "http://share.askhub.example/static/invitation.json";
	// 服务条款
	public final static String TERM_URL = "http://share.askhub.example/static/service.json";
	// 功能介绍
	public final static String FUNCINTRODUCE_URL = "http://share.askhub.example/static/funcintroduction.json";
	// 优惠券使用规则
	public final static String FUNC_URL = "http://share.askhub.example/static/couponuserule.json";
	// 提现
	public static final String CASH_URL = BASE_URL + "/packet/drawcash";
	// 我的钱包
	public static final String MYWELLET_URL = BASE_URL + "/packet/purse";
	// 绑定支付宝
	public static final String BIND_URL = BASE_URL + "/packet/bindalipay";
	// 查询支付宝
	public static final String SELECT_BIND_URL = BASE_URL + "/packet/alinfo";
	//支付宝下的绑定
	public static final String PAY_BIND_URL = BASE_URL + "/packet/bindalipay";
	
	// 支付订单
	public static final String ORDER_PAY_URL = BASE_URL + "/packet/saorder";

	// 收不到验证码
	public final static String VALIDATE_URL = "http://share.askhub.example/static/cantgetmsg.json";
	// 活动信息
	public static final String INDEXAD_URL = BASE_URL + "/msg/activity";
	//意见反馈、投诉和举报
	public static final String ADVISE_URL = BASE_URL + "/msg/advice";
	/**
	 * Report and complaint sit in "/msg" next to ADVISE_URL, but each one has its own path.
	 */
	public final static String QUES_REPORT_URL = BASE_URL + "/msg/report";
	public final static String QUES_COMPLAIN_URL = BASE_URL + "/msg/complain";
	//上传图片
	public static final String UPLOAD_ATTACH_URL = BASE_URL + "/setting/upload";
	// 我的问题
	public static final String PERS_MYQUESTION_URL = BASE_URL + "/personal/myques";
	// 我的回答
	public static final String PERS_MYASK_URL = BASE_URL + "/personal/myans";

	/**
	 * 个人中心
	 */
	// 个人基本信息
	public static final String PERS_PERSONAL_URL = BASE_URL + "/personal/myinfo";
	// 待评价数量
	public static final String TO_EVALUATE_COUNTE = BASE_URL + "/personal/myinfo";
	// 收到的评价
	public static final String PERS_QUESEVLOATING_URL = BASE_URL + "/appraise/fromans";
	// 更新个人基本信息
	public static final String UPDATE_PERSONALDATIL_URL = BASE_URL + "/personal/einfo";
	// 更换绑定手机
	public static final String UPDATE_ROBILE_URL = BASE_URL + "/personal/rebind";
	// 领取的答案
	public static final String PERS_GAINANSWER_URL = BASE_URL + "/setting/paper";
	// 我的提交的答案
	public static final String PERS_SUBMITANSWER_URL = BASE_URL + "/setting/submit";
	// 设置提醒
	public static final String PERS_REMIND_URL = BASE_URL + "/setting/remind";
	// 修改密码
	public static final String UPDATAPASS_URL = BASE_URL + "/setting/repwd";
	// 忘记密码
	public static final String FORGETPWD_URL = BASE_URL + "/user/repass";
	/**
	 * FORGETPWD_URL's path with "_hx" appended. It is a distinct endpoint and changes
	 * independently of that constant.
	 */
	public static final String HX_RE_PASS = BASE_URL + "/user/repass_hx";
	
	// 系统消息
	public static final String PERS_SYSMSG_URL = ConnectionUrl.BASE_URL + "/setting/sysmsg";
	// 我的证书
	public static final String PERS_CERTIFICATE_URL = ConnectionUrl.BASE_URL + "/setting/certificate";
	// 头像认证
	public static final String PERS_HEADCERT_URL = BASE_URL + "/personal/veruimg";

	/**
	 * 问题相关
	 */
	// 发布问题
	public static final String QUES_PUBLISH_URL = BASE_URL + "/ques/issue";
	// 取消问题
	public static final String QUES_CANCEL_URL = BASE_URL + "/ques/cancel";
	// 回答者评价列表
	public static final String QUES_QUESER_URL = BASE_URL + "/appraise/anslist";
	// 问题状态和时间
	public static final String QUES_STATUS_TIME = BASE_URL + "/appraise/queinfo";
	// 问题评价
	public static final String QUES_EVLUATE_URL = BASE_URL + "/appraise/appraisea";
	// 问题完成
	public static final String QUES_FINISH_URL = BASE_URL + "/ques/finish";
	/*
	 * 必抢问题相关
	 */
	// 抢答
	public static final String QUES_ROBANS_URL = BASE_URL + "/ques/robans";
	// 刷新问题列表
	public static final String QUES_REFRESHARR_URL = BASE_URL + "/ques/more";
	// 问题列表
	public static final String QUES_QUESARR_URL = BASE_URL + "/ques/ques";
	// 提问者评价列表
	public static final String QUES_ASKER_URL = BASE_URL + "/appraise/quelist";
	// 问题选择回答者
	public static final String QUES_CHOSEANS_URL = BASE_URL + "/ques/choseans";
	// 问题评价回答
	public static final String ASK_EVLUATE_URL = BASE_URL + "/appraise/appraiseq";
	// 启动页活动
	public static final String QUES_FIRST_URL = BASE_URL + "/ques/activity";
	// 是否投券回答
	public static final String QUES_COUPON_URL = BASE_URL + "/coupon/optcou";

	// 选择性聊天座席，邀请者选择回复
	public static final String CHAT_OPENBROAD_URL = ConnectionUrl.BASE_URL + "/board/call";
	// 注册
	public static final String REGIST_URL = BASE_URL + "/user/register";
	// 登录
	public static final String LOGIN_URL = BASE_URL + "/user/sign";
	// 快速登录
	public static final String QUICK_LOGIN = BASE_URL + "/user/quicksign";

	//登陆获取token
	public static final String LOGIN_TOKEN_URL = BASE_URL + "/user/token";

	// 验证码
	public static final String VALIDATE_CODE_URL = BASE_URL + "/user/mobile";

	// 重新发布问题
	public static final String QUES_REPUBLISH = BASE_URL + "/ques/republish";

	// 用户是否可以发布问题
	public static final String ISSUE_URL = BASE_URL + "/ques/canissue";

	//延期申请
	public static final String DELAY_APPLY = ConnectionUrl.BASE_URL + "/ques/delay";
	//延期处理
	public static final String DELAY_DEAL = ConnectionUrl.BASE_URL + "/ques/deal";
}
