/*
 * Holds invite data as strings (status, role, cash, coupons, the fixed ad phrase and a
 * description) plus a list of InviteFriendVo entries. Every field starts null until its setter
 * runs, and the list is stored and returned as the same reference.
 */
package com.tj.yy.vo;

import java.util.List;

/**
 * <b>邀请好友</b>
 * <p>
 */
public class InviteFriend {
    /**
     * Unlike the other response classes here, sta is a String, so it must be compared as text with
     * equals and not as an Integer.
     */
    private String sta;
    //角色；1：普通用户，2：企业用户
    private String role;
    //现金
    private String cash;
    //优惠券
    private String cous;
    //广告固定词
    private String adt;
    private List<InviteFriendVo> inviteFriendVoList;
    private String desc;

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCous(String cous) {
        this.cous = cous;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInviteFriendVoList(List<InviteFriendVo> inviteFriendVoList) {
        this.inviteFriendVoList = inviteFriendVoList;
    }

    public String getRole() {
        return role;
    }

    public String getCash() {
        return cash;
    }

    public String getCous() {
        return cous;
    }


    public String getAdt() {
        return adt;
    }

    public String getDesc() {
        return desc;
    }

    public List<InviteFriendVo> getInviteFriendVoList() {
        return inviteFriendVoList;
    }
}
