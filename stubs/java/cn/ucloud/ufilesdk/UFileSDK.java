// Stand-in for the UCloud UFile SDK's UFileSDK: putFile sends the file by HTTP to http://<bucket><proxySuffix>/<key> and reports to the Callback on the main thread.
package cn.ucloud.ufilesdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UFileSDK {
	private final String bucket, proxySuffix;
	private final Handler main = new Handler(Looper.getMainLooper());

	public UFileSDK(String bucket, String proxySuffix) {
		this.bucket = bucket;
		this.proxySuffix = proxySuffix;
	}

	public void putFile(UFileRequest request, File file, String keyName, Callback callback) {
		JSONObject result = new JSONObject();
		boolean ok = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://" + bucket + proxySuffix + "/" + keyName).openConnection();
			conn.setRequestMethod(request.httpMethod);
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(file.length());
			header(conn, "Authorization", request.authorization);
			header(conn, "Content-MD5", request.contentMD5);
			header(conn, "Content-Type", request.contentType);
			InputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			try {
				byte[] buf = new byte[8192];
				long sent = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					process(callback, sent);
				}
			} finally {
				in.close();
				out.close();
			}
			int code = conn.getResponseCode();
			ok = code / 100 == 2;
			result.put("httpCode", code).put("message", conn.getResponseMessage());
			conn.disconnect();
		} catch (Exception e) {
			try {
				result.put("message", e.toString());
			} catch (JSONException ignored) {
			}
		}
		finish(callback, ok, result);
	}

	private static void header(HttpURLConnection conn, String name, String value) {
		if (value != null) {
			conn.setRequestProperty(name, value.trim());
		}
	}

	private void process(final Callback callback, final long sent) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onProcess(sent);
			}
		});
	}

	private void finish(final Callback callback, final boolean ok, final JSONObject result) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					callback.onSuccess(result);
				} else {
					callback.onFail(result);
				}
			}
		});
	}
}
