/*
 * Holds a reply listing asked questions: a status code, error text, a count and a list of
 * MyAsk_ques entries, all null until their setters run.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class MyAskVo {

	private String err;
	/**
	 * 0：成功
	 */
	private Integer sta;
	/**
	 * Set on its own, not computed from askArr, so it need not equal askArr.size().
	 */
	private Integer count;
	private ArrayList<MyAsk_ques> askArr;
	
	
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
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public ArrayList<MyAsk_ques> getAskArr() {
		return askArr;
	}
	public void setAskArr(ArrayList<MyAsk_ques> askArr) {
		this.askArr = askArr;
	}
	
	
	
}
