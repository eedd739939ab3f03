package com.tj.yy.widget.wheel.view;

/**
 * 滚轮点击监听器接口方法（当点击滚轮条目时调用）
 */
public interface OnWheelClickedListener {
	/**
	 * 当滚轮条目被点击时调用的回调方法
	 * 
	 * @param wheel
	 *            滚轮面板view
	 * @param itemIndex
	 *            点击条目的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
