/*
 * Holds one person's profile response: the counters qan and aan; the amounts totle, get, precash
 * and cash; profile fields such as nn, uurl, sex, city, remark, name, company and card; and the
 * scores qscore and ascore. It also holds one question's status, context, time, qid and auid, a
 * list of Personal_que rows in queArr, an err string and a list of medal urls. Each field is set
 * on its own, with no check tying the counters to the list sizes.
 */
package com.tj.yy.vo;

import java.util.ArrayList;
import java.util.List;

public class PersonalVo {

	private int qan;
	private int aan;
	/**
	 * sta is an int kept beside err, as in the other response classes in this package.
	 */
	private int sta;
	/**
	 * totle, get, precash and cash are separate doubles, and none is computed from the others
	 * here.
	 */
	private double totle;
	private double get;
	private double precash;
	private double cash;
	private String uid;
	private int iscom;
	private String uurl;
	private int sex;
	private String remark;
	private String mob;
	private String curl;
	private String nn;
	private String city;
	private double qscore;
	private int isava;
	private String purl;
	private String name;
	private String company;
	private String card;
	private double ascore;
	private int status;
	/**
	 * status, context, time, qid and auid describe one question at the top level. The queArr list
	 * sits alongside them, and its Personal_que rows carry time, title, status, qid and auid.
	 */
	private String context;
	private long time;
	private String qid;
	private String auid;
	/**
	 * queArr is an ArrayList while medalUrl is typed as any List. Both setters store the passed
	 * list itself, so changes the caller makes afterwards show through.
	 */
	private ArrayList<Personal_que> queArr;
	private String err;
	private List<String> medalUrl;

	public void setQan(int qan) {
		this.qan = qan;
	}
	public void setAan(int aan) {
		this.aan = aan;
	}
	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public void setTotle(double totle) {
		this.totle = totle;
	}
	public void setGet(double get) {
		this.get = get;
	}
	public void setPrecash(double precash) {
		this.precash = precash;
	}
	public double getCash() {
		return cash;
	}
	public void setCash(double cash) {
		this.cash = cash;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public void setCurl(String curl) {
		this.curl = curl;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getQscore() {
		return qscore;
	}
	public void setQscore(double qscore) {
		this.qscore = qscore;
	}
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public double getAscore() {
		return ascore;
	}
	public void setAscore(double ascore) {
		this.ascore = ascore;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setAuid(String auid) {
		this.auid = auid;
	}
	public ArrayList<Personal_que> getQueArr() {
		return queArr;
	}
	public void setQueArr(ArrayList<Personal_que> queArr) {
		this.queArr = queArr;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public void setMedalUrl(List<String> medalUrl) {
		this.medalUrl = medalUrl;
	}
}
