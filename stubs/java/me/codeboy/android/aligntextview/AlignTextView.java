// Stand-in for the codeboy AlignTextView widget: a TextView that spreads each full line to both edges (justified); a paragraph's last line keeps to the left.
package me.codeboy.android.aligntextview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

public class AlignTextView extends TextView {

	public enum Align {
		ALIGN_LEFT
	}

	public AlignTextView(Context context) {
		super(context);
	}

	public void setAlign(Align align) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		CharSequence text = getText();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
			line = line.replace("\n", "");
			float x = getPaddingLeft(), y = getPaddingTop() + layout.getLineBaseline(i);
			if (last || line.length() < 2) {
				canvas.drawText(line, x, y, paint);
				continue;
			}
			float gap = (width - paint.measureText(line)) / (line.length() - 1);
			for (int j = 0; j < line.length(); j++) {
				String c = line.substring(j, j + 1);
				canvas.drawText(c, x, y, paint);
				x += paint.measureText(c) + gap;
			}
		}
	}
}
