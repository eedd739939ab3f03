/*
 * Keeps small client-side state in one private SharedPreferences file. That state covers cached
 * title-and-description text for several info screens, a four-part feature introduction,
 * registration error counters and times, first-click flags and the last filter choices. Each
 * setter opens an editor, puts its values and calls commit(), which writes synchronously before
 * returning. Each getter reads with a fixed default, so a missing value comes back as 0, "", "0"
 * or true. The list-based methods rely on position: index 0 is the title, 1 the description, and
 * for the feature introduction 2 and 3 are the images.
 */
package com.tj.yy.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PreferenceTip {
	/**
	 * These keys are instance fields but act as constants. Renaming a key string orphans whatever
	 * was already stored under the old name.
	 */
	private String PREFERENCES_INVITE_VERSION = "TIP_INVITE_VERSION";
	private String PREFERENCES_INVITE_TITLE = "TIP_INVITE_TITLE";
	private String PREFERENCES_INVITE_DESC = "TIP_INVITE_DESC";

	private String PREFERENCES_ABOUT_TITLE = "TIP_ABOUT_TITLE";
	private String PREFERENCES_ABOUT_DESC = "TIP_ABOUT_DESC";

	private String PREFERENCES_COUPON_TITLE = "TIP_COUPON_TITLE";
	private String PREFERENCES_COUPON_DESC = "TIP_COUPON_DESC";

	private String PREFERENCES_TERM_TITLE = "TIP_TERM_TITLE";
	private String PREFERENCES_TERM_DESC = "TIP_TERM_DESC";

	private String PREFERENCES_FUNC_TITLE = "TIP_FUNC_TITLE";
	private String PREFERENCES_FUNC_DESC = "TIP_FUNC_DESC";
	private String PREFERENCES_FUNC_IMG1 = "TIP_FUNC_IMG1";
	private String PREFERENCES_FUNC_IMG2 = "TIP_FUNC_IMG2";

	/**
	 * The registration error state mixes types: the count is an int, the begin time is a String
	 * defaulting to "0", and the forbid time is a long defaulting to 0.
	 */
	private String PREFERENCES_REGERR_TIMES = "REG_ERR_TIMES";
	private String PREFERENCES_REGERR_BEGIN = "REG_ERR_BEGIN";
	private String PREFERENCES_FORBID_TIME = "FORBID_TIME";
	private String PREFERENCES_REGERR_END = "REG_ERR_END";

	private String PREFERENCES_CASHRULE_TITLE = "CASH_RULE_TITLE";
	private String PREFERENCES_CASHRULE_DESC = "CASH_RULE_DESC";

	/**
	 * These public keys live in the same file as the private ones, so every key string in the
	 * class must stay distinct.
	 */
	public static final String TIP_FLAG_1 = "F1";
	//首次点击筛选按钮
	public static final String SCREEN_BTN_FIRST = "screen";
	//首次点击设计按钮
	public static final String DESIGN_BTN_FIRST = "design";
	//筛选里面的价格
	public static final String CHOOSE_SCREEN_PRICE = "screen_price";
	//筛选里面的类型
	public static final String CHOOSE_SCREEN_TYPE = "screen_type";
	
	private SharedPreferences shared;

	public PreferenceTip(Context context) {
		// The fixed file name and MODE_PRIVATE mean every PreferenceTip, whatever Context it is
		// given, reads and writes one shared store.
		shared = context.getSharedPreferences("TIP_CACHE_PREFERENCE",
				Context.MODE_PRIVATE);
	}

	// 注册错误次数
	public void setRegErrTimes(int times) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(PREFERENCES_REGERR_TIMES, times);
		// commit() returns whether the write succeeded, and none of the setters in this class
		// checks that result.
		editor.commit();
	}

	// 当前已失败的注册次数
	public Integer getRegErrTimes() {
		Integer errTimes = shared.getInt(PREFERENCES_REGERR_TIMES, 0);
		return errTimes;
	}

	public void setScreenBtnFirst() {
		SharedPreferences.Editor editor = shared.edit();
		// Stores false, so getScreenBtnFirst returns true only before the first call, and nothing
		// in this class sets it back to true.
		editor.putBoolean(SCREEN_BTN_FIRST,false);
		editor.commit();
	}
	
	public boolean getScreenBtnFirst(){
		return shared.getBoolean(SCREEN_BTN_FIRST, true);
	}

	public void setDesignBtnFirst() {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(DESIGN_BTN_FIRST, false);
		editor.commit();
	}
	
	public boolean getDesignBtnFirst(){
		return shared.getBoolean(DESIGN_BTN_FIRST, true);
	}
	//筛选完价格
	public String getScreenPrice(){
		return shared.getString(CHOOSE_SCREEN_PRICE, "");
	}
	public void setChooseScreenPrice(String screenPrice) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(CHOOSE_SCREEN_PRICE, screenPrice);
		editor.commit();
	}
	//筛选完类型
	public String getScreenType(){
		return shared.getString(CHOOSE_SCREEN_TYPE, "");
	}
	public void setChooseScreenType(String screenPrice) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(CHOOSE_SCREEN_TYPE, screenPrice);
		editor.commit();
	}
	// 注册出错开始的时间
	public String getRegBeginTime() {
		// Stored as text, and when unset the default is the string "0", not a number.
		return shared.getString(PREFERENCES_REGERR_BEGIN, "0");
	}

	public void setRegBeginTime(String msgLong) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCES_REGERR_BEGIN, msgLong);
		editor.commit();
	}

	// 禁止注册的起始时间
	public long getForbidTime() {
		return shared.getLong(PREFERENCES_FORBID_TIME, 0);
	}

	public void setForbidTime(long msgLong) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putLong(PREFERENCES_FORBID_TIME, msgLong);
		editor.commit();
	}

	// 保存邀请好友信息，仅在版本更新时覆盖
	public void saveInviteFriend(ArrayList<String> inviteArr, int version) {
		// Version gate: the stored version defaults to 0, and the values are written only for a
		// strictly larger version. Example: a first call with 2 writes and stores 2, a later call
		// with 2 or 1 is skipped, and a call with 3 overwrites. A version of 0 or below is never
		// saved.
		int v = shared.getInt(PREFERENCES_INVITE_VERSION, 0);
		if (version > v) {
			SharedPreferences.Editor editor = shared.edit();
			// Needs at least two elements. If get(1) throws, commit is never reached and nothing
			// is written.
			editor.putString(PREFERENCES_INVITE_TITLE, inviteArr.get(0));
			editor.putString(PREFERENCES_INVITE_DESC, inviteArr.get(1));
			editor.putInt(PREFERENCES_INVITE_VERSION, version);
			editor.commit();
		}
	}

	public ArrayList<String> getInvite() {
		// Builds a fresh two-element list on every call, with empty strings for anything not yet
		// saved.
		ArrayList<String> inviteArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_INVITE_TITLE, "");
		String desc = shared.getString(PREFERENCES_INVITE_DESC, "");
		inviteArr.add(title);
		inviteArr.add(desc);
		return inviteArr;
	}

	public void saveAboutUs(ArrayList<String> aboutArr) {
		SharedPreferences.Editor editor = shared.edit();
		// Unlike saveInviteFriend, this method and the other save methods overwrite without any
		// version check.
		editor.putString(PREFERENCES_ABOUT_TITLE, aboutArr.get(0));
		editor.putString(PREFERENCES_ABOUT_DESC, aboutArr.get(1));
		editor.commit();
	}

	public ArrayList<String> getAbout() {
		ArrayList<String> inviteArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_ABOUT_TITLE, "");
		String desc = shared.getString(PREFERENCES_ABOUT_DESC, "");
		inviteArr.add(title);
		inviteArr.add(desc);
		return inviteArr;
	}

	public void saveCouponMeans(ArrayList<String> meansArr) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCES_COUPON_TITLE, meansArr.get(0));
		editor.putString(PREFERENCES_COUPON_DESC, meansArr.get(1));
		editor.commit();
	}

	public ArrayList<String> getCouponMeans() {
		ArrayList<String> inviteArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_COUPON_TITLE, "");
		String desc = shared.getString(PREFERENCES_COUPON_DESC, "");
		inviteArr.add(title);
		inviteArr.add(desc);
		return inviteArr;
	}

	public void saveTerm(ArrayList<String> termArr) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCES_TERM_TITLE, termArr.get(0));
		editor.putString(PREFERENCES_TERM_DESC, termArr.get(1));
		editor.commit();
	}

	public ArrayList<String> getTerm() {
		ArrayList<String> termArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_TERM_TITLE, "");
		String desc = shared.getString(PREFERENCES_TERM_DESC, "");
		termArr.add(title);
		termArr.add(desc);
		return termArr;
	}

	public void saveFuncIntro(ArrayList<String> funcArr) {
		SharedPreferences.Editor editor = shared.edit();
		// Expects four elements in the order title, description, first image, second image. A
		// shorter list throws before commit and leaves the stored values untouched.
		editor.putString(PREFERENCES_FUNC_TITLE, funcArr.get(0));
		editor.putString(PREFERENCES_FUNC_DESC, funcArr.get(1));
		editor.putString(PREFERENCES_FUNC_IMG1, funcArr.get(2));
		editor.putString(PREFERENCES_FUNC_IMG2, funcArr.get(3));
		editor.commit();
	}

	public ArrayList<String> getFunc() {
		ArrayList<String> inviteArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_FUNC_TITLE, "");
		String desc = shared.getString(PREFERENCES_FUNC_DESC, "");
		String img1 = shared.getString(PREFERENCES_FUNC_IMG1, "");
		String img2 = shared.getString(PREFERENCES_FUNC_IMG2, "");
		inviteArr.add(title);
		inviteArr.add(desc);
		inviteArr.add(img1);
		inviteArr.add(img2);
		return inviteArr;
	}

	public int getTipCache() {
		return shared.getInt(TIP_FLAG_1, 0);
	}

	public void setTipCache(int flag) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(TIP_FLAG_1, flag);
		editor.commit();
	}

	// ----------------关于提现规则的保存
	public ArrayList<String> getCashRule() {
		// Uses the same two-position layout as the other text blocks, and setCashRule below
		// overwrites without any check.
		ArrayList<String> cashRuleArr = new ArrayList<String>();
		String title = shared.getString(PREFERENCES_CASHRULE_TITLE, "");
		String desc = shared.getString(PREFERENCES_CASHRULE_DESC, "");
		cashRuleArr.add(title);
		cashRuleArr.add(desc);
		return cashRuleArr;
	}

	public void setCashRule(ArrayList<String> cashArr) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCES_CASHRULE_TITLE, cashArr.get(0));
		editor.putString(PREFERENCES_CASHRULE_DESC, cashArr.get(1));
		editor.commit();
	}

}
