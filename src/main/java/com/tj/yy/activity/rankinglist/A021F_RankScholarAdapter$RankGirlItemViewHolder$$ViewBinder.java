/*
 * Connects a ranking entry row's holder to the widgets of its inflated layout and lets it drop
 * them again. bind looks up each of the thirteen resource ids as a required view inside source and
 * casts it to the type of the matching holder field. unbind sets the same thirteen fields back to
 * null, so the holder stops referring to the views. RankGirlItemViewHolder's constructor in
 * A021F_RankScholarAdapter runs bind through ButterKnife.bind, so every field is set before the
 * adapter's onBindViewHolder touches it.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

/**
 * The field text passed with each id appears in the finder's error if a view is missing or has the
 * wrong type. A layout change that drops an id therefore fails when the holder is created rather
 * than later.
 */
public class A021F_RankScholarAdapter$RankGirlItemViewHolder$$ViewBinder<T extends A021F_RankScholarAdapter.RankGirlItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    target.itemTrendImg = finder.castView(view, R.id.rank_tutor_trend_img, "field 'itemTrendImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    target.itemRankImg = finder.castView(view, R.id.rank_tutor_score_img, "field 'itemRankImg'");
    // itemLineView is declared as a plain View, so the found view is stored without castView.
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
    view = finder.findRequiredView(source, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    target.itemAskQuesNumTv = finder.castView(view, R.id.ask_ques_item_num_tv, "field 'itemAskQuesNumTv'");
    // Uses the id ask_ques_num_tv1, which the head binder also looks up for myAskQuesNumTvTitle;
    // each binder searches only within the source it is given.
    view = finder.findRequiredView(source, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    target.itemAskQuesNumTvTitle = finder.castView(view, R.id.ask_ques_num_tv1, "field 'itemAskQuesNumTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    target.itemScoreTvTitle = finder.castView(view, R.id.rank_tutor_item_score_tv_title, "field 'itemScoreTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    target.itemScoreTv = finder.castView(view, R.id.rank_tutor_item_score_tv, "field 'itemScoreTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
    target.itemRankTv = finder.castView(view, R.id.rank_tutor_rank_tv, "field 'itemRankTv'");
  }

  /**
   * Must list every field that bind sets; a field left out here keeps referring to its view after
   * unbind.
   */
  @Override
  public void unbind(T target) {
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
    target.itemScoreTvTitle = null;
    target.itemScoreTv = null;
    target.itemRankTv = null;
  }
}
