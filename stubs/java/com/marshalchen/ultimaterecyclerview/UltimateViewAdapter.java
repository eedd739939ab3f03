// Stand-in for ultimaterecyclerview's UltimateViewAdapter: an adapter whose rows are an optional header, the items and an optional load-more footer.
package com.marshalchen.ultimaterecyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected View customHeaderView;
	protected View customLoadMoreView;
	protected boolean isLoadMoreChanged;

	public enum AdapterAnimationType {
		ScaleIn
	}

	public abstract VH getViewHolder(View view);

	public abstract VH onCreateViewHolder(ViewGroup parent);

	public abstract int getAdapterItemCount();

	public abstract long generateHeaderId(int position);

	public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

	public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

	@Override
	public int getItemCount() {
		return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
	}

	/** A new footer flips its view type (2 or 3), so no holder made for the old footer view is reused. */
	public void setCustomLoadMoreView(View view) {
		customLoadMoreView = view;
		isLoadMoreChanged = !isLoadMoreChanged;
	}

	protected Animator[] getAdapterAnimations(View view, AdapterAnimationType type) {
		return new Animator[] { ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f) };
	}
}
