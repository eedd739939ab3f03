/*
 * Wraps a coupon-list reply: a status code, an error string and a list of MyCoupon_list items,
 * each null until set.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class MyCouponsVo {

	/**
	 * 0：成功
	 */
	private Integer sta;
	
	/**
	 * 接收数据错误信息或正确时为0
	 */
	private String err;

	/**
	 * 优惠券列表
	 */
	private ArrayList<MyCoupon_list> couponlist;

	public Integer getSta() {
		return sta;
	}

	public void setSta(Integer sta) {
		this.sta = sta;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	/**
	 * Returns the stored list itself, or null when setCouponlist was never called.
	 */
	public ArrayList<MyCoupon_list> getCouponlist() {
		return couponlist;
	}

	public void setCouponlist(ArrayList<MyCoupon_list> couponlist) {
		this.couponlist = couponlist;
	}
}
