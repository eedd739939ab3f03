/*
 * Shows a true/false question and records which of two buttons was tapped. initView fills both
 * labels from the answer list and greys the title marker, onClick stores T or F and swaps the
 * button backgrounds, and getChoosed reports "tid:answer" through an
 * ApproverAnswerActivity.ChooseCallback. The "answer" argument must be set before the view is
 * created.
 */
package com.tj.yy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tj.yy.ApproverAnswerActivity;
import com.tj.yy.R;
import com.tj.yy.fragment.view.QuesJudgeView;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApproverAnswer_List;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 类名称：QuesJudgeFragment
 * 内容摘要：这是判断题碎片类
 */
public class QuesJudgeFragment extends Fragment implements View.OnClickListener {
    private String TAG = "QuesJudgeFragment";
    private QuesJudgeView view;

    private ApproverAnswer_List answInfo;      //传递过来的答案信息（包含选项具体信息）
    private ArrayList<HashMap<String, String>>  answArr;
    /**
     * Null until a button is tapped; getChoosed sends an empty answer in that case.
     */
    private String answer;//保存选择结果

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        answInfo = (ApproverAnswer_List) getArguments().getSerializable("answer");
        initView();
        return view.view;
    }

    public void initView() {
        view = new QuesJudgeView(getActivity());
        //点击相应答案的按钮事件
        view.correctCheck.setOnClickListener(this);
        view.mistakeCheck.setOnClickListener(this);

        answArr = answInfo.getAnsArr();

        // An entry with code "1" labels the correct button and every other entry labels the wrong
        // one, so with several non-"1" entries the last one wins; entries 1:Yes and 0:No make the
        // buttons read Yes and No.
        for (int i = 0; i < answArr.size(); i++) {
            if(answArr.get(i).get("code").equals("1")){
                view.correctTv.setText(answArr.get(i).get("context"));
            }else{
                view.mistakeTv.setText(answArr.get(i).get("context"));
            }
        }

        //以下是把[判断题]设置成浅色

        //获取title+[判断题]的总长度
        String title = answInfo.getTitle();
        // Same five-character marker arithmetic as the blank question: the span covers only the
        // last five characters.
        int wordLength = (title + "[判断题]").length();
        // 创建一个 SpannableString对象
        SpannableString msp = new SpannableString(title + "[判断题]");
        //设置字体大小 13dp
        msp.setSpan(new AbsoluteSizeSpan(SizeFormat.diptopx(getActivity(), 13.0F)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体前景色笔触颜色为淡灰色
        msp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.grey_a)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //文本显示
        view.quesTitle.setText(msp);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets both backgrounds so that one option looks chosen, and overwrites
        // answer, so the last tap decides.
        switch (v.getId()) {
            case R.id.correctImg:
                view.correctCheck.setBackgroundResource(R.drawable.right_btn_choosed);
                view.mistakeCheck.setBackgroundResource(R.drawable.false_btn_nochoosed);
                answer = "T";
                break;
            case R.id.mistakeCheck:
                view.correctCheck.setBackgroundResource(R.drawable.right_btn_nochoose);
                view.mistakeCheck.setBackgroundResource(R.drawable.false_btn_nochoose);
                answer = "F";
                break;
        }
    }

    public void getChoosed(ApproverAnswerActivity.ChooseCallback callback) {
        callback.getAnswer(answInfo.getTid() + ":" + (answer == null ? "" : answer));
    }

}
