/*
 * Wires the medal hall activity's four layout fields to their views and clears them again. bind
 * has to run after the layout is set, because it looks each view up in source; unbind sets each
 * field back to null.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A021_MyMedalActivity$$ViewBinder<T extends A021_MyMedalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the id is absent, and castView then
        // checks the view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.topLeft_relative, "field 'topLeft_relative'");
        target.topLeft_relative = (RelativeLayout) finder.castView(view, R.id.topLeft_relative, "field 'topLeft_relative'");
        view = (View) finder.findRequiredView(source, R.id.topRight_relative, "field 'topRight_relative'");
        target.topRight_relative = (RelativeLayout) finder.castView(view, R.id.topRight_relative, "field 'topRight_relative'");
        view = (View) finder.findRequiredView(source, R.id.topTitle, "field 'topTitle'");
        target.topTitle = (TextView) finder.castView(view, R.id.topTitle, "field 'topTitle'");
        view = (View) finder.findRequiredView(source, R.id.my_medal_linea, "field 'myMedalLinea'");
        target.myMedalLinea = (LinearLayout) finder.castView(view, R.id.my_medal_linea, "field 'myMedalLinea'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the view hierarchy once they are
        // no longer needed.
        target.topLeft_relative = null;
        target.topRight_relative = null;
        target.topTitle = null;
        target.myMedalLinea = null;
    }
}
