/*
 * Supplies one EveryDayQuesFragment per page. For each page it picks the question whose sort value
 * equals the page index and passes the context and the isToday flag through.
 */
package com.tj.yy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tj.yy.fragment.EveryDayQuesFragment;
import com.tj.yy.vo.EveryDayQuesVo;

import java.util.List;

public class EveryDayQuesFragmentAdapter extends FragmentPagerAdapter {
	private List<EveryDayQuesVo> everyDayQuesVoList;
	private Context context;
	private boolean isToday;
	
	public EveryDayQuesFragmentAdapter(FragmentManager fm,List<EveryDayQuesVo> everyDayQuesVoList,Context context,boolean isToday) {
		super(fm);
		this.everyDayQuesVoList = everyDayQuesVoList;
		this.context = context;
		this.isToday=isToday;
	}

	@Override
	public Fragment getItem(int position) {
		// The first match wins, and every sort scanned must parse as an integer or Integer.valueOf
		// throws. When nothing matches, the page gets an empty EveryDayQuesVo; for example, sorts
		// 1..n over n pages leave page 0 unmatched.
		for(EveryDayQuesVo everyDayQuesVo : everyDayQuesVoList){
			if(position == Integer.valueOf(everyDayQuesVo.getSort())){
				EveryDayQuesFragment everyDayQuesFragment = new EveryDayQuesFragment(everyDayQuesVo,context,isToday);
				return everyDayQuesFragment;
			}
		}
		EveryDayQuesVo everyDayQuesVo = new EveryDayQuesVo();
		EveryDayQuesFragment everyDayQuesFragment = new EveryDayQuesFragment(everyDayQuesVo,context,isToday);
		return everyDayQuesFragment;
	}

	@Override
	public int getCount() {
		// The page count is the list size, so valid page indices run from 0 to size-1.
		return everyDayQuesVoList.size();
	}
}
