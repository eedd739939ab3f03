/*
 * Declares the fields of a question record, all private and all starting null. Every field is a
 * String except listArr.
 */
package com.tj.yy.vo;

import java.util.ArrayList;

public class VoQID_Base {

    private String title;
    private String qid;
    private String qscore;
    private String qnum;
    private String cash;
    private String iscom;
    private String status;
    private String isava;
    private String url;
    /**
     * The only non-string field: a list of QuesDetail_list entries.
     */
    private ArrayList<QuesDetail_list> listArr;
    private String nn;
    private String slen;
    private String time;
    private String robtot;
    private String sex;
    private String uurl;
    private String context;
    private String uid;
    private String mobile;
    private String surl;
    private String purl;
    private String robnum;
    private String type;
    private String color;
}
