/*
 * Looks up the thirteen views of one ranking list row by resource id and stores them in a
 * RankTutorItemViewHolder, then nulls them on unbind. The holder's constructor runs bind through
 * ButterKnife.bind, so the adapter's onBindViewHolder can use each field as soon as the holder
 * exists.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A021F_RankTutorAdapter$RankTutorItemViewHolder$$ViewBinder<T extends A021F_RankTutorAdapter.RankTutorItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    target.itemTrendImg = finder.castView(view, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    target.itemRankImg = finder.castView(view, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    view = finder.findRequiredView(source, R.id.rank_item_view, "field 'itemLineView'");
    // itemLineView is declared as a plain View, so the found view is stored without a cast.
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
    view = finder.findRequiredView(source, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    target.itemAskQuesNumTv = finder.castView(view, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    // ask_ques_num_tv1 is the same id the header holder uses for its title. Each lookup searches
    // only within its own source view, so the two holders never pick up each other's view.
    view = finder.findRequiredView(source, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    target.itemAskQuesNumTvTitle = finder.castView(view, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    target.itemScoreTv = finder.castView(view, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    target.itemScoreTvTitle = finder.castView(view, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
    target.itemRankTv = finder.castView(view, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above so the holder drops its references to the row's views.
    target.itemTrendImg = null;
    target.itemRankImg = null;
    target.itemLineView = null;
    target.itemUserImg = null;
    target.itemSexImg = null;
    target.itemNameTv = null;
    target.itemCompanyImg = null;
    target.itemScholarImg = null;
    target.itemAskQuesNumTv = null;
    target.itemAskQuesNumTvTitle = null;
    target.itemScoreTv = null;
    target.itemScoreTvTitle = null;
    target.itemRankTv = null;
  }
}
