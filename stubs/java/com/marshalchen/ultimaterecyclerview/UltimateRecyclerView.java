// Stand-in for ultimaterecyclerview's UltimateRecyclerView: a RecyclerView in a SwipeRefreshLayout that asks for more at its last row.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

	private final SwipeRefreshLayout swipe;
	private final RecyclerView recyclerView;
	private UltimateViewAdapter<?> adapter;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadMore;
	private int loadedAt = -1;

	public interface OnLoadMoreListener {
		void loadMore(int itemsCount, int maxLastVisiblePosition);
	}

	public UltimateRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipe = new SwipeRefreshLayout(context);
		swipe.setEnabled(false);
		recyclerView = new RecyclerView(context);
		swipe.addView(recyclerView);
		addView(swipe);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				int count = adapter == null ? 0 : adapter.getItemCount();
				int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
				// once per list length, so a load that adds nothing is not asked for again and again; a list with no
				// items (only its footer) has nothing to load more of
				if (loadMore && onLoadMoreListener != null && adapter.getAdapterItemCount() > 0 && last == count - 1 && count != loadedAt) {
					loadedAt = count;
					onLoadMoreListener.loadMore(count, last);
				}
			}
		});
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setHasFixedSize(boolean hasFixedSize) {
		recyclerView.setHasFixedSize(hasFixedSize);
	}

	public void setAdapter(UltimateViewAdapter<?> adapter) {
		this.adapter = adapter;
		recyclerView.setAdapter(adapter);
	}

	public void enableLoadmore() {
		loadMore = true;
	}

	/** Stops asking for more and hides the footer, which would otherwise show its progress for good. */
	public void disableLoadmore() {
		loadMore = false;
		if (adapter != null && adapter.customLoadMoreView != null) {
			adapter.customLoadMoreView.setVisibility(GONE);
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		swipe.setOnRefreshListener(listener);
		swipe.setEnabled(true);
	}

	public void setRefreshing(boolean refreshing) {
		swipe.setRefreshing(refreshing);
	}

	public void scrollVerticallyToPosition(int position) {
		((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
	}
}
