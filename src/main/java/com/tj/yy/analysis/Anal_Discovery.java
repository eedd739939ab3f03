/*
 * Parses the dis array of a discovery response into Vo_Discovery items, one per element and in
 * order.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_Discovery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现解析
 *
 */
public class Anal_Discovery {
	/**
	 * 解析发现：{dis:[{sort:,name:,que:,ans:,code:,url:}]}
	 */
	public static ArrayList<Vo_Discovery> getDiscovery(String json){
		ArrayList<Vo_Discovery> discItems=new ArrayList<Vo_Discovery>();
		if(json!=null && !"".equals(json)){
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
				// The array lives under dis, not list; when it is absent, the exception is caught
				// and an empty list is returned.
				JSONArray jsonArray = jsonObj.getJSONArray("dis");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject itemObj=jsonArray.getJSONObject(i);
					Vo_Discovery item=new Vo_Discovery();
					// sort and code default to "-1" when absent, while name, que, ans and url
					// default to an empty string.
					item.setSort(itemObj.optString("sort", "-1"));
					item.setName(itemObj.optString("name", ""));
					item.setQue(itemObj.optString("que", ""));
					item.setCode(itemObj.optString("code", "-1"));
					item.setAns(itemObj.optString("ans", ""));
					item.setUrl(itemObj.optString("url", ""));
					discItems.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return discItems;
	}
}
