package com.tj.yy.vo;

public class Vo_Clfs {

	private String sort = "";
	private String hide = "";
	private String name = "";
	private String rgb = "";
	private String cid = "";

	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setHide(String hide) {
		this.hide = hide;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRgb() {
		return rgb;
	}
	public void setRgb(String rgb) {
		this.rgb = rgb;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
}
