/*
 * Shows a drawable scaled to fit the view and centred, then lets the user pinch-zoom between that
 * fitted size and mMaxZoom times it and drag with one finger. Every change goes through one Matrix
 * applied under ScaleType.MATRIX. fitImage resets the matrix whenever the drawable or the view
 * size changes. The scale and drag handlers post changes onto the matrix and then call
 * fixTranslation, which shifts the image back so no gap opens at an edge. A confirmed single tap
 * is passed on as a click.
 */
package com.tj.yy.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView whose image fits the view and can be zoomed with two fingers (up to the max zoom) and dragged. */
public class TouchImageView extends ImageView {

	private Matrix mMatrix;
	/**
	 * mScale is the zoom relative to the fitted image, so 1 means fitted; mLastX and mLastY hold
	 * the previous touch point for one-finger drags.
	 */
	private float mMaxZoom = 3f, mScale = 1f, mLastX, mLastY;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mTapDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total zoom to [1, mMaxZoom] and posts only the ratio, so the
				// matrix ends at exactly that zoom: at mScale 2, factor 2 and max 3, scale is 3
				// and the matrix is scaled by 1.5.
				float scale = Math.max(1f, Math.min(mMaxZoom, mScale * detector.getScaleFactor()));
				mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
				mScale = scale;
				fixTranslation();
				return true;
			}
		});
		mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		mMaxZoom = maxZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Shows the whole image centred, unzoomed. */
	private void fitImage() {
		Drawable d = getDrawable();
		// If setImageDrawable runs during super(...), mMatrix is still null here; a zero width or
		// a zero intrinsic size would give no usable scale.
		if (mMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 400x300 view and an 800x400 image give s = min(0.5, 0.75) = 0.5, a 400x200
		// image translated by (0, 50).
		float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		mMatrix.setScale(s, s);
		mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
		mScale = 1f;
		setImageMatrix(mMatrix);
	}

	/** Keeps the image centred where it is smaller than the view, and its edges at the view's edges elsewhere. */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		mMatrix.postTranslate(fix(r.left, r.right, getWidth()), fix(r.top, r.bottom, getHeight()));
		setImageMatrix(mMatrix);
	}

	private static float fix(float start, float end, float size) {
		// Returns the shift along one axis. When the mapped image fits, it centres it: start 10,
		// end 50 and size 100 give 20, moving it to 30..70. Otherwise it closes a gap at the start
		// or end, or returns 0.
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mTapDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()
				&& event.getPointerCount() == 1) {
			mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
			fixTranslation();
		}
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			// When a finger lifts, the last point comes from a pointer that stays down, so the
			// next drag step does not jump by the distance between the fingers.
			int i = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(i);
			mLastY = event.getY(i);
		} else {
			mLastX = event.getX();
			mLastY = event.getY();
		}
		return true;
	}
}
