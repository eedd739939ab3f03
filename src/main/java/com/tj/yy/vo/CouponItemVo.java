/*
 * Describes one coupon entry with title, percent, status, disid, ctype, end, descs and discount,
 * held as mutable fields with no validation. ChooseCouponVo carries a list of these.
 */
package com.tj.yy.vo;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a primitive or a String, so default Java
 * serialization covers every field.
 */
public class CouponItemVo implements Serializable {

	private String title;
	/**
	 * percent and discount are double here, while CouponListVo keeps both as int.
	 */
	private double percent;
	private int status;
	private String disid;
	private int ctype;
	/**
	 * end is a long, and it stays 0 if never set.
	 */
	private long end;
	private String descs;
	private double discount;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getPercent() {
		return percent;
	}
	public void setPercent(double percent) {
		this.percent = percent;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDisid() {
		return disid;
	}
	public void setDisid(String disid) {
		this.disid = disid;
	}
	public int getCtype() {
		return ctype;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	public long getEnd() {
		return end;
	}
	public void setEnd(long end) {
		this.end = end;
	}
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
