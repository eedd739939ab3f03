package com.tj.yy.vo;

public class Vo_QuestionList {

	private String robtot = "";
	private String time = "";
	private String title = "";
	private String color = "";
	private String status = "";
	private String cash = "";
	private String qid = "";
	private String type = "";
	private String isver = "";
	private String robnum = "";
	private Vo_UserInfo usr;

	public void setRobtot(String robtot) {
		this.robtot = robtot;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setIsver(String isver) {
		this.isver = isver;
	}
	public void setRobnum(String robnum) {
		this.robnum = robnum;
	}
	public void setUsr(Vo_UserInfo usr) {
		this.usr = usr;
	}
}
