/*
 * Plain serializable holder of type, status and qid with full getters and setters; the int status
 * reads 0 and the strings read null until set.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class MyansFinishStatusVo implements Serializable {

	private String type;
	private int status;
	private String qid;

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
}
