/*
 * Holds one entry with sort, hide, cid, name, rgb and _id, stored exactly as the setters receive
 * them.
 */
package com.tj.yy.vo;

public class LoginInfo_clfs {

	private int sort;
	private int hide;
	private String cid;
	private String name;
	/**
	 * rgb is a primitive int, so an unset value reads as 0. LoginInfo_myclfs keeps the same field
	 * as a nullable Integer.
	 */
	private int rgb;
	private String _id;

	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setHide(int hide) {
		this.hide = hide;
	}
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
	public int getRgb() {
		return rgb;
	}
	public void setRgb(int rgb) {
		this.rgb = rgb;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
}
