/*
 * Fills the fields of a RankGirlItemViewHolder with the views of one ranking row, and clears them
 * again. bind finds each view by resource id in source and casts it to its field's type. unbind
 * sets the same thirteen fields to null. The holder's constructor calls ButterKnife.bind, which
 * reaches this class, so each listed id must exist in the row layout the adapter inflates.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A021F_RankGirlAdapter$RankGirlItemViewHolder$$ViewBinder<T extends A021F_RankGirlAdapter.RankGirlItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, with the quoted field name in its message. A view
   * of the wrong type makes castView throw. An incomplete layout therefore fails here, on the
   * first bad id, rather than later when the adapter touches a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    target.itemTrendImg = finder.castView(view, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    target.itemRankImg = finder.castView(view, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    // itemLineView is declared as a plain View, so the found view is assigned directly with no
    // castView type check.
    view = finder.findRequiredView(source, R.id.rank_item_view, "field 'itemLineView'");
    target.itemLineView = view;
    view = finder.findRequiredView(source, R.id.rank_tutor_item_avatar_cimg, "field 'itemUserImg'");
    target.itemUserImg = finder.castView(view, R.id.rank_tutor_item_avatar_cimg, "field 'itemUserImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_sex, "field 'itemSexImg'");
    target.itemSexImg = finder.castView(view, R.id.rank_tutor_item_sex, "field 'itemSexImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_myname, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.rank_tutor_item_myname, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_company, "field 'itemCompanyImg'");
    target.itemCompanyImg = finder.castView(view, R.id.rank_tutor_item_company, "field 'itemCompanyImg'");
    view = finder.findRequiredView(source, R.id.rank_item_medal_scholar_img, "field 'itemScholarImg'");
    target.itemScholarImg = finder.castView(view, R.id.rank_item_medal_scholar_img, "field 'itemScholarImg'");
    // This is the same title id the head row binds to myAskQuesNumTvTitle. Each holder resolves it
    // within its own source view, so the two never clash.
    view = finder.findRequiredView(source, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    target.itemAskQuesNumTvTitle = finder.castView(view, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    target.itemScoreTvTitle = finder.castView(view, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    view = finder.findRequiredView(source, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    target.itemAskQuesNumTv = finder.castView(view, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    target.itemScoreTv = finder.castView(view, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
    target.itemRankTv = finder.castView(view, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
  }

  /**
   * Releases the views by nulling each field that bind set. After this call, the adapter must not
   * fill the holder with data until bind runs again, because every field is null.
   */
  @Override public void unbind(T target) {
    target.itemTrendImg = null;
    target.itemRankImg = null;
    target.itemLineView = null;
    target.itemUserImg = null;
    target.itemSexImg = null;
    target.itemNameTv = null;
    target.itemCompanyImg = null;
    target.itemScholarImg = null;
    target.itemAskQuesNumTvTitle = null;
    target.itemScoreTvTitle = null;
    target.itemAskQuesNumTv = null;
    target.itemScoreTv = null;
    target.itemRankTv = null;
  }
}
