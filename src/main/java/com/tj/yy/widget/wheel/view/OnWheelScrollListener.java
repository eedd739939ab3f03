package com.tj.yy.widget.wheel.view;

/**
 * 滚轮状态监听器的接口方法
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始时调用的回调方法
	 * 
	 * @param滚轮引用已开始滚轮view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮停止滚动时调用的回调方法
	 * 
	 * @param滚轮引用完成了滚动的滚轮view
	 */
	void onScrollingFinished(WheelView wheel);
}
