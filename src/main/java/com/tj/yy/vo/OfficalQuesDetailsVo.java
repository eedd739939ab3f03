/*
 * Holds the full record of one entry. Every scalar field is kept as a String, and the related user
 * is held as a UserInfo in usr. OfficalQuesList carries the same fields except context and img.
 */
package com.tj.yy.vo;

public class OfficalQuesDetailsVo {

	private String oid;
	/**
	 * cash, cdate, fdate and color are Strings, so numbers or times must be formatted before they
	 * are set and parsed after they are read.
	 */
	private String cash;
	private String title;
	private String context;
	private String img;
	private String cdate;
	private String fdate;
	private String status;
	private String cans;
	private String type;
	private String color;
	/**
	 * usr holds the UserInfo reference passed to setUsr, so later changes to that object show
	 * through here.
	 */
	private UserInfo usr;

	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getCdate() {
		return cdate;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public String getFdate() {
		return fdate;
	}
	public void setFdate(String fdate) {
		this.fdate = fdate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCans() {
		return cans;
	}
	public void setCans(String cans) {
		this.cans = cans;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public UserInfo getUsr() {
		return usr;
	}
	public void setUsr(UserInfo usr) {
		this.usr = usr;
	}
}
