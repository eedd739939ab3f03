// Stand-in for the UCloud UFile SDK's UFileUtils: a file's MD5 (hex) and HMAC-SHA1, computed for real.
package cn.ucloud.ufilesdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UFileUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String getFileMD5(File file) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					md.update(buf, 0, n);
				}
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : md.digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (IOException e) {
			return "";
		} catch (GeneralSecurityException e) {
			return "";
		}
	}

	public static byte[] hmacSha1(String key, String data) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA1"));
		return mac.doFinal(data.getBytes(UTF8));
	}
}
