/*
 * Checks HttpUtils_2 against an in-process HTTP server. A form post must go url-encoded, a post
 * with a File must go as multipart, and both an HTTP error and a refused connection must reach
 * onFailure, with every callback on the main looper. The server records the Content-Type and body
 * of the latest request and answers {"sta":1}, with status 500 for /fail and 200 otherwise. send
 * blocks by polling while idling the main looper, since results are posted there.
 */
package com.tj.open.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpUtils_2Test {

	private HttpServer server;
	private String base, contentType, body, outcome;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				contentType = ex.getRequestHeaders().getFirst("Content-Type");
				body = read(ex.getRequestBody());
				byte[] out = "{\"sta\":1}".getBytes("UTF-8");
				ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void sendsFormsAndFilesAndReportsFailuresOnMainThread() throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", "a b&c");
		params.addBodyParameter("mob", "138");
		assertEquals("ok {\"sta\":1}", send(base + "/user/sign", params));
		assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
		// The space becomes + and the & inside the value becomes %26, so it is not read as a field
		// separator.
		assertEquals("tok=a+b%26c&mob=138", body);

		File file = File.createTempFile("img", ".png");
		OutputStream fo = new FileOutputStream(file);
		fo.write("PNGDATA".getBytes("UTF-8"));
		fo.close();
		params = new RequestParams();
		params.addBodyParameter("tok", "t1");
		params.addBodyParameter("path", file);
		assertEquals("ok {\"sta\":1}", send(base + "/setting/upload", params));
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		assertTrue(body.contains("name=\"tok\"\r\n\r\nt1\r\n"));
		assertTrue(body.contains("name=\"path\"; filename=\"" + file.getName() + "\""));
		assertTrue(body.contains("\r\n\r\nPNGDATA\r\n"));

		assertTrue(send(base + "/fail", params).startsWith("fail 500 "));
		// Binding a port and closing it leaves a port with nothing listening, so the connection is
		// refused; the exception code expected there is 0.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertTrue(send("http://127.0.0.1:" + closed.getLocalPort() + "/x", params).startsWith("fail 0 "));
	}

	private String send(String url, RequestParams params) throws InterruptedException {
		outcome = null;
		new HttpUtils_2(5000).send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> info) {
				outcome = onMain("ok " + info.result);
			}

			public void onFailure(HttpException error, String msg) {
				outcome = onMain("fail " + error.getExceptionCode() + " " + msg);
			}
		});
		// Waits up to 200 rounds of 20 ms, about 4 s, idling the main looper each round so
		// callbacks posted to it run; returns null if none came.
		for (int i = 0; i < 200 && outcome == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return outcome;
	}

	private static String onMain(String s) {
		// Replaces the text with a marker off the main thread, so a callback on another thread
		// makes the assertions fail.
		return Looper.myLooper() == Looper.getMainLooper() ? s : "off main thread";
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
