/*
 * A ListView whose rows slide left to reveal per-row menu buttons. setAdapter wraps the caller's
 * adapter so every row is a Row frame holding the content view and a right-aligned menu. On
 * ACTION_DOWN the touch code records which Row is under the finger. It starts a swipe once
 * horizontal motion passes the touch slop, drags that row, and on release snaps it fully open or
 * closed. One row at a time is tracked as open, and touching another row closes it.
 */
package com.tj.opens.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可横向滑开的 ListView：左滑一行露出 SwipeMenuCreator 建的菜单，点菜单项回调行号与菜单项序号。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * The system's minimum finger travel in pixels before a move counts as a swipe.
	 */
	private final int touchSlop;
	private float downX, downY;
	/**
	 * The row's offset at ACTION_DOWN, so dragging an already open row continues from its open
	 * position.
	 */
	private int downOffset;
	private boolean swiping;
	/**
	 * touchRow is the Row under the current gesture; openRow is the row left open by the last
	 * swipe, or null.
	 */
	private Row touchRow, openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every row is produced by MenuAdapter, so each list child is a Row; a null adapter is
		// passed through as null.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// If the point hits no row, pointToPosition gives -1 and getChildAt returns null, so
			// touchRow becomes null and no swipe can start.
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchRow = child instanceof Row ? (Row) child : null;
			// Touching anywhere other than the open row starts closing it before anything else
			// happens.
			if (openRow != null && openRow != touchRow) {
				openRow.settle(false);
				openRow = null;
			}
			downOffset = touchRow == null ? 0 : touchRow.offset();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// Once a horizontal swipe is recognised, the gesture is taken from the row's children
			// and handled in onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// When the ListView itself was handling the gesture, it first gets a cancel copy of the
		// event, so its own press or scroll handling ends before the swipe takes over; the copy is
		// recycled after use.
		if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// Moving left raises the offset, and it is clamped to the range 0 to menuWidth. For
			// example, with menuWidth 200, downOffset 0 and downX 300, a finger at x 180 gives
			// 120.
			touchRow.setOffset((int) Math.max(0, Math.min(touchRow.menuWidth, downOffset + downX - ev.getX())));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			// The row opens only past the halfway point: offset 120 of 200 gives 240 > 200, so it
			// opens, while exactly 100 gives 200, so it closes.
			boolean open = touchRow.offset() * 2 > touchRow.menuWidth;
			touchRow.settle(open);
			openRow = open ? touchRow : null;
		}
		// All events are consumed while swiping, so the list does not scroll or click.
		return true;
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// A swipe needs a Row with a non-zero menu, more horizontal travel than the slop, and more
		// horizontal than vertical travel. With a slop of 16, dx 20 and dy 5 starts a swipe, while
		// dx 20 and dy 25 does not.
		swiping = touchRow != null && touchRow.menuWidth > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		return swiping;
	}

	/**
	 * A row frame: the content view first, with the menu on top aligned right. offset is how far
	 * the content is shifted left, from 0 (closed) to menuWidth (open).
	 */
	private class Row extends FrameLayout {
		final LinearLayout menuView;
		View content;
		int position;
		int menuWidth;

		Row(Context context, View content) {
			super(context);
			this.content = content;
			addView(content);
			menuView = new LinearLayout(context);
			SwipeMenu menu = new SwipeMenu();
			// setMenuCreator must be called before the first row is built, because each Row asks
			// the creator for its own fresh menu.
			menuCreator.create(menu);
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				ImageView itemView = new ImageView(context);
				itemView.setBackgroundDrawable(item.background);
				itemView.setImageDrawable(item.icon);
				itemView.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				itemView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (onMenuItemClickListener != null) {
							// position is refreshed each time the row is rebound, so a recycled
							// row reports its current list position.
							onMenuItemClickListener.onMenuItemClick(position, index);
						}
						settle(false);
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
				// For example, items of width 150 and 100 give a menuWidth of 250.
				menuWidth += item.width;
			}
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
			// Starts closed, with the menu shifted right by its own width so it sits past the
			// row's right edge.
			setOffset(0);
		}

		int offset() {
			// Reads the offset back from the content's translation, which is what both setOffset
			// and settle change.
			return (int) -content.getTranslationX();
		}

		void setOffset(int offset) {
			content.setTranslationX(-offset);
			// The menu moves in step with the content: with menuWidth 250 and offset 100, the
			// content is at -100 and the menu at 150.
			menuView.setTranslationX(menuWidth - offset);
		}

		/**
		 * Animates to the fully open or closed state, whereas setOffset jumps there at once.
		 */
		void settle(boolean open) {
			int offset = open ? menuWidth : 0;
			content.animate().translationX(-offset);
			menuView.animate().translationX(menuWidth - offset);
		}
	}

	/**
	 * Delegates every call to the wrapped adapter, including observer registration, so changes the
	 * wrapped adapter announces reach the ListView; getView puts each content view inside a Row.
	 */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView only comes from views this adapter returned, so it is always a Row or
			// null.
			Row row = (Row) convertView;
			if (row == null) {
				row = new Row(getContext(), adapter.getView(position, null, parent));
			} else {
				// The old content is offered to the wrapped adapter for reuse; if it returns a
				// different view, that view replaces the old one at index 0 so it stays beneath
				// the menu.
				View content = adapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.removeView(row.content);
					row.addView(content, 0);
					row.content = content;
				}
				// Pending settle animations are cancelled and the row reset to closed, so a
				// recycled row never shows a previous row's open state.
				row.content.animate().cancel();
				row.menuView.animate().cancel();
				row.setOffset(0);
			}
			row.position = position;
			return row;
		}
	}
}
