/*
 * Parses a JSON coupon list into Vo_CouponItem objects in server order.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_CouponItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券解析
 *
 */
public class Anal_Coupons {
	/**
	 * 解析优惠券列表
	 * @param jsonStr {list:[{status:,title:,ctype:,cid:,disid:,end:,percent:,descs:,discount:}]}
	 */
	public static ArrayList<Vo_CouponItem> getCoupons(String jsonStr){
		ArrayList<Vo_CouponItem> coupons=new ArrayList<Vo_CouponItem>();
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
	        JSONArray cArrObj;
			try {
				jsonObj = new JSONObject(jsonStr);
				// Without a list key, getJSONArray throws; the exception is caught and the empty
				// list is returned.
				cArrObj=jsonObj.getJSONArray("list");
				for(int i=0;i<cArrObj.length();i++){
					// getJSONObject throws for a non-object element, which ends the loop and keeps
					// the coupons parsed so far.
					JSONObject itemObj=cArrObj.getJSONObject(i);
					Vo_CouponItem item=new Vo_CouponItem();
					item.setTitle(itemObj.optString("title", ""));
					// percent, status, ctype and discount default to "-1" when absent; the other
					// fields default to an empty string.
					item.setPercent(itemObj.optString("percent","-1"));
					item.setStatus(itemObj.optString("status", "-1"));
					item.setDisid(itemObj.optString("disid", ""));
					item.setCtype(itemObj.optString("ctype", "-1"));
					item.setCid(itemObj.optString("cid", ""));
					item.setEnd(itemObj.optString("end", ""));
					item.setDescs(itemObj.optString("descs", ""));
					item.setDiscount(itemObj.optString("discount", "-1"));
					coupons.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return coupons;
	}
}
