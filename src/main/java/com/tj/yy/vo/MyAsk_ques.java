/*
 * Holds one row mixing item fields such as title, cash, qid, type and cdate with per-user fields
 * such as uid, nn, uurl, sex, isava and iscom. All fields are plain values stored exactly as
 * passed to the setters, with no checks between them.
 */
package com.tj.yy.vo;

public class MyAsk_ques {

	private int robtot;
	/**
	 * time is a long here, unlike the int time in LoginInfo_list and QuesDetailVo.
	 */
	private long time;
	private String title;
	/**
	 * The accessor names follow the field name stasus, so the bean property is named stasus rather
	 * than status.
	 */
	private int stasus;
	private int color;
	/**
	 * cash is a double, so fractional amounts such as 12.5 are kept as given.
	 */
	private double cash;
	private String qid;
	private long cdate;
	private String type;
	private int robnum;
	private int isava;
	private int iscom;
	private String nn;
	private int sex;
	private String uid;
	private String uurl;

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
	public int getStasus() {
		return stasus;
	}
	public void setStasus(int stasus) {
		this.stasus = stasus;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public double getCash() {
		return cash;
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
	public int getIsava() {
		return isava;
	}
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public int getIscom() {
		return iscom;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
}
