// Stand-in for the demievil RefreshLayout: a SwipeRefreshLayout that also asks for more when its list is scrolled to the end.
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout {

	private OnLoadListener onLoadListener;
	private int loadedAt = -1;

	public interface OnLoadListener {
		void onLoad();
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildView(ListView listView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// once per list length, so a load that adds nothing is not asked for again and again
				if (onLoadListener != null && total > 0 && first + visible == total && total != loadedAt && !isRefreshing()) {
					loadedAt = total;
					onLoadListener.onLoad();
				}
			}
		});
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}
}
