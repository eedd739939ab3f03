/*
 * Seven thread task priority levels, declared from UI_TOP down to BG_LOW.
 */
package com.tj.open.source.task;

/**
 * 线程任务优先级
 */
public enum Priority {

	UI_TOP,

	UI_NORMAL,

	UI_LOW,

	DEFAULT,

	BG_TOP,

	BG_NORMAL,

	BG_LOW;

}
