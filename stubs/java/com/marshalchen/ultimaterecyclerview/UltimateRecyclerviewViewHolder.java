// Stand-in for ultimaterecyclerview's UltimateRecyclerviewViewHolder: a plain RecyclerView holder.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

	public UltimateRecyclerviewViewHolder(View itemView) {
		super(itemView);
	}
}
