package com.tj.yy.widget.wheel.view;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
	/**
	 * 获取滚轮单元项的个数
	 * 
	 * @return 条目个数
	 */
	public int getItemsCount();

	/**
	 * 基于索引获取滚轮条目
	 * 
	 * @param index 要得到的项目的索引
	 * @return 指定索引处的滚轮项目
	 */
	public String getItem(int index);

	/**
	 * 获取项目的最大长度
	 * 
	 * @return 指定最大长度
	 */
	public int getMaximumLength();
}
