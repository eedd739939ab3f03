/*
 * Collects named body fields and writes them in one of two forms. While only strings are added,
 * the body is URL-encoded form data. Adding the first File switches the whole body to a
 * MultipartEntity built over the same map.
 */
package com.tj.open.source.http;

import com.tj.open.source.http.client.multipart.MultipartEntity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求体参数：只有字符串时按表单编码发送，含文件时按 multipart/form-data 发送。
 */
public class RequestParams {

	/**
	 * Insertion order sets the order fields are sent in, and reusing a name replaces the earlier
	 * value in place.
	 */
	private final LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();
	private MultipartEntity multipartEntity;

	public void addBodyParameter(String name, String value) {
		// A null value is stored as an empty string, so encoding never receives null.
		bodyParams.put(name, value == null ? "" : value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
		if (multipartEntity == null) {
			// The entity keeps this same map, so fields added before or after the first file are
			// all written as parts.
			multipartEntity = new MultipartEntity(bodyParams);
		}
	}

	public String getContentType() {
		return multipartEntity != null ? multipartEntity.getContentType()
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void writeTo(OutputStream out) throws IOException {
		if (multipartEntity != null) {
			multipartEntity.writeTo(out);
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : bodyParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Keys and values are UTF-8 URL-encoded, so the name "a b" with value "x&y" becomes
			// a+b=x%26y.
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
		}
		out.write(sb.toString().getBytes("UTF-8"));
	}
}
