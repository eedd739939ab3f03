/*
 * Serializable record of one classification entry: sort and hide ints, a name, an rgb int and a
 * cid, each with a getter and a setter.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class Push_ClassifyVo implements Serializable {

	private int sort;
	private int hide;
	private String name;
	/**
	 * rgb is a single int, so how a color is packed into it is up to whoever sets it and reads it.
	 */
	private int rgb;
	private String cid;

	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getHide() {
		return hide;
	}
	public void setHide(int hide) {
		this.hide = hide;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRgb() {
		return rgb;
	}
	public void setRgb(int rgb) {
		this.rgb = rgb;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
}
