/*
 * Binds the three views of a discovery cell holder by id. bind looks up each required view in the
 * source and casts it into the holder field of the same name. unbind clears those same three
 * fields.
 */
package com.tj.yy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A002F_DiscoveryAdapter$CellDiscViewHolder$$ViewBinder<T extends A002F_DiscoveryAdapter.CellDiscViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivDiscItemLogo, "field 'ivDiscItemLogo'");
    target.ivDiscItemLogo = finder.castView(view, R.id.ivDiscItemLogo, "field 'ivDiscItemLogo'");
    view = finder.findRequiredView(source, R.id.tvDiscItemDesc, "field 'tvDiscItemDesc'");
    target.tvDiscItemDesc = finder.castView(view, R.id.tvDiscItemDesc, "field 'tvDiscItemDesc'");
    view = finder.findRequiredView(source, R.id.rlDiscItem, "field 'rlDiscItem'");
    target.rlDiscItem = finder.castView(view, R.id.rlDiscItem, "field 'rlDiscItem'");
  }

  /**
   * Clears exactly the fields set in bind, so the holder stops referencing the inflated views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivDiscItemLogo = null;
    target.tvDiscItemDesc = null;
    target.rlDiscItem = null;
  }
}
