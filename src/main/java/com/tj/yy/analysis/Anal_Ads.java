/*
 * Turns a JSON ad list into Vo_Ad objects that hold an image and a link, with each missing field
 * becoming an empty string.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_Ad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析
 */
public class Anal_Ads {
	/**
	 * 解析图片和跳转链接
	 * @param jsonStr {list:[{img:,url:}]}
	 */
	public static ArrayList<Vo_Ad> getAds(String jsonStr){
		ArrayList<Vo_Ad> ads=new ArrayList<Vo_Ad>();
		if(jsonStr!=null && !"".equals(jsonStr)){
			JSONObject jsonObj;
	        JSONArray clfsArrObj;
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing list throws and is caught, so null, empty or malformed input all yield
				// an empty result.
				clfsArrObj=jsonObj.getJSONArray("list");
				for(int i=0;i<clfsArrObj.length();i++){
					JSONObject itemObj=clfsArrObj.getJSONObject(i);
					Vo_Ad item=new Vo_Ad();
					item.setImg(itemObj.optString("img", ""));
					item.setUrl(itemObj.optString("url",""));
					ads.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ads;
	}
}
