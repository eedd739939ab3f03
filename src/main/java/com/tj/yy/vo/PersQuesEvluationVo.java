/*
 * Holds a reply with a status code, error text, a double ascore, an anum count and a list of
 * PersQuesEvloation_quesArr entries. None of these has an initializer, so ascore starts at 0.0 and
 * the references start null.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class PersQuesEvluationVo {

	/**
	 * 0：成功
	 */
	private Integer sta;
	
	/**
	 * 没错为空
	 */
	private String err;
	
	/**
	 * A double here, while LoginUserInfoVo and LogoutVo store ascore as an Integer.
	 */
	private double ascore;
	
	/**
	 * Boxed and not tied to quesArrs, so it may be null or differ from the list size.
	 */
	private Integer anum;
	
	private ArrayList<PersQuesEvloation_quesArr> quesArrs;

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

	

	public double getAscore() {
		return ascore;
	}

	public void setAscore(double ascore) {
		this.ascore = ascore;
	}

	public Integer getAnum() {
		return anum;
	}

	public void setAnum(Integer anum) {
		this.anum = anum;
	}

	public ArrayList<PersQuesEvloation_quesArr> getQuesArrs() {
		return quesArrs;
	}

	public void setQuesArrs(ArrayList<PersQuesEvloation_quesArr> quesArrs) {
		this.quesArrs = quesArrs;
	}
	
	
}
