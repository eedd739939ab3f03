/*
 * Serializable notification payload made of five strings: type, cmd, title, data and context.
 * Unlike in ChatBoardVo, cmd here is a String, not an int, and every field except type has a
 * getter.
 */
package com.tj.yy.push.vo;

import java.io.Serializable;

public class NotifyVo implements Serializable {

	private String type;
	private String cmd;
	private String title;
	private String data;
	private String context;

	public void setType(String type) {
		this.type = type;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
