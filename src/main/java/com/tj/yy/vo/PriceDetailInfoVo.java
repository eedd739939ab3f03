/*
 * Holds one response with an int sta, a list of PriceDitailVo rows in priceArr and an err string,
 * each set and read with no checks.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class PriceDetailInfoVo {

	private int sta;
	private ArrayList<PriceDitailVo> priceArr;
	private String err;

	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public ArrayList<PriceDitailVo> getPriceArr() {
		return priceArr;
	}
	public void setPriceArr(ArrayList<PriceDitailVo> priceArr) {
		this.priceArr = priceArr;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
