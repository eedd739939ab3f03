/*
 * Inflates the task-message layout and gives its swipe list a one-item menu: a 90 dp wide delete
 * icon on a white background. The context is saved to the field before find() runs, and the
 * creator and dptopx use that field when sizing the item.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.opens.swipemenulistview.SwipeMenu;
import com.tj.opens.swipemenulistview.SwipeMenuCreator;
import com.tj.opens.swipemenulistview.SwipeMenuItem;
import com.tj.opens.swipemenulistview.SwipeMenuListView;
import com.tj.yy.R;

/**
 * @Des TODO任务消息
 */
public class InformationTaskView {
	public View view;
	public Context context;
	public SwipeMenuListView taskRefresh;

	public InformationTaskView(Context context) {
		// Inflated without a parent, so the root's layout parameters take effect only once the
		// caller adds view to a container.
		view = LayoutInflater.from(context).inflate(
				R.layout.frag_information_task, null);
		this.context = context;
		find();
	}

	private void find() {
		taskRefresh = (SwipeMenuListView) view.findViewById(R.id.taskRefresh);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建List中每一项的样式
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// 设置显示的背景颜色
				deleteItem.setBackground(new ColorDrawable(0xFFFFFFFF));
				// 设置显示的宽度
				deleteItem.setWidth(dptopx(90));
				// 设置显示的图标
				deleteItem.setIcon(R.drawable.slipdelete);
				// 将自定以的SwipeMenuItem添加到Menu中
				menu.addMenuItem(deleteItem);
			}
		};
		taskRefresh.setMenuCreator(creator);
	}

	/**
	 * @Des TODO 将dp转换为px
	 * @Params dp
	 * @ReturnType px
	 */
	private int dptopx(int dp) {
		// Converts by screen density, then drops the fraction: 90 dp at density 2.0 is 180 px, and
		// at 1.33 it is 119.7, returned as 119.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
		return (int) px;
	}
}
