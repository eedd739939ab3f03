/*
 * Inflates one layout with no parent and exposes its root and the XListView inside it as public
 * fields, leaving the caller to fill and attach them.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.yy.R;
import com.tj.yy.widget.kevin.XListView;

public class EvloationAskerView {
	public Context context;
	public XListView questionRefresh;

	public View view;

	public EvloationAskerView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_evluation_answer, null);
		questionRefresh = (XListView) view.findViewById(R.id.questionRefresh);
		this.context = context;
	}
}
