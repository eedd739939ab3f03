package com.tj.yy.vo;

import java.util.ArrayList;

public class SysInfomationVo {

	private int sta;
	private ArrayList<SysInfomation_ItemVo> msgArr;
	private String err;

	public void setSta(int sta) {
		this.sta = sta;
	}
	public void setMsgArr(ArrayList<SysInfomation_ItemVo> msgArr) {
		this.msgArr = msgArr;
	}
	public void setErr(String err) {
		this.err = err;
	}
}
