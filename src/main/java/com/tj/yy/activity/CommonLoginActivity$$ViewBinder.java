/*
 * Copies view references from an inflated layout into the widget fields of a CommonLoginActivity.
 * bind looks up each id in the source, casts the view to the field's type and assigns it, and
 * unbind clears the same nine fields, so bind must run before any field is read.
 */
package com.tj.yy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class CommonLoginActivity$$ViewBinder<T extends com.tj.yy.activity.CommonLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout lacking any of these ids makes binding
   * fail with the quoted field description instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitle, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.topTitle, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.telEdit, "field 'telEdit'");
    target.telEdit = finder.castView(view, R.id.telEdit, "field 'telEdit'");
    view = finder.findRequiredView(source, R.id.valcodeEdit, "field 'valcodeEdit'");
    target.valcodeEdit = finder.castView(view, R.id.valcodeEdit, "field 'valcodeEdit'");
    view = finder.findRequiredView(source, R.id.agreeCheckBox, "field 'agreeCheckBox'");
    target.agreeCheckBox = finder.castView(view, R.id.agreeCheckBox, "field 'agreeCheckBox'");
    view = finder.findRequiredView(source, R.id.agreeTxt, "field 'agreeTxt'");
    target.agreeTxt = finder.castView(view, R.id.agreeTxt, "field 'agreeTxt'");
    view = finder.findRequiredView(source, R.id.regBtn, "field 'regBtn'");
    target.regBtn = finder.castView(view, R.id.regBtn, "field 'regBtn'");
    // The layout id uses underscores while the field is camel case, so the description names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.common_loginBtn, "field 'commonLoginBtn'");
    target.commonLoginBtn = finder.castView(view, R.id.common_loginBtn, "field 'commonLoginBtn'");
    view = finder.findRequiredView(source, R.id.regist_loginBtn, "field 'registLoginBtn'");
    target.registLoginBtn = finder.castView(view, R.id.regist_loginBtn, "field 'registLoginBtn'");
    view = finder.findRequiredView(source, R.id.codeBtn, "field 'codeBtn'");
    target.codeBtn = finder.castView(view, R.id.codeBtn, "field 'codeBtn'");
  }

  /**
   * Sets every field assigned in bind back to null, releasing the target's view references.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.telEdit = null;
    target.valcodeEdit = null;
    target.agreeCheckBox = null;
    target.agreeTxt = null;
    target.regBtn = null;
    target.commonLoginBtn = null;
    target.registLoginBtn = null;
    target.codeBtn = null;
  }
}
