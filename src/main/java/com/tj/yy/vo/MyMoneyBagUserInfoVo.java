/*
 * Holds wallet figures together with a status code, error text and token. The four amounts are
 * primitive doubles that start at 0.0. Besides getters and setters, the class has a toString for
 * logging.
 */
package com.tj.yy.vo;

/**
 * 类：我的钱包
 */
public class MyMoneyBagUserInfoVo {

	/**
	 * 接收数据错误信息或正确时为0
	 */
	private String err;
	
	/**
	 * 保存后tok用于自动登录
	 */
	private String tok;
	
	/**
	 * 0：成功
	 */
	private Integer sta;
 
	/**
	 * 提现申请不能提现的金额
	 */
	private double cash;
	
	
	/**
	 * 累计收益
	 */
	private double get;
	
	/**
	 * 可提现的金额（提现申请中的金额）
	 */
	private double precash;
	
	/**
	 * 目前余额
	 */
	private double totle;

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getTok() {
		return tok;
	}

	public void setTok(String tok) {
		this.tok = tok;
	}

	public Integer getSta() {
		return sta;
	}

	public void setSta(Integer sta) {
		this.sta = sta;
	}

	/**
	 * All amounts are doubles, so sums can carry binary rounding error; for example, 0.1 + 0.2
	 * yields 0.30000000000000004.
	 */
	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public double getGet() {
		return get;
	}

	public void setGet(double get) {
		this.get = get;
	}

	public double getPrecash() {
		return precash;
	}

	public void setPrecash(double precash) {
		this.precash = precash;
	}

	public double getTotle() {
		return totle;
	}

	public void setTotle(double totle) {
		this.totle = totle;
	}

	@Override
	public String toString() {
		// Prints all seven fields in declaration order. Doubles use Java's default formatting, so
		// an unset amount prints as 0.0.
		return "MyWellerUserInfoVo [err=" + err + ", tok=" + tok + ", sta=" + sta + ", cash=" + cash + ", get="
				+ get + ", precash=" + precash +", totle=" + totle + "]";
	}
	
}
