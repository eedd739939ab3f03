/*
 * Binds the reply row's view fields of EveryQuesUltimateRecyclerAdapter.ReplysViewHolder: author
 * name and avatar, reply text and time, the praise and trample controls with their counters, the
 * show-more toggle, an inner item view and the quoted-reply block. bind runs from the holder's
 * constructor through ButterKnife.bind. unbind clears the same fields in the same order.
 */
package com.tj.yy.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tj.yy.R;

public class EveryQuesUltimateRecyclerAdapter$ReplysViewHolder$$ViewBinder<T extends EveryQuesUltimateRecyclerAdapter.ReplysViewHolder> implements ViewBinder<T> {
  /**
   * Every id is required, including those in the quoted-reply block that the adapter hides when a
   * reply quotes nothing. The everyday_ques_replys layout must therefore contain all of them, even
   * where they stay GONE.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.everyday_ques_reply_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.everyday_ques_reply_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.everyday_ques_reply_userimg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.everyday_ques_reply_userimg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.everyday_ques_reply_context, "field 'replyContext'");
    target.replyContext = finder.castView(view, R.id.everyday_ques_reply_context, "field 'replyContext'");
    view = finder.findRequiredView(source, R.id.praised_tv, "field 'praisedTv'");
    target.praisedTv = finder.castView(view, R.id.praised_tv, "field 'praisedTv'");
    view = finder.findRequiredView(source, R.id.trampled_tv, "field 'trampledTv'");
    target.trampledTv = finder.castView(view, R.id.trampled_tv, "field 'trampledTv'");
    view = finder.findRequiredView(source, R.id.everyday_ques_praised, "field 'praisedImg'");
    target.praisedImg = finder.castView(view, R.id.everyday_ques_praised, "field 'praisedImg'");
    view = finder.findRequiredView(source, R.id.everyday_ques_praised_rel, "field 'praisedLinea'");
    target.praisedLinea = finder.castView(view, R.id.everyday_ques_praised_rel, "field 'praisedLinea'");
    view = finder.findRequiredView(source, R.id.everyday_ques_trampled_rel, "field 'trampledLinea'");
    target.trampledLinea = finder.castView(view, R.id.everyday_ques_trampled_rel, "field 'trampledLinea'");
    view = finder.findRequiredView(source, R.id.everyday_ques_praised_number, "field 'praisedNumber'");
    target.praisedNumber = finder.castView(view, R.id.everyday_ques_praised_number, "field 'praisedNumber'");
    view = finder.findRequiredView(source, R.id.everyday_ques_trampled, "field 'trampledImg'");
    target.trampledImg = finder.castView(view, R.id.everyday_ques_trampled, "field 'trampledImg'");
    view = finder.findRequiredView(source, R.id.everyday_ques_trampled_number, "field 'trampledNumber'");
    target.trampledNumber = finder.castView(view, R.id.everyday_ques_trampled_number, "field 'trampledNumber'");
    view = finder.findRequiredView(source, R.id.everyday_ques_reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.everyday_ques_reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.reply_show_more_desc_linear, "field 'replyShowMoreLinea'");
    target.replyShowMoreLinea = finder.castView(view, R.id.reply_show_more_desc_linear, "field 'replyShowMoreLinea'");
    view = finder.findRequiredView(source, R.id.reply_show_more_desc_img, "field 'replyShowMoreImg'");
    target.replyShowMoreImg = finder.castView(view, R.id.reply_show_more_desc_img, "field 'replyShowMoreImg'");
    // itemView is stored without castView because its field is a plain View. T is bounded by
    // ReplysViewHolder, so target.itemView resolves to that holder's own itemView field, which
    // hides the RecyclerView.ViewHolder field of the same name. This line therefore stores the
    // every_item_view child, not the row root.
    view = finder.findRequiredView(source, R.id.every_item_view, "field 'itemView'");
    target.itemView = view;
    // The by-reply fields hold the reply that this reply quotes; the adapter fills them only when
    // such a quoted reply exists.
    view = finder.findRequiredView(source, R.id.everyday_ques_by_reply_username, "field 'byReplyUserName'");
    target.byReplyUserName = finder.castView(view, R.id.everyday_ques_by_reply_username, "field 'byReplyUserName'");
    view = finder.findRequiredView(source, R.id.everyday_ques_by_reply_userimg, "field 'byReplyUserImg'");
    target.byReplyUserImg = finder.castView(view, R.id.everyday_ques_by_reply_userimg, "field 'byReplyUserImg'");
    view = finder.findRequiredView(source, R.id.by_reply_show_more_desc_img, "field 'byReplyShowMore'");
    target.byReplyShowMore = finder.castView(view, R.id.by_reply_show_more_desc_img, "field 'byReplyShowMore'");
    view = finder.findRequiredView(source, R.id.everyday_ques_by_reply_context, "field 'byReplyContext'");
    target.byReplyContext = finder.castView(view, R.id.everyday_ques_by_reply_context, "field 'byReplyContext'");
    view = finder.findRequiredView(source, R.id.everyday_ques_by_reply_rel, "field 'byReplyRel'");
    target.byReplyRel = finder.castView(view, R.id.everyday_ques_by_reply_rel, "field 'byReplyRel'");
  }

  /**
   * Nulling target.itemView clears the holder's own every_item_view field. The inherited itemView
   * of RecyclerView.ViewHolder is a different field and is left as it was.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.userImg = null;
    target.replyContext = null;
    target.praisedTv = null;
    target.trampledTv = null;
    target.praisedImg = null;
    target.praisedLinea = null;
    target.trampledLinea = null;
    target.praisedNumber = null;
    target.trampledImg = null;
    target.trampledNumber = null;
    target.replyTime = null;
    target.replyShowMoreLinea = null;
    target.replyShowMoreImg = null;
    target.itemView = null;
    target.byReplyUserName = null;
    target.byReplyUserImg = null;
    target.byReplyShowMore = null;
    target.byReplyContext = null;
    target.byReplyRel = null;
  }
}
