/*
 * Serialises a map as a multipart/form-data body. Each entry becomes one part, in map order. File
 * values are streamed from disk with their file name and a generic binary type, and other values
 * are written as text. The boundary is fixed when the entity is built, so the header from
 * getContentType matches what writeTo emits.
 */
package com.tj.open.source.http.client.multipart;

import com.tj.open.source.http.client.multipart.content.ContentBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

/**
 * multipart/form-data 请求体：字符串值为普通字段，File 值为文件部分。
 */
public class MultipartEntity {

	/**
	 * 上传进度：已写出的文件字节数。
	 */
	public static class CallBackInfo {
		/**
		 * A single instance is shared by every file part in one writeTo call, so the count is
		 * cumulative.
		 */
		public long pos;
	}

	private final Map<String, ?> parts;
	/**
	 * A random 64-bit value in hex after four dashes, drawn once per entity.
	 */
	private final String boundary = "----" + Long.toHexString(new Random().nextLong());

	public MultipartEntity(Map<String, ?> parts) {
		this.parts = parts;
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		CallBackInfo info = new CallBackInfo();
		for (Map.Entry<String, ?> e : parts.entrySet()) {
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
			if (e.getValue() instanceof File) {
				ContentBody body = new FileBody((File) e.getValue());
				body.setCallBackInfo(info);
				head.append("; filename=\"").append(body.getFilename()).append("\"\r\nContent-Type: ").append(body.getMimeType());
				out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
				body.writeTo(out);
			} else {
				// Non-file values are converted to text by StringBuilder.append and UTF-8 encoded.
				out.write(head.append("\r\n\r\n").append(e.getValue()).toString().getBytes("UTF-8"));
			}
			// A CRLF ends each part's content before the next delimiter line.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter adds a trailing "--" after the boundary.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	/**
	 * Streams a file part in 8192-byte chunks and adds each chunk's size to the shared
	 * CallBackInfo.
	 */
	private static class FileBody implements ContentBody {
		private final File file;
		private CallBackInfo info;

		FileBody(File file) {
			this.file = file;
		}

		public String getFilename() {
			return file.getName();
		}

		public String getMimeType() {
			return "application/octet-stream";
		}

		public void setCallBackInfo(CallBackInfo callbackinfo) {
			info = callbackinfo;
		}

		public void writeTo(OutputStream out) throws IOException {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				// pos grows after each chunk, so two files of 10 and 20 bytes leave pos at 30.
				for (int n; (n = in.read(buf)) != -1; info.pos += n) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
		}
	}
}
