/*
 * Binds the daily-rank fragment's tab strip and pager fields to views looked up in the given
 * source, and clears both fields on unbind. findRequiredView reports a missing view using the
 * quoted field description, and castView converts the found view to the field's type.
 */
package com.tj.yy.activity.rankinglist;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A021F_DailyRankFragment$$ViewBinder<T extends A021F_DailyRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tlRankTabs, "field 'tlRankTabs'");
    target.tlRankTabs = finder.castView(view, R.id.tlRankTabs, "field 'tlRankTabs'");
    view = finder.findRequiredView(source, R.id.vp_RankFragment_pager, "field 'vp_RankFragment_pager'");
    target.vp_RankFragment_pager = finder.castView(view, R.id.vp_RankFragment_pager, "field 'vp_RankFragment_pager'");
  }

  @Override public void unbind(T target) {
    target.tlRankTabs = null;
    target.vp_RankFragment_pager = null;
  }
}
