/*
 * Shows a multiple-choice question with options A to D and lets the user toggle any set of them.
 * initView reads the "answer" argument, puts each option's text on the row whose code matches and
 * greys the title marker; onCreateView then wires both views of every row to onClick. The flags A
 * to D hold the choices, and getChoosed turns them into "tid:letters" for an
 * ApproverAnswerActivity.ChooseCallback.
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
import com.tj.yy.fragment.view.QuesMultipleView;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApproverAnswer_List;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 类名称：QuesMultipleFragment
 * 内容摘要：这是多选题碎片类
 */
public class QuesMultipleFragment extends Fragment implements View.OnClickListener {
    private QuesMultipleView view;

    private ApproverAnswer_List answInfo;      //传递过来的答案信息（包含选项具体信息）
    private ArrayList<HashMap<String, String>>  answArr;

    /**
     * Each flag is 1 while its option is selected and 0 otherwise; onClick flips it and getChoosed
     * reads it.
     */
    private int A = 0;
    private int B = 0;
    private int C = 0;
    private int D = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because it creates the view whose children get listeners below.
        initView();
        // The option text and its letter share one onClick case, so a tap on either toggles the
        // same choice.
        view.aTextTv.setOnClickListener(this);
        view.A_Tv.setOnClickListener(this);
        view.bTextTv.setOnClickListener(this);
        view.B_Tv.setOnClickListener(this);
        view.cTextTv.setOnClickListener(this);
        view.C_Tv.setOnClickListener(this);
        view.dTextTv.setOnClickListener(this);
        view.D_Tv.setOnClickListener(this);

        return view.view;
    }

    public void initView() {
        view = new QuesMultipleView(getActivity());
        answInfo = (ApproverAnswer_List) getArguments().getSerializable("answer");

        answArr = answInfo.getAnsArr();


        // Entries with a code other than A to D are skipped, and an option missing from the list
        // keeps the initial text of its row.
        for (int i = 0; i <answArr.size() ; i++) {
            if(answArr.get(i).get("code").equals("A")){
                view.aTextTv.setText(answArr.get(i).get("context"));
            }else if(answArr.get(i).get("code").equals("B")){
                view.bTextTv.setText(answArr.get(i).get("context"));
            }else if(answArr.get(i).get("code").equals("C")){
                view.cTextTv.setText(answArr.get(i).get("context"));
            }else if(answArr.get(i).get("code").equals("D")){
                view.dTextTv.setText(answArr.get(i).get("context"));
            }

        }

        //以下是把[多选题]设置成浅色

        //获取title+[多选题]的总长度
        String title = answInfo.getTitle();
        // The marker is five characters, so the span from wordLength - 5 to wordLength shrinks and
        // greys only the marker.
        int wordLength = (title + "[多选题]").length();
        // 创建一个 SpannableString对象
        SpannableString msp = new SpannableString(title + "[多选题]");
        //设置字体大小 13dp
        msp.setSpan(new AbsoluteSizeSpan(SizeFormat.diptopx(getActivity(), 13.0F)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体前景色笔触颜色为淡灰色
        msp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.grey_a)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //文本显示
        view.quesTitle.setText(msp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aTextTv:
            case R.id.A_Tv:
                // Selecting switches the letter to the checked background and theme color, and
                // deselecting switches it back to the plain background and grey; the text view
                // beside it is not restyled.
                if (A == 0) {
                    view.A_Tv.setBackgroundResource(R.drawable.btn_checked);
                    view.A_Tv.setTextColor(getResources().getColor(R.color.theme_color));
                    A = 1;
                } else {
                    view.A_Tv.setBackgroundResource(R.drawable.btn_check);
                    view.A_Tv.setTextColor(getResources().getColor(R.color.grey_a));
                    A = 0;
                }
                break;
            case R.id.bTextTv:
            case R.id.B_Tv:
                if (B == 0) {
                    view.B_Tv.setBackgroundResource(R.drawable.btn_checked);
                    view.B_Tv.setTextColor(getResources().getColor(R.color.theme_color));
                    B = 1;
                } else {
                    view.B_Tv.setBackgroundResource(R.drawable.btn_check);
                    view.B_Tv.setTextColor(getResources().getColor(R.color.grey_a));
                    B = 0;
                }
                break;
            case R.id.cTextTv:
            case R.id.C_Tv:
                if (C == 0) {
                    view.C_Tv.setBackgroundResource(R.drawable.btn_checked);
                    view.C_Tv.setTextColor(getResources().getColor(R.color.theme_color));
                    C = 1;
                } else {
                    view.C_Tv.setBackgroundResource(R.drawable.btn_check);
                    view.C_Tv.setTextColor(getResources().getColor(R.color.grey_a));
                    C = 0;
                }
                break;
            case R.id.dTextTv:
            case R.id.D_Tv:
                if (D == 0) {
                    view.D_Tv.setBackgroundResource(R.drawable.btn_checked);
                    view.D_Tv.setTextColor(getResources().getColor(R.color.theme_color));
                    D = 1;
                } else {
                    view.D_Tv.setBackgroundResource(R.drawable.btn_check);
                    view.D_Tv.setTextColor(getResources().getColor(R.color.grey_a));
                    D = 0;
                }
                break;
        }

    }

    public void getChoosed(ApproverAnswerActivity.ChooseCallback callback) {
        // Letters are appended in fixed A to D order whatever the tap order, so tapping D then A
        // gives tid 5 the answer "5:AD", and nothing selected gives "5:".
        callback.getAnswer(answInfo.getTid() + ":" + (A == 1 ? "A" : "") + (B == 1 ? "B" : "") + (C == 1 ? "C" : "") + (D == 1 ? "D" : ""));
    }

}
