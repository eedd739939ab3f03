package com.tj.yy.vo;

import java.util.ArrayList;

public class QuesUserInfoVO {

	private int sta;
	private ArrayList<AskUser_apprs> apprsArr;
	private String uid;
	private int isava;
	private int iscom;
	private String city;
	private double ascore;
	private int qnum;
	private int sex;
	private String uurl;
	private String remark;
	private String company;
	private String age;
	private String nn;
	private ArrayList<AskUser_Attct> attctArr;
	private String err;

	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public ArrayList<AskUser_apprs> getApprsArr() {
		return apprsArr;
	}
	public void setApprsArr(ArrayList<AskUser_apprs> apprsArr) {
		this.apprsArr = apprsArr;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getIsava() {
		return isava;
	}
	public void setIsava(int isava) {
		this.isava = isava;
	}
	public int getIscom() {
		return iscom;
	}
	public void setIscom(int iscom) {
		this.iscom = iscom;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getAscore() {
		return ascore;
	}
	public void setAscore(double ascore) {
		this.ascore = ascore;
	}
	public int getQnum() {
		return qnum;
	}
	public void setQnum(int qnum) {
		this.qnum = qnum;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getUurl() {
		return uurl;
	}
	public void setUurl(String uurl) {
		this.uurl = uurl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getNn() {
		return nn;
	}
	public void setNn(String nn) {
		this.nn = nn;
	}
	public ArrayList<AskUser_Attct> getAttctArr() {
		return attctArr;
	}
	public void setAttctArr(ArrayList<AskUser_Attct> attctArr) {
		this.attctArr = attctArr;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
