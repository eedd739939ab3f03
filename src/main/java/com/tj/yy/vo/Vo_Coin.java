/*
 * Holds one titled entry with a score and a link, all as strings, and is Serializable.
 */
package com.tj.yy.vo;

import java.io.Serializable;

public class Vo_Coin implements Serializable {

//	[{"title":"悬赏说明","score0":0,"url0":""},{"title":"没有包领奖学金","score0":"-100","url0":""}]
    /**
     * 标题
     * */
    private String title = "";
    /**
     * 分数
     * */
    private String score0 = "0";
    /**
     * 链接
     */
    private String url0 ="";


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Always a String, although the sample JSON above gives score0 once as a number (0) and once
     * as text ("-100"). It starts as "0", so an unset entry still parses as a number.
     */
    public String getScore0() {
        return score0;
    }

    public void setScore0(String score0) {
        this.score0 = score0;
    }

    public String getUrl0() {
        return url0;
    }

    public void setUrl0(String url0) {
        this.url0 = url0;
    }
}
