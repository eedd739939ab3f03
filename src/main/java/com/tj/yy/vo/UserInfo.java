package com.tj.yy.vo;

public class UserInfo {

	private String uid;
	private Integer iscom;
	private String uurl;
	private Integer sex;
	private String remark;
	private String nn;
	private Integer anum;
	private String city;
	private Integer qscore;
	private Integer isava;
	private Integer qnum;
	private String weixin;
	private String email;
	private String age;
	private String company;
	private Integer ascore;
	private String qq;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getIscom() {
		return iscom;
	}
	public void setIscom(Integer iscom) {
		this.iscom = iscom;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public Integer getAnum() {
		return anum;
	}
	public void setAnum(Integer anum) {
		this.anum = anum;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Integer getQscore() {
		return qscore;
	}
	public void setQscore(Integer qscore) {
		this.qscore = qscore;
	}
	public Integer getIsava() {
		return isava;
	}
	public void setIsava(Integer isava) {
		this.isava = isava;
	}
	public Integer getQnum() {
		return qnum;
	}
	public void setQnum(Integer qnum) {
		this.qnum = qnum;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public Integer getAscore() {
		return ascore;
	}
	public void setAscore(Integer ascore) {
		this.ascore = ascore;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
}
