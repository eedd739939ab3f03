/*
 * Holds a response with a boxed Integer status, an error text and two lists of
 * ApplyCreatifition_allList entries named list and all. Both lists are stored and returned as the
 * same reference, and every field is null until its setter runs.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class ApplyCreatifitionVo {

    private String err;
    private Integer sta;

    private ArrayList<ApplyCreatifition_allList> list;
    private ArrayList<ApplyCreatifition_allList> all;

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

    public ArrayList<ApplyCreatifition_allList> getList() {
        return list;
    }

    public void setList(ArrayList<ApplyCreatifition_allList> list) {
        this.list = list;
    }

    public ArrayList<ApplyCreatifition_allList> getAll() {
        return all;
    }

    public void setAll(ArrayList<ApplyCreatifition_allList> all) {
        this.all = all;
    }

}
