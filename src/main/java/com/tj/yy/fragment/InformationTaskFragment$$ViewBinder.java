/*
 * Fills the fragment's rvTask field from the inflated layout in bind, failing if that view is
 * missing, and sets it back to null in unbind so the fragment no longer holds the list.
 */
package com.tj.yy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;

public class InformationTaskFragment$$ViewBinder<T extends InformationTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvTask, "field 'rvTask'");
    target.rvTask = finder.<UltimateRecyclerView>castView(view, R.id.rvTask, "field 'rvTask'");
  }

  @Override public void unbind(T target) {
    target.rvTask = null;
  }
}
