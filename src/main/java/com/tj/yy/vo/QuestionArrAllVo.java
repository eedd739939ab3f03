package com.tj.yy.vo;

/**
 * 
 * 类：首页问题列表
 */
public class QuestionArrAllVo {

	
}
