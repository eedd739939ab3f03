/*
 * Holds one question's details as fourteen string fields, with a getter and setter each, matching
 * the keys of the JSON sample above. The class is Serializable. Every field starts empty except
 * title, which starts as "0". Values that look numeric, such as cash, robnum, robtot, slen and
 * qid, stay strings, so arithmetic or ordering needs parsing first.
 */
package com.tj.yy.vo;

import java.io.Serializable;

/**
 * 问题详情对象
 */
public class Vo_QuestionDetail implements Serializable {

//    {"slen":"11","robtot":"2","time":"2017年02月20日 10:38","title":"4111","color":"","status":"AUTO","surl":"http://img.example","purl":"http://img.example","context":"112255","cash":"0.0","qid":"83","cancel":"0","type":"WXAPP","robnum":"2"}
    private String slen = "";
    /**
     * robtot and robnum are both "2" in the sample. Nothing here checks one against the other.
     */
    private String robtot = "";
    /**
     * Stored as preformatted text rather than a date type, so sorting by time needs parsing.
     */
    private String time = "";
    /**
     * The only field that starts as "0" instead of empty, so an unset title reads "0".
     */
    private String title = "0";
    /**
     * Kept as a string, so code choosing a colour compares against text values, not integers.
     */
    private String color = ""; //0 黑色  1.红色
    /**
     * Free text; the sample holds AUTO.
     */
    private String status = "";
    private String surl = ""; //用户
    private String purl = ""; //提问用户的头像
    private String context = "";
    /**
     * Money as text, "0.0" in the sample; parse it before adding amounts.
     */
    private String cash = ""; //赏金
    private String qid = "";
    /**
     * A string flag, "0" in the sample, with no checked set of values here.
     */
    private String cancel = "";
    private String type = "";
    private String robnum = "";


    public String getSlen() {
        return slen;
    }

    public void setSlen(String slen) {
        this.slen = slen;
    }

    public String getRobtot() {
        return robtot;
    }

    public void setRobtot(String robtot) {
        this.robtot = robtot;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRobnum() {
        return robnum;
    }

    public void setRobnum(String robnum) {
        this.robnum = robnum;
    }
}
