/*
 * Fragment base giving subclasses empty initView and click hooks to override.
 */
package com.tj.yy.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener{
	
	public void initView(){
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
