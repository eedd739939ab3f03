package com.tj.yy.vo;

public class RankIndextVo {

	private String sort;
	private String name;
	private String opme;
	private String week;
	private String today;
	private String rid;

	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpme() {
		return opme;
	}
	public void setOpme(String opme) {
		this.opme = opme;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
}
