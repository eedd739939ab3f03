/*
 * Holds one list row that combines item fields such as title, cash, qid, type and status with
 * per-user fields such as uid, nn, uurl, sex, isava and iscom. Every field is a primitive or a
 * String with a plain getter and setter. No field depends on another, so they may be set in any
 * order.
 */
package com.tj.yy.vo;

import java.io.Serializable;

/**
 * Implements Serializable and holds only primitives and Strings, so default Java serialization
 * covers every field.
 */
public class LoginInfo_list implements Serializable {

	private int robtot;
	/**
	 * time is an int here while cdate is a long. MyAsk_ques and MyQuestional_list keep time as a
	 * long, so copying theirs into this field needs a narrowing cast.
	 */
	private int time;
	private String title;
	private int color;
	private int status;
	/**
	 * cash is an int in this row, where MyAsk_ques uses a double.
	 */
	private int cash;
	private String qid;
	private int isava;
	private int iscom;
	private String uid;
	private int sex;
	private String uurl;
	private String nn;
	private String type;
	private int isver;
	private int robnum;
	private int st;
	/**
	 * cdate is a long and reads as 0 when unset.
	 */
	private long cdate;

	public int getRobtot() {
		return robtot;
	}
	public void setRobtot(int robtot) {
		this.robtot = robtot;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCash() {
		return cash;
	}
	public void setCash(int cash) {
		this.cash = cash;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getIsver() {
		return isver;
	}
	public void setIsver(int isver) {
		this.isver = isver;
	}
	public int getRobnum() {
		return robnum;
	}
	public void setRobnum(int robnum) {
		this.robnum = robnum;
	}
	public int getSt() {
		return st;
	}
	public void setSt(int st) {
		this.st = st;
	}
	public long getCdate() {
		return cdate;
	}
	public void setCdate(long cdate) {
		this.cdate = cdate;
	}
}
