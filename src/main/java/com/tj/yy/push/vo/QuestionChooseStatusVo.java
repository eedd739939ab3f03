/*
 * Serializable status payload of type, status, qid and uid, with uid settable but not readable
 * through a method, the same pattern as PushStatusVo.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class QuestionChooseStatusVo implements Serializable {

	private String type;
	private int status;
	private String qid;
	private String uid;

	public String getType() {
		return type;
	}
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
	public void setUid(String uid) {
		this.uid = uid;
	}
}
