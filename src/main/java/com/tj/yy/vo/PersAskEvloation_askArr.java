/*
 * Holds one row joining per-user fields (uid, nn, uurl, sex, isava, iscom) with item fields
 * (title, cash, qid, type, status, color) and scoring fields (ascore, sscore, context, que_time,
 * appr_time).
 */
package com.tj.yy.vo;

public class PersAskEvloation_askArr {

	/**
	 * isava, iscom and sex are Integer, so each may be null until set, and unboxing one to int
	 * while it is null throws NullPointerException.
	 */
	private Integer isava;
	private Integer iscom;
	private String uid;
	private Integer sex;
	private String uurl;
	private String nn;
	/**
	 * ascore and sscore are doubles that default to 0.0 when not set.
	 */
	private double ascore;
	/**
	 * que_time and appr_time are separate long values, and nothing here orders or compares them.
	 */
	private long que_time;
	private String title;
	private int color;
	private int status;
	/**
	 * cash is an int here, while PersonalVo and MyAsk_ques keep cash as a double.
	 */
	private int cash;
	private String qid;
	private String type;
	private double sscore;
	private long appr_time;
	private String context;

	public Integer getIsava() {
		return isava;
	}
	public void setIsava(Integer isava) {
		this.isava = isava;
	}
	public Integer getIscom() {
		return iscom;
	}
	public void setIscom(Integer iscom) {
		this.iscom = iscom;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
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
	public void setAscore(double ascore) {
		this.ascore = ascore;
	}
	public void setQue_time(long que_time) {
		this.que_time = que_time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setColor(int color) {
		this.color = color;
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
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public double getSscore() {
		return sscore;
	}
	public void setSscore(double sscore) {
		this.sscore = sscore;
	}
	public long getAppr_time() {
		return appr_time;
	}
	public void setAppr_time(long appr_time) {
		this.appr_time = appr_time;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
