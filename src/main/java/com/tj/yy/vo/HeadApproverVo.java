package com.tj.yy.vo;

public class HeadApproverVo {

    private Integer sta;

    public Integer getSta() {
        return sta;
    }

    public void setSta(Integer sta) {
        this.sta = sta;
    }
}
