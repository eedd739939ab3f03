/*
 * Holds a reply with a status code, error text, a double qscore, a qnum total and a list of
 * PersAskEvloation_askArr entries. No field has an initializer, so the references start null and
 * qscore starts at 0.0.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class PersAskEvloationVo {

/**
 * 0：成功
 */
	private Integer sta;
	
	/**
	 * 没错为空
	 */
	private String err;
	/**
	 * A double here, while LoginUserInfoVo and LogoutVo keep qscore as an Integer.
	 */
	private double qscore;
	
	/**
	 * 列表内容
	 */
	private ArrayList<PersAskEvloation_askArr> askArrs;
	
	/**
	 * 总数
	 */
	private Integer qnum;

	/**
	 * Set on its own rather than derived from askArrs.size().
	 */
	public Integer getQnum() {
		return qnum;
	}

	public void setQnum(Integer qnum) {
		this.qnum = qnum;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public Integer getSta() {
		return sta;
	}

	public void setSta(Integer sta) {
		this.sta = sta;
	}

	public double getQscore() {
		return qscore;
	}

	public void setQscore(double qscore) {
		this.qscore = qscore;
	}

	public ArrayList<PersAskEvloation_askArr> getAskArrs() {
		return askArrs;
	}

	public void setAskArrs(ArrayList<PersAskEvloation_askArr> askArrs) {
		this.askArrs = askArrs;
	}
	
	
	
}
