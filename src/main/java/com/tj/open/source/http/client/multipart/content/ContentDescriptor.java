package com.tj.open.source.http.client.multipart.content;

public interface ContentDescriptor {

	/**
	 * 内容的 MIME 类型，写入该部分的 Content-Type 头。
	 */
	String getMimeType();
}
