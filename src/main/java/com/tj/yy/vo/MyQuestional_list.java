/*
 * Holds one row with title, color, status, cash, qid, cdate, type, robtot, robnum and a long time.
 */
package com.tj.yy.vo;

public class MyQuestional_list {

	private int robtot;
	private long time;
	private String title;
	private int color;
	/**
	 * status is a String here, unlike the int status in LoginInfo_list and MyQuestionalVo's
	 * sibling row classes.
	 */
	private String status;
	/**
	 * cash is a double. Assigning it from an int cash elsewhere widens without loss, so 12 becomes
	 * 12.0.
	 */
	private double cash;
	private String qid;
	private long cdate;
	private String type;
	private int robnum;

	public void setRobtot(int robtot) {
		this.robtot = robtot;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setCash(double cash) {
		this.cash = cash;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public long getCdate() {
		return cdate;
	}
	public void setCdate(long cdate) {
		this.cdate = cdate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRobnum(int robnum) {
		this.robnum = robnum;
	}
}
