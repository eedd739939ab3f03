/*
 * Fills the fragment's tlMessageTabs field from the inflated layout in bind, failing if that view
 * is missing, and sets it back to null in unbind.
 */
package com.tj.yy.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tlMessageTabs, "field 'tlMessageTabs'");
    target.tlMessageTabs = finder.<TabLayout>castView(view, R.id.tlMessageTabs, "field 'tlMessageTabs'");
  }

  @Override public void unbind(T target) {
    target.tlMessageTabs = null;
  }
}
