/*
 * Builds a map from price-tag id (ptid) to the best coupon for that price, parsing each list
 * entry's nested coupon into a Vo_CouponItem. Numeric-like fields fall back to "-1" and text
 * fields to an empty string.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_BestCouponItem;
import com.tj.yy.vo.Vo_CouponItem;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好优惠解析
 *
 */
public class Anal_BestCoupons {
	/**
	 * 解析好优惠:key ptid 
	 */
	public static HashMap<String,Vo_BestCouponItem> getBestCoupons(String jsonStr){
		HashMap<String,Vo_BestCouponItem> bcoupons=new HashMap<String,Vo_BestCouponItem>();
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
	        JSONArray cArrObj;
			try {
				jsonObj = new JSONObject(jsonStr);
				cArrObj=jsonObj.getJSONArray("list");
				for(int i=0;i<cArrObj.length();i++){
					JSONObject bitemObj=cArrObj.getJSONObject(i);
					Vo_BestCouponItem bitem=new Vo_BestCouponItem();

					// The coupon object is read as its JSON text and parsed again; when coupon is
					// missing, the empty text fails to parse, the loop stops, and only earlier
					// entries are returned.
					JSONObject cObj=new JSONObject(bitemObj.optString("coupon",""));
					Vo_CouponItem item=new Vo_CouponItem();
					item.setTitle(cObj.optString("title", ""));
					item.setPercent(cObj.optString("percent","-1"));
					item.setStatus(cObj.optString("status", "-1"));
					item.setDisid(cObj.optString("disid", ""));
					item.setCtype(cObj.optString("ctype", "-1"));
					item.setCid(cObj.optString("cid", ""));
					item.setEnd(cObj.optString("end", ""));
					item.setDescs(cObj.optString("descs", ""));
					item.setDiscount(cObj.optString("discount", "-1"));
					bitem.setCoupon(item);
					bitem.setPrice(bitemObj.optString("price", ""));
					bitem.setPtid(bitemObj.optString("ptid", ""));
					// A repeated ptid replaces the earlier entry.
					bcoupons.put(bitemObj.optString("ptid", ""),bitem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bcoupons;
	}
}
