// Stand-in for the passlib GridPasswordView widget: a six-digit password field drawn as a row of cells with a dot per digit.
package com.open.passlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

	private static final int LENGTH = 6;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { DigitsKeyListener.getInstance(), new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
	}

	public String getPassWord() {
		return getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = (getWidth() - 1) / (float) LENGTH, h = getHeight() - 1;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < LENGTH; i++) {
			canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getCurrentTextColor());
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle((i + .5f) * w, h / 2, Math.min(w, h) / 8, paint);
		}
	}
}
