/*
 * Binds the eight widget fields of the adapter's answer-row holder to views in its row, and clears
 * them again. bind looks up each resource id in the source through the ButterKnife finder, casts
 * the result to the field's declared type and stores it in the target. unbind sets the same fields
 * back to null.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A019_OfficalQuesDetailsAdapter$ChoseViewHolder$$ViewBinder<T extends A019_OfficalQuesDetailsAdapter.ChoseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, with the quoted field description, if the row lacks that id.
   * So every id here must exist in the answer layout. The adapter gives that one layout to the
   * user's own answers, to chosen answers and to other answers.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userCirclelogo, "field 'userLogoImg'");
    target.userLogoImg = finder.castView(view, R.id.userCirclelogo, "field 'userLogoImg'");
    view = finder.findRequiredView(source, R.id.username, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.username, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.sendtime_tv, "field 'sendTimeTv'");
    target.sendTimeTv = finder.castView(view, R.id.sendtime_tv, "field 'sendTimeTv'");
    view = finder.findRequiredView(source, R.id.myanswer_tv, "field 'myAnswerTv'");
    target.myAnswerTv = finder.castView(view, R.id.myanswer_tv, "field 'myAnswerTv'");
    view = finder.findRequiredView(source, R.id.a019_myanswer_more_desc_linear, "field 'answerMoreLinear'");
    target.answerMoreLinear = finder.castView(view, R.id.a019_myanswer_more_desc_linear, "field 'answerMoreLinear'");
    view = finder.findRequiredView(source, R.id.a019_myanswer_more_desc_img, "field 'answerMoreImg'");
    target.answerMoreImg = finder.castView(view, R.id.a019_myanswer_more_desc_img, "field 'answerMoreImg'");
    view = finder.findRequiredView(source, R.id.chosed_price_frame, "field 'chosedPriceFra'");
    target.chosedPriceFra = finder.castView(view, R.id.chosed_price_frame, "field 'chosedPriceFra'");
    view = finder.findRequiredView(source, R.id.chosed_price, "field 'chosedPriceTv'");
    target.chosedPriceTv = finder.castView(view, R.id.chosed_price, "field 'chosedPriceTv'");
  }

  /**
   * Clearing the fields means the holder no longer references its views. Bind must run again
   * before any of these fields is read.
   */
  @Override public void unbind(T target) {
    target.userLogoImg = null;
    target.userNameTv = null;
    target.sendTimeTv = null;
    target.myAnswerTv = null;
    target.answerMoreLinear = null;
    target.answerMoreImg = null;
    target.chosedPriceFra = null;
    target.chosedPriceTv = null;
  }
}
