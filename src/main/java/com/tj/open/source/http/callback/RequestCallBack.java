/*
 * Receives exactly one outcome per request: onSuccess with the result, or onFailure with the
 * exception and its message.
 */
package com.tj.open.source.http.callback;

import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.ResponseInfo;

/**
 * 请求结果回调，在主线程执行。
 */
public abstract class RequestCallBack<T> {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
