/*
 * Blocking HTTP helpers over HttpURLConnection. Parameters are form-encoded as UTF-8 key=value
 * pairs joined by '&' and sent as the POST body or appended to the GET URL. The whole response
 * body is read back as a UTF-8 string. Any IOException, including a timeout or an error status, is
 * logged and becomes a null result.
 */
package com.tj.yy.kevin.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求（须在子线程调用）：返回响应体，失败时返回 null。
 */
public class URLConnectionUtil {

	private static final int TIMEOUT = 10000;

	public static String doPost(String url, Map<String, ?> params) {
		return doPost(url, params, TIMEOUT);
	}

	public static String doPost(String url, Map<String, ?> params, int timeout) {
		return request(url, "POST", encode(params), timeout);
	}

	public static String doGet(String url, Map<String, ?> params) {
		String query = encode(params);
		// Adds '?' or '&' depending on whether the URL already has a query, e.g. "a?x=1" with y=2
		// gives "a?x=1&y=2".
		return request(query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query,
				"GET", null, TIMEOUT);
	}

	private static String encode(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
			}
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException, and UTF-8 is required on every Java
			// platform, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static String request(String url, String method, String body, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// For an HTTP error status, getInputStream throws IOException, so those responses also
			// return null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (IOException e) {
			Log.e("URLConnectionUtil", url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
