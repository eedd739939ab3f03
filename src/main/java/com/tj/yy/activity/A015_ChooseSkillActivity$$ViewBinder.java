/*
 * Wires the skill-chooser screen's seven view fields to their layout views when the activity calls
 * ButterKnife.bind, and clears them again on unbind. The activity binds right after
 * setContentView, so every field is set before its listeners, handler or adapter use them.
 */
package com.tj.yy.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A015_ChooseSkillActivity$$ViewBinder<T extends A015_ChooseSkillActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each view is looked up with findRequiredView, which fails with an exception if the id is
		// missing, then cast to the field's declared type; the quoted field name only feeds that
		// error text.
		View view;
		view = finder.findRequiredView(source, R.id.a015_rel_cancel, "field 'a015RelCancel'");
		target.a015RelCancel = finder.castView(view, R.id.a015_rel_cancel, "field 'a015RelCancel'");
		view = finder.findRequiredView(source, R.id.a015_txt_nav_bar_title_skill, "field 'a015TxtNavBarTitleSkill'");
		target.a015TxtNavBarTitleSkill = finder.castView(view, R.id.a015_txt_nav_bar_title_skill, "field 'a015TxtNavBarTitleSkill'");
		view = finder.findRequiredView(source, R.id.a015_rel_finish, "field 'a015RelFinish'");
		target.a015RelFinish = finder.castView(view, R.id.a015_rel_finish, "field 'a015RelFinish'");
		view = finder.findRequiredView(source, R.id.a015_rel_nav_bar, "field 'a015RelNavBar'");
		target.a015RelNavBar = finder.castView(view, R.id.a015_rel_nav_bar, "field 'a015RelNavBar'");
		view = finder.findRequiredView(source, R.id.a015_txt_choose_desc, "field 'a015TxtChooseDesc'");
		target.a015TxtChooseDesc = finder.castView(view, R.id.a015_txt_choose_desc, "field 'a015TxtChooseDesc'");
		view = finder.findRequiredView(source, R.id.a015_grid_tags, "field 'a015GridTags'");
		target.a015GridTags = finder.castView(view, R.id.a015_grid_tags, "field 'a015GridTags'");
		view = finder.findRequiredView(source, R.id.a015_rel_body_skill, "field 'a015RelBodySkill'");
		target.a015RelBodySkill = finder.castView(view, R.id.a015_rel_body_skill, "field 'a015RelBodySkill'");
	}

	@Override
	public void unbind(T target) {
		// Nulls every bound field, so any later handler or click code that reads these fields gets
		// null instead of a view.
		target.a015RelCancel = null;
		target.a015TxtNavBarTitleSkill = null;
		target.a015RelFinish = null;
		target.a015RelNavBar = null;
		target.a015TxtChooseDesc = null;
		target.a015GridTags = null;
		target.a015RelBodySkill = null;
	}
}
