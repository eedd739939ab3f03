package com.tj.yy.vo;

public class Vo_MyClfs {

	private String cid = "";
	private String name = "";
	private String rgb = "";

	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRgb(String rgb) {
		this.rgb = rgb;
	}
}
