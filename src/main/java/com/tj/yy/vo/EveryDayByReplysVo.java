/*
 * Holds aid, cdate and context strings that start as "" instead of null, a UserInfo that starts
 * null, and an isContentShowAll flag.
 */
package com.tj.yy.vo;

public class EveryDayByReplysVo {

    private String aid="";
    private String cdate="";
    private String context="";
    private UserInfo userInfo;

    /**
     * 是否全部显示文字
     */
    private boolean isContentShowAll = false;

    /**
     * 是否全部显示文字
     */
    public boolean isContentShowAll() {
        return isContentShowAll;
    }

    /**
     * 是否全部显示文字
     */
    public void setIsContentShowAll(boolean isContentShowAll) {
        this.isContentShowAll = isContentShowAll;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
