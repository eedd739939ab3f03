/*
 * Holds one response with an int sta, a list of CouponListVo rows and an err string, filled
 * through setters.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class PayAskQuesCouponVo {

	private int sta;
	private ArrayList<CouponListVo> couponlistArr;
	private String err;

	public void setSta(int sta) {
		this.sta = sta;
	}
	public void setCouponlistArr(ArrayList<CouponListVo> couponlistArr) {
		this.couponlistArr = couponlistArr;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
