/*
 * Shows a fill-in-the-blank question and reports the typed answer. onCreateView reads the
 * ApproverAnswer_List from the "answer" argument and builds the view; getChoosed needs that view
 * and passes "tid:text" to a ChooseCallback.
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

import com.tj.yy.R;
import com.tj.yy.fragment.view.QuesBlankView;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApproverAnswer_List;

/*
 * 类名称：QuesBlankFragment
 * 内容摘要：这是填空题碎片类
 */
public class QuesBlankFragment extends Fragment {
    private QuesBlankView view;//主View

    private ApproverAnswer_List answInfo;      //传递过来的答案信息（包含选项具体信息）

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        answInfo = (ApproverAnswer_List) getArguments().getSerializable("answer");
        initView();

        return view.view;
    }

    public void initView() {

        view = new QuesBlankView(getActivity());
        //以下是把[填空题]设置成浅色

        //获取title+[填空题]的总长度
        String title = answInfo.getTitle();
        // The marker is five characters, so the span from wordLength - 5 to wordLength covers only
        // it; for a 3-character title the length is 8 and the span runs from 3 to 8.
        int wordLength = (title + "[填空题]").length();
        // 创建一个 SpannableString对象
        SpannableString msp = new SpannableString(title + "[填空题]");
        //设置字体大小 13dp
        msp.setSpan(new AbsoluteSizeSpan(SizeFormat.diptopx(getActivity(), 13.0F)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体前景色笔触颜色为淡灰色
        msp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.grey_a)), wordLength - 5, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //文本显示
        view.quesTitle.setText(msp);
    }

    /**
     * 根据用户的填写通过回调返回答案
     *
     * @param callback 回调函数
     */
    public void getChoosed(ChooseCallback callback) {

        //获取填空题的答案
        String cStr = answInfo.getTid() + ":" + view.answerEdit.getText().toString();

        // For tid 7 and an empty field the callback gets "7:"; the text is passed as typed, so a
        // colon inside it is not escaped.
        callback.getAnswer(cStr);
    }

    public interface ChooseCallback {
        public void getAnswer(String answer);//回调方法
    }
}
