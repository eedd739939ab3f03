/*
 * Pairs a price-tag id with a price string and a Vo_CouponItem, mirroring the JSON shape sketched
 * above. The class is Serializable.
 */
package com.tj.yy.vo;

import java.io.Serializable;

/**
 * 最优优惠券对象
 *
 */
public class Vo_BestCouponItem implements Serializable{

//    [{"ptid":"2327","price":46.0,"coupon":{}},{"ptid":"2328","price":77.0,"coupon":{}}]
    /**
     * 证书id
     * */
    private String ptid = "";
    /**
     * 证书价格
     * */
    private String price = "-1";
    /**
     * 优惠券
     * */
    private Vo_CouponItem coupon = new Vo_CouponItem();

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    /**
     * Returns "-1" until setPrice runs, since the field starts there rather than empty.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Non-null on a fresh object because the field starts with a new Vo_CouponItem. Only
     * setCoupon(null) can make it null.
     */
    public Vo_CouponItem getCoupon() {
        return coupon;
    }

    public void setCoupon(Vo_CouponItem coupon) {
        this.coupon = coupon;
    }
}
