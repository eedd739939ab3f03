package com.tj.yy.vo;

public class UpdatePersonalInfoVo {

	private Integer sta;
	private String uid;
	private int iscom;
	private String uurl;
	private int sex;
	private String remark;
	private String mob;
	private String curl;
	private String nn;
	private String city;
	private int isava;
	private String weixin;
	private String email;
	private String purl;
	private String name;
	private String age;
	private String company;
	private String card;
	private String qq;
	private String err;

	public Integer getSta() {
		return sta;
	}
	public void setSta(Integer sta) {
		this.sta = sta;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public void setSex(int sex) {
		this.sex = sex;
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
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
