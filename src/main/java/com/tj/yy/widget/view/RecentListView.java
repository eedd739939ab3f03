package com.tj.yy.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tj.yy.widget.kevin.XListView;

/** A pull-to-refresh list: pulling it down calls the listener's onRefresh until onRefreshComplete. */
public class RecentListView extends XListView {

	public RecentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		setXListViewListener(listener);
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public interface OnRefreshListener extends XListView.IXListViewListener {
	}
}
