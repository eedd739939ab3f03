/*
 * Inflates a layout with no parent, then looks up its XListView, exposing both as public fields
 * for a caller to populate and attach to a screen.
 */
package com.tj.yy.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.yy.R;
import com.tj.yy.widget.kevin.XListView;

public class EvloationQueserView {
	public Context context;
	public View view;
	public XListView questionRefresh;

	public EvloationQueserView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.frag_evaluation_asker, null);
		this.context = context;
		find();
	}

	private void find() {
		questionRefresh = (XListView) view.findViewById(R.id.questionRefresh);

	}
	
	
	
}
