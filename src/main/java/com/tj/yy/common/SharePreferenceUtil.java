/*
 * Stores a location record, two verification-code timer values and a cached discovery JSON string
 * in a preferences file whose name the caller chooses. A single editor is created in the
 * constructor and reused; every setter queues its values on it and commits synchronously, so each
 * call persists before returning. Getters rebuild results from stored strings and longs with fixed
 * defaults.
 */
package com.tj.yy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.yy.vo.VoLocInfo;

public class SharePreferenceUtil {
	private SharedPreferences sp;
	/**
	 * Shared by all setters; a commit persists every pending put on it, not only the caller's.
	 */
	private SharedPreferences.Editor editor;

	public SharePreferenceUtil(Context pContext, String config) {
		sp = pContext.getSharedPreferences(config, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	/**
	 * All five location fields go in one commit, so latitude and longitude are never saved apart.
	 */
	public void setLoc(VoLocInfo loc) {
		editor.putString("loc_lat", loc.getLat());
		editor.putString("loc_lng", loc.getLng());
		editor.putString("loc_citycode", loc.getCitycode());
		editor.putString("loc_desc", loc.getDesc());
		editor.putString("loc_adcode", loc.getAdcode());
		editor.commit();
	}
	
	public VoLocInfo getLoc() {
		VoLocInfo loc = new VoLocInfo();
		// Unset coordinates read as the string "0", the other fields as "".
		loc.setLat(sp.getString("loc_lat", "0"));
		loc.setLng(sp.getString("loc_lng", "0"));
		loc.setCitycode(sp.getString("loc_citycode", ""));
		loc.setDesc(sp.getString("loc_desc", ""));
		loc.setAdcode(sp.getString("loc_adcode", ""));
		
		return loc;
	}
	
	public void setUpdateTelCodeTimer(long time) {
		editor.putLong("UpdateTelCodeTimer", time);
		editor.commit();
	}
	
	public long getUpdateTelCodeTimer() {
		// Both timer values read 0 when never set.
		long loc = sp.getLong("UpdateTelCodeTimer", 0);
		return loc;
	}
	
	
	public void setUpdateTelCodeLeftTime(long time) {
		editor.putLong("UpdateTelCodeLeftTime", time);
		editor.commit();
	}
	
	public long getUpdateTelCodeLeftTime() {
		long loc = sp.getLong("UpdateTelCodeLeftTime", 0);
		return loc;
	}
	
	public void setDiscoveryJson(String json) {
		editor.putString("DiscoveryJson", json);
		editor.commit();
	}
	
	public String getDiscoveryJson() {
		String json = sp.getString("DiscoveryJson", "");
		return json;
	}
	

}
