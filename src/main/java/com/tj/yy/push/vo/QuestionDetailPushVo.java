/*
 * Serializable push payload carrying a question's type, status, qid and robnum together with one
 * user's iscom, isava, uid, sex, uurl, nn, anum and the double asore. Only status, qid and robnum
 * have getters; the other fields are set by callers and carried through Java serialization, which
 * writes all non-transient fields.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class QuestionDetailPushVo implements Serializable {

	private String type;
	private int status;
	private String qid;
	private int robnum;
	private int iscom;
	private int isava;
	private String uid;
	private int sex;
	private String uurl;
	private String nn;
	private int anum;
	private double asore;

	public void setType(String type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public int getRobnum() {
		return robnum;
	}
	public void setRobnum(int robnum) {
		this.robnum = robnum;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public void setAnum(int anum) {
		this.anum = anum;
	}
	public void setAsore(double asore) {
		this.asore = asore;
	}
}
