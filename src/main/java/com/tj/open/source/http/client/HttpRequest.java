/*
 * Lists the two request methods; HttpUtils_2 passes their enum names as the HTTP method.
 */
package com.tj.open.source.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
