/*
 * Connects the ranking head row's holder to the widgets of its inflated layout and lets it drop
 * them again. bind looks up each of the fifteen resource ids as a required view inside source and
 * casts it to the type of the matching field. These include the two LinearLayout containers that
 * A021F_RankScholarAdapter switches between for the today and week forms of the head. unbind sets
 * the same fifteen fields back to null. RankScholarHeadViewHolder's constructor runs bind through
 * ButterKnife.bind, so the fields are ready before BindHeadViewHolder uses them.
 */
package com.tj.yy.activity.rankinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

/**
 * A missing id or a view of the wrong type makes the finder fail with the quoted field text, so a
 * layout edit that renames an id shows up as soon as a head holder is created.
 */
public class A021F_RankScholarAdapter$RankScholarHeadViewHolder$$ViewBinder<T extends A021F_RankScholarAdapter.RankScholarHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_tutor_avatar_cimg, "field 'myUserImg'");
    target.myUserImg = finder.castView(view, R.id.rank_tutor_avatar_cimg, "field 'myUserImg'");
    view = finder.findRequiredView(source, R.id.rank_tutor_head_sex, "field 'mySexImg'");
    target.mySexImg = finder.castView(view, R.id.rank_tutor_head_sex, "field 'mySexImg'");
    view = finder.findRequiredView(source, R.id.current_week_rank_img, "field 'myRankImg'");
    target.myRankImg = finder.castView(view, R.id.current_week_rank_img, "field 'myRankImg'");
    // The name is looked up by rank_girl_head_myname, so the head layout must carry that exact id.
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
    // The adapter writes myCurrentRankTv and mySpaceRankTv only when its type is 0, and
    // myLastWeekRankTv only for other types.
    view = finder.findRequiredView(source, R.id.current_week_rank_tv, "field 'myCurrentRankTv'");
    target.myCurrentRankTv = finder.castView(view, R.id.current_week_rank_tv, "field 'myCurrentRankTv'");
    view = finder.findRequiredView(source, R.id.space_rank_tv, "field 'mySpaceRankTv'");
    target.mySpaceRankTv = finder.castView(view, R.id.space_rank_tv, "field 'mySpaceRankTv'");
    view = finder.findRequiredView(source, R.id.last_week_rank_tv, "field 'myLastWeekRankTv'");
    target.myLastWeekRankTv = finder.castView(view, R.id.last_week_rank_tv, "field 'myLastWeekRankTv'");
    // Both containers are required, even though BindHeadViewHolder shows only one of them at a
    // time.
    view = finder.findRequiredView(source, R.id.week_tutor_head_linea, "field 'weekHeadLinea'");
    target.weekHeadLinea = finder.castView(view, R.id.week_tutor_head_linea, "field 'weekHeadLinea'");
    view = finder.findRequiredView(source, R.id.today_tutor_head_linea, "field 'todayHeadLinea'");
    target.todayHeadLinea = finder.castView(view, R.id.today_tutor_head_linea, "field 'todayHeadLinea'");
  }

  /**
   * Clears every field that bind sets, in the same order.
   */
  @Override
  public void unbind(T target) {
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
