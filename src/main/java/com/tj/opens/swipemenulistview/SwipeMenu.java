/*
 * Gathers the items a SwipeMenuCreator adds for one row. The list index of each item becomes the
 * index reported when it is clicked.
 */
package com.tj.opens.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：由 SwipeMenuCreator 填入菜单项。
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
