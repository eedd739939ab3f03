package com.tj.yy.vo;

public class SysInfomation_ItemVo {

	private int type;
	private int about;
	private String title;
	private String context;
	private String logo;
	private String qid;
	private String url;
	private long time;
	private Integer aq;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getAbout() {
		return about;
	}
	public void setAbout(int about) {
		this.about = about;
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
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public Integer getAq() {
		return aq;
	}
	public void setAq(Integer aq) {
		this.aq = aq;
	}
}
