/*
 * Holds share settings: one url plus ten strings in pairs whose names end in t and c, one pair per
 * prefix (qq, wx, pyq, wb, kj). All eleven fields start as empty strings, so reading a pair that
 * was never set gives "" rather than null. Unlike the other Vo_ classes here, this one is not
 * Serializable.
 */
package com.tj.yy.vo;

/**
 * 分享内容
 *
 */
public class Vo_Share {

    private String url = "";
    private String qqt = "";
    private String qqc = "";
    private String wxt = "";
    private String wxc = "";
    private String pyqt = "";
    private String pyqc = "";
    private String wbt = "";
    private String wbc = "";
    private String kjt = "";
    private String kjc = "";

    /**
     * The kj pair is declared last but its accessors come first; the order has no effect on
     * behaviour.
     */
    public String getKjt() {
        return kjt;
    }

    public void setKjt(String kjt) {
        this.kjt = kjt;
    }

    public String getKjc() {
        return kjc;
    }

    public void setKjc(String kjc) {
        this.kjc = kjc;
    }

    /**
     * There is one url for every prefix, while each prefix has its own pair of strings.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQqt() {
        return qqt;
    }

    public void setQqt(String qqt) {
        this.qqt = qqt;
    }

    public String getQqc() {
        return qqc;
    }

    public void setQqc(String qqc) {
        this.qqc = qqc;
    }

    public String getWxt() {
        return wxt;
    }

    public void setWxt(String wxt) {
        this.wxt = wxt;
    }

    public String getWxc() {
        return wxc;
    }

    public void setWxc(String wxc) {
        this.wxc = wxc;
    }

    public String getPyqt() {
        return pyqt;
    }

    public void setPyqt(String pyqt) {
        this.pyqt = pyqt;
    }

    public String getPyqc() {
        return pyqc;
    }

    public void setPyqc(String pyqc) {
        this.pyqc = pyqc;
    }

    public String getWbt() {
        return wbt;
    }

    public void setWbt(String wbt) {
        this.wbt = wbt;
    }

    public String getWbc() {
        return wbc;
    }

    public void setWbc(String wbc) {
        this.wbc = wbc;
    }
}
