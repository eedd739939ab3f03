/*
 * Binds the view with id rvSys from source into the fragment's rvSys field; ButterKnife's
 * findRequiredView throws if it is missing. unbind clears the field.
 */
package com.tj.yy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;

public class InformationSysFragment$$ViewBinder<T extends InformationSysFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvSys, "field 'rvSys'");
        target.rvSys = finder.castView(view, R.id.rvSys, "field 'rvSys'");
    }

    @Override public void unbind(T target) {
        target.rvSys = null;
    }
}
