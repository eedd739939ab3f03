/*
 * Holds one detail response for a question: an int sta and err, plus the question's own fields
 * such as title, context, cash, qid, type, status and time. It also holds the asker's fields such
 * as uid, nn, uurl, sex and mobile, and a list of QuesDetail_list rows in listArr. The counters
 * slen, robtot, robnum and qnum are stored as given and are not derived from listArr.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class QuesDetailVo {

	private int sta;
	private ArrayList<QuesDetail_list> listArr;
	private int slen;
	private int robtot;
	/**
	 * time and cash are ints here, so a long time or a double cash from another class must be
	 * narrowed before it is set. For example, a cash of 12.5 cast to int becomes 12.
	 */
	private int time;
	private String title;
	private int color;
	private int status;
	private String surl;
	private String purl;
	private int cancel;
	private String context;
	private int cash;
	private String qid;
	private String type;
	private int robnum;
	private int isava;
	private int iscom;
	private int qnum;
	private String uid;
	private int sex;
	private String uurl;
	private String nn;
	/**
	 * n_qscore is a String, not the double qscore kept in PersonalVo.
	 */
	private String n_qscore;
	private String mobile;
	/**
	 * url is an int, unlike the String surl and purl fields.
	 */
	private int url;
	private String err;

	public void setSta(int sta) {
		this.sta = sta;
	}
	public void setListArr(ArrayList<QuesDetail_list> listArr) {
		this.listArr = listArr;
	}
	public void setSlen(int slen) {
		this.slen = slen;
	}
	public void setRobtot(int robtot) {
		this.robtot = robtot;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSurl(String surl) {
		this.surl = surl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public void setCancel(int cancel) {
		this.cancel = cancel;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setCash(int cash) {
		this.cash = cash;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRobnum(int robnum) {
		this.robnum = robnum;
	}
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public void setQnum(int qnum) {
		this.qnum = qnum;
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
	public void setN_qscore(String n_qscore) {
		this.n_qscore = n_qscore;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setUrl(int url) {
		this.url = url;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
