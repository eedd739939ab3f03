/*
 * Carries a user's token and profile fields, plus two boolean flags, each with a plain getter and
 * setter. No field has an initializer, so every reference field starts null and both booleans
 * start false. Compared with LoginUserInfoVo, age and refresh are boxed Integers here rather than
 * a String and a primitive int, and mob has no counterpart there.
 */
package com.tj.yy.vo;

public class LogoutVo {

	private String tok;
	
	private String company;
	private Integer qnum;
	private Integer age;
	/**
	 * A primitive boolean, so it reads false rather than null when never set.
	 */
	private boolean is_first;
	private Integer refresh;
	
	/**
	 * Also primitive, so it defaults to false and its getter uses the is-prefix.
	 */
	private boolean enterinto;
	
	private Integer isava;
	private Integer iscom;
	private String mob;
	private String remark;
	private String weixin;
	private Integer qscore;
	private String nn;
	private String uurl;
	private String qq;
	private String uid;
	private Integer sex;
	private String email;
	private String city;
	private Integer anum;
	private Integer ascore;
	
	
	
	public String getTok() {
		return tok;
	}
	public void setTok(String tok) {
		this.tok = tok;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public Integer getQnum() {
		return qnum;
	}
	public void setQnum(Integer qnum) {
		this.qnum = qnum;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	/**
	 * The bean is-prefix for booleans, added to a field already named is_first, gives the accessor
	 * name isIs_first.
	 */
	public boolean isIs_first() {
		return is_first;
	}
	public void setIs_first(boolean is_first) {
		this.is_first = is_first;
	}
	/**
	 * Returns Integer, so a caller unboxing to int gets a NullPointerException when setRefresh was
	 * never called.
	 */
	public Integer getRefresh() {
		return refresh;
	}
	public void setRefresh(Integer refresh) {
		this.refresh = refresh;
	}
	public boolean isEnterinto() {
		return enterinto;
	}
	public void setEnterinto(boolean enterinto) {
		this.enterinto = enterinto;
	}
	
	
	public Integer getIscom() {
		return iscom;
	}
	public void setIscom(Integer iscom) {
		this.iscom = iscom;
	}
	
	
	public Integer getIsava() {
		return isava;
	}
	public void setIsava(Integer isava) {
		this.isava = isava;
	}
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public Integer getQscore() {
		return qscore;
	}
	public void setQscore(Integer qscore) {
		this.qscore = qscore;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Integer getAnum() {
		return anum;
	}
	public void setAnum(Integer anum) {
		this.anum = anum;
	}
	public Integer getAscore() {
		return ascore;
	}
	public void setAscore(Integer ascore) {
		this.ascore = ascore;
	}
	
}
