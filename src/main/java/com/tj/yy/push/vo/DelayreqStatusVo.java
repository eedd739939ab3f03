/*
 * Serializable payload with type, status and qid like its sibling classes, plus sta; qid and sta
 * can be read back through getters.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class DelayreqStatusVo implements Serializable {

	private String type;
	private int status;
	private String qid;
	/**
	 * Boxed Integer, so it stays null until set, unlike the int status, which reads 0.
	 */
	private Integer sta;

	public void setType(String type) {
		this.type = type;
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
	public Integer getSta() {
		return sta;
	}
	public void setSta(Integer sta) {
		this.sta = sta;
	}
}
