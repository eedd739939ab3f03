/*
 * A vertical picker wheel that keeps an off-screen LinearLayout of adapter item views, measures
 * and lays it out itself, and draws it shifted so the current item sits between two grey lines in
 * the middle. Dragging adds to a pixel offset, and each whole item height dragged moves
 * currentItem through setCurrentItem, which clamps, tells change listeners and rebuilds the views.
 * On release the leftover offset is rounded to the nearest item. A tap without a drag reports the
 * tapped index to click listeners, and scroll listeners hear when a drag starts and ends.
 */
package com.tj.yy.widget.wheel.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.tj.yy.widget.wheel.view.adapter.WheelViewAdapter;

/**
 * 滚轮控件：显示适配器的若干条目，当前条目居中，上下拖动切换条目，点击条目通知点击监听器
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	private float offset; // 拖动中当前条目偏离中心的距离
	private boolean scrolling;
	private float downY, lastY;
	private int touchSlop;
	private LinearLayout itemsLayout;
	private Paint linePaint = new Paint();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(0xFFCCCCCC);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregisters from the previous adapter so its later changes no longer rebuild this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indices clamp to the first or last item; nothing fires when the clamped
		// index equals the current one, and listeners get the old and new index before the views
		// are rebuilt.
		index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			rebuildItems();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/** 重建可见条目（上下各多一个，供拖动时露出） */
	private void rebuildItems() {
		itemsLayout.removeAllViews();
		if (viewAdapter != null) {
			int half = visibleItems / 2;
			// Builds 2 * (visibleItems / 2) + 3 views, one spare at each end: 5 visible items at
			// current 4 give indices 1..7. Any index outside the adapter gets an empty item, and
			// convertView is always null.
			for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
				View view = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, itemsLayout)
						: viewAdapter.getEmptyItem(null, itemsLayout);
				itemsLayout.addView(view);
			}
		}
		layoutItems(getWidth());
		requestLayout();
		invalidate();
	}

	private void layoutItems(int width) {
		itemsLayout.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	private int getItemHeight() {
		int height = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
		// At least 1, so the divisions by item height in onTouchEvent never divide by zero.
		return Math.max(height, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures once at natural width to find the wanted width, then again at the resolved
		// width so the items fill it; the wanted height is visibleItems item heights.
		layoutItems(0);
		int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
		layoutItems(width);
		setMeasuredDimension(width, resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		layoutItems(w);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		int top = (getHeight() - itemHeight) / 2;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		// Child visibleItems / 2 + 1 is the current item, and this shift puts its top at top.
		// Example: 40 px items in a 200 px view give top 80 and a shift of 80 - 120 = -40, so
		// child 3 at 120 lands at 80.
		canvas.translate(0, top - (visibleItems / 2 + 1) * itemHeight + offset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement within the touch slop of the down point is not a drag, so a tap stays a
			// tap.
			if (!scrolling && Math.abs(event.getY() - downY) < touchSlop) {
				break;
			}
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// 拖过整个条目时切换当前条目，偏移只保留不足一个条目的部分
			int old = currentItem;
			// Example: item height 40 and offset 95 drop 2 items, current 5 becoming 3, leaving 95
			// - 80 = 15. Because setCurrentItem clamps, the subtraction uses the actual change,
			// and at either end the leftover is zeroed so the wheel cannot be pulled past it.
			setCurrentItem(currentItem - (int) (offset / itemHeight));
			offset -= (old - currentItem) * itemHeight;
			if (currentItem == 0 && offset > 0 || currentItem == viewAdapter.getItemsCount() - 1 && offset < 0) {
				offset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				// Offset 15 of 40 rounds to 0 and keeps the item; -25 rounds to -1 and moves one
				// item on.
				int target = currentItem - Math.round(offset / itemHeight);
				offset = 0;
				setCurrentItem(target);
				scrolling = false;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// Counts rows from the centre: in a 200 px view with 40 px items, y = 170 gives
				// round(1.75) = 2, so currentItem + 2.
				int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		return true;
	}
}
