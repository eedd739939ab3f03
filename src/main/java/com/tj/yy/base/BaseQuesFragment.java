/*
 * Base fragment for question screens, giving empty defaults for view setup, clicks and answer
 * retrieval, which subclasses can override.
 */
package com.tj.yy.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseQuesFragment extends Fragment implements View.OnClickListener {
	public void initView(){
		
	}
	
	@Override
	public void onClick(View v) {
	}

	public void getChoosed(ChooseCallback chooseCallback) {
	}
	
	public interface ChooseCallback{
		/**
		 * 获取选中的状态
		 * @param choose
		 */
		public abstract void getAnswer(String choose);
	}
}
