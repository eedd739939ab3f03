/*
 * Binds the title text, image and number text of EveryQuesUltimateRecyclerAdapter.OtherViewHolder,
 * the section-title row, when the holder is constructed, and nulls the same three fields in
 * unbind.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tj.yy.R;

public class EveryQuesUltimateRecyclerAdapter$OtherViewHolder$$ViewBinder<T extends EveryQuesUltimateRecyclerAdapter.OtherViewHolder> implements ViewBinder<T> {
  /**
   * A missing or wrongly typed view for any of the three ids throws at bind time and names the
   * field in the message, so the otherstype layout must define all three.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherstyle_tv, "field 'otherStyleTv'");
    target.otherStyleTv = finder.castView(view, R.id.otherstyle_tv, "field 'otherStyleTv'");
    view = finder.findRequiredView(source, R.id.otherstyle_imag, "field 'otherStyleImg'");
    target.otherStyleImg = finder.castView(view, R.id.otherstyle_imag, "field 'otherStyleImg'");
    view = finder.findRequiredView(source, R.id.otherstyle_number_tv, "field 'otherStyleNumberTv'");
    target.otherStyleNumberTv = finder.castView(view, R.id.otherstyle_number_tv, "field 'otherStyleNumberTv'");
  }

  @Override public void unbind(T target) {
    target.otherStyleTv = null;
    target.otherStyleImg = null;
    target.otherStyleNumberTv = null;
  }
}
