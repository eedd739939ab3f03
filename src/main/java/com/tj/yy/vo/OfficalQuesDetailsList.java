/*
 * Describes one entry of a question listing: an answer id, a cash amount held as text, a date
 * string, content text and the related UserInfo, all null until set.
 */
package com.tj.yy.vo;

/**
 * 官方提问列表
 * @category 官方提问列表
 *
 */
public class OfficalQuesDetailsList {

	
	/**
	 * 答案id
	 */
	private String aid;
	
	/**
	 * 悬赏金额
	 */
	private String cash;
	
	/**
	 * 日期
	 */
	private String cdate;
	
	/**
	 * 内容
	 */
	private String context;

	/**
	 * 用户
	 */
	private UserInfo usr;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * Returned as text, so arithmetic on the amount needs parsing first.
	 */
	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * Null until setUsr runs, so callers reading nested user fields must check for null.
	 */
	public UserInfo getUsr() {
		return usr;
	}

	public void setUsr(UserInfo usr) {
		this.usr = usr;
	}

	
	
}
