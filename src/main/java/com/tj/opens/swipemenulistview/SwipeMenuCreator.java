/*
 * Callback through which callers fill in the SwipeMenu passed to create.
 */
package com.tj.opens.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
