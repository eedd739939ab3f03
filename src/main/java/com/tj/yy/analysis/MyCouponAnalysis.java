/*
 * Maps a coupon-list reply onto MyCouponsVo. With sta 1, every element of list becomes a
 * MyCoupon_list and the list is stored; otherwise err is stored. Every key is required, and a
 * missing one throws JSONException to the caller.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.MyCoupon_list;
import com.tj.yy.vo.MyCouponsVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的优惠券
 * 
 * */
public class MyCouponAnalysis {
	
	public MyCouponAnalysis(){}
	
	public MyCouponsVo analysisMyCoupon(String jsonStr) throws JSONException{
		MyCouponsVo couponsVo = new MyCouponsVo();
		JSONObject jsonObject = new JSONObject(jsonStr);
		int sta = jsonObject.getInt("sta");
		couponsVo.setSta(sta);
		if(sta == 1){
			JSONArray listArrObj = jsonObject.getJSONArray("list");
			// An empty list array yields an empty, non-null couponlist.
			ArrayList<MyCoupon_list> couponlist = new ArrayList<MyCoupon_list>();
			for(int i = 0; i< listArrObj.length(); i++){
				JSONObject itemObj = listArrObj.getJSONObject(i);
				MyCoupon_list myCoupon_list = new MyCoupon_list();
				myCoupon_list.setTitle(itemObj.getString("title"));
				myCoupon_list.setPercent(itemObj.getInt("percent"));
				myCoupon_list.setStatus(itemObj.getInt("status"));
				myCoupon_list.setDisid(itemObj.getString("disid"));
				myCoupon_list.setCtype(itemObj.getInt("ctype"));
				myCoupon_list.setEnd(itemObj.getLong("end"));
				myCoupon_list.setDescs(itemObj.getString("descs"));
				// discount is kept as a string through setN_discount, while end, read above, is a
				// long.
				myCoupon_list.setN_discount(itemObj.getString("discount"));
				couponlist.add(myCoupon_list);
			}
			couponsVo.setCouponlist(couponlist);
		}else{
			couponsVo.setErr(jsonObject.getString("err"));
		}
		
		return couponsVo;
		
	}

}
