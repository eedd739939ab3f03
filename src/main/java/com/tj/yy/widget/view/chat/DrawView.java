/*
 * Turns finger strokes into lines in an off-screen bitmap and shows that bitmap with the stroke
 * still being drawn. Each finished stroke is encoded as "{x,y}" points joined by "-" and passed to
 * ChatActivity.activityInstance together with a width level and a colour level. Strokes and text
 * received from elsewhere come in through drawPath, drawErasePath and writeReadText and are
 * painted into the same cache. Pen strokes and received paths are kept in order, so undo can wipe
 * the cache and repaint all but the last. setPaintColor, setPaintStroke and setErase change the
 * shared paint and the pen or eraser mode for the next stroke.
 */
package com.tj.yy.widget.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.tj.yy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawView extends View {
	public Paint paint = null;
	/**
	 * Created once at 150 by 150 in the constructor; every committed stroke and piece of text is
	 * drawn into it through cacheCanvas.
	 */
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	private Path path;
	/**
	 * preX/preY hold the last touch point, used as the curve control point; wordX/wordY hold where
	 * the last touch lifted while word mode was on.
	 */
	float preX, preY,wordX,wordY;
	/**
	 * True for pen, false for eraser; it picks which point list collects touches and which send
	 * method runs on lift.
	 */
	private boolean draw_type = true;
	/**
	 * paintStroke, paintColor and eraseStroke are small levels (1 to 3, 1 to 8, 1 to 3) that are
	 * sent instead of pixel widths or colour values.
	 */
	private int paintStroke = 1;
	private int paintColor = 1;
	private int eraseStroke = 1;
	/**
	 * Colour used for received pen paths in drawPath; updated only when setPaintColor matches one
	 * of the eight resource colours.
	 */
	private int truePaintColor;
	boolean wordflag = false;
	private ArrayList<HashMap<String, Float>> pathArr;// 记录路径
	private ArrayList<HashMap<String, Float>> erasePathArr;// 记录擦路径
	/**
	 * Undo order: copies of local pen strokes plus received pen and erase paths; local eraser
	 * strokes are not added.
	 */
	private ArrayList<Path> undoPathArr;
	private ArrayList<Path> undoErasePathArr = new ArrayList<Path>();// 记录撤销路径中的擦除路径
	/**
	 * Lookups depend on using the very same Path object that sits in undoPathArr.
	 */
	private HashMap<Path, Paint> undoPaintMap = new HashMap<Path, Paint>();// 记录画笔路径所用的画笔

	// 构造函数
	public DrawView(Context context, AttributeSet set) {
		super(context, set);

		// 初始化画布cache
		cacheBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas();
		path = new Path();
		// 设置画布cache
		cacheCanvas.setBitmap(cacheBitmap);

		// 画笔的一些设置
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setColor(Color.BLACK); // 设置画笔颜色：黑色
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true); // 设置抗锯齿(即无锯齿)
		paint.setDither(true); // 设置作画不会抖动
		// Replaces the width of 1 set above, so the pen starts at width 3, which is level 1 in
		// setPaintStroke.
		paint.setStrokeWidth(3);

		pathArr = new ArrayList<HashMap<String, Float>>();// 记录路径
		erasePathArr = new ArrayList<HashMap<String, Float>>();// 记录擦路径
		undoPathArr = new ArrayList<Path>();
		// 初始化画笔颜色
		truePaintColor = context.getResources().getColor(R.color.drawcolor_1);

	}

	/**
	 * 重载组件触摸事件的处理方法
	 * 用户的触摸事件由此方法触发，根据滑动的轨迹来绘制线条
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every event, down and up included, adds a point to the list of the current mode, so a
		// tap without movement still yields two points.
		float x = event.getX();
		float y = event.getY();
		HashMap<String, Float> pathMap = new HashMap<String, Float>();
		pathMap.put("x", x);
		pathMap.put("y", y);
		if (draw_type) {
			pathArr.add(pathMap);
		} else {
			erasePathArr.add(pathMap);
		}

		// Other actions keep their recorded point but leave the path unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			preX = x;
			preY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The previous touch point is the control point and the new one the end point.
			path.quadTo(preX, preY, x, y);
			preX = x;
			preY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (draw_type) {
				// Committed before the reset so onDraw keeps showing the finished stroke from the
				// cache.
				cacheCanvas.drawPath(path, paint);

				// 记录撤销路径
				Path tPath = new Path();
				tPath.addPath(path);
				undoPathArr.add(tPath);
				undoPaintMap.put(tPath, new Paint(paint));
				path.reset();

				// 发送并清空点
				sendPoint();
			} else {
				// Eraser strokes are drawn in white with the paint from setErase and are not
				// recorded for undo, so an undo repaint drops them.
				cacheCanvas.drawPath(path, paint);
				path.reset();

				// 发送并清空点
				sendErasePoint();
			}
			// In word mode the lift position is saved and a dialog is requested; writeText later
			// draws at this point.
			if (wordflag) {
				// 记录写字位置
				wordX = event.getX();
				wordY = event.getY();
				ChatActivity.activityInstance.setWordDialog();
			}
			break;
		}
		// 刷新，这样onDraw()才会调用
		invalidate();
		// Returning true keeps the move and up events coming after a down.
		return true;
	}

	/**
	 * 重载组件的绘制事件，将绘制的笔迹显示在屏幕上
	 * 绘制结果显示在屏幕上的是由cache图层和当前触摸路径层叠加在一起的
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Cache first, live path on top, so the stroke in progress is visible before it is
		// committed.
		Paint bmpPaint = new Paint();
		// 将一张图片画布的内容画到另一张上面去
		canvas.drawBitmap(cacheBitmap, 0, 0, bmpPaint);
		// 沿着path的方向画出轨迹
		canvas.drawPath(path, paint);
	}

	// 在记录的位置写字并发送
	public void writeText(String wordStr, Integer sizeInt) {
		// Draws at the saved lift point, then sends the point as text, e.g. wordX 12.5 and wordY
		// 40.0 give "{12.5,40.0}".
		Paint bmpPaint = new Paint();
		bmpPaint.setTextSize(sizeInt);
		bmpPaint.setColor(Color.BLACK);
		cacheCanvas.drawText(wordStr, wordX, wordY, bmpPaint);
		invalidate();
		ChatActivity.activityInstance.sendWordMsg(sizeInt, "{" + wordX + ","
				+ wordY + "}", wordStr);
	}

	// 在收到的位置"{x,y}"写字
	public void writeReadText(String wordStr, Integer sizeInt, String point) {
		Paint bmpPaint = new Paint();
		bmpPaint.setTextSize(sizeInt);
		bmpPaint.setColor(Color.BLACK);
		// Strips the first and last character and splits on the comma: "{12.5,40.0}" gives 12.5
		// and 40.0; the input must have this exact form.
		String[] tP = point.substring(1, point.length() - 1).split(",");
		float tX = Float.parseFloat(tP[0]);
		float tY = Float.parseFloat(tP[1]);
		cacheCanvas.drawText(wordStr, tX, tY, bmpPaint);
		invalidate();
	}

	/** 设置写字flag */
	public void setWriteAttr() {
		wordflag = true;
	}

	/** 设置写字flag */
	public void setWriteCancel() {
		wordflag = false;
	}

	/** 将读取的路径添加到画板上,并添加到undo路径数组中 */
	public void drawPath(Path readPath) {
		// 记录撤销路径
		undoPathArr.add(new Path(readPath));

		// Received pen paths take truePaintColor at width 3, whatever level the sender used.
		Paint bmpPaint = new Paint(Paint.DITHER_FLAG);
		bmpPaint.setTextSize(3);
		bmpPaint.setColor(truePaintColor); // 设置画笔颜色
		bmpPaint.setStyle(Paint.Style.STROKE);
		bmpPaint.setStrokeWidth(3);
		bmpPaint.setAntiAlias(true); // 设置抗锯齿(即无锯齿)
		bmpPaint.setDither(true); // 设置作画不会抖动
		// Keyed by the copy just stored in undoPathArr so undo finds this paint; the caller's
		// readPath is emptied below.
		undoPaintMap.put(undoPathArr.get(undoPathArr.size() - 1), bmpPaint);
		cacheCanvas.drawPath(readPath, bmpPaint);
		readPath.reset();
		invalidate();
	}

	/** 将读取的擦除路径添加到画板上,并添加到undo路径数组中 */
	public void drawErasePath(Path readPath) {
		// 记录撤销路径
		Path erasePath = new Path(readPath);
		// The same copy goes into both lists so undo can mark it as erase with contains; it gets
		// no map entry, so undo repaints it white at width 3.
		undoPathArr.add(erasePath);
		undoErasePathArr.add(erasePath);

		Paint bmpPaint = new Paint(Paint.DITHER_FLAG);
		bmpPaint.setTextSize(3);
		bmpPaint.setColor(Color.WHITE); // 设置画笔颜色：白色
		bmpPaint.setStyle(Paint.Style.STROKE);
		bmpPaint.setStrokeWidth(3);
		bmpPaint.setAntiAlias(true); // 设置抗锯齿(即无锯齿)
		bmpPaint.setDither(true); // 设置作画不会抖动
		cacheCanvas.drawPath(readPath, bmpPaint);
		readPath.reset();
		invalidate();
	}

	/** 撤销 */
	public boolean undo() {

		// The cache is cleared even when the list is empty and false is returned. Pen strokes are
		// redrawn with their own paint, received erase paths in white at width 3.
		clear();
		if (undoPathArr.size() > 0) {
			// 移除undopath最上面的一条path
			undoPaintMap.remove(undoPathArr.get(undoPathArr.size() - 1));
			undoErasePathArr.remove(undoPathArr.remove(undoPathArr.size() - 1));
			// 画除undopath之外的其他剩下的path
			for (Path tPath : undoPathArr) {
				Paint bmpPaint = new Paint(Paint.DITHER_FLAG);
				bmpPaint.setTextSize(3);
				bmpPaint.setColor(undoErasePathArr.contains(tPath) ? Color.WHITE : Color.BLACK); // 擦除路径白色，其他黑色
				bmpPaint.setStyle(Paint.Style.STROKE);
				bmpPaint.setStrokeWidth(3);
				bmpPaint.setAntiAlias(true); // 设置抗锯齿(即无锯齿)
				bmpPaint.setDither(true); // 设置作画不会抖动
				// Example: with [A local pen stroke, B received erase], undoing a third stroke
				// repaints A with its saved paint and B in white.
				cacheCanvas.drawPath(tPath, undoPaintMap.containsKey(tPath) ? undoPaintMap.get(tPath) : bmpPaint);
			}
			invalidate();
			return true;
		} else {
			return false;
		}

	}

	// 清空画布
	public void clear() {
		// A local paint shadows the field; CLEAR mode makes every pixel of the cache transparent.
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		cacheCanvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		invalidate();
	}

	// 橡皮
	public void setErase(int erase_size) {
		// Sizes 5, 8 and 12 map to levels 1, 2 and 3; any other size keeps the previous level
		// while the pixel width still becomes erase_size.
		if (erase_size == 5) {
			eraseStroke = 1;
		} else if (erase_size == 8) {
			eraseStroke = 2;
		} else if (erase_size == 12) {
			eraseStroke = 3;
		}
		draw_type = false;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(erase_size);
	}

	// 画笔
	public void setPaintColor(int color, Context context) {

		// Matches against eight resource colours: drawcolor_3 gives level 3 and sets
		// truePaintColor; no match gives level 1 with truePaintColor unchanged, though the live
		// paint still takes the colour.
		if (color == context.getResources().getColor(R.color.drawcolor_1)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_1);
			paintColor = 1;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_2)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_2);
			paintColor = 2;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_3)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_3);
			paintColor = 3;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_4)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_4);
			paintColor = 4;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_5)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_5);
			paintColor = 5;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_6)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_6);
			paintColor = 6;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_7)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_7);
			paintColor = 7;
		} else if (color == context.getResources()
				.getColor(R.color.drawcolor_8)) {
			truePaintColor = context.getResources()
					.getColor(R.color.drawcolor_8);
			paintColor = 8;
		} else {
			paintColor = 1;
		}
		draw_type = true;
		paint.setColor(color);

	}

	// 线条
	public void setPaintStroke(int stroke) {
		// Widths 3, 5 and 10 map to levels 1, 2 and 3; other widths keep the previous level.
		if (stroke == 3) {
			paintStroke = 1;
		} else if (stroke == 5) {
			paintStroke = 2;
		} else if (stroke == 10) {
			paintStroke = 3;
		}
		draw_type = true;
		paint.setStrokeWidth(stroke);
	}

	/**
	 * Returns a new list holding the same point maps and empties the pen point list.
	 */
	public ArrayList<HashMap<String, Float>> getPath() {
		ArrayList<HashMap<String, Float>> returnArr = new ArrayList<HashMap<String, Float>>();
		for (HashMap<String, Float> item : pathArr) {
			returnArr.add(item);
		}
		pathArr.clear();
		return returnArr;
	}

	/**
	 * Builds "{x0,y0}-{x1,y1}-...", e.g. points (1,2) and (3,4) give "{1.0,2.0}-{3.0,4.0}"; it
	 * reads index 0, which onTouchEvent has filled by the up event, then clears the list for the
	 * next stroke.
	 */
	private void sendPoint() {
		String headStr = "{" + pathArr.get(0).get("x") + ","
				+ pathArr.get(0).get("y") + "}";
		StringBuffer buff = new StringBuffer(headStr);
		for (int i = 1; i < pathArr.size(); i++) {
			String item = "-{" + pathArr.get(i).get("x") + ","
					+ pathArr.get(i).get("y") + "}";
			buff.append(item);
		}
		ChatActivity.activityInstance.sendDrawMsg(buff.toString(), paintStroke,
				paintColor);
		pathArr.clear();
	}

	private void sendErasePoint() {
		String headStr = "{" + erasePathArr.get(0).get("x") + ","
				+ erasePathArr.get(0).get("y") + "}";
		StringBuffer buff = new StringBuffer(headStr);
		for (int i = 1; i < erasePathArr.size(); i++) {
			String item = "-{" + erasePathArr.get(i).get("x") + ","
					+ erasePathArr.get(i).get("y") + "}";
			buff.append(item);
		}
		System.out.println("橡皮：" + eraseStroke);
		// Same encoding as sendPoint, but with the eraser level and 0 passed in place of
		// paintColor.
		ChatActivity.activityInstance.sendDrawMsg(buff.toString(), eraseStroke,
				0);
		erasePathArr.clear();
	}
}
