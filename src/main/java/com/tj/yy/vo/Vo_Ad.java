package com.tj.yy.vo;

public class Vo_Ad {

	private String img = "";
	private String url = "";

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
