/*
 * Holds one money record with uid, qid, disid, account, alipay_no and descs, the amounts money and
 * pay, the int codes stype, ptype and status, and four long dates.
 */
package com.tj.yy.vo;

public class PriceDitailVo {

	private String uid;
	private int stype;
	/**
	 * money and pay are separate doubles, and pay is not derived from money or disid here. As
	 * doubles, a sum such as 0.1 plus 0.2 gives 0.30000000000000004, so totals built from these
	 * may need rounding.
	 */
	private double money;
	private String disid;
	private double pay;
	private int ptype;
	private String account;
	private String alipay_no;
	private int status;
	private String qid;
	private String descs;
	/**
	 * fdate, sdate, vdate and ldate are longs that read 0 when not set, and the class does not
	 * order or validate them.
	 */
	private long fdate;
	private long sdate;
	private long vdate;
	private long ldate;

	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getStype() {
		return stype;
	}
	public void setStype(int stype) {
		this.stype = stype;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setDisid(String disid) {
		this.disid = disid;
	}
	public double getPay() {
		return pay;
	}
	public void setPay(double pay) {
		this.pay = pay;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setAlipay_no(String alipay_no) {
		this.alipay_no = alipay_no;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
	public long getFdate() {
		return fdate;
	}
	public void setFdate(long fdate) {
		this.fdate = fdate;
	}
	public long getSdate() {
		return sdate;
	}
	public void setSdate(long sdate) {
		this.sdate = sdate;
	}
	public long getVdate() {
		return vdate;
	}
	public void setVdate(long vdate) {
		this.vdate = vdate;
	}
	public void setLdate(long ldate) {
		this.ldate = ldate;
	}
}
