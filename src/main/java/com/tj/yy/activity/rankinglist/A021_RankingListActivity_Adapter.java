/*
 * Switches between fragments inside one container from a row of tab buttons held in parallel
 * lists, where index i of the buttons, their text views and the fragments all refer to the same
 * tab. The constructor adds the default fragment, locks its button and tags every button with its
 * index so onClick can find its target. A click restyles the tabs through changeBackground, locks
 * only the clicked button, pauses the current fragment, then resumes or adds the target and calls
 * showTab, which hides every other fragment and records currentTab. Styling and indexTab cover
 * only indices 0 and 1.
 */
package com.tj.yy.activity.rankinglist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;

import java.util.List;

public class A021_RankingListActivity_Adapter implements View.OnClickListener {

	/**
	 * Optional hook for extra work on a tab change; null unless set through
	 * setOnRgsExtraCheckedChangedListener.
	 */
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	/**
	 * Selected tab as returned by indexTab(); it starts at the constructor's defaultLocale, and
	 * clicks change it only for tags 0 and 1.
	 */
	private int indexTab;
	/**
	 * Index last passed to showTab; it keeps its default 0 until the first click, so
	 * getCurrentFragment returns fragment 0 before then, whatever defaultLocale is.
	 */
	private int currentTab;
	/**
	 * Fragment对象列表
	 */
	private List<Fragment> fragments;
	/**
	 * Activity
	 */
	private A021_RankingListActivity fragmentActivity;
	/**
	 * fragment容器id
	 */
	private int fragmentContentId;

	/**
	 * Tab buttons; each one's list index becomes its tag, which onClick uses to pick the fragment
	 * and text view.
	 */
	private List<LinearLayout> customTab_Btn_Group;
	private List<TextView> customTab_Btn_tv;

	/**
	 * Set from the constructor argument, then forced to 0 by the first click.
	 */
	private int defaultLocale = 0; // 默认显示的选项卡索引

	public A021_RankingListActivity_Adapter(A021_RankingListActivity fragmentActivity,
                                            List<Fragment> fragments, int fragmentContentId,
                                            List<LinearLayout> customTab_Btn_Group,
                                            List<TextView> customTab_Btn_tv, int defaultLocale) {
		indexTab = this.defaultLocale;
		this.fragments = fragments;
		this.customTab_Btn_Group = customTab_Btn_Group;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		this.customTab_Btn_tv = customTab_Btn_tv;
		this.defaultLocale = defaultLocale;

		indexTab = defaultLocale;

		// 初始化，显示默认的Fragment
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		// Only the default fragment is added here; each other fragment is added on its first
		// click.
		ft.add(fragmentContentId, fragments.get(defaultLocale));
		ft.commit();

		// 默认选中的按钮不可点击
		customTab_Btn_Group.get(defaultLocale).setClickable(false);

		for (int i = 0; i < customTab_Btn_Group.size(); i++) {
			customTab_Btn_Group.get(i).setTag(i);
			customTab_Btn_Group.get(i).setOnClickListener(this);

		}
	}

	public int indexTab() {
		return indexTab;
	}

	@Override
	public void onClick(View v) {

		int checkedId = (Integer) v.getTag();

		// Tags other than 0 or 1 leave indexTab unchanged but still switch fragments below.
		switch (checkedId) {
		case 0:
			indexTab = 0;
			break;
		case 1:
			indexTab = 1;
			break;
		default:
			break;
		}

		changeBackground(checkedId);
		// 当前项不可点击，其余项可点击
		for (int i = 0; i < customTab_Btn_Group.size(); i++) {
			// Only the clicked button is locked, so the tab already shown cannot be clicked again.
			if ((Integer) customTab_Btn_Group.get(i).getTag() == checkedId) {
				customTab_Btn_Group.get(i).setClickable(false);
			} else {
				customTab_Btn_Group.get(i).setClickable(true);
			}
		}


		// While defaultLocale is 0, which is always so after the first click, choosing tab 0
		// keeps its button unclickable.
		if (indexTab == 0 && defaultLocale == 0)
		{
			customTab_Btn_Group.get(0).setClickable(false);
		}

		defaultLocale = 0;

		Fragment fragment = fragments.get(checkedId);

		FragmentTransaction ft = obtainFragmentTransaction(checkedId);

		// Calls onPause directly on the fragment object, outside the FragmentManager, before
		// showTab changes currentTab.
		getCurrentFragment().onPause(); // 暂停当前tab

		// An already added fragment only gets a direct onResume call; a new one is added in ft,
		// which is committed after showTab's own transactions.
		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(fragmentContentId, fragment);
		}

		showTab(checkedId); // 显示目标tab

		ft.commit();

		if (onRgsExtraCheckedChangedListener != null) 
		{
		}
	}

	/**
	 * Handles two tabs: both are reset to theme-coloured text on white, then the chosen one gets
	 * white text on the rank_tab_round drawable; any other index leaves both reset.
	 */
	public void changeBackground(int checkedId) {
		// 先恢复所有选项卡的默认样式
		customTab_Btn_tv.get(0).setTextColor(
				fragmentActivity.getResources().getColor(R.color.theme_color));
		customTab_Btn_tv.get(1).setTextColor(
				fragmentActivity.getResources().getColor(R.color.theme_color));

		customTab_Btn_tv.get(0).setBackgroundColor(
				fragmentActivity.getResources().getColor(R.color.white));
		customTab_Btn_tv.get(1).setBackgroundColor(
				fragmentActivity.getResources().getColor(R.color.white));

		switch (checkedId) {
		// 切换背景
		case 0:
			customTab_Btn_tv.get(0).setTextColor(
					fragmentActivity.getResources().getColor(
							R.color.white));
			customTab_Btn_tv.get(0).setBackgroundResource(R.drawable.rank_tab_round);
			break;
		case 1:
			customTab_Btn_tv.get(1).setTextColor(
					fragmentActivity.getResources().getColor(
							R.color.white));
			customTab_Btn_tv.get(1).setBackgroundResource(R.drawable.rank_tab_round);
			break;
		}
	}

	/**
	 * 切换tab
	 * 
	 * @param idx
	 */
	public void showTab(int idx) {
		// Each fragment gets its own transaction, committed at once, so idx is shown and every
		// other fragment is hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}

			ft.commit();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 获取一个新的FragmentTransaction
	 * 
	 * @param index
	 * @return
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		// Returns a new transaction from the activity's support fragment manager on every call;
		// the caller must commit it.
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();

		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return onRgsExtraCheckedChangedListener;
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab额外功能接口
	 * 
	 */
	static class OnRgsExtraCheckedChangedListener {

		/**
		 * Empty body, so an instance of this class itself does nothing when called.
		 */
		public void OnRgsExtraCheckedChanged(
				List<RelativeLayout> customTab_Btn_Group, int checkedId,
				int index) {

		}
	}

}
