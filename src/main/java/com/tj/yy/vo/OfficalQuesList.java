/*
 * Holds one list row with oid, cash, title, cdate, fdate, status, cans, type, color and a UserInfo
 * in usr. All fields are strings except usr.
 */
package com.tj.yy.vo;

public class OfficalQuesList {

	private String oid;
	private String cash;
	private String title;
	private String cdate;
	private String fdate;
	private String status;
	private String cans;
	private String type;
	private String color;
	/**
	 * setUsr stores the given UserInfo itself rather than a copy, so the row and its caller share
	 * that object.
	 */
	private UserInfo usr;

	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setFdate(String fdate) {
		this.fdate = fdate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setCans(String cans) {
		this.cans = cans;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setUsr(UserInfo usr) {
		this.usr = usr;
	}
	public String getOid() {
		return oid;
	}
	public String getCash() {
		return cash;
	}
	public String getTitle() {
		return title;
	}
	public String getCdate() {
		return cdate;
	}
	public String getStatus() {
		return status;
	}
	public String getCans() {
		return cans;
	}
	public String getType() {
		return type;
	}
	public String getColor() {
		return color;
	}
	public UserInfo getUsr() {
		return usr;
	}
}
