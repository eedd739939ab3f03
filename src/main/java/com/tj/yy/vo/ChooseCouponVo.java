/*
 * Holds one coupon-choice response: an int sta, a list of CouponItemVo entries and an err string.
 * Each is set and read through plain accessors with no checks.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class ChooseCouponVo {

	private int sta;
	private ArrayList<CouponItemVo> couponItemArr;
	private String err;

	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public ArrayList<CouponItemVo> getCouponItemArr() {
		return couponItemArr;
	}
	/**
	 * The setter stores the given list itself, not a copy, so later changes the caller makes to
	 * that list show through here.
	 */
	public void setCouponItemArr(ArrayList<CouponItemVo> couponItemArr) {
		this.couponItemArr = couponItemArr;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
