/*
 * Holds one row in QuesDetailVo's listArr: the per-user fields uid, nn, uurl, sex, isava and
 * iscom, with an anum count, a msg, an ascore and a mobile string.
 */
package com.tj.yy.vo;

public class QuesDetail_list {

	private int iscom;
	private int isava;
	private String uid;
	private int sex;
	private String uurl;
	private String nn;
	/**
	 * anum is an int and ascore a double, and both read as 0 when unset.
	 */
	private int anum;
	private String msg;
	private double ascore;
	private String mobile;

	public int getIscom() {
		return iscom;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public int getIsava() {
		return isava;
	}
	public void setIsava(int isava) {
		this.isava = isava;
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
	public int getAnum() {
		return anum;
	}
	public void setAnum(int anum) {
		this.anum = anum;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public double getAscore() {
		return ascore;
	}
	public void setAscore(double ascore) {
		this.ascore = ascore;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
