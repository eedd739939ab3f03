package com.tj.yy.vo;

import java.util.ArrayList;

public class QuestionArrVo {

	private int sta;
	private ArrayList<LoginInfo_list> quesArr;
	private String err;
	private ArrayList<String> qids;

	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public ArrayList<LoginInfo_list> getQuesArr() {
		return quesArr;
	}
	public void setQuesArr(ArrayList<LoginInfo_list> quesArr) {
		this.quesArr = quesArr;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public ArrayList<String> getQids() {
		return qids;
	}
	public void setQids(ArrayList<String> qids) {
		this.qids = qids;
	}
}
