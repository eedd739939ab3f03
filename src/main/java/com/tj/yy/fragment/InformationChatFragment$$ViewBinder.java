/*
 * Copies views from an inflated layout into InformationChatFragment's three bound fields. bind
 * looks up each view by ID as required, so a missing ID fails with the field name in the message,
 * and then casts it to the field's type. unbind sets all three back to null.
 */
package com.tj.yy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;

public class InformationChatFragment$$ViewBinder<T extends InformationChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvTask, "field 'rvTask'");
    target.rvTask = finder.castView(view, R.id.rvTask, "field 'rvTask'");
    view = finder.findRequiredView(source, R.id.chat_no_msg_linea, "field 'noMsgLinea'");
    target.noMsgLinea = finder.castView(view, R.id.chat_no_msg_linea, "field 'noMsgLinea'");
    view = finder.findRequiredView(source, R.id.chat_msg_askques, "field 'pushQuesBtn'");
    target.pushQuesBtn = finder.castView(view, R.id.chat_msg_askques, "field 'pushQuesBtn'");
  }

  @Override public void unbind(T target) {
    target.rvTask = null;
    target.noMsgLinea = null;
    target.pushQuesBtn = null;
  }
}
