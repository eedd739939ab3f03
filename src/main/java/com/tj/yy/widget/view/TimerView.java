/*
 * Counts down in whole seconds to an end time and then shows a final label chosen by status.
 * setTime stores the end time and starts a runnable that repaints the text each second; once time
 * is up it shows robNum/robTot when status is 0, a question-ended label when 1, and a completed
 * label otherwise.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tj.yy.R;

public class TimerView extends TextView {

	long endTime;
	private String name;
	private Context context;

	long total;

	private int robTot, robNum;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			long t = endTime - System.currentTimeMillis();
			if (t <= 0) {
				if (status == 0) {
					setText(robNum + "/" + robTot);
					setBackgroundResource(R.drawable.bg_ques_theme);
					setTextColor(context.getResources().getColor(R.color.white));
				} else if (status == 1) {
					setText("提问结束");
					setBackgroundResource(R.drawable.bg_edit_c3);
					setTextColor(context.getResources().getColor(R.color.grey_c3));
				} else {
					setText("已完成");
					setBackgroundResource(R.drawable.bg_edit_c3);
					setTextColor(context.getResources().getColor(R.color.grey_c3));
				}
			} else {
				// Integer division truncates, so 2500 ms left shows "2s".
				setText(t / 1000 + "s");
			}
			// Reposts itself each second even after the end, so later setStatus or setRobTot calls
			// show on the next tick; only setTime or detaching removes it.
			postDelayed(runnable, 1000);
		}
	};

	int status;

	public TimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setRobTot(int robTot, int robNum) {
		this.robTot = robTot;
		this.robNum = robNum;
	}

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TimerView(Context context) {
		super(context);
		this.context = context;
	}

	public void setTime(String name, long endTime) {
		this.name = name;
		this.endTime = endTime;
		removeCallbacks(runnable);
		post(runnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
