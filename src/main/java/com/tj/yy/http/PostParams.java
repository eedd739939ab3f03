/*
 * Builds a new ordered list of two form name-value pairs, "tok" then "cid", from the given
 * strings.
 */
package com.tj.yy.http;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class PostParams {

	public static LinkedList<BasicNameValuePair> getUserSign(String tok,
			String cid) {
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// Each call returns a fresh list in this insertion order.
		params.add(new BasicNameValuePair("tok", tok));
		params.add(new BasicNameValuePair("cid", cid));
		return params;
	}
}
