/*
 * Pairs two strings, am and pm, each with a getter and setter and no checks.
 */
package com.tj.yy.vo;

public class DesignTimeVo {

	private String am;
	private String pm;

	public String getAm() {
		return am;
	}
	public void setAm(String am) {
		this.am = am;
	}
	public String getPm() {
		return pm;
	}
	public void setPm(String pm) {
		this.pm = pm;
	}
}
