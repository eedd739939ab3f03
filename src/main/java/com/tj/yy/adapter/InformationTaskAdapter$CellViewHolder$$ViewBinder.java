/*
 * Finds the seven child views of a task-message row in the source view and stores them, cast to
 * their field types, in the matching fields of a CellViewHolder. unbind sets the same fields back
 * to null. ButterKnife.bind, called from the holder's constructor, looks this binder up by class
 * name, so the fields are filled before the adapter first uses the holder.
 */
package com.tj.yy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;
import com.tj.yy.widget.view.CircleImageView;

public class InformationTaskAdapter$CellViewHolder$$ViewBinder<T extends InformationTaskAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the row
    // layout, so a missing id shows up as soon as the holder is built.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.contextView, "field 'contextView'");
    target.contextView = finder.castView(view, R.id.contextView, "field 'contextView'");
    view = finder.findRequiredView(source, R.id.timeView, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.timeView, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.detailView, "field 'detailView'");
    target.detailView = finder.castView(view, R.id.detailView, "field 'detailView'");
    // The description names the field informationTask, not its id, so an error message points at
    // the holder field.
    view = finder.findRequiredView(source, R.id.item_information_task_linear, "field 'informationTask'");
    target.informationTask = finder.castView(view, R.id.item_information_task_linear, "field 'informationTask'");
    view = finder.findRequiredView(source, R.id.msgTip, "field 'msgTip'");
    target.msgTip = finder.castView(view, R.id.msgTip, "field 'msgTip'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no references to its row views until bind runs again.
    target.img = null;
    target.titleView = null;
    target.contextView = null;
    target.timeView = null;
    target.detailView = null;
    target.informationTask = null;
    target.msgTip = null;
  }
}
