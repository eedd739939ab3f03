/*
 * Holds one entry with redid, cdate, context, the laud and tread counts and the isl and ist flags,
 * all kept as strings that start as "" instead of null. It also holds a UserInfo and one nested
 * EveryDayByReplysVo, both null until set, plus an isContentShowAll flag.
 */
package com.tj.yy.vo;

public class EveryDayQuesReplysVo {
    private String redid="";
    private String cdate="";
    private String context="";
    /**
     * The counts are strings, so any arithmetic on them needs parsing first, and the "" default
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String laud="";// 顶的数量
    private String tread="";// 踩的数量
    private String isl="";// 是否顶
    private String ist="";// 是否踩

    private UserInfo userInfo;
    /**
     * Holds a single nested reply, not a list, and stays null until set.
     */
    private EveryDayByReplysVo everyDayByReplysVo;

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

    public EveryDayByReplysVo getEveryDayByReplysVo() {
        return everyDayByReplysVo;
    }

    public void setEveryDayByReplysVo(EveryDayByReplysVo everyDayByReplysVo) {
        this.everyDayByReplysVo = everyDayByReplysVo;
    }

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getTread() {
        return tread;
    }

    public void setTread(String tread) {
        this.tread = tread;
    }

    public String getIsl() {
        return isl;
    }

    public void setIsl(String isl) {
        this.isl = isl;
    }

    public String getIst() {
        return ist;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public String getRedid() {
        return redid;
    }

    public void setRedid(String redid) {
        this.redid = redid;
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
