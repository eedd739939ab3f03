package com.tj.yy.widget.wheel.view.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器接口
 */
public interface WheelViewAdapter {
	/**
	 * 获取滚轮单元项的个数
	 * 
	 * @return 滚轮单元项的个数
	 */
	public int getItemsCount();

	/**
	 * 获取一个特定索引的视图
	 * 
	 * @param index
	 *            所需的项目索引
	 * @param convertView
	 *            视图可重用（可能）视图。如果视图为非空且可重复使用，则可以返回
	 * @param parent
	 *            父视图，通常是WheelView最终元素
	 * @return指定索引的滚轮项目视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取视图以显示一个空元素
	 * 
	 * @param convertView
	 *            视图可重用（可能）视图。如果视图为非空且可重复使用，则可以返回
	 * @param parent
	 *            父视图，通常是WheelView最终元素
	 * @return空单元格的视图
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个数据监听器
	 * 
	 * @param observer
	 *            注册监督者
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销一个数据监听器
	 * 
	 * @param observer
	 *            注销监督者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
