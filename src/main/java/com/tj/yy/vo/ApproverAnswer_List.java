/*
 * Serializable holder of an answer record: the strings content, title, xtype, qtype, tid and
 * imgurl, plus ansArr, a list of string-to-string maps.
 */
package com.tj.yy.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ApproverAnswer_List implements Serializable {

	private String content;
	private String title;
	/**
	 * ArrayList and HashMap are both Serializable, so the list travels with the object; getAnsArr
	 * returns the stored list itself, not a copy.
	 */
	private ArrayList<HashMap<String, String>> ansArr;
	private String xtype;
	private String qtype;
	private String tid;
	private String imgurl;

	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<HashMap<String, String>> getAnsArr() {
		return ansArr;
	}
	public void setAnsArr(ArrayList<HashMap<String, String>> ansArr) {
		this.ansArr = ansArr;
	}
	public String getXtype() {
		return xtype;
	}
	public void setXtype(String xtype) {
		this.xtype = xtype;
	}
	public void setQtype(String qtype) {
		this.qtype = qtype;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
