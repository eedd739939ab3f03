/*
 * Builds the personal center screen: the constructor inflates one layout with no parent, then find
 * binds each widget field to its id in that layout. All fields are public, so the caller owning
 * this object sets texts, listeners and list contents on them directly. The analysis, value-object
 * and tok fields are only holders; this class declares them but neither reads nor writes them, so
 * they stay null until a caller assigns them.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.analysis.MyQuestionalAnalysis;
import com.tj.yy.analysis.PersonalAnalysis;
import com.tj.yy.vo.MyMoneyBagUserInfoVo;
import com.tj.yy.vo.MyQuestionalVo;
import com.tj.yy.vo.PersonalVo;
import com.tj.yy.vo.Personal_que;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.ListViewShowAll;

import java.util.ArrayList;

/**
 * @说明:个人中心页面
 */
public class PersonalView {

	public Context context;
	public View view;

	public LinearLayout myQuesationLayout;

	public LinearLayout myMedalLayout;
	// 聊天记录
	public LinearLayout informationLayout;
	// 我的钱包
	public LinearLayout intoMywelletLayout;
	public LinearLayout shareLayout;
	public ImageView topRight;
	// 问题回复
	public LinearLayout answerLayout;
	public LinearLayout couponsLayout;

	public CircleImageView into_personal;

	public TextView moneyTv;

	public ListViewShowAll myaskList;

	public RelativeLayout myquesLayout;
	public LinearLayout lin_feedback;

	public TextView nnTv;
	public TextView remarkTv;
	public TextView myquesView;
	public TextView ansTimeTv;
	public TextView ansStatusTv;
	public ImageView sexFlag;
	public TextView elvationTv;
	public TextView myquesNoticeTv;
	public TextView myaskNoticeTv;
	public TextView myansTipTv;
	public TextView msgNoticeTv;
	public View askLine;
	public View answerLine;
	public LinearLayout allEvaluationLayout;
	public PersonalView persView;

	/**
	 * Starts as an empty list rather than null, so a caller can add to it or read its size before
	 * any data arrives.
	 */
	public ArrayList<Personal_que> questionalVolist = new ArrayList<Personal_que>();

	public PersonalAnalysis personalAnalysis;

	public MyQuestionalAnalysis myQuestionalAnalysis;
	public MyMoneyBagUserInfoVo infoVo;
	public PersonalVo personalVo;
	public MyQuestionalVo questionalVo;

	public String tok;

	/**
	 * Inflation has to come before find, because every lookup there reads from view; the context
	 * passed in is only stored.
	 */
	public PersonalView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_personal, null);
		this.context = context;
		find();

	}

	/*
	 * 初始化控件
	 */

	private void find() {
		// Each cast must match the widget type declared in frag_personal, or it throws
		// ClassCastException here; an id absent from the inflated layout leaves its field null
		// instead.
		lin_feedback = (LinearLayout) view.findViewById(R.id.a002f_personal_feedback);
		myquesLayout = (RelativeLayout) view.findViewById(R.id.myquesLayout);
		into_personal = (CircleImageView) view.findViewById(R.id.into_personaldata);
		intoMywelletLayout = (LinearLayout) view.findViewById(R.id.intoMywelletLayout);
		allEvaluationLayout = (LinearLayout) view.findViewById(R.id.allEvaluationLayout);
		myQuesationLayout = (LinearLayout) view.findViewById(R.id.myQuesationLayout);
		// myMedalLayout is bound to the id my_medal_linea, and informationLayout below to
		// infoemationLayout, not to ids sharing their names.
		myMedalLayout = (LinearLayout) view.findViewById(R.id.my_medal_linea);
		shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
		informationLayout = (LinearLayout) view.findViewById(R.id.infoemationLayout);
		topRight = (ImageView) view.findViewById(R.id.topRight);
		answerLayout = (LinearLayout) view.findViewById(R.id.answerLayout);
		couponsLayout = (LinearLayout) view.findViewById(R.id.couponsLayout);
		moneyTv = (TextView) view.findViewById(R.id.moneyTv);
		myaskList = (ListViewShowAll) view.findViewById(R.id.myaskList);
		nnTv = (TextView) view.findViewById(R.id.nnTv);
		remarkTv = (TextView) view.findViewById(R.id.remarkTv);
		myquesView = (TextView) view.findViewById(R.id.myquesView);
		ansTimeTv = (TextView) view.findViewById(R.id.ansTimeTv);
		ansStatusTv = (TextView) view.findViewById(R.id.ansStatusTv);
		elvationTv = (TextView) view.findViewById(R.id.elvationTv);
		sexFlag = (ImageView) view.findViewById(R.id.sexFlag);
		myquesNoticeTv = (TextView) view.findViewById(R.id.myques_notice_tv);
		myaskNoticeTv = (TextView) view.findViewById(R.id.myask_notice_tv);
		myansTipTv = (TextView) view.findViewById(R.id.myans_tip_tv);
		msgNoticeTv = (TextView) view.findViewById(R.id.msg_notice_tv);
		// These two fields are plain View, so the cast only asserts View and any widget type under
		// these ids fits.
		askLine = (View) view.findViewById(R.id.askLine);
		answerLine = (View) view.findViewById(R.id.answerLine);
	}

}
