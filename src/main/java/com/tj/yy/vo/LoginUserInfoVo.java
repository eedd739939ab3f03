/*
 * Holds the reply a client receives after login: a status code and error text, a token, the user's
 * profile fields, several typed lists, a coupon array kept as raw JSON, and version-update
 * details. Each field except couponList starts with a non-null default: 0, 0L, an empty string or
 * an empty list. couponList starts null. There is no logic beyond plain getters and setters. The
 * list getters return the stored list itself, so appending to a returned list changes this object.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

import org.json.JSONArray;

public class LoginUserInfoVo {

	

	/**
	 * Starts at 2, unlike the other numeric fields, which start at 0, so an object built without
	 * setLoginType reports 2.
	 */
	private Integer loginType = 2;//登录平台
	 /**
     * sta:0*/
    private Integer sta = 0;
    /**
     * 没错为空 反之*/
    private String err = "";
    /**
     * Starts as an empty string rather than null, so a missing token shows up as a zero-length
     * string.
     */
    private String tok = "";
    /**
     * 地址*/
    private ArrayList<LoginInfo_list>  listArr = new ArrayList<LoginInfo_list>();
    /**
     * 证书*/
    private ArrayList<LoginInfo_clfs> clfsArr = new ArrayList<LoginInfo_clfs>();
    /**
     * 价格表*/
    private ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();
    /**
     * A plain list of strings, unlike the typed record lists around it; it starts empty.
     */
    private ArrayList<String> stagArr = new ArrayList<String>();
    /**
     * refresh:刷新 =1
     * */
    private int refresh = 0;
    /**
     * An org.json array rather than a typed list, and the only reference field left null by
     * default, so code reading it must check for null first.
     */
    private JSONArray couponList;
    /**
     * 证书*/
    private ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
    /**
     * uid
     * */
    private String uid = "";
    private Integer iscom = 0;
    private String uurl = "";
    private Integer sex = 0;
    /**
     * 备注*/
    private String remark = "";
    /**
     * 昵称*/
    private String nn = "";
    private Integer anum = 0;
    /**
     * 城市*/
    private String city = "";
    /**
     * qscore, isava and qnum are boxed Integers that start at 0. A setter can still store null,
     * and unboxing that null into an int would throw NullPointerException.
     */
    private Integer qscore = 0;
    private Integer isava = 0;
    private Integer qnum = 0;
    private String weixin = "";
    private String email = "";
    /**
     * Kept as a String here, while LogoutVo stores age as an Integer, so copying between the two
     * classes needs a conversion.
     */
    private String age = "";
    private String company = "";
    private String qq = "";
    private Integer ascore = 0;
    
    /***
     * 是否有编辑权限
     * 
     */
    private Integer edit = 0;
    
    /**
     * 版本更新
     */
    private String up_desc = "";
    
    /**
     * 版本号
     */
    private String up_vstr = "";
    
    /**
     * 更新日志
     */
    private String up_remark = "";
    
    /**
     * 系统---001是安卓
     */
    private String up_sys = "";
    
    /**
     * 0为普通更新  1为强制更新
     */
    private Integer up_forces = 0;
    
    /**
     * 服务端最新更新时间
     */
    private Long up_date = 0L;
    
    /**
     * 服务端最新更新的下载链接
     */
    private String up_url = "";
    
	/**
	 * @return the up_url
	 */
	public String getUp_url() {
		return up_url;
	}
	/**
	 * @param up_url the up_url to set
	 */
	public void setUp_url(String up_url) {
		this.up_url = up_url;
	}
	/**
	 * @return the up_desc
	 */
	public String getUp_desc() {
		return up_desc;
	}
	/**
	 * @param up_desc the up_desc to set
	 */
	public void setUp_desc(String up_desc) {
		this.up_desc = up_desc;
	}
	/**
	 * @return the up_vstr
	 */
	public String getUp_vstr() {
		return up_vstr;
	}
	/**
	 * @param up_vstr the up_vstr to set
	 */
	public void setUp_vstr(String up_vstr) {
		this.up_vstr = up_vstr;
	}
	
	/**
	 * @return the up_remark
	 */
	public String getUp_remark() {
		return up_remark;
	}
	/**
	 * @param up_remark the up_remark to set
	 */
	public void setUp_remark(String up_remark) {
		this.up_remark = up_remark;
	}
	/**
	 * @return the up_sys
	 */
	public String getUp_sys() {
		return up_sys;
	}
	/**
	 * @param up_sys the up_sys to set
	 */
	public void setUp_sys(String up_sys) {
		this.up_sys = up_sys;
	}
	
	/**
	 * @return the up_forces
	 */
	public Integer getUp_forces() {
		return up_forces;
	}
	/**
	 * @param up_forces the up_forces to set
	 */
	public void setUp_forces(Integer up_forces) {
		this.up_forces = up_forces;
	}
	
	/**
	 * @return the up_date
	 */
	public Long getUp_date() {
		// Returns a boxed Long that starts at 0L. After setUp_date(null) it returns null, which
		// throws if unboxed to long.
		return up_date;
	}
	/**
	 * @param up_date the up_date to set
	 */
	public void setUp_date(Long up_date) {
		this.up_date = up_date;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public Integer getLoginType() {
		return loginType;
	}
	public void setLoginType(Integer loginType) {
		this.loginType = loginType;
	}
	public Integer getSta() {
		return sta;
	}
	public void setSta(Integer sta) {
		this.sta = sta;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public String getTok() {
		return tok;
	}
	public void setTok(String tok) {
		this.tok = tok;
	}
	/**
	 * Returns the stored list, not a copy. Adding to or clearing the result changes what later
	 * calls see.
	 */
	public ArrayList<LoginInfo_list> getListArr() {
		return listArr;
	}
	/**
	 * Replaces the list reference outright. Passing null makes getListArr return null instead of
	 * the empty default.
	 */
	public void setListArr(ArrayList<LoginInfo_list> listArr) {
		this.listArr = listArr;
	}
	public ArrayList<LoginInfo_clfs> getClfsArr() {
		return clfsArr;
	}
	public void setClfsArr(ArrayList<LoginInfo_clfs> clfsArr) {
		this.clfsArr = clfsArr;
	}
	public ArrayList<LoginInfo_ptag> getPtagArr() {
		return ptagArr;
	}
	public void setPtagArr(ArrayList<LoginInfo_ptag> ptagArr) {
		this.ptagArr = ptagArr;
	}
	public ArrayList<String> getStagArr() {
		return stagArr;
	}
	public void setStagArr(ArrayList<String> stagArr) {
		this.stagArr = stagArr;
	}
	/**
	 * A primitive int, unlike the boxed Integer fields, so it reads 0 and can never be null.
	 */
	public int getRefresh() {
		return refresh;
	}
	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}
	public ArrayList<LoginInfo_myclfs> getMyclfsArr() {
		return myclfsArr;
	}
	public void setMyclfsArr(ArrayList<LoginInfo_myclfs> myclfsArr) {
		this.myclfsArr = myclfsArr;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Like the other Integer getters here, it returns the boxed value as stored, 0 unless a setter
	 * changed it.
	 */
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
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public Integer getAscore() {
		return ascore;
	}
	public void setAscore(Integer ascore) {
		this.ascore = ascore;
	}
	public Integer getEdit() {
		return edit;
	}
	public void setEdit(Integer edit) {
		this.edit = edit;
	}
}
