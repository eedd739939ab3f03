/*
 * Serializable payload of type, uid, status and qid; status and qid can be read back, type and uid
 * only set, and Java serialization writes all four.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class MyansPushVo implements Serializable {

	private String type;
	private String uid;
	private int status;
	private String qid;

	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
