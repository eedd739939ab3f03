package com.tj.yy.vo;

public class Vo_NoQuestionTip {

	private String con = "";
	private String com = "";
	private String igo = "";
	private String sec = "";
	private String url = "";

	public String getCon() {
		return con;
	}
	public void setCon(String con) {
		this.con = con;
	}
	public String getCom() {
		return com;
	}
	public void setCom(String com) {
		this.com = com;
	}
	public String getIgo() {
		return igo;
	}
	public void setIgo(String igo) {
		this.igo = igo;
	}
	public String getSec() {
		return sec;
	}
	public void setSec(String sec) {
		this.sec = sec;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
