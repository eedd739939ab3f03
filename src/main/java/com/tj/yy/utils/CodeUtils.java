/*
 * Draws a random numeric captcha into a bitmap and keeps its digits. createNewBitmap replaces the
 * stored code, and getCode returns it so the caller can compare it with user input. A single
 * lazily created instance and its Random are shared by every caller.
 */
package com.tj.yy.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码
 */
public class CodeUtils {
	private static CodeUtils instance;
	private Random random = new Random();
	private String code = "";

	public static CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	/**
	 * 生成 codeLength 位数字验证码的图片, 带 lineNumber 条干扰线, 字号 fontSize dp
	 */
	public Bitmap createNewBitmap(int codeLength, int lineNumber, int fontSize) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < codeLength; i++) {
			sb.append(random.nextInt(10));
		}
		code = sb.toString();
		float size = fontSize * Resources.getSystem().getDisplayMetrics().density;
		// With fontSize 20 at density 2, size is 40, so four digits give a bitmap 200 wide and 80
		// high.
		int width = (int) (size * (codeLength + 1)), height = (int) (size * 2);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setFakeBoldText(true);
		for (int i = 0; i < codeLength; i++) {
			paint.setColor(randomColor());
			// Digit i is drawn at x = size*(i+0.5), and its baseline drops by a random amount up
			// to size/3; the +1 keeps the bound of nextInt positive when size is under 3.
			canvas.drawText(code.substring(i, i + 1), size * (i + 0.5f), size * 1.3f + random.nextInt((int) (size / 3) + 1), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < lineNumber; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次生成的验证码
	 */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so the marks are dark against the 238 gray background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
