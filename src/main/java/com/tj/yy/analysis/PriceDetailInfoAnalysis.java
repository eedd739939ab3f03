/*
 * Parses a payment-record list response into a PriceDetailInfoVo. Each list entry becomes a
 * PriceDitailVo with its amounts, account fields, status and four timestamps. sta is always
 * stored; only sta 1 reads the list, and any other value reads err. All keys are required, so one
 * bad entry aborts the whole parse with JSONException.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.PriceDetailInfoVo;
import com.tj.yy.vo.PriceDitailVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceDetailInfoAnalysis {
	
	public PriceDetailInfoVo analysisPriceDetailInfo(String jsonStr) throws JSONException{
		
		PriceDetailInfoVo infoVo = new PriceDetailInfoVo();
		// Created before the status check but attached only on success, so an error response
		// leaves priceArr unset.
		ArrayList<PriceDitailVo> arrayVos = new ArrayList<PriceDitailVo>();
		JSONObject jsonObject = new JSONObject(jsonStr);
		int sta = jsonObject.getInt("sta");
		infoVo.setSta(sta);
		if(sta==1){
			JSONArray listJsonArray = jsonObject.getJSONArray("list");
			for(int i=0;i<listJsonArray.length();i++){
				JSONObject object = listJsonArray.getJSONObject(i);
				PriceDitailVo priceArrayVo = new PriceDitailVo();
				priceArrayVo.setUid(object.getString("uid"));
				priceArrayVo.setStype(object.getInt("stype"));
				priceArrayVo.setMoney(object.getDouble("money"));
				priceArrayVo.setDisid(object.getString("disid"));
				priceArrayVo.setPay(object.getDouble("pay"));
				priceArrayVo.setPtype(object.getInt("ptype"));
				priceArrayVo.setAccount(object.getString("account"));
				priceArrayVo.setAlipay_no(object.getString("alipay_no"));
				priceArrayVo.setStatus(object.getInt("status"));
				priceArrayVo.setQid(object.getString("qid"));
				priceArrayVo.setDescs(object.getString("descs"));
				// The four date keys are read as long, unlike the int-typed stype, ptype and
				// status fields.
				priceArrayVo.setFdate(object.getLong("fdate"));
				priceArrayVo.setSdate(object.getLong("sdate"));
				priceArrayVo.setVdate(object.getLong("vdate"));
				priceArrayVo.setLdate(object.getLong("ldate"));
				
				arrayVos.add(priceArrayVo);
			}
			infoVo.setPriceArr(arrayVos);
		}else{
			String err = jsonObject.getString("err");
			infoVo.setErr(err);
		}	
		return infoVo;	
	}
}
