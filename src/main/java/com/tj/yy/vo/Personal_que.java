/*
 * Holds one question row with a long time, a title, an int status, qid and auid. These match the
 * per-question fields that PersonalVo also keeps at its top level.
 */
package com.tj.yy.vo;

public class Personal_que {

	private long time;
	private String title;
	private int status;
	private String qid;
	private String auid;

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public void setAuid(String auid) {
		this.auid = auid;
	}
}
