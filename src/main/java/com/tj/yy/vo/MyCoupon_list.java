/*
 * Holds one coupon entry with title, percent, status, disid, ctype, end and descs, plus n_discount
 * as a String.
 */
package com.tj.yy.vo;

public class MyCoupon_list {

	private String title;
	private int percent;
	private int status;
	private String disid;
	private int ctype;
	private long end;
	private String descs;
	/**
	 * n_discount is a String, whereas CouponItemVo and CouponListVo hold discount as a number. A
	 * numeric value must be turned into text before it is set here.
	 */
	private String n_discount;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setDisid(String disid) {
		this.disid = disid;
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
	public String getN_discount() {
		return n_discount;
	}
	public void setN_discount(String n_discount) {
		this.n_discount = n_discount;
	}
}
