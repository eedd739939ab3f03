package com.tj.yy.activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.tj.yy.ComplainQuesActivity;
import com.tj.yy.R;
import com.tj.yy.ReportActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.vo.ChatMessageVo;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.ActionItem;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.view.ListViewShowAll;
import java.util.ArrayList;

/**
 * 问题详情页
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements YYHuanXin.YYHuanXinFinished,
		PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener, PlayListner {

	@Bind(R.id.a013_option_1_rel)
	RelativeLayout a013Option1Rel;

	@Bind(R.id.a013_option_1_desc_txt)
	TextView a013Option1DescTxt;

	@Bind(R.id.a013_option_1_timer_txt)
	TextView a013Option1TimerTxt;

	@Bind(R.id.a013_option_1_notice_img)
	ImageView a013Option1NoticeImg;

	@Bind(R.id.a013_option_2_rel)
	RelativeLayout a013Option2Rel;
	@Bind(R.id.a013_option_2_desc_txt)
	TextView a013Option2DescTxt;

	@Bind(R.id.a013_option_2_timer_txt)
	TextView a013Option2TimerTxt;

	@Bind(R.id.a013_option_2_notice_img)
	ImageView a013Option2NoticeImg;

	@Bind(R.id.a013_nav_bar_options_rel)
	RelativeLayout a013NavBarOptionsRel;
	@Bind(R.id.a013_content_body_tag_lin)
	LinearLayout a013ContentBodyTagLin;

	@Bind(R.id.a013_content_body_question_rob_state_txt)
	TextView a013ContentBodyQuestionRobStateTxt;
	@Bind(R.id.a013_content_body_question_rob_total_txt)
	TextView a013ContentBodyQuestionRobTotalTxt;

	@Bind(R.id.a013_options_bar_lin)
	LinearLayout a013OptionsBarLin;
	@Bind(R.id.a013_content_body_question_info_lin)
	LinearLayout a013ContentBodyQuestionInfoLin;
	@Bind(R.id.a013_content_body_scrollview)
	ScrollView a013ContentBodyScrollview;
	@Bind(R.id.a013_rob_users_ListViewShowAll)
	ListViewShowAll a013RobUsersListViewShowAll;

	private A013_QuestionActivity_All_Adapter adapter_All;
	private String qid = "";

	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();
	private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<Vo_AnwserInfo>();
	private Vo_QuestionDetail vo_QuestionDetail;
	private Vo_UserInfo vo_AskerInfo;
	private PreferencesConfig preferences;
	private ChatMessageDao chatMessageDao;
	private TextView messageNumTv1;
	private TextView messageNumTv2;
	private TitlePopup titlePopup;

	/**
	 * Only 1, 2 and 3 have a branch. The initial -1, or any other value, leaves just the scroll
	 * view and the question info visible.
	 */
	private int isBelong = -1;// 页面跟问题本身的关系

	/**
	 * Builds the answer-state screen for the current isBelong. Each call replaces the adapter, the
	 * option-button listeners and the title popup.
	 */
	private void showQuestionAnswerUI_3() {
		// All views are hidden first, so only the views this mode turns on end up visible,
		// whatever the previous mode showed.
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
				// The notice tags go on the badge of whichever button carries send message: option
				// 2 in this case, and option 1 in the case below.
				a013Option2NoticeImg.setTag("NoticeMessage");
				// messageNumTv1 and messageNumTv2 are not bound by annotation, so they must be
				// assigned before either show method runs.
				messageNumTv2.setTag("NoticeMessageNum");
				a013Option2Rel.setOnClickListener(l_AskerSendMessage);

				ChatMessageVo ansMessageVo=new ChatMessageVo();
				// With no answers, the record keeps only the viewer's uid, the question id and the
				// asker avatar, and the other-party fields stay unset.
				if(arr_Anwsers.size()!=0) {
					ansMessageVo.setMobile(arr_Anwsers.get(0).getMobile());
					ansMessageVo.setToAvat(arr_Anwsers.get(0).getUurl());
					ansMessageVo.setOther_uid(arr_Anwsers.get(0).getUid());
					ansMessageVo.setOther_uname(arr_Anwsers.get(0).getNn());
				}
				ansMessageVo.setUid(preferences.getUserUid());
				// The question id is read from vo_QuestionDetail, not from the qid field.
				// vo_QuestionDetail and vo_AskerInfo must both be loaded before this method is
				// called.
				ansMessageVo.setQid(vo_QuestionDetail.getQid());
				ansMessageVo.setMyAvat(vo_AskerInfo.getUurl());
				ansMessageVo.setType(0);
				// A chat record is inserted on every call of this method, with the first answer as
				// the other party and the viewer as the owner.
				chatMessageDao.insertChatMsg(ansMessageVo);

				// NavBarRight菜单
				a013NavBarOptionsRel.setVisibility(View.VISIBLE);
				// A new popup is created on each call, so items from an earlier mode are not
				// carried over.
				titlePopup = new TitlePopup(A013_QuestionActivity.this, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// A cancel value of "0" shows the uncancel icon, and the click handler below then
				// does nothing. Any other value shows the cancel icon and opens the cancel dialog.
				// The icon and the click check must test the same value.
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
						// Positions follow the order of the addAction calls above, so reordering
						// or removing an item changes which branch runs. The cancel item is added
						// in both states so that complain stays at 1 and call at 2.
						switch (position) {
							case 0:// A013_nav_option_cancel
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
								// The transition applies to the activity just started only because
								// it is called right after startActivity.
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							case 2:// A013_nav_option_call
								callTelDialog(arr_Anwsers.get(0).getNn(), arr_Anwsers.get(0).getMobile());
								break;
							default:
								break;
						}
					}
				});
				break;
			case 2:
				// In cases 2 and 3 the answer list is not rebuilt here. The chosen-answer section
				// is shown instead.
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

				ChatMessageVo ansMessageVo2=new ChatMessageVo();
				if(arr_Anwsers.size()!=0) {
					// Here the viewer's own avatar is taken from the first answer in the list,
					// while the other party, name, avatar and mobile all come from the asker.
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
	 * Builds the delay-state screen for the current isBelong. It matches the answer state except
	 * that no chat record is inserted and case 1 has no cancel item.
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
				titlePopup.addAction(
						new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_complain, R.drawable.complain));
				titlePopup.addAction(new ActionItem(A013_QuestionActivity.this, R.string.a013_nav_option_call, R.drawable.calltel));
				titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {
						// No cancel item is added in this state, so complain is position 0 and
						// call is position 1, one lower than in the answer state.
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
				// This branch sets the same send-message button as the answer state, but no chat
				// record is inserted and setClickable is not called.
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
	 * Created as a field initializer, so it already exists when case 1 of either show method
	 * attaches it to option 1.
	 */
	View.OnClickListener l_ComfirmFinish=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finishQuesDialog();
		}
	};
}
