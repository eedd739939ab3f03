/*
 * Holds one coupon row with the same fields as CouponItemVo plus ptid and price, and
 * PayAskQuesCouponVo carries a list of these. Every field is set and read through plain accessors
 * with no checks between fields.
 */
package com.tj.yy.vo;

public class CouponListVo {

	private String ptid;
	/**
	 * price is an int, so a fractional amount cannot be stored here.
	 */
	private int price;
	private String title;
	/**
	 * percent and discount are int here, unlike the double fields in CouponItemVo. Casting a
	 * double such as 12.5 into one of them drops the fraction and gives 12.
	 */
	private int percent;
	private int status;
	private String disid;
	private int ctype;
	private long end;
	private String descs;
	private int discount;

	public String getPtid() {
		return ptid;
	}
	public void setPtid(String ptid) {
		this.ptid = ptid;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPercent() {
		return percent;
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
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
}
