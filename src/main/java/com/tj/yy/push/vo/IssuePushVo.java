/*
 * Serializable payload of a type string, an int status and a qid; status and qid have getters,
 * while type has only a setter.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class IssuePushVo implements Serializable {

	private String type;
	private int status;
	private String qid;

	public void setType(String type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
}
