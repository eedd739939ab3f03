package com.tj.yy.vo;

public class Vo_UserInfo {

	private String isava = "";
	private String iscom = "";
	private String uid = "";
	private String sex = "";
	private String uurl = "";
	private String nn = "";
	private String remark = "";
	private String anum = "";
	private String city = "";
	private String qscore = "";
	private String qnum = "";
	private String weixin = "";
	private String email = "";
	private String age = "";
	private String company = "";
	private String ascore = "";
	private String qq = "";
	private String mobile = "";

	public String getIsava() {
		return isava;
	}
	public void setIsava(String isava) {
		this.isava = isava;
	}
	public String getIscom() {
		return iscom;
	}
	public void setIscom(String iscom) {
		this.iscom = iscom;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setAnum(String anum) {
		this.anum = anum;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getQscore() {
		return qscore;
	}
	public void setQscore(String qscore) {
		this.qscore = qscore;
	}
	public String getQnum() {
		return qnum;
	}
	public void setQnum(String qnum) {
		this.qnum = qnum;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setAscore(String ascore) {
		this.ascore = ascore;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
