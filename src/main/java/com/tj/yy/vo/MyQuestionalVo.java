/*
 * Holds one response with an int sta, a String count, a list of MyQuestional_list rows in ques and
 * an err string.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class MyQuestionalVo {

	private int sta;
	/**
	 * count is a String set on its own, so this class does not keep it in step with the size of
	 * ques.
	 */
	private String count;
	private ArrayList<MyQuestional_list> ques;
	private String err;

	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<MyQuestional_list> getQues() {
		return ques;
	}
	public void setQues(ArrayList<MyQuestional_list> ques) {
		this.ques = ques;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
