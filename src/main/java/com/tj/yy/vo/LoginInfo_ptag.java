/*
 * Holds one tag entry whose strings start as "" and whose Integer fields start at 0. A new
 * instance has no nulls unless a setter is given null.
 */
package com.tj.yy.vo;

public class LoginInfo_ptag {

    private String _id = "";//项目流程ID
    private String ptid = "";//项目名称
    /**
     * Because of this default, an unset price reads as 0, which the note beside it treats as no
     * price yet.
     */
    private Integer price = 0;//预估价格：0（暂无）
    private String rdesc = "";//项目描述
    private Integer type = 0;//状态：0（刚创建）
    private Integer iscom = 0;//是否是商业项目：0
    private Integer isdef = 0;//是否默认：0

    /**
     * get_id and set_id keep the field's leading underscore, so bean tools derive the property
     * name "_id" from them.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getRdesc() {
        return rdesc;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIscom() {
        return iscom;
    }

    public void setIscom(Integer iscom) {
        this.iscom = iscom;
    }

    public Integer getIsdef() {
        return isdef;
    }

    public void setIsdef(Integer isdef) {
        this.isdef = isdef;
    }
}
