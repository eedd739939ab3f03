/*
 * Plain holder of cid, hide, name, rgb and sort that is not Serializable; hide and sort can only
 * be set, while cid, name and rgb also have getters.
 */
package com.tj.yy.vo;

public class ApplyCreatifition_allList {

	private String cid;
	private int hide;
	private String name;
	private int rgb;
	private int sort;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setHide(int hide) {
		this.hide = hide;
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
	public void setSort(int sort) {
		this.sort = sort;
	}
}
