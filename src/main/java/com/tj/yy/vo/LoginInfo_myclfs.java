/*
 * Holds cid, name, rgb and _id for one entry, with rgb kept as an Integer.
 */
package com.tj.yy.vo;

public class LoginInfo_myclfs {

	private String cid;
	private String name;
	/**
	 * Because rgb is an Integer, it stays null until set, and unboxing that null into an int
	 * throws NullPointerException.
	 */
	private Integer rgb;
	private String _id;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getRgb() {
		return rgb;
	}
	public void setRgb(Integer rgb) {
		this.rgb = rgb;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
}
