/*
 * Writes a bitmap to a PNG file and reports success as a boolean instead of throwing on I/O
 * errors.
 */
package com.tj.yy.utils;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageCompressUtils {

	/**
	 * 把图片存为 PNG 文件, 成功返回 true
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String filename) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			// PNG is lossless, so the quality value 100 is ignored.
			boolean ok = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return ok;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			// A second close after the one above does nothing; this one covers failures that
			// happen before it.
			if (out != null) try { out.close(); } catch (IOException e) {}
		}
	}
}
