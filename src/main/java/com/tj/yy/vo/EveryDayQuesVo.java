/*
 * Holds one entry with eid, titile, cdate, img, context and sort, all kept as strings and passed
 * through plain setters and getters.
 */
package com.tj.yy.vo;

public class EveryDayQuesVo {

	private String eid;
	private String titile;
	/**
	 * cdate is a String here, not the long used for cdate in several other classes in this
	 * package.
	 */
	private String cdate;
	private String img;
	private String context;
	/**
	 * sort is a String, so ordering by it compares text, and "10" comes before "9".
	 */
	private String sort;

	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getTitile() {
		return titile;
	}
	public void setTitile(String titile) {
		this.titile = titile;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
}
