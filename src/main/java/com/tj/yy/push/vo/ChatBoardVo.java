/*
 * Holds a chat board push payload as serializable fields that are set one by one: a type string,
 * the int codes status, mtype and cmd, a uid and a context string.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class ChatBoardVo implements Serializable {

	private String type;
	private int status;
	private int mtype;
	private String uid;
	private int cmd;
	private String context;

	public void setType(String type) {
		this.type = type;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setMtype(int mtype) {
		this.mtype = mtype;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
