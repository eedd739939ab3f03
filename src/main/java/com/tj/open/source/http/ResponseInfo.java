/*
 * Holds the decoded result of a successful request in a public final field.
 */
package com.tj.open.source.http;

/**
 * 请求成功的结果。
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
