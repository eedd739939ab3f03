/*
 * Carries a failed request: the HTTP status of a rejected response, or 0 when it wraps another
 * exception.
 */
package com.tj.open.source.exception;

/**
 * 请求失败：HTTP 状态码（网络错误时为 0）与说明。
 */
public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		// Falls back to the cause's toString when the cause has no message.
		super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
