/*
 * Describes the user behind an answer. Every field is a string that starts empty, except ascore,
 * which starts as "0". The class is Serializable. Only setUurl does any work: it URL-decodes its
 * input as UTF-8 before storing it.
 */
package com.tj.yy.vo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 回答的用户信息
 * @category 回答的用户信息
 */
public class Vo_AnwserInfo implements Serializable{

    /**
     * 是否为推荐
     */
    private String iscom = "";
    private String isava = "";
    private String uid = "";
    private String sex = "";
    private String uurl = "";
    private String nn = "";
    private String anum = "";
    private String msg = "";
    /**
     * Starts as "0" rather than empty, so numeric parsing of an unset object gets a valid number.
     */
    private String ascore = "0";
    private String mobile = "";


    public String getIscom() {
        return iscom;
    }

    public void setIscom(String iscom) {
        this.iscom = iscom;
    }

    public String getIsava() {
        return isava;
    }

    public void setIsava(String isava) {
        this.isava = isava;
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

    /**
     * Decodes percent-escapes and turns '+' into a space; for example, "a%20b+c" is stored as "a b
     * c". A malformed escape such as "%G1" makes URLDecoder throw IllegalArgumentException, and a
     * null argument throws NullPointerException; neither is caught here. Every Java platform must
     * support UTF-8, so the catch branch should not run, and if it did the previous value would
     * stay.
     */
    public void setUurl(String uurl) {
        try {
            this.uurl = URLDecoder.decode(uurl,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAscore() {
        return ascore;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
