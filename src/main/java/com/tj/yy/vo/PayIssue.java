/*
 * Holds a type string, a qid and an int status for one entry, set through setters.
 */
package com.tj.yy.vo;

public class PayIssue {

	private String type;
	private String qid;
	private int status;

	public void setType(String type) {
		this.type = type;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
