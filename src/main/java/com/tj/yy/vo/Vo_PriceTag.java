/*
 * Holds one price tag as six strings that start empty, and is Serializable. The JSON sample above
 * carries ptid, price, isdef and iscom as numbers, so whatever fills this object must turn them
 * into text.
 */
package com.tj.yy.vo;

import java.io.Serializable;

public class Vo_PriceTag implements Serializable {

/*"ptid":1466,"rdesc":"\u53ef\u5f88\u51cf\u8f7b\u4f30\u8ba1","type":"WXAPP","isdef":0,"price":59,"iscom":0}],*/
    private String ptid = "";
    /**
     * Kept as text; the sample value 59 becomes "59" and must be parsed before any arithmetic.
     */
    private String price = "";
    private String rdesc = "";
    private String type = "";
    /**
     * The flags iscom and isdef are stored as strings, so checks compare text such as "0", not
     * integers.
     */
    private String iscom = "";
    private String isdef = "";

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRdesc() {
        return rdesc;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIscom() {
        return iscom;
    }

    public void setIscom(String iscom) {
        this.iscom = iscom;
    }

    public String getIsdef() {
        return isdef;
    }

    public void setIsdef(String isdef) {
        this.isdef = isdef;
    }
}
