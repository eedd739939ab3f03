/*
 * Fetches text from a URL with a blocking HTTP GET, using either HttpURLConnection or the Apache
 * HttpClient. All three methods are static synchronized, so calls from any threads run one at a
 * time on the class lock. They report failure differently: sendGet returns "" for a non-200 status
 * and null when any exception is thrown, while both sendHTTPGet variants return the body whatever
 * the status and null only when one of the caught I/O exceptions occurs.
 */
package com.tj.yy.http;

import com.tj.yy.kevin.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 从网络接口获取数据
 */
public class HttpGetData {
	/**
	 * @Des TODO通过网络获取数据(同步模式)
	 * @Params URL请求链接
	 * @ReturnType 请求到的返回值
	 */
	public synchronized static String sendGet(String url) {

		// Starts empty rather than null, so a non-200 reply yields "" while a thrown exception
		// replaces it with null.
		String result = "";
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection httpconn = (HttpURLConnection) realUrl
					.openConnection();
			// 15000 ms bounds connection setup and each read.
			httpconn.setConnectTimeout(15000);
			httpconn.setReadTimeout(15000);
			// 请求方式为get
			httpconn.setRequestMethod("GET");
			// 请求语言
			httpconn.setRequestProperty("Accept-Language", "zh-CN");
			// 设定请求参数
			httpconn.setRequestProperty("Referer", url.toString());
			httpconn.setRequestProperty("Charset", "UTF-8");
			httpconn.setRequestProperty("Connection", "Keep-Alive");

			// 通过连接站点读取数据
			if (httpconn.getResponseCode() == 200) {
				// 已连接
				// 将返回的输入流转换成字符串
				in = new BufferedReader(new InputStreamReader(
						httpconn.getInputStream(), "UTF-8"));
				String line;
				int count_temp = 0;
				// readLine drops line terminators, so a multi-line body is returned joined
				// together: "a\nb" comes back as "ab".
				while ((line = in.readLine()) != null) {
					if (count_temp == 0) {
						result += line;
					} else {
						result += line;
					}
					count_temp++;
				}
			} else {
				// The status is read again only for this log line; result stays "".
				L.i("返回服务器响应码" + httpconn.getResponseCode());
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * @Des TODO通过网络获取数据(同步模式 无参数)
	 * @Params URL请求链接
	 * @ReturnType 请求到的返回值
	 */
	public synchronized static String sendHTTPGet(String url) {

		String data = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet postMethod = new HttpGet(url);
			HttpResponse response = httpClient.execute(postMethod);

			// The body is decoded with UTF-8 when the entity declares no charset, and is returned
			// for any status code, so an error page also comes back as data.
			data = EntityUtils.toString(response.getEntity(), "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, and shutting down its connection manager releases
			// that client's connections.
			httpClient.getConnectionManager().shutdown();
		}

		return data;
	}

	/**
	 * @Des TODO通过网络获取数据(同步模式 参数)
	 * @Params URL请求链接
	 * @ReturnType 请求到的返回值
	 */
	public synchronized static String sendHTTPGet(String url,
			LinkedList<BasicNameValuePair> params) {

		String data = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			if (params != null && !params.isEmpty()) {
				url += (url.indexOf('?') < 0 ? "?" : "&")
						+ URLEncodedUtils.format(params, "utf-8");
			}
			HttpGet postMethod = new HttpGet(url);
			HttpResponse response = httpClient.execute(postMethod);

			data = EntityUtils.toString(response.getEntity(), "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return data;
	}
}
