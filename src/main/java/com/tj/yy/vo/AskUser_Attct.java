/*
 * Plain holder of a cid, a name and an rgb int, where cid has only a setter.
 */
package com.tj.yy.vo;

public class AskUser_Attct {

	private String cid;
	private String name;
	private int rgb;

	public void setCid(String cid) {
		this.cid = cid;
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
}
