package com.tj.yy.activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.tj.yy.R;
import com.tj.yy.ReportActivity;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.vo.Vo_QuestionDetail;
import com.tj.yy.vo.Vo_UserInfo;
import com.tj.yy.widget.popmenu.ActionItem;
import com.tj.yy.widget.popmenu.TitlePopup;
import com.tj.yy.widget.view.ListViewShowAll;
import java.util.ArrayList;

/**
 * This screen shows one question. Each showQuestion…UI method rebuilds the visible views, the
 * bottom button and the nav popup from isBelong and the loaded question data.
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements
		YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage, EMEventListener, View.OnClickListener,
		PlayListner {

	@Bind(R.id.a013_nav_bar_options_rel)
	RelativeLayout a013NavBarOptionsRel;
	@Bind(R.id.a013_content_body_scrollview)
	ScrollView a013ContentBodyScrollview;
	/* 问题信息 */
	@Bind(R.id.a013_content_body_question_info_lin)
	LinearLayout a013ContentBodyQuestionInfoLin;
	@Bind(R.id.a013_content_body_question_rob_state_txt)
	TextView a013ContentBodyQuestionRobStateTxt;
	@Bind(R.id.a013_content_body_question_rob_total_txt)
	TextView a013ContentBodyQuestionRobTotalTxt;
	/* tag信息 */
	@Bind(R.id.a013_content_body_tag_lin)
	LinearLayout a013ContentBodyTagLin;
	/* 分数信息 */
	@Bind(R.id.a013_content_body_score_lin)
	LinearLayout a013ContentBodyScoreLin;
	@Bind(R.id.a013_rob_users_ListViewShowAll)
	ListViewShowAll a013RobUsersListViewShowAll;
	/* 抢答人员为空的情况 */
	@Bind(R.id.a013_rob_users_nullWZLayout_lin)
	LinearLayout a013RobUsersNullWZLayoutLin;
	@Bind(R.id.a013_rob_users_otherUser_txt)
	TextView a013RobUsersOtherUserTxt;
	/* 提醒抢答者 */
	@Bind(R.id.a013_take_message_lin)
	LinearLayout a013TakeMessageLin;
	@Bind(R.id.a013_options_bar_lin)
	LinearLayout a013OptionsBarLin;
	@Bind(R.id.a013_option_1_rel)
	RelativeLayout a013Option1Rel;
	@Bind(R.id.a013_option_1_notice_img)
	ImageView a013Option1NoticeImg;
	@Bind(R.id.a013_option_1_timer_txt)
	TextView a013Option1TimerTxt;
	@Bind(R.id.a013_option_1_desc_txt)
	TextView a013Option1DescTxt;
	@Bind(R.id.a013_option_2_rel)
	RelativeLayout a013Option2Rel;

	private A013_QuestionActivity_All_Adapter adapter_All;
	/* 倒计时 */
	private CountDownTimer timer;
	/* 导航栏弹出菜单 */
	private TitlePopup titlePopup;

	/**
	 * uid
	 */
	private String uid = "";
	/**
	 * qid
	 */
	private String qid = "";
	/**
	 * 用户信息
	 */
	private Vo_UserInfo vo_AskerInfo;
	/**
	 * 问题详情
	 */
	private Vo_QuestionDetail vo_QuestionDetail;
	/**
	 * 抢答人员信息
	 */
	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();
	/**
	 * 抢答人员信息
	 */
	private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<Vo_AnwserInfo>();

	/**
	 * 此问题与自己的关系：1--此问题是自己发布的，2、3--其他用户查看
	 */
	private int isBelong = -1;

	/**
	 * 基于抢答状态下的底部统一的监听器,不做任何操作
	 */
	View.OnClickListener l_DoNothing = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 什么都不做
		}
	};

	/**
	 * UI状态1：倒计时中(等待抢单)，底部显示倒计时
	 */
	private void showQuestionRobUI_1() {

		// Every view is hidden first, so each state shows only what it turns back on. A view that
		// this method does not set visible stays hidden.
		hideAllViews();
		/* 显示视图 */
		a013ContentBodyScrollview.setVisibility(View.VISIBLE);
		a013ContentBodyQuestionInfoLin.setVisibility(View.VISIBLE);
		boolean isRobed = false;// 自己是否已经抢答了

		// isBelong 1 is the asker and 2 or 3 is another user. The default of -1, or any other
		// value, hits default, so only the scroll view and question info stay visible.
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
			// getRobtot and getTime must hold decimal integers. Integer.parseInt throws
			// NumberFormatException on anything else, including null.
			if (rob > 0) {
				/* 已有人抢答 */
				a013ContentBodyQuestionRobStateTxt.setText(vo_QuestionDetail
						.getRobnum());
				// This shows robnum next to "/robtot人". For example, "2" and "5" read as 2/5人.
				a013ContentBodyQuestionRobTotalTxt.setText("/"
						+ vo_QuestionDetail.getRobtot() + "人");

				/* 显示抢答人员数据 */
				a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
				// true marks the asker's view of the list, and the other-user branches pass false.
				// A new adapter is built on every render.
				adapter_All = new A013_QuestionActivity_All_Adapter(this,
						arr_Anwsers, arr_Robs, qid, true);
				a013RobUsersListViewShowAll.setAdapter(adapter_All);
				/* 显示底部状态栏 */
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				// An empty askerSelectedUid means no answerer has been picked yet. The button is
				// greyed and given l_DoNothing rather than null, so the old choose or rob listener
				// is replaced and the button stays clickable but does nothing.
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
				// The second option is hidden in every branch, so only option 1 is ever shown.
				a013Option2Rel.setVisibility(View.GONE);
				/* 底部显示 */
				a013Option1DescTxt.setText(R.string.a013_choose_answer);
				a013Option1TimerTxt.setVisibility(View.GONE);
				a013Option1NoticeImg.setVisibility(View.GONE);
				/* 开始计时 */
				int t = Integer.parseInt(vo_QuestionDetail.getTime());
				// The time is in whole seconds, and the product is an int, so "60" gives a 60000
				// ms countdown ticking every second. The value must stay below about 2147483 to
				// fit in an int. Here the ticks do nothing because the timer text was hidden
				// above.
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
				// With no robbers there is no total to show, so the count text is cleared.
				a013ContentBodyQuestionRobTotalTxt.setText("");
				a013OptionsBarLin.setVisibility(View.VISIBLE);
				a013Option1Rel.setVisibility(View.VISIBLE);
				a013Option2Rel.setVisibility(View.GONE);
				a013Option1Rel
						.setBackgroundResource(R.drawable.right_corner_btn_enabled_false);
				a013Option1DescTxt.setText(R.string.a013_waiting_rob);
				// This is the full time before the first tick. The timer's ticks then overwrite it
				// without the leading spaces.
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

						// Integer division truncates, so 5999 ms shows "5s" and 4999 ms shows
						// "···". Under five seconds the number is replaced by dots.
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

			// Here rob counts the loaded list while tot comes from the server string. For example,
			// tot 5 and rob 2 gives "还有3个空位". When they are equal, the empty-slot row is hidden.
			if (tot == rob) {
				a013RobUsersNullWZLayoutLin.setVisibility(View.GONE);
			} else {
				a013RobUsersOtherUserTxt.setText("还有" + (tot - rob) + "个空位");
			}

			/* 导航栏显示 */
			a013NavBarOptionsRel.setVisibility(View.VISIBLE);
			// The popup is rebuilt on every render, so its items always match the current cancel
			// value.
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			/* 判断取消情况的显示 */
			if ("0".equals(vo_QuestionDetail.getCancel())) {
				// A cancel value of "0" gets the uncancel icon, and the click handler below then
				// ignores that item. Any other value makes cancelling available.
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

					// Positions follow the addAction order: 0 is cancel and 1 is resend. Resend
					// falls to default, so it has no action here.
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
			adapter_All = new A013_QuestionActivity_All_Adapter(this,
					arr_Anwsers, arr_Robs, qid, false);
			a013RobUsersListViewShowAll.setAdapter(adapter_All);
			/* 判断自己是否已经抢答 */
			for (Vo_AnwserInfo item : arr_Robs) {
				// uid starts as "", so this call never throws on the field itself. A null getUid
				// simply does not match.
				if (uid.equals(item.getUid())) {
					isRobed = true;
					break;
				}
			}
			// The order matters. A user who has already robbed sees the waiting state even when
			// every slot is taken. The full check compares robtot and robnum as strings, so both
			// must be written the same way for a match.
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
				// A robnum of "0" shows the no-rob text instead of "0/N人".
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
			// Other users get a single popup item, report, at position 0.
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
						// The asker's uid is what gets reported, so vo_AskerInfo must be loaded
						// before this menu is used.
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
	 * 提问者选中的答题者uid，为空时不可确定答案
	 */
	public String askerSelectedUid = "";

	/**
	 * UI状态2：倒计时中（选择答案）：【底部】提问者右侧选择答题者(未选择答题者时为灰色【不可操作】)/其他用户显示等待状态 <br/>
	 */
	private void showQuestionChoosingUI_2() {

		// This is the same layout as state 1 with choosing texts. Here the asker's timer text is
		// visible and both roles always run a countdown.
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

			// Unlike state 1, this text is always set and the empty-slot row is never hidden. With
			// tot equal to rob it reads "还有0个空位".
			a013RobUsersOtherUserTxt.setText("还有" + (tot - rob) + "个空位");
			/* 显示组合界面 */
			a013Option1Rel.setVisibility(View.VISIBLE);
			a013Option2Rel.setVisibility(View.GONE);
			/* 底部显示 */
			a013Option1DescTxt.setText(R.string.a013_choose_answer);
			// In state 1 with robbers the timer text is hidden. Here it shows the countdown while
			// the asker chooses.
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
			a013Option1DescTxt.setText(R.string.a013_is_choosing);
			// This is the starting value only. The countdown below replaces it on each tick.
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
}
