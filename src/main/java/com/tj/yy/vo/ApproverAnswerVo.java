/*
 * Holds a response with a boxed Integer status, an error text and a list of ApproverAnswer_List
 * entries. The list is stored and returned as the same reference, and every field is null until
 * set.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class ApproverAnswerVo {

    private String err;
    private Integer sta;

    private ArrayList<ApproverAnswer_List> list;//回复列表

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public Integer getSta() {
        return sta;
    }

    public void setSta(Integer sta) {
        this.sta = sta;
    }

    public ArrayList<ApproverAnswer_List> getList() {
        return list;
    }

    public void setList(ArrayList<ApproverAnswer_List> list) {
        this.list = list;
    }
}
