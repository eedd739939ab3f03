package com.tj.yy.vo;

public class Vo_Discovery {

	private String sort = "";
	private String name = "";
	private String que = "";
	private String code = "";
	private String ans = "";
	private String url = "";

	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQue(String que) {
		this.que = que;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setAns(String ans) {
		this.ans = ans;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
