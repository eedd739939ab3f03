/*
 * Parses the coupons that can be used when paying for a question. With sta 1, each list entry
 * becomes a CouponListVo that combines the entry's ptid and price with the fields of its nested
 * coupon object; otherwise err is stored.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.CouponListVo;
import com.tj.yy.vo.PayAskQuesCouponVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 提问支付可用优惠券解析
 * 
 * */
public class PayAskQuesAnalysis {
	public PayAskQuesAnalysis(){}
	
	public PayAskQuesCouponVo analysisCoupon(String jsonStr) throws JSONException{
		
		PayAskQuesCouponVo couponVo = new PayAskQuesCouponVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		int sta = jsonObj.getInt("sta");
		couponVo.setSta(sta);
		if(sta == 1){
			JSONArray listArrObj = jsonObj.getJSONArray("list");
			ArrayList<CouponListVo> couponlistArr = new ArrayList<CouponListVo>();
			for(int i = 0; i< listArrObj.length(); i++){
				JSONObject itemObj = listArrObj.getJSONObject(i);
				CouponListVo item = new CouponListVo();
				item.setPtid(itemObj.getString("ptid"));
				item.setPrice(itemObj.getInt("price"));
				// Each entry must contain a coupon object. A missing one, or any missing key
				// inside it, throws JSONException to the caller.
				JSONObject subItemObj = itemObj.getJSONObject("coupon");
				item.setTitle(subItemObj.getString("title"));
				item.setPercent(subItemObj.getInt("percent"));
				item.setStatus(subItemObj.getInt("status"));
				item.setDisid(subItemObj.getString("disid"));
				item.setCtype(subItemObj.getInt("ctype"));
				item.setEnd(subItemObj.getLong("end"));
				item.setDescs(subItemObj.getString("descs"));
				// discount is read as an int here.
				item.setDiscount(subItemObj.getInt("discount"));
				couponlistArr.add(item);
			}
			couponVo.setCouponlistArr(couponlistArr);

		} else{
			couponVo.setErr(jsonObj.getString("err"));
		}
		return couponVo;
	}

}
