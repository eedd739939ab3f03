/*
 * Looks up each view of the question screen by its resource id in a given source and stores it in
 * the matching field of an A013_QuestionActivity, then clears those same fields on request. bind
 * walks a fixed list of ids in order. For each id it first finds the view, failing if the view is
 * absent, and then casts it to the declared type of the target field before assigning it. unbind
 * sets the same fields back to null in the same order. bind therefore has to run after the layout
 * holding these ids is in place, and the fields hold views only between bind and unbind.
 */
package com.tj.yy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

/**
 * The type parameter lets this binder fill the fields of A013_QuestionActivity or of any subclass
 * of it. Because the binder writes those fields directly from this package, none of them can be
 * private.
 */
public class A013_QuestionActivity$$ViewBinder<T extends com.tj.yy.activity.A013_QuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs the finder against source, which may be the activity itself or another object
   * holding the views, and writes the result into target. Every view here is required, so the
   * first missing id or wrong view type stops binding with an exception, and the fields after it
   * stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It only carries the found view from
    // findRequiredView into castView on the next line and keeps nothing between pairs.
    View view;
    // The quoted text names the field being bound and goes into the failure message. If this id is
    // missing from the layout, the error points at a013NavBarBackImg rather than at a bare numeric
    // id.
    view = finder.findRequiredView(source, R.id.a013_nav_bar_back_img, "field 'a013NavBarBackImg'");
    // castView returns the view typed as whatever a013NavBarBackImg is declared as. A layout
    // element of another class therefore fails here, at bind time, instead of later when the
    // activity uses the field.
    target.a013NavBarBackImg = finder.castView(view, R.id.a013_nav_bar_back_img, "field 'a013NavBarBackImg'");
    view = finder.findRequiredView(source, R.id.a013_nav_bar_back_rel, "field 'a013NavBarBackRel'");
    target.a013NavBarBackRel = finder.castView(view, R.id.a013_nav_bar_back_rel, "field 'a013NavBarBackRel'");
    view = finder.findRequiredView(source, R.id.a013_nav_bar_title_txt, "field 'a013NavBarTitleTxt'");
    target.a013NavBarTitleTxt = finder.castView(view, R.id.a013_nav_bar_title_txt, "field 'a013NavBarTitleTxt'");
    view = finder.findRequiredView(source, R.id.a013_nav_bar_options_img, "field 'a013NavBarOptionsImg'");
    target.a013NavBarOptionsImg = finder.castView(view, R.id.a013_nav_bar_options_img, "field 'a013NavBarOptionsImg'");
    view = finder.findRequiredView(source, R.id.a013_nav_bar_options_rel, "field 'a013NavBarOptionsRel'");
    target.a013NavBarOptionsRel = finder.castView(view, R.id.a013_nav_bar_options_rel, "field 'a013NavBarOptionsRel'");
    view = finder.findRequiredView(source, R.id.a013_nav_bar_rel, "field 'a013NavBarRel'");
    target.a013NavBarRel = finder.castView(view, R.id.a013_nav_bar_rel, "field 'a013NavBarRel'");
    // From here the lookups move from the navigation bar into the content body. The ids and field
    // names follow the same pattern, and the order matters only for which field is reported first
    // when a lookup fails.
    view = finder.findRequiredView(source, R.id.a013_content_body_asker_avatar_cimg, "field 'a013ContentBodyAskerAvatarCimg'");
    target.a013ContentBodyAskerAvatarCimg = finder.castView(view, R.id.a013_content_body_asker_avatar_cimg, "field 'a013ContentBodyAskerAvatarCimg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_verity_cimg, "field 'a013ContentBodyVerityCimg'");
    target.a013ContentBodyVerityCimg = finder.castView(view, R.id.a013_content_body_verity_cimg, "field 'a013ContentBodyVerityCimg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_asker_avatar_fra, "field 'a013ContentBodyAskerAvatarFra'");
    target.a013ContentBodyAskerAvatarFra = finder.castView(view, R.id.a013_content_body_asker_avatar_fra, "field 'a013ContentBodyAskerAvatarFra'");
    view = finder.findRequiredView(source, R.id.a013_content_body_username_txt, "field 'a013ContentBodyUsernameTxt'");
    target.a013ContentBodyUsernameTxt = finder.castView(view, R.id.a013_content_body_username_txt, "field 'a013ContentBodyUsernameTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_gender_img, "field 'a013ContentBodyGenderImg'");
    target.a013ContentBodyGenderImg = finder.castView(view, R.id.a013_content_body_gender_img, "field 'a013ContentBodyGenderImg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_company_img, "field 'a013ContentBodyCompanyImg'");
    target.a013ContentBodyCompanyImg = finder.castView(view, R.id.a013_content_body_company_img, "field 'a013ContentBodyCompanyImg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_company_txt, "field 'a013ContentBodyCompanyTxt'");
    target.a013ContentBodyCompanyTxt = finder.castView(view, R.id.a013_content_body_company_txt, "field 'a013ContentBodyCompanyTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_send_count_txt, "field 'a013ContentBodySendCountTxt'");
    target.a013ContentBodySendCountTxt = finder.castView(view, R.id.a013_content_body_send_count_txt, "field 'a013ContentBodySendCountTxt'");
    // The seek bar is bound like any other view. Nothing here sets its range, progress or
    // listener, so all of that is left to the activity after bind returns.
    view = finder.findRequiredView(source, R.id.a013_content_body_seek_bar, "field 'a013ContentBodySeekBar'");
    target.a013ContentBodySeekBar = finder.castView(view, R.id.a013_content_body_seek_bar, "field 'a013ContentBodySeekBar'");
    view = finder.findRequiredView(source, R.id.a013_content_body_send_score_txt, "field 'a013ContentBodySendScoreTxt'");
    target.a013ContentBodySendScoreTxt = finder.castView(view, R.id.a013_content_body_send_score_txt, "field 'a013ContentBodySendScoreTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_score_lin, "field 'a013ContentBodyScoreLin'");
    target.a013ContentBodyScoreLin = finder.castView(view, R.id.a013_content_body_score_lin, "field 'a013ContentBodyScoreLin'");
    view = finder.findRequiredView(source, R.id.a013_content_body_screentag_txt, "field 'a013ContentBodyScreentagTxt'");
    target.a013ContentBodyScreentagTxt = finder.castView(view, R.id.a013_content_body_screentag_txt, "field 'a013ContentBodyScreentagTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_tag_lin, "field 'a013ContentBodyTagLin'");
    target.a013ContentBodyTagLin = finder.castView(view, R.id.a013_content_body_tag_lin, "field 'a013ContentBodyTagLin'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_title_txt, "field 'a013ContentBodyQuestionTitleTxt'");
    target.a013ContentBodyQuestionTitleTxt = finder.castView(view, R.id.a013_content_body_question_title_txt, "field 'a013ContentBodyQuestionTitleTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_desc_txt, "field 'a013ContentBodyQuestionDescTxt'");
    target.a013ContentBodyQuestionDescTxt = finder.castView(view, R.id.a013_content_body_question_desc_txt, "field 'a013ContentBodyQuestionDescTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_volTime_txt, "field 'a013ContentBodyQuestionVolTimeTxt'");
    target.a013ContentBodyQuestionVolTimeTxt = finder.castView(view, R.id.a013_content_body_question_volTime_txt, "field 'a013ContentBodyQuestionVolTimeTxt'");
    // a013ContentBodyQuestionVolLayoutFra is required like every other id. The layout must contain
    // it even on screens where it ends up unused.
    view = finder.findRequiredView(source, R.id.a013_content_body_question_volLayout_fra, "field 'a013ContentBodyQuestionVolLayoutFra'");
    target.a013ContentBodyQuestionVolLayoutFra = finder.castView(view, R.id.a013_content_body_question_volLayout_fra, "field 'a013ContentBodyQuestionVolLayoutFra'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_photo_img, "field 'a013ContentBodyQuestionPhotoImg'");
    target.a013ContentBodyQuestionPhotoImg = finder.castView(view, R.id.a013_content_body_question_photo_img, "field 'a013ContentBodyQuestionPhotoImg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_show_more_desc_img, "field 'a013ContentBodyShowMoreDescImg'");
    target.a013ContentBodyShowMoreDescImg = finder.castView(view, R.id.a013_content_body_show_more_desc_img, "field 'a013ContentBodyShowMoreDescImg'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_money_txt, "field 'a013ContentBodyQuestionMoneyTxt'");
    target.a013ContentBodyQuestionMoneyTxt = finder.castView(view, R.id.a013_content_body_question_money_txt, "field 'a013ContentBodyQuestionMoneyTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_rob_state_txt, "field 'a013ContentBodyQuestionRobStateTxt'");
    target.a013ContentBodyQuestionRobStateTxt = finder.castView(view, R.id.a013_content_body_question_rob_state_txt, "field 'a013ContentBodyQuestionRobStateTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_rob_total_txt, "field 'a013ContentBodyQuestionRobTotalTxt'");
    target.a013ContentBodyQuestionRobTotalTxt = finder.castView(view, R.id.a013_content_body_question_rob_total_txt, "field 'a013ContentBodyQuestionRobTotalTxt'");
    view = finder.findRequiredView(source, R.id.a013_content_body_question_info_lin, "field 'a013ContentBodyQuestionInfoLin'");
    target.a013ContentBodyQuestionInfoLin = finder.castView(view, R.id.a013_content_body_question_info_lin, "field 'a013ContentBodyQuestionInfoLin'");
    // The message edit field and its length text are bound as two separate fields. Any link
    // between them, such as refreshing the length while text changes, has to be wired by the
    // activity once bind has finished.
    view = finder.findRequiredView(source, R.id.a013_take_message_edt, "field 'a013TakeMessageEdt'");
    target.a013TakeMessageEdt = finder.castView(view, R.id.a013_take_message_edt, "field 'a013TakeMessageEdt'");
    view = finder.findRequiredView(source, R.id.a013_take_message_length_txt, "field 'a013TakeMessageLengthTxt'");
    target.a013TakeMessageLengthTxt = finder.castView(view, R.id.a013_take_message_length_txt, "field 'a013TakeMessageLengthTxt'");
    view = finder.findRequiredView(source, R.id.a013_take_message_lin, "field 'a013TakeMessageLin'");
    target.a013TakeMessageLin = finder.castView(view, R.id.a013_take_message_lin, "field 'a013TakeMessageLin'");
    // A grid view here and a list view further down are both looked up as required views, so the
    // layout must contain each of them.
    view = finder.findRequiredView(source, R.id.a013_rob_users_GridViewShowAll, "field 'a013RobUsersGridViewShowAll'");
    target.a013RobUsersGridViewShowAll = finder.castView(view, R.id.a013_rob_users_GridViewShowAll, "field 'a013RobUsersGridViewShowAll'");
    view = finder.findRequiredView(source, R.id.a013_chosen_answer_cimg, "field 'a013ChosenAnswerCimg'");
    target.a013ChosenAnswerCimg = finder.castView(view, R.id.a013_chosen_answer_cimg, "field 'a013ChosenAnswerCimg'");
    view = finder.findRequiredView(source, R.id.a013_chosen_verity_cimg, "field 'a013ChosenVerityCimg'");
    target.a013ChosenVerityCimg = finder.castView(view, R.id.a013_chosen_verity_cimg, "field 'a013ChosenVerityCimg'");
    view = finder.findRequiredView(source, R.id.a013_chosen_gender_img, "field 'a013ChosenGenderImg'");
    target.a013ChosenGenderImg = finder.castView(view, R.id.a013_chosen_gender_img, "field 'a013ChosenGenderImg'");
    view = finder.findRequiredView(source, R.id.a013_rob_users_ListViewShowAll, "field 'a013RobUsersListViewShowAll'");
    target.a013RobUsersListViewShowAll = finder.castView(view, R.id.a013_rob_users_ListViewShowAll, "field 'a013RobUsersListViewShowAll'");
    view = finder.findRequiredView(source, R.id.a013_rob_users_otherUser_txt, "field 'a013RobUsersOtherUserTxt'");
    target.a013RobUsersOtherUserTxt = finder.castView(view, R.id.a013_rob_users_otherUser_txt, "field 'a013RobUsersOtherUserTxt'");
    // a013RobUsersNullWZLayoutLin is also required, so it has to be present in the layout whatever
    // its visibility.
    view = finder.findRequiredView(source, R.id.a013_rob_users_nullWZLayout_lin, "field 'a013RobUsersNullWZLayoutLin'");
    target.a013RobUsersNullWZLayoutLin = finder.castView(view, R.id.a013_rob_users_nullWZLayout_lin, "field 'a013RobUsersNullWZLayoutLin'");
    view = finder.findRequiredView(source, R.id.a013_content_body_scrollview, "field 'a013ContentBodyScrollview'");
    target.a013ContentBodyScrollview = finder.castView(view, R.id.a013_content_body_scrollview, "field 'a013ContentBodyScrollview'");
    // The first option block is bound with four lookups: a013Option1DescTxt, a013Option1TimerTxt,
    // a013Option1NoticeImg and a013Option1Rel. A change to this block's ids needs the matching
    // change to both the id and the description string here.
    view = finder.findRequiredView(source, R.id.a013_option_1_desc_txt, "field 'a013Option1DescTxt'");
    target.a013Option1DescTxt = finder.castView(view, R.id.a013_option_1_desc_txt, "field 'a013Option1DescTxt'");
    view = finder.findRequiredView(source, R.id.a013_option_1_timer_txt, "field 'a013Option1TimerTxt'");
    target.a013Option1TimerTxt = finder.castView(view, R.id.a013_option_1_timer_txt, "field 'a013Option1TimerTxt'");
    view = finder.findRequiredView(source, R.id.a013_option_1_notice_img, "field 'a013Option1NoticeImg'");
    target.a013Option1NoticeImg = finder.castView(view, R.id.a013_option_1_notice_img, "field 'a013Option1NoticeImg'");
    view = finder.findRequiredView(source, R.id.a013_option_1_rel, "field 'a013Option1Rel'");
    target.a013Option1Rel = finder.castView(view, R.id.a013_option_1_rel, "field 'a013Option1Rel'");
    // The second option block repeats the first block's four lookups with its own ids. If one of
    // these lookups fails, the a013Option1 fields above are already set while everything from this
    // point on stays unassigned.
    view = finder.findRequiredView(source, R.id.a013_option_2_desc_txt, "field 'a013Option2DescTxt'");
    target.a013Option2DescTxt = finder.castView(view, R.id.a013_option_2_desc_txt, "field 'a013Option2DescTxt'");
    view = finder.findRequiredView(source, R.id.a013_option_2_timer_txt, "field 'a013Option2TimerTxt'");
    target.a013Option2TimerTxt = finder.castView(view, R.id.a013_option_2_timer_txt, "field 'a013Option2TimerTxt'");
    view = finder.findRequiredView(source, R.id.a013_option_2_notice_img, "field 'a013Option2NoticeImg'");
    target.a013Option2NoticeImg = finder.castView(view, R.id.a013_option_2_notice_img, "field 'a013Option2NoticeImg'");
    view = finder.findRequiredView(source, R.id.a013_option_2_rel, "field 'a013Option2Rel'");
    target.a013Option2Rel = finder.castView(view, R.id.a013_option_2_rel, "field 'a013Option2Rel'");
    view = finder.findRequiredView(source, R.id.a013_options_bar_lin, "field 'a013OptionsBarLin'");
    target.a013OptionsBarLin = finder.castView(view, R.id.a013_options_bar_lin, "field 'a013OptionsBarLin'");
    // The resource id palayIm_question and the field name playIm differ. The binding goes by the
    // id, so renaming either side means updating the id argument, the field assignment and the
    // description string together.
    view = finder.findRequiredView(source, R.id.palayIm_question, "field 'playIm'");
    target.playIm = finder.castView(view, R.id.palayIm_question, "field 'playIm'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity stops holding those
   * views. It does not touch the views themselves or any listeners set on them. Any code that
   * reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    // Nothing here checks whether bind ran or completed. unbind simply overwrites each field with
    // null, which does no harm for fields that a failed bind never reached.
    target.a013NavBarBackImg = null;
    target.a013NavBarBackRel = null;
    target.a013NavBarTitleTxt = null;
    target.a013NavBarOptionsImg = null;
    target.a013NavBarOptionsRel = null;
    target.a013NavBarRel = null;
    target.a013ContentBodyAskerAvatarCimg = null;
    target.a013ContentBodyVerityCimg = null;
    target.a013ContentBodyAskerAvatarFra = null;
    target.a013ContentBodyUsernameTxt = null;
    target.a013ContentBodyGenderImg = null;
    target.a013ContentBodyCompanyImg = null;
    target.a013ContentBodyCompanyTxt = null;
    target.a013ContentBodySendCountTxt = null;
    target.a013ContentBodySeekBar = null;
    target.a013ContentBodySendScoreTxt = null;
    target.a013ContentBodyScoreLin = null;
    target.a013ContentBodyScreentagTxt = null;
    target.a013ContentBodyTagLin = null;
    target.a013ContentBodyQuestionTitleTxt = null;
    target.a013ContentBodyQuestionDescTxt = null;
    target.a013ContentBodyQuestionVolTimeTxt = null;
    target.a013ContentBodyQuestionVolLayoutFra = null;
    target.a013ContentBodyQuestionPhotoImg = null;
    target.a013ContentBodyShowMoreDescImg = null;
    target.a013ContentBodyQuestionMoneyTxt = null;
    target.a013ContentBodyQuestionRobStateTxt = null;
    target.a013ContentBodyQuestionRobTotalTxt = null;
    target.a013ContentBodyQuestionInfoLin = null;
    target.a013TakeMessageEdt = null;
    target.a013TakeMessageLengthTxt = null;
    target.a013TakeMessageLin = null;
    target.a013RobUsersGridViewShowAll = null;
    target.a013ChosenAnswerCimg = null;
    target.a013ChosenVerityCimg = null;
    target.a013ChosenGenderImg = null;
    target.a013RobUsersListViewShowAll = null;
    target.a013RobUsersOtherUserTxt = null;
    target.a013RobUsersNullWZLayoutLin = null;
    target.a013ContentBodyScrollview = null;
    target.a013Option1DescTxt = null;
    target.a013Option1TimerTxt = null;
    target.a013Option1NoticeImg = null;
    target.a013Option1Rel = null;
    target.a013Option2DescTxt = null;
    target.a013Option2TimerTxt = null;
    target.a013Option2NoticeImg = null;
    target.a013Option2Rel = null;
    target.a013OptionsBarLin = null;
    // playIm is the last field. A field added to bind must also get a matching line here, or it
    // keeps its view after unbind.
    target.playIm = null;
  }
}
