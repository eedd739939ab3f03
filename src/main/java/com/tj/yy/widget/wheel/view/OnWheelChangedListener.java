package com.tj.yy.widget.wheel.view;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * 滚轮改变的监听器接口
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     * 在当前项目更改时调用的回调方法
     * @param滚轮引用的滚轮view,其状态已经改变
     * @param oldValue是当前的旧值项目
     * @param newValue是新的当前项目值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
