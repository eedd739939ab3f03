package com.tj.yy.vo.data;

public class QuesTimeVo {

	private int time;
	private int quesState;

	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getQuesState() {
		return quesState;
	}
	public void setQuesState(int quesState) {
		this.quesState = quesState;
	}
}
