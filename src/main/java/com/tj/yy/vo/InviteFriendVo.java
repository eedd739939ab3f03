/*
 * Holds one entry with uid, name, a long cdate, a double discount and a type string, filled
 * through setters.
 */
package com.tj.yy.vo;

public class InviteFriendVo {

	private String uid;
	private String name;
	private long cdate;
	/**
	 * discount is a double, and it reads as 0.0 if never set.
	 */
	private double discount;
	private String type;

	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCdate(long cdate) {
		this.cdate = cdate;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
