/*
 * Backs a list of editable common-phrase rows: each row shows a numbered label and an EditText
 * bound to one entry of the shared list, and every edit is written straight back into that list,
 * which getCommonLanguageArr hands back to the caller. Rows are recycled through a ViewHolder. A
 * row's delete icon is visible only while its field has focus, and tapping it asks
 * CommonLanguageDesignActivity.instance to remove that position.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.CommonLanguageDesignActivity;
import com.tj.yy.R;

import java.util.ArrayList;

/**
 * 常用语设置
 *
 */
public class CommonLanguageAdapter extends BaseAdapter {
	/**
	 * The same list object the caller passed in; typed text is stored into it in place, so the
	 * caller's reference reflects the edits.
	 */
	private ArrayList<String> commonLanguageArr;
	private Context context;
	
	public CommonLanguageAdapter(Context context,ArrayList<String> commonLanguageArr){
		this.context=context;
		this.commonLanguageArr=commonLanguageArr;
	}
	
	public ArrayList<String> getCommonLanguageArr() {
		return commonLanguageArr;
	}

	@Override
	public int getCount() {
		return commonLanguageArr.size();
	}

	@Override
	public Object getItem(int position) {
		return commonLanguageArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commonlanguage, null, false);
			holder = new ViewHolder();
			holder.detailImg=(ImageView)convertView.findViewById(R.id.detailImg);
			holder.editRemark=(EditText)convertView.findViewById(R.id.editRemark);
			holder.nameTv=(TextView)convertView.findViewById(R.id.nameTv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The label is the fixed prefix followed by position+1, so row 0 is numbered 1.
		holder.nameTv.setText("常用语"+(position+1));
		// The watcher from this view's previous binding must be detached before setText; otherwise
		// filling in this row's text would fire it and overwrite the list entry at the old
		// position.
		if (holder.watcher != null) {
			holder.editRemark.removeTextChangedListener(holder.watcher);
		}
		holder.editRemark.setText(commonLanguageArr.get(position));
		// Puts the cursor after the last character of the loaded text.
		holder.editRemark.setSelection(holder.editRemark.getText().length());
		
		
		final ImageView delBut=holder.detailImg;
		holder.watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each change stores the whole field text at this row's position.
				commonLanguageArr.set(position, s.toString());
			}
		};
		holder.editRemark.addTextChangedListener(holder.watcher);
		
		
		final EditText testRemarkEdit=holder.editRemark;
		holder.editRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Runs on gaining and on losing focus: if the field still holds exactly
						// the prompt string, it is emptied.
						if(testRemarkEdit.getText().toString().equals("请输入要添加的常用语")){
							testRemarkEdit.setText("");
						}
						if(hasFocus){
							delBut.setVisibility(View.VISIBLE);
						}else{
							delBut.setVisibility(View.INVISIBLE);
						}
					}
				});
				
				holder.detailImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removal is done by the activity, so its static instance must be set
						// while this list is shown.
						CommonLanguageDesignActivity.instance.delItem(position);
					}
				});
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView detailImg;
		private EditText editRemark;
		private TextView nameTv;
		private TextWatcher watcher;
	}
}
