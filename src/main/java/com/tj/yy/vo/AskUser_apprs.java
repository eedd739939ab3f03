/*
 * Every field starts null, not at the '' or 0 noted beside it, because none has an initializer.
 * Unboxing score or time before they are set throws NullPointerException.
 */
package com.tj.yy.vo;

public class AskUser_apprs {
	private String uurl;//寻源者头像 ''
	private Long time;//操作时间（回复时间、合作状态修改时间） 
	private String nn;//寻源者昵称 ''
	private Double score;//得分 0
	private String context;//回复、合作状态描述

	public String getUurl() {
		return uurl;
	}

	public void setUurl(String uurl) {
		this.uurl = uurl;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getNn() {
		return nn;
	}

	public void setNn(String nn) {
		this.nn = nn;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

}
