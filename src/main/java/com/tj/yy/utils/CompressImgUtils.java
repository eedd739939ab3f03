/*
 * Decodes with a power-of-two sample size first and scales exactly afterwards, so a large image is
 * not loaded at full size before shrinking.
 */
package com.tj.yy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tj.yy.common.PreferencesValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class CompressImgUtils {

	/**
	 * 把图片缩到最宽 maxWidth 像素, 存为 JPEG 到 PreferencesValue.IMG_PATH, 返回新文件路径
	 */
	public static String getThumbUploadPath(String oldPath, int maxWidth) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(oldPath, options);
		options.inSampleSize = 1;
		// Doubles the sample while the result would still be at least maxWidth wide: 4000 wide
		// with maxWidth 800 stops at 4, decoding about 1000 wide. The loop relies on maxWidth
		// being above 0.
		while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
		if (bitmap.getWidth() > maxWidth) {
			// The height is scaled by the same ratio in integer math, so 1000x750 becomes 800x600.
			bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
		}
		File dir = new File(PreferencesValue.IMG_PATH);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
		return file.getPath();
	}

	/**
	 * 删除目录下的所有文件
	 */
	public static void delAllFile(String path) {
		File[] files = new File(path).listFiles();
		// listFiles returns null when path is not a readable directory; subdirectories and their
		// contents are left in place.
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}
}
