/*
 * Binds the section title row's three fields (label, icon and count label) to the row through the
 * ButterKnife finder, failing on any missing id, and nulls them again in unbind.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A019_OfficalQuesDetailsAdapter$OtherViewHolder$$ViewBinder<T extends A019_OfficalQuesDetailsAdapter.OtherViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherstyle_tv, "field 'otherStyleTv'");
    target.otherStyleTv = finder.castView(view, R.id.otherstyle_tv, "field 'otherStyleTv'");
    view = finder.findRequiredView(source, R.id.otherstyle_imag, "field 'otherStyleImg'");
    target.otherStyleImg = finder.castView(view, R.id.otherstyle_imag, "field 'otherStyleImg'");
    view = finder.findRequiredView(source, R.id.otherstyle_number_tv, "field 'otherStyleNumberTv'");
    target.otherStyleNumberTv = finder.castView(view, R.id.otherstyle_number_tv, "field 'otherStyleNumberTv'");
  }

  /**
   * After this the title-row holder holds no views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.otherStyleTv = null;
    target.otherStyleImg = null;
    target.otherStyleNumberTv = null;
  }
}
