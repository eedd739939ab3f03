/*
 * Wraps one private preferences file, named by PREFERENCES_NAME, behind typed getters and setters
 * for login data, profile fields, notification and reminder switches and a few counters. Every
 * setter opens its own editor, writes and commits synchronously, so each call is persisted before
 * it returns; saveUserInfo and clearCache batch many keys into a single commit. Getters never fail
 * on a missing key: each supplies its own default, such as "" for strings, 0 for most ints and
 * true or false per flag. Keys come from the statically imported PreferencesValue constants.
 */
package com.tj.yy.common;

import static com.tj.yy.common.PreferencesValue.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.yy.vo.UserInfo;

/**
 * SharedPreferences缓存
 */
public class PreferencesConfig {

	/**
	 * Opened once in the constructor with MODE_PRIVATE, and every method reads or edits this one
	 * file, so objects built from different Contexts see the same stored values.
	 */
	private SharedPreferences shared;
	
	public PreferencesConfig(Context pContext) {
		shared = pContext.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public void setCidCache(String cid) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCES_CID, cid);
		// commit writes to disk before returning; its boolean result is not checked here or in the
		// other setters.
		editor.commit();
	}
	public String getCid() {
		String cid = shared.getString(PREFERENCES_CID, "");
		return cid;
	}
	
	public void setIsFirst(boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ISFIRST, isFirst);
		editor.commit();
	}
	public boolean getIsFirst() {
		// Defaults to true, so a fresh install reads as first launch until setIsFirst(false) is
		// stored.
		boolean isFirst = shared.getBoolean(PREFERENCES_ISFIRST, true);
		return isFirst;
	}
	
	public void setIsNoticeMyQues(boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ISNOTICEMYQUES, isFirst);
		editor.commit();
	}
	public boolean getIsNoticeMyQues() {
		// The four notice flags default to false, unlike getIsFirst, so none is on until its
		// setter stores true.
		boolean isFirst = shared.getBoolean(PREFERENCES_ISNOTICEMYQUES, false);
		return isFirst;
	}
	
	public void setIsNoticeMyAnswerChat(boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ISNOTICEMYANSWERCHAT, isFirst);
		editor.commit();
	}
	public boolean getIsNoticeMyAnswerChat() {
		boolean isFirst = shared.getBoolean(PREFERENCES_ISNOTICEMYANSWERCHAT, false);
		return isFirst;
	}
	
	public void setIsNoticeMyQuesChat(boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ISNOTICEMYQUESCHAT, isFirst);
		editor.commit();
	}
	public boolean getIsNoticeMyQuesChat() {
		boolean isFirst = shared.getBoolean(PREFERENCES_ISNOTICEMYQUESCHAT, false);
		return isFirst;
	}
	
	public void setIsNoticeMyAnswer(boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ISNOTICEMYANSWER, isFirst);
		editor.commit();
	}
	public boolean getIsNoticeMyAnswer() {
		boolean isFirst = shared.getBoolean(PREFERENCES_ISNOTICEMYANSWER, false);
		return isFirst;
	}

	/**
	 * The caller's id is used as the raw key and shares the namespace with every other key in this
	 * file; an id such as "CID" would overwrite that entry, and getBoolean on a key stored as
	 * another type throws ClassCastException.
	 */
	public void setSkillIsFirst(String id,boolean isFirst) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(id, isFirst);
		editor.commit();
	}
	public boolean getSkillIsFirst(String id) {
		// Ids never stored default to true, matching getIsFirst.
		boolean isFirst = shared.getBoolean(id, true);
		return isFirst;
	}
	public int getAnum() {
		int anum = shared.getInt(USERINFO_ANUM, 0);
		return anum;
	}
	
	public void setAnum(int num) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(USERINFO_ANUM, num);
		editor.commit();
	}
	
	public String getTok() {
		String tok = shared.getString(USERINFO_TOK, "");
		return tok;
	}
	
	public void setTok(String tok) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_TOK, tok);
		editor.commit();
	}
	
	/**
	 * saveUserInfo does not write this key, so it is set only here and blanked by clearCache.
	 */
	public void setPass(String pass) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.USERINFO_PASS, pass);
		editor.commit();
	}
	
	public String getPass() {
		String pass = shared.getString(PreferencesValue.USERINFO_PASS, "");
		return pass;
	}
	
	public void setUid(String uid) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_UID, uid);
		editor.commit();
	}
	
	public boolean getEnterFlag(){
		boolean enter = shared.getBoolean(PREFERENCES_ENTER, false);
		return enter;
	}
	
	public void saveEnterFlag(boolean enterFlag){
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PREFERENCES_ENTER, enterFlag);
		editor.commit();
	}

	public String getUurl() {
		String uurl = shared.getString(USERINFO_UURL, "");
		return uurl;
	}
	
	public void setUurl(String uurl) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_UURL, uurl);
		editor.commit();
	}
	
	public String getNn() {
		String nn = shared.getString(USERINFO_NN, "");
		return nn;
	}
	
	public String getRemark() {
		String remark = shared.getString(USERINFO_REMARK, "");
		return remark;
	}
	public String getWeixin() {
		String weixin = shared.getString(USERINFO_WEIXIN, "");
		return weixin;
	}
	
	public String getQq() {
		String Qq = shared.getString(USERINFO_QQ, "");
		return Qq;
	}
	
	public String getEmail() {
		String email = shared.getString(USERINFO_EMAIL, "");
		return email;
	}
	public String getCompany() {
		// The key must stay qualified with PreferencesValue: the local variable of the same name
		// is already in scope inside its own initializer, so the bare name would mean the
		// unassigned local and not compile.
		String USERINFO_COMPANY = shared.getString(PreferencesValue.USERINFO_COMPANY, "");
		return USERINFO_COMPANY;
	}
	
	public void setCompany(String company) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_COMPANY, company);
		editor.commit();
	}
	
	public String getCity() {
		String USERINFO_CITY = shared.getString(PreferencesValue.USERINFO_CITY, "");
		return USERINFO_CITY;
	}


	public String getBirthAge() {
		String UPDATE_BIRTH = shared.getString(PreferencesValue.USERINFO_AGE, "");
		return UPDATE_BIRTH;
	}
	
	/**
	 * Reads the same key as getPersonalSex; the int is boxed, so the result is never null.
	 */
	public Integer getSex() { 
		Integer sex = shared.getInt(PreferencesValue.USERINFO_SEX, 0);
		return sex;
	}
	
	/**
	 * Writes the profile fields plus tok and refreshTime through one editor and one commit, so the
	 * whole profile is stored together. Password, mobile number, payment account and the edit
	 * value are not in this batch and keep whatever was stored before.
	 */
	public void saveUserInfo(UserInfo info, String tok, int refreshTime) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_TOK, tok);
		editor.putInt(USERINFO_REFRESHTIME, refreshTime);
		editor.putString(USERINFO_UID, info.getUid());
		editor.putInt(USERINFO_ISCOM, info.getIscom());
		editor.putString(USERINFO_UURL, info.getUurl());
		editor.putInt(USERINFO_SEX, info.getSex());
		editor.putString(USERINFO_REMARK, info.getRemark());
		editor.putString(USERINFO_NN, info.getNn());
		editor.putInt(USERINFO_ANUM, info.getAnum());
		editor.putString(USERINFO_CITY, info.getCity());
		editor.putInt(USERINFO_QSCORE, info.getQscore());
		editor.putInt(PreferencesValue.USERINFO_ISAVA, info.getIsava());
		editor.putInt(PreferencesValue.USERINFO_QNUM, info.getQnum());
		editor.putString(PreferencesValue.USERINFO_WEIXIN, info.getWeixin());
		editor.putString(PreferencesValue.USERINFO_EMAIL, info.getEmail());
		editor.putString(PreferencesValue.USERINFO_AGE, info.getAge());
		editor.putString(PreferencesValue.USERINFO_COMPANY, info.getCompany());
		editor.putInt(PreferencesValue.USERINFO_ASCORE, info.getAscore());
		editor.putString(PreferencesValue.USERINFO_QQ, info.getQq());
		editor.commit();
	}
	
	/**
	 * edit must not be null: putInt takes an int, so the Integer is unboxed and null throws
	 * NullPointerException.
	 */
	public void saveUpdateEdit(Integer edit) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(PreferencesValue.USERINFO_EDIT, edit);
		editor.commit();
	}
	
	public Integer getEditValue(){
		// Defaults to 1, not 0 like the other int fields, and clearCache does not reset it.
		Integer edit = shared.getInt(USERINFO_EDIT, 1);
		return edit;
	}
	public void saveUserMob(String mob) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_MOB, mob);
		editor.commit();
	}
	
	public String getMob(){
		String mob = shared.getString(PreferencesValue.USERINFO_MOB, "");
		return mob;
	}
	
	public Integer getIscom() {
		Integer Iscom = shared.getInt(USERINFO_ISCOM, 0);
		return Iscom;
	}
	
	public void savePersonalNnInfo(String nn) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_NN, nn);
		editor.commit();
	}

	public void savePersonalRemarkInfo(String remark) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_REMARK, remark);
		editor.commit();
	}

	public void savePersonalTelInfo(String tel) {
		// Stores nothing; the value is only printed to standard output.
		System.out.println("已过期:" + tel);
	}

	public void savePersonalAgeInfo(String age) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.USERINFO_AGE, age);
		editor.commit();
	}
	
	public void savePersonalQqInfo(String qq) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.USERINFO_QQ, qq);
		editor.commit();
	}
	
	public void savePersonalWeixinInfo(String weixin) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.USERINFO_WEIXIN, weixin);
		editor.commit();
	}
	
	public void savePersonalEmailInfo(String email) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.USERINFO_EMAIL, email);
		editor.commit();
	}
	
	public void savePersonalSexInfo(int sex) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(USERINFO_SEX, sex);
		editor.commit();
	}
	
	public Integer getPersonalSex() {
		Integer sex = shared.getInt(USERINFO_SEX, 0);
		return sex;
	}
	
	public String getUserUid() {
		String uid = shared.getString(USERINFO_UID, "");
		return uid;
	}
	
	public void savePersonalCityInfo(String city) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_CITY, city);
		editor.commit();
	}
	
	public void updateRemindDesign_PUSH(boolean push) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PreferencesValue.DESIGN_PUSH_SWITCH, push);
		editor.commit();
	}

	public Boolean getRemindDesign_PUSH() {
		// Push and volume switches default to true, so both read as on until false is stored.
		Boolean PUSH = shared.getBoolean(
				PreferencesValue.DESIGN_PUSH_SWITCH, true);
		return PUSH;
	}
	
	public void updateRemindDesign_VOL(boolean vol) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(PreferencesValue.DESIGN_VOL_SWITCH, vol);
		editor.commit();
	}
	
	public Boolean getRemindDesign_VOL() {
		Boolean VOL = shared.getBoolean(
				PreferencesValue.DESIGN_VOL_SWITCH, true);
		return VOL;
	}

	public void updateRemind_PRICE(String price) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.DESIGN_PRICE_SWITCH, price);
		editor.commit();
	}

	public String getRemindDesign_PRICE() {
		// With nothing stored this returns eight comma-separated zeros; updateRemind_PRICE
		// replaces the whole string, so a caller changing one entry must write the full list back.
		String PRICE = shared.getString(
				PreferencesValue.DESIGN_PRICE_SWITCH, "0,0,0,0,0,0,0,0");
		return PRICE;
	}

	public void updateRemind_ALLPRICE(boolean price) {
		SharedPreferences.Editor editor = shared.edit();
		// The key is DESIGN_PRICE_SWITCH with "ALL" appended, giving "_PRICE_SWITCHALL", a boolean
		// entry separate from the string kept under "_PRICE_SWITCH".
		editor.putBoolean(PreferencesValue.DESIGN_PRICE_SWITCH+"ALL", price);
		editor.commit();
	}

	public boolean getRemindDesign_ALLPRICE() {
		boolean PRICE = shared.getBoolean(
				PreferencesValue.DESIGN_PRICE_SWITCH+"ALL", true);
		return PRICE;
	}

	
	public void updateRemindDesign_TIME(String time) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.DESIGN_TIME_SWITCH, time);
		editor.commit();
	}
	
	/**
	 * TIME and TIMEALL are independent string keys; writing one leaves the other unchanged, and
	 * both read "" when unset.
	 */
	public void updateRemindDesign_TIMEALL(String time) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.DESIGN_TIMEALL_SWITCH, time);
		editor.commit();
	}

	public String getRemindDesign_TIME() {
		String TIME = shared.getString(
				PreferencesValue.DESIGN_TIME_SWITCH, "");
		return TIME;
	}
	
	public String getRemindDesign_TIMEALL() {
		String TIME = shared.getString(
				PreferencesValue.DESIGN_TIMEALL_SWITCH, "");
		return TIME;
	}
	
	public void updateRemindDesign_DATE(String date) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.DESIGN_DATE_SWITCH, date);
		editor.commit();
	}

	public String getRemindDesign_DATE() {
		// Defaults to the string "1" rather than "".
		String DATE = shared.getString(
				PreferencesValue.DESIGN_DATE_SWITCH, "1");
		return DATE;
	}
	
	public int getRefreshTime() {
		// Falls back to 30 until saveUserInfo has stored a value; clearCache leaves this key
		// alone, so the last saved value survives it.
		int refreshTime = shared.getInt(USERINFO_REFRESHTIME, 30);
		return refreshTime;
	}
	
	/**
	 * Overwrites login and profile keys with "" or 0 in one commit instead of removing them; these
	 * match what their getters return for an absent key. CID, the first-launch and enter flags,
	 * notice and skill flags, refresh time, edit value, reminder settings, common language and the
	 * system message count are left as they were.
	 */
	public void clearCache() {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USERINFO_TOK, "");
		editor.putString(USERINFO_PASS, "");
		editor.putString(USERINFO_UID, "");
		editor.putInt(USERINFO_ISCOM, 0);
		editor.putString(USERINFO_UURL, "");
		editor.putInt(USERINFO_SEX, 0);
		editor.putString(USERINFO_REMARK, "");
		editor.putString(USERINFO_NN, "");
		editor.putInt(USERINFO_ANUM, 0);
		editor.putString(USERINFO_CITY, "");
		editor.putInt(USERINFO_QNUM, 0);
		editor.putInt(USERINFO_QSCORE, 0);
		editor.putInt(PreferencesValue.USERINFO_ISAVA, 0);
		editor.putInt(PreferencesValue.USERINFO_QNUM, 0);
		editor.putString(PreferencesValue.USERINFO_AGE, "");
		editor.putString(PreferencesValue.USERINFO_EMAIL, "");
		editor.putString(PreferencesValue.USERINFO_WEIXIN, "");
		editor.putString(PreferencesValue.USERINFO_COMPANY, "");
		editor.putInt(PreferencesValue.USERINFO_ASCORE, 0);
		editor.putString(PreferencesValue.USERINFO_QQ, "");
		editor.putString(USERINFO_MOB, "");
		editor.putString(PreferencesValue.USERINFO_PAYINFO, "");
		editor.commit();
	}

	
	public void updateCommonLanguage(String commonLanguage) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PreferencesValue.DESIGN_COMMONLANGUAGE_SWITCH,
				commonLanguage);
		editor.commit();
	}

	public String getCommonLanguage() {
		String commonLanguage = shared.getString(
				PreferencesValue.DESIGN_COMMONLANGUAGE_SWITCH, "");
		return commonLanguage;
	}

	public Integer getSysNrNum() {
		// Defaults to 0; SaveUpdateNrNum replaces the stored count outright rather than adding to
		// it.
		Integer sys_NrNum = shared.getInt(
				PreferencesValue.SYS_MSG_NRNUM, 0);
		return sys_NrNum;
	}
	
	/**
	 * Same unboxing rule as saveUpdateEdit: a null sysNum throws NullPointerException, as does a
	 * null argument to SaveIsava and SaveIscom.
	 */
	public void SaveUpdateNrNum(Integer sysNum) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(PreferencesValue.SYS_MSG_NRNUM,
				sysNum);
		editor.commit();
	}
	
	
	
	public void SaveAlicc(String alicc) {
		SharedPreferences.Editor editor = shared.edit();
		// Stored under "CASH_ACC"; getAlicc reads it back and clearCache blanks it, while
		// saveUserInfo never touches it.
		editor.putString(PreferencesValue.USERINFO_PAYINFO, alicc);
		editor.commit();
	}
	
	public void SaveIsava(Integer isava) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(PreferencesValue.USERINFO_ISAVA, isava);
		editor.commit();
	}

	
	public void SaveIscom(Integer iscom) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(PreferencesValue.USERINFO_ISCOM, iscom);
		editor.commit();
	}

	public Integer getIsava() {
		Integer isava = shared.getInt(PreferencesValue.USERINFO_ISAVA, 0);
		return isava;
	}
	
	public String getAlicc() {
		String alicc = shared.getString(PreferencesValue.USERINFO_PAYINFO, "");
		return alicc;
	}
	
}
