/*
 * Connects the seven view fields of an InformationSysAdapter.CellViewHolder to the views of one
 * row and later releases them. bind looks up each view by its resource ID inside source and casts
 * it to the field's type. unbind nulls those fields. ButterKnife.bind, called in the holder's
 * constructor, locates this class by its name, so the name must keep matching the holder.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class InformationSysAdapter$CellViewHolder$$ViewBinder<T extends InformationSysAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes findRequiredView throw instead of returning null, and the quoted text
        // names the field in that error.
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
        view = finder.findRequiredView(source, R.id.item_information_task_linear, "field 'informationTask'");
        target.informationTask = finder.castView(view, R.id.item_information_task_linear, "field 'informationTask'");
        view = finder.findRequiredView(source, R.id.msgTip, "field 'msgTip'");
        target.msgTip = finder.castView(view, R.id.msgTip, "field 'msgTip'");
    }

    /**
     * Clears the fields set by bind so the holder drops its references to the row's views.
     */
    @Override public void unbind(T target) {
        target.img = null;
        target.titleView = null;
        target.contextView = null;
        target.timeView = null;
        target.detailView = null;
        target.informationTask = null;
        target.msgTip = null;
    }
}
