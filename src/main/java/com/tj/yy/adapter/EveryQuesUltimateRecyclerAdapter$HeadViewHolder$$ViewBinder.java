/*
 * Fills the view fields of EveryQuesUltimateRecyclerAdapter.HeadViewHolder from the inflated head
 * layout and clears them again. The holder's constructor reaches bind through ButterKnife.bind,
 * and unbind clears exactly the fields that bind set.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tj.yy.R;

public class EveryQuesUltimateRecyclerAdapter$HeadViewHolder$$ViewBinder<T extends EveryQuesUltimateRecyclerAdapter.HeadViewHolder> implements ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which throws with the quoted field name in its
   * message when the layout lacks that id. castView then casts the view to the field's declared
   * type, so a view of the wrong kind also fails here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.everyday_ques_title, "field 'quesTitle'");
    target.quesTitle = finder.castView(view, R.id.everyday_ques_title, "field 'quesTitle'");
    view = finder.findRequiredView(source, R.id.everyday_ques_des_img, "field 'quesDesImg'");
    target.quesDesImg = finder.castView(view, R.id.everyday_ques_des_img, "field 'quesDesImg'");
    view = finder.findRequiredView(source, R.id.everyday_ques_des_tv, "field 'quesDesTv'");
    target.quesDesTv = finder.castView(view, R.id.everyday_ques_des_tv, "field 'quesDesTv'");
    view = finder.findRequiredView(source, R.id.a020_content_body_show_more_desc_linear, "field 'headShowMoreLinea'");
    target.headShowMoreLinea = finder.castView(view, R.id.a020_content_body_show_more_desc_linear, "field 'headShowMoreLinea'");
    view = finder.findRequiredView(source, R.id.a020_content_body_show_more_desc_img, "field 'headShowMoreImg'");
    target.headShowMoreImg = finder.castView(view, R.id.a020_content_body_show_more_desc_img, "field 'headShowMoreImg'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.quesTitle = null;
    target.quesDesImg = null;
    target.quesDesTv = null;
    target.headShowMoreLinea = null;
    target.headShowMoreImg = null;
  }
}
