/*
 * Wraps a system-message reply: a status code, error text and a list of SysInfomation_ItemVo
 * items.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class SysMsgVo {

	/**
	 * 0：成功
	 */
	private Integer sta;
	
	/**
	 * 0：为空，有异常数据时返回异常内容字符串
	 */
	private String err;
	
	/**
	 * Has no initializer, so getList returns null, not an empty list, until setList runs.
	 */
	private ArrayList<SysInfomation_ItemVo> list;

	public Integer getSta() {
		return sta;
	}

	public void setSta(Integer sta) {
		this.sta = sta;
	}

	

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public ArrayList<SysInfomation_ItemVo> getList() {
		return list;
	}

	public void setList(ArrayList<SysInfomation_ItemVo> list) {
		this.list = list;
	}
	
	
}
