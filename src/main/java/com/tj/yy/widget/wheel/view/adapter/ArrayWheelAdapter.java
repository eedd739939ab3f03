/*
 * Gives the wheel one text row per element of an array of any type, using the left or right
 * alignment passed to setGravityLR.
 */
package com.tj.yy.widget.wheel.view.adapter;

import android.content.Context;

/**
 * 滚轮适配器实现，获取一个数组作为获取列表
 *
 * @param <T> 滚轮条目类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // 滚轮条目内容
    private T items[];

    /**
     * 构造函数
     *
     * @param context 上下文的填充布局
     * @param items   滚轮内容
     * @param lr      条目的左右对齐
     */
    public ArrayWheelAdapter(Context context, T items[], int lr) {
        super(context);

        this.items = items;
        setGravityLR(lr);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to length-1 returns null instead of throwing; CharSequence elements
        // are returned as they are, others through toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

}
