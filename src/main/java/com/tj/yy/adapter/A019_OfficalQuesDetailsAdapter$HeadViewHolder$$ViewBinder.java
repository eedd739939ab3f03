/*
 * Wires the question header holder's twelve view fields to the header row, then releases them.
 * bind resolves each id in source through the finder, casts the view to the field type and assigns
 * it to the target, in field declaration order. unbind nulls each field in the same order. The
 * adapter's header binding reads most of these fields: the description image and its container,
 * the show-more arrow and its container, the two time labels, the title, the tag and the asker's
 * name and avatar.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A019_OfficalQuesDetailsAdapter$HeadViewHolder$$ViewBinder<T extends A019_OfficalQuesDetailsAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, using the field description as its message, when an id is missing. A
   * header layout without one of these ids therefore fails here, while the holder is being built,
   * rather than later through a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.a019_content_body_asker_avatar_fra, "field 'userLogoFra'");
    target.userLogoFra = finder.castView(view, R.id.a019_content_body_asker_avatar_fra, "field 'userLogoFra'");
    view = finder.findRequiredView(source, R.id.a019_content_body_asker_avatar_cimg, "field 'askerLogoImg'");
    target.askerLogoImg = finder.castView(view, R.id.a019_content_body_asker_avatar_cimg, "field 'askerLogoImg'");
    view = finder.findRequiredView(source, R.id.a019_content_body_username_txt, "field 'userName'");
    target.userName = finder.castView(view, R.id.a019_content_body_username_txt, "field 'userName'");
    view = finder.findRequiredView(source, R.id.screentag, "field 'screenTag'");
    target.screenTag = finder.castView(view, R.id.screentag, "field 'screenTag'");
    view = finder.findRequiredView(source, R.id.questitle, "field 'quesTitle'");
    target.quesTitle = finder.castView(view, R.id.questitle, "field 'quesTitle'");
    view = finder.findRequiredView(source, R.id.offical_begin_time_tv, "field 'beginTimeTv'");
    target.beginTimeTv = finder.castView(view, R.id.offical_begin_time_tv, "field 'beginTimeTv'");
    view = finder.findRequiredView(source, R.id.offical_stop_time_tv, "field 'stopTimeTv'");
    target.stopTimeTv = finder.castView(view, R.id.offical_stop_time_tv, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.a019_content_body_question_desc_txt, "field 'quesDescTv'");
    target.quesDescTv = finder.castView(view, R.id.a019_content_body_question_desc_txt, "field 'quesDescTv'");
    // The adapter needs both the description image and its container. It resizes the image to a
    // quarter of the screen height, and it toggles the container's visibility depending on whether
    // the question has an image.
    view = finder.findRequiredView(source, R.id.A019_offical_des_pic, "field 'quesDescImg'");
    target.quesDescImg = finder.castView(view, R.id.A019_offical_des_pic, "field 'quesDescImg'");
    view = finder.findRequiredView(source, R.id.A019_offical_des_linear, "field 'quesDescLinear'");
    target.quesDescLinear = finder.castView(view, R.id.A019_offical_des_linear, "field 'quesDescLinear'");
    view = finder.findRequiredView(source, R.id.a019_content_body_show_more_desc_img, "field 'showMoreImg'");
    target.showMoreImg = finder.castView(view, R.id.a019_content_body_show_more_desc_img, "field 'showMoreImg'");
    view = finder.findRequiredView(source, R.id.a019_content_body_show_more_desc_linear, "field 'showMoreLinear'");
    target.showMoreLinear = finder.castView(view, R.id.a019_content_body_show_more_desc_linear, "field 'showMoreLinear'");
  }

  /**
   * Nulling all twelve fields releases the header views held by the target. Bind has to run again
   * before the adapter can use them.
   */
  @Override public void unbind(T target) {
    target.userLogoFra = null;
    target.askerLogoImg = null;
    target.userName = null;
    target.screenTag = null;
    target.quesTitle = null;
    target.beginTimeTv = null;
    target.stopTimeTv = null;
    target.quesDescTv = null;
    target.quesDescImg = null;
    target.quesDescLinear = null;
    target.showMoreImg = null;
    target.showMoreLinear = null;
  }
}
