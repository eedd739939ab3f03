/*
 * Checks URLConnectionUtil against a local HttpServer that echoes each request back as "METHOD URI
 * BODY". This shows how doPost and doGet encode a parameter map, and that they return null when
 * the server answers 500 or the port is closed.
 */
package com.tj.yy.kevin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLConnectionUtilTest {

	@Test
	public void postsAndGetsFormsAndReturnsNullOnFailure() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// Reads the whole request body so the echo can include the form that was sent.
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.toString("UTF-8")).getBytes("UTF-8");
				// The path /fail answers 500 and every other path answers 200.
				ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// A LinkedHashMap keeps the insertion order, so the encoded form is always
			// "tok=t+1&page=2". The space is form-encoded as "+", and the Integer is written as
			// its decimal text.
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("tok", "t 1");
			params.put("page", 2);
			assertEquals("POST /ques/ques tok=t+1&page=2", URLConnectionUtil.doPost(base + "/ques/ques", params));
			assertEquals("POST /user/token tok=t+1&page=2", URLConnectionUtil.doPost(base + "/user/token", params, 5000));
			// GET with an empty map sends no query and no body, so the echo ends with a space.
			assertEquals("GET /static/a.json ", URLConnectionUtil.doGet(base + "/static/a.json", new HashMap<String, String>()));
			assertEquals("GET /s?tok=t+1&page=2 ", URLConnectionUtil.doGet(base + "/s", params));
			assertNull(URLConnectionUtil.doPost(base + "/fail", params));
			// Binds a port and closes it at once, so a connection to it is refused. doPost must
			// then return null.
			ServerSocket closed = new ServerSocket(0);
			closed.close();
			assertNull(URLConnectionUtil.doPost("http://127.0.0.1:" + closed.getLocalPort() + "/x", params, 5000));
		} finally {
			server.stop(0);
		}
	}
}
