/*
 * Runs one HTTP request per call on a new background thread with HttpURLConnection and hands the
 * UTF-8 body, or an HttpException, to a RequestCallBack on the main thread. send starts the
 * worker, and request does the blocking exchange. The RequestParams body is written only for POST.
 * Statuses of 300 and above, and I/O errors, are turned into HttpException.
 */
package com.tj.open.source;

import android.os.Handler;
import android.os.Looper;

import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步 HTTP 请求：在后台线程发送，结果回调在主线程执行。
 */
public class HttpUtils_2 {

	/**
	 * In milliseconds, applied separately to connecting and to each read.
	 */
	private final int timeout;

	public HttpUtils_2(int timeout) {
		this.timeout = timeout;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Bound to the main looper, so both callbacks run on the main thread whichever thread
		// calls send.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String result = request(method, url, params);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final HttpException e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private String request(HttpMethod method, String url, RequestParams params) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			// GET sends no body, so params passed with GET are ignored.
			if (method == HttpMethod.POST && params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params.getContentType());
				OutputStream out = conn.getOutputStream();
				params.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			// For example, a 404 reply becomes an HttpException with code 404 and a message that
			// starts with "404 " followed by the server's reason phrase.
			if (code >= 300) {
				throw new HttpException(code, code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The whole body is buffered in memory before it is decoded, so a multi-byte character
			// split across two reads still decodes correctly.
			return body.toString("UTF-8");
		} catch (IOException e) {
			// Covers malformed URLs, timeouts and dropped connections, all reported with code 0.
			throw new HttpException(e);
		} finally {
			// conn stays null when the URL fails to parse, which is why it is checked before
			// disconnecting.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
