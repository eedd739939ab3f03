package com.tj.yy.vo;

public class Vo_AppVersion {

	private String desc = "";
	private String vstr = "";
	private String remark = "";
	private String sys = "";
	private String date = "";
	private String forces = "";
	private String url = "";

	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setVstr(String vstr) {
		this.vstr = vstr;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSys(String sys) {
		this.sys = sys;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setForces(String forces) {
		this.forces = forces;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
