/*
 * Drives the bottom tab bar by hand. Each tab button carries its position as a tag, and a click on
 * it calls showTab. showTab runs one fragment transaction that shows the chosen fragment, adding
 * it on first use, hides the others, and recolours every icon and label. The fragments, icons and
 * labels are matched by index, so the icon and label lists need at least fragments.size() entries.
 * currentTab records the shown tab so that tapping it again does nothing. The optional listener is
 * told only about changes made by clicks.
 */
package com.tj.yy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.yy.R;

import java.util.List;

/**
 * 首页底部Tab：点击一项，在容器中只显示对应的Fragment
 */
public class A002_MainActivity_Adapter implements View.OnClickListener {

	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
	private List<Fragment> fragments;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private List<LinearLayout> customTab_Btn_Group;
	private List<ImageView> customTab_Btn_Icon;
	private List<TextView> customTab_Btn_tv;
	private int currentTab;

	public A002_MainActivity_Adapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
			List<LinearLayout> customTab_Btn_Group, List<ImageView> customTab_Btn_Icon,
			List<TextView> customTab_Btn_tv, int defaultLocale) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.customTab_Btn_Group = customTab_Btn_Group;
		this.customTab_Btn_Icon = customTab_Btn_Icon;
		this.customTab_Btn_tv = customTab_Btn_tv;
		for (int i = 0; i < customTab_Btn_Group.size(); i++) {
			customTab_Btn_Group.get(i).setTag(i);
			customTab_Btn_Group.get(i).setOnClickListener(this);
		}
		// The extra listener cannot be set yet, so showing the default tab never notifies it.
		showTab(defaultLocale);
	}

	@Override
	public void onClick(View v) {
		// The tag holds the button's list position, set in the constructor.
		int index = (Integer) v.getTag();
		if (index == currentTab) {
			return;
		}
		showTab(index);
		if (onRgsExtraCheckedChangedListener != null) {
			// The first argument is always null; listeners get only the clicked view's id and its
			// index.
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(null, v.getId(), index);
		}
	}

	/**
	 * 切换tab
	 */
	public void showTab(int idx) {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == idx) {
				// A fragment is added only once and then just hidden or shown, so it is never
				// removed and keeps its view and state across switches.
				if (!fragment.isAdded()) {
					ft.add(fragmentContentId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
			customTab_Btn_Icon.get(i).setSelected(i == idx);
			customTab_Btn_tv.get(i).setTextColor(fragmentActivity.getResources()
					.getColor(i == idx ? R.color.theme_color : R.color.grey_a));
		}
		// The transaction is committed, not run at once, but currentTab is updated right away, so
		// a quick second tap on the same tab is still ignored.
		ft.commit();
		currentTab = idx;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab额外功能接口
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(List<RelativeLayout> customTab_Btn_Group, int checkedId, int index);
	}
}
