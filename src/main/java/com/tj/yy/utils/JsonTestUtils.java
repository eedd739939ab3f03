/*
 * Dumps a string buffer as UTF-8 into QQWENA/json.txt on external storage, replacing the previous
 * content on each call; failures are only printed.
 */
package com.tj.yy.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 调试用: 把接口返回的JSON写到 QQWENA/json.txt
 */
public class JsonTestUtils {

	public static void WriteStringToFile(StringBuffer sb) {
		File file = new File(Environment.getExternalStorageDirectory(), "QQWENA/json.txt");
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) try { out.close(); } catch (IOException e) {}
		}
	}
}
