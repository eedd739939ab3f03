/*
 * Reads the "wod" object of a reply into a Vo_NoQuestionTip; if the input is null, empty,
 * unparseable or lacks "wod", the returned tip keeps its constructor values.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.Vo_NoQuestionTip;

import org.json.JSONException;
import org.json.JSONObject;

public class Anal_NoQuestionTip {
	public static Vo_NoQuestionTip getnoQuestionTip(String jsonStr) {
		Vo_NoQuestionTip noQues = new Vo_NoQuestionTip();
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject usrObj = jsonObject.getJSONObject("wod");
				noQues.setCon(usrObj.optString("con", ""));
				noQues.setCom(usrObj.optString("com", ""));
				// igo defaults to "0" and sec to "1" when absent, and the other fields default to
				// empty strings.
				noQues.setIgo(usrObj.optString("igo", "0"));
				noQues.setSec(usrObj.optString("sec", "1"));
				noQues.setUrl(usrObj.optString("url", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return noQues;
	}
}
