/*
 * Inflates the system-message layout and sets up its swipe list so that each row's menu holds one
 * white, 90 dp wide item showing the delete icon. The constructor stores the context field, which
 * the menu creator and dptopx read later.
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
 * @Des TODO信息页面系统消息
 */
public class InformationSysView {
	public View view;
	public Context context;
	public SwipeMenuListView sysRefresh;

	public InformationSysView(Context context) {
		// With a null parent, the layout root's own layout attributes are not applied until the
		// caller attaches view somewhere.
		view = LayoutInflater.from(context).inflate(
				R.layout.frag_information_sys, null);
		this.context = context;
		find();
	}

	private void find() {
		sysRefresh = (SwipeMenuListView) view.findViewById(R.id.sysRefresh);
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
		sysRefresh.setMenuCreator(creator);
	}

	/**
	 * @Des TODO 将dp转换为px
	 * @Params dp
	 * @ReturnType px
	 */
	private int dptopx(int dp) {
		// applyDimension multiplies dp by the screen density, and the int cast truncates: 90 dp at
		// density 1.5 gives 135 px, while at 1.33 it gives 119.7, which becomes 119.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
		return (int) px;
	}

}
