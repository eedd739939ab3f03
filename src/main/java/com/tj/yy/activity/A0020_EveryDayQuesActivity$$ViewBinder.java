/*
 * Wires each view field of the every-day-question activity to the view with the matching resource
 * id inside the given source, and clears those fields again. bind must run before the activity
 * touches any of these fields. unbind sets all fourteen fields back to null, so every read after
 * it sees null until bind runs again.
 */
package com.tj.yy.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tj.yy.R;

/**
 * The type parameter lets one binder fill any subclass of the activity, because it only writes
 * fields declared on the activity itself.
 */
public class A0020_EveryDayQuesActivity$$ViewBinder<T extends A0020_EveryDayQuesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines finds a view and
        // then stores it, so the order only follows the field list and does not change the result.
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with that id. A layout change that drops one of these ids therefore stops bind here
        // rather than leaving a null field behind.
        view = finder.findRequiredView(source, R.id.topLeftbtn, "field 'topLeftbtn'");
        // castView converts the found View to the field's declared type. The id and field text are
        // passed again so that a type mismatch is reported against this field.
        target.topLeftbtn = finder.castView(view, R.id.topLeftbtn, "field 'topLeftbtn'");
        view = finder.findRequiredView(source, R.id.topTitle, "field 'topTitle'");
        target.topTitle = finder.castView(view, R.id.topTitle, "field 'topTitle'");
        view = finder.findRequiredView(source, R.id.gray_view, "field 'grayView'");
        // grayView is declared as a plain View, so it is stored without a cast.
        target.grayView = view;
        view = finder.findRequiredView(source, R.id.topRight, "field 'topRight'");
        target.topRight = finder.castView(view, R.id.topRight, "field 'topRight'");
        view = finder.findRequiredView(source, R.id.reply_ques_tv, "field 'replyTv'");
        target.replyTv = finder.castView(view, R.id.reply_ques_tv, "field 'replyTv'");
        view = finder.findRequiredView(source, R.id.everyday_ques_vp, "field 'everydayQuesVp'");
        target.everydayQuesVp = finder.castView(view, R.id.everyday_ques_vp, "field 'everydayQuesVp'");
        view = finder.findRequiredView(source, R.id.everyday_yesterday_ques_vp, "field 'yesterdayQuesVp'");
        target.yesterdayQuesVp = finder.castView(view, R.id.everyday_yesterday_ques_vp, "field 'yesterdayQuesVp'");
        view = finder.findRequiredView(source, R.id.everyday_answer_edit, "field 'everydayQuesEdit'");
        target.everydayQuesEdit = finder.castView(view, R.id.everyday_answer_edit, "field 'everydayQuesEdit'");
        view = finder.findRequiredView(source, R.id.everyday_hot_img, "field 'everydayQueshotImg'");
        target.everydayQueshotImg = finder.castView(view, R.id.everyday_hot_img, "field 'everydayQueshotImg'");
        view = finder.findRequiredView(source, R.id.everyday_my_conmment_img, "field 'everydayQuesMyComment'");
        target.everydayQuesMyComment = finder.castView(view, R.id.everyday_my_conmment_img, "field 'everydayQuesMyComment'");
        view = finder.findRequiredView(source, R.id.everyday_share_img, "field 'everydayQuesShare'");
        target.everydayQuesShare = finder.castView(view, R.id.everyday_share_img, "field 'everydayQuesShare'");
        view = finder.findRequiredView(source, R.id.everyday_ques_tips_linea, "field 'everydayQuesTipsLinea'");
        target.everydayQuesTipsLinea = finder.castView(view, R.id.everyday_ques_tips_linea, "field 'everydayQuesTipsLinea'");
        view = finder.findRequiredView(source, R.id.everyday_ques_comment_linea, "field 'everydayQuesCommentLinea'");
        target.everydayQuesCommentLinea = finder.castView(view, R.id.everyday_ques_comment_linea, "field 'everydayQuesCommentLinea'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views. Code that runs on the
        // activity after unbind must not use them.
        target.topLeftbtn = null;
        target.topTitle = null;
        target.grayView = null;
        target.topRight = null;
        target.replyTv = null;
        target.everydayQuesVp = null;
        target.yesterdayQuesVp = null;
        target.everydayQuesEdit = null;
        target.everydayQueshotImg = null;
        target.everydayQuesMyComment = null;
        target.everydayQuesShare = null;
        target.everydayQuesTipsLinea = null;
        target.everydayQuesCommentLinea = null;
        target.content = null;
    }
}
