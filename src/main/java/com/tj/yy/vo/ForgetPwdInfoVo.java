/*
 * Holds a user-account response: status and error text, profile fields, counts and scores, several
 * lists of LoginInfo_ entries and strings, tok, loginType, an edit flag and a block of up_ fields
 * about an app version update. The numbers are boxed Integer or Long values that start null,
 * except refresh, which is a primitive int starting at 0. Every list starts null and is stored and
 * returned as the same reference, so changes made through a getter's list show up in this object.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class ForgetPwdInfoVo {

    /**
     * This is the only primitive field, so an unset refresh and a refresh of 0 cannot be told
     * apart.
     */
    private int refresh;
    private String uid;
    private String nn;
    private String remark;
    /**
     * Unboxing a null sex, or any other unset Integer here, into an int throws
     * NullPointerException.
     */
    private Integer sex;
    private ArrayList<LoginInfo_ptag> ptagArr;
    private String uurl;
    /**
     * Compare sta with equals or intValue instead of ==. On Integer, == compares references, and
     * only values from -128 to 127 are guaranteed to share cached objects.
     */
    private Integer sta;//状态
    private String err;//错误信息描出
    private Integer iscom;//是否是企业用户
    private Integer isava;//是否通过了身份认证
    private String email;
    private String company;
    /**
     * age is kept as a String, not a number, so numeric comparisons on it need parsing first.
     */
    private String age;
    private Integer ascore;//答案分数
    private Integer qscore;//问题分数
    private String city;
    private Integer anum;
    private Integer qnum;//问题数量
    private String qq;
    private String weixin;
    private ArrayList<LoginInfo_list> listArr;
    /**
     * tok, loginType and edit exist in this class but not in ImproveInfoVo, whose fields otherwise
     * match these.
     */
    private String tok;
    private ArrayList<LoginInfo_clfs> clfsArr;
    /**
     * Unlike the other lists, stagArr holds plain strings instead of LoginInfo_ objects.
     */
    private ArrayList<String> stagArr;
    private Integer loginType;
    private Integer edit;//是否可以修改密码
    private ArrayList<LoginInfo_myclfs> myclfsArr;
    private Integer up_forces;//是否强制更新
    private String  up_sys;//对应平台
    private String up_desc;//版本name描述
    private String up_url;//url
    private String up_vstr;//版本 名
    /**
     * This is the only Long field. It starts null, and unboxing it to long before it is set throws
     * NullPointerException.
     */
    private Long   up_date;//更新时间
    private String up_remark;//版本更新日志



    public String getUp_desc() {
        return up_desc;
    }

    public void setUp_desc(String up_desc) {
        this.up_desc = up_desc;
    }

    public String getUp_vstr() {
        return up_vstr;
    }

    public void setUp_vstr(String up_vstr) {
        this.up_vstr = up_vstr;
    }

    public String getUp_remark() {
        return up_remark;
    }

    public void setUp_remark(String up_remark) {
        this.up_remark = up_remark;
    }

    public String getUp_sys() {
        return up_sys;
    }

    public void setUp_sys(String up_sys) {
        this.up_sys = up_sys;
    }

    public Integer getUp_forces() {
        return up_forces;
    }

    public void setUp_forces(Integer up_forces) {
        this.up_forces = up_forces;
    }

    public Long getUp_date() {
        return up_date;
    }

    public void setUp_date(Long up_date) {
        this.up_date = up_date;
    }

    public String getUp_url() {
        return up_url;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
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
     * Returns the stored list itself, so a caller that sorts or clears it also changes this
     * object's list.
     */
    public ArrayList<LoginInfo_ptag> getPtagArr() {
        return ptagArr;
    }

    public void setPtagArr(ArrayList<LoginInfo_ptag> ptagArr) {
        this.ptagArr = ptagArr;
    }

    public ArrayList<LoginInfo_list> getListArr() {
        return listArr;
    }

    public void setListArr(ArrayList<LoginInfo_list> listArr) {
        this.listArr = listArr;
    }

    public ArrayList<LoginInfo_clfs> getClfsArr() {
        return clfsArr;
    }

    public void setClfsArr(ArrayList<LoginInfo_clfs> clfsArr) {
        this.clfsArr = clfsArr;
    }

    public ArrayList<String> getStagArr() {
        return stagArr;
    }

    public void setStagArr(ArrayList<String> stagArr) {
        this.stagArr = stagArr;
    }

    /**
     * Returns 0 when refresh was never set.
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


    /**
     * edit is a boxed Integer, so check it for null before treating it as a yes/no value.
     */
    public Integer getEdit() {
        return edit;
    }

    public void setEdit(Integer edit) {
        this.edit = edit;
    }

}
