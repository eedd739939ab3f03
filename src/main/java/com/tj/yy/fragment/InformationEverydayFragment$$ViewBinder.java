/*
 * Connects the daily-question fragment's view fields to views in its inflated layout, and clears
 * them again. bind finds each required view by id in source, casts it to the field's type and
 * stores it on the target. unbind sets all four fields back to null.
 */
package com.tj.yy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;

public class InformationEverydayFragment$$ViewBinder<T extends InformationEverydayFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvDailyMessage, "field 'rvDailyMessage'");
        target.rvDailyMessage = finder.castView(view, R.id.rvDailyMessage, "field 'rvDailyMessage'");
        view = finder.findRequiredView(source, R.id.everyday_no_msg_linea, "field 'everyMsgLinea'");
        target.everyMsgLinea = finder.castView(view, R.id.everyday_no_msg_linea, "field 'everyMsgLinea'");
        view = finder.findRequiredView(source, R.id.everyday_msg_askques, "field 'noMsgBtn'");
        target.noMsgBtn = finder.castView(view, R.id.everyday_msg_askques, "field 'noMsgBtn'");
        // The root view is stored without a cast because parent is a plain View; the fragment
        // anchors its popup on it.
        view = finder.findRequiredView(source, R.id.root, "field 'parent'");
        target.parent = view;
    }

    @Override public void unbind(T target) {
        target.rvDailyMessage = null;
        target.everyMsgLinea = null;
        target.noMsgBtn = null;
        target.parent = null;
    }
}
