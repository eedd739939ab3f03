/*
 * Looks up the fifteen views of the "my rank" header row by resource id and stores them in the
 * matching fields of a RankTutorHeadViewHolder, then clears those fields again on unbind. The
 * holder's constructor calls ButterKnife.bind, which runs bind, so every field is set before the
 * adapter's BindHeadViewHolder reads it.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;

import butterknife.ButterKnife;

import com.tj.yy.R;

public class A021F_RankTutorAdapter$RankTutorHeadViewHolder$$ViewBinder<T extends A021F_RankTutorAdapter.RankTutorHeadViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_tutor_avatar_cimg, "field 'myUserImg'");
    target.myUserImg = finder.castView(view, R.id.rank_tutor_avatar_cimg, "field 'myUserImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_head_sex, "field 'mySexImg'");
    target.mySexImg = finder.castView(view, R.id.rank_tutor_head_sex, "field 'mySexImg'");
    view = finder.findRequiredView(source, R.id.current_week_rank_img, "field 'myRankImg'");
    target.myRankImg = finder.castView(view, R.id.current_week_rank_img, "field 'myRankImg'");
    view = finder.findRequiredView(source, R.id.rank_girl_head_myname, "field 'myNameTv'");
    target.myNameTv = finder.castView(view, R.id.rank_girl_head_myname, "field 'myNameTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_head_company, "field 'myCompanyImg'");
    target.myCompanyImg = finder.castView(view, R.id.rank_tutor_head_company, "field 'myCompanyImg'");
    view = finder.findRequiredView(source, R.id.rank_medal_scholar_img, "field 'myScholarImg'");
    target.myScholarImg = finder.castView(view, R.id.rank_medal_scholar_img, "field 'myScholarImg'");
    view = finder.findRequiredView(source, R.id.ask_ques_num_tv, "field 'myAskQuesNumTv'");
    target.myAskQuesNumTv = finder.castView(view, R.id.ask_ques_num_tv, "field 'myAskQuesNumTv'");
    view = finder.findRequiredView(source, R.id.ask_ques_num_tv1, "field 'myAskQuesNumTvTitle'");
    target.myAskQuesNumTvTitle = finder.castView(view, R.id.ask_ques_num_tv1, "field 'myAskQuesNumTvTitle'");
    view = finder.findRequiredView(source, R.id.rank_tutor_score_tv, "field 'myScoreTv'");
    target.myScoreTv = finder.castView(view, R.id.rank_tutor_score_tv, "field 'myScoreTv'");
    view = finder.findRequiredView(source, R.id.rank_tutor_score_tv_title, "field 'myScoreTvTitle'");
    target.myScoreTvTitle = finder.castView(view, R.id.rank_tutor_score_tv_title, "field 'myScoreTvTitle'");
    view = finder.findRequiredView(source, R.id.current_week_rank_tv, "field 'myCurrentRankTv'");
    target.myCurrentRankTv = finder.castView(view, R.id.current_week_rank_tv, "field 'myCurrentRankTv'");
    view = finder.findRequiredView(source, R.id.space_rank_tv, "field 'mySpaceRankTv'");
    target.mySpaceRankTv = finder.castView(view, R.id.space_rank_tv, "field 'mySpaceRankTv'");
    view = finder.findRequiredView(source, R.id.last_week_rank_tv, "field 'myLastWeekRankTv'");
    target.myLastWeekRankTv = finder.castView(view, R.id.last_week_rank_tv, "field 'myLastWeekRankTv'");
    view = finder.findRequiredView(source, R.id.week_tutor_head_linea, "field 'weekHeadLinea'");
    target.weekHeadLinea = finder.castView(view, R.id.week_tutor_head_linea, "field 'weekHeadLinea'");
    view = finder.findRequiredView(source, R.id.today_tutor_head_linea, "field 'todayHeadLinea'");
    target.todayHeadLinea = finder.castView(view, R.id.today_tutor_head_linea, "field 'todayHeadLinea'");
  }

  @Override
  public void unbind(T target) {
    // Sets every bound field back to null so the holder no longer references the inflated header
    // views; any read of a field after this gives null.
    target.myUserImg = null;
    target.mySexImg = null;
    target.myRankImg = null;
    target.myNameTv = null;
    target.myCompanyImg = null;
    target.myScholarImg = null;
    target.myAskQuesNumTv = null;
    target.myAskQuesNumTvTitle = null;
    target.myScoreTv = null;
    target.myScoreTvTitle = null;
    target.myCurrentRankTv = null;
    target.mySpaceRankTv = null;
    target.myLastWeekRankTv = null;
    target.weekHeadLinea = null;
    target.todayHeadLinea = null;
  }
}
