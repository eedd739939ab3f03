/*
 * Holds one entry with a title, a String score0, three int scores, three url strings, show and
 * rid, all stored as given.
 */
package com.tj.yy.vo;

public class MyMedalVo {

	private String title;
	/**
	 * score0 is a String while score1 to score3 are int, so score0 must be converted before the
	 * four can be compared or summed.
	 */
	private String score0;
	private int score1;
	private int score2;
	private int score3;
	/**
	 * url1, url2 and url3 have the same suffixes as score1, score2 and score3, but the class
	 * itself does not link them.
	 */
	private String url1;
	private String url2;
	private String url3;
	private String show;
	private String rid;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getScore0() {
		return score0;
	}
	public void setScore0(String score0) {
		this.score0 = score0;
	}
	public int getScore1() {
		return score1;
	}
	public void setScore1(int score1) {
		this.score1 = score1;
	}
	public int getScore2() {
		return score2;
	}
	public void setScore2(int score2) {
		this.score2 = score2;
	}
	public int getScore3() {
		return score3;
	}
	public void setScore3(int score3) {
		this.score3 = score3;
	}
	public String getUrl1() {
		return url1;
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	public String getUrl2() {
		return url2;
	}
	public void setUrl2(String url2) {
		this.url2 = url2;
	}
	public String getUrl3() {
		return url3;
	}
	public void setUrl3(String url3) {
		this.url3 = url3;
	}
	public String getShow() {
		return show;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
}
