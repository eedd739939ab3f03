/*
 * Holds the view for a fill-in-the-blank question: the constructor inflates its layout, and find
 * binds the title and answer field and hooks an editor action listener.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tj.yy.R;

/**
 * @说明:填空题
 */
public class QuesBlankView {
	public TextView quesTitle;
	public EditText answerEdit;
	public Context context;
	public View view;

	public QuesBlankView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_ques_blank,
				null);
		this.context = context;
		find();
	}

	/**
	 * 初始化控件
	 */
	private void find() {
		quesTitle = (TextView) view.findViewById(R.id.quesTitle);
		answerEdit = (EditText) view.findViewById(R.id.answerEdit);

		// Consumes the action only when a key event with the Enter code arrives; IME action
		// buttons send no event, get false and keep their default handling.
		answerEdit.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean flag = false;
				// IME 动作键触发时 event 可能为 null
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					flag = true;
				}

				return flag;
			}
		});
	}
}
