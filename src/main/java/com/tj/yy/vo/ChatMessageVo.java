/*
 * Holds one chat message: a uid and myAvat, the other_uid, other_uname and toAvat, the content,
 * time, qid and mobile strings, an int type and an int isShow. Every field has a getter and a
 * setter, and the class is not Serializable.
 */
package com.tj.yy.vo;

public class ChatMessageVo {

	private String uid;
	private String content;
	private String time;
	private String other_uid;
	private String other_uname;
	private String qid;
	private String toAvat;
	private String myAvat;
	private String mobile;
	/**
	 * type and isShow are ints that read 0 until they are set, so a value of 0 cannot be told
	 * apart from an unset field.
	 */
	private int type;
	private int isShow;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getOther_uid() {
		return other_uid;
	}
	public void setOther_uid(String other_uid) {
		this.other_uid = other_uid;
	}
	public String getOther_uname() {
		return other_uname;
	}
	public void setOther_uname(String other_uname) {
		this.other_uname = other_uname;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public String getToAvat() {
		return toAvat;
	}
	public void setToAvat(String toAvat) {
		this.toAvat = toAvat;
	}
	public String getMyAvat() {
		return myAvat;
	}
	public void setMyAvat(String myAvat) {
		this.myAvat = myAvat;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
