/*
 * Shows one single-choice question, built from the serialized answer passed in the fragment
 * arguments. The four option texts are filled by their code, and the title gets a smaller grey
 * suffix. Tapping an option's top marker or its text highlights that marker and records the choice
 * in one of four flags, after clearing the others, so at most one flag is 1. The host reads the
 * choice through getChoosed, which passes the question id and chosen letter to a callback.
 */
package com.tj.yy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.tj.yy.ApproverAnswerActivity;
import com.tj.yy.R;
import com.tj.yy.fragment.view.QuesSingleView;
import com.tj.yy.utils.SizeFormat;
import com.tj.yy.vo.ApproverAnswer_List;

import java.util.ArrayList;
import java.util.HashMap;

public class QuesSingleFragment extends Fragment implements OnClickListener {
	private ApproverAnswer_List answInfo;
	private QuesSingleView view;
	private ArrayList<HashMap<String, String>> answArr;
	
	/**
	 * Selection flags: 1 marks the chosen option and 0 any other. otherChoose resets all four
	 * before one is set.
	 */
	private int A=0,B=0,C=0,D=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry an ApproverAnswer_List under "answer". initView reads it, so it
		// has to be assigned before initView runs.
		Bundle mBundle = getArguments();
		answInfo = (ApproverAnswer_List) mBundle.getSerializable("answer");
		initView();
		view.item_topA.setOnClickListener(this);
		view.item_A.setOnClickListener(this);
		
		view.item_topB.setOnClickListener(this);
		view.item_B.setOnClickListener(this);
		
		view.item_topC.setOnClickListener(this);
		view.item_C.setOnClickListener(this);
		
		view.item_topD.setOnClickListener(this);
		view.item_D.setOnClickListener(this);
		
		return view.view;
	}

	
	public void initView() {
		view = new QuesSingleView(getActivity());
		
		answArr = answInfo.getAnsArr();
		// Each entry's "code" is trimmed and matched against A to D, and its "context" becomes
		// that option's text. Entries with other codes are skipped, and a later duplicate code
		// overwrites an earlier one.
		for(int i=0;i<answArr.size();i++){
			if("A".equals(answArr.get(i).get("code").trim())){
				view.item_A.setText(answArr.get(i).get("context"));
			}else if("B".equals(answArr.get(i).get("code").trim())){
				view.item_B.setText(answArr.get(i).get("context"));
			}else if("C".equals(answArr.get(i).get("code").trim())){
				view.item_C.setText(answArr.get(i).get("context"));
			}else if("D".equals(answArr.get(i).get("code").trim())){
				view.item_D.setText(answArr.get(i).get("context"));
			}
		}
		
		String title = answInfo.getTitle();
		// The suffix is five characters, so both spans cover the last five: a title "abc" gives
		// length 8 and spans 3 to 8, drawn at 13dp in grey.
		int wordLength = (title+"[单选题]").length(); 
		SpannableString msp = new SpannableString(title+"[单选题]");
		msp.setSpan(new AbsoluteSizeSpan(SizeFormat.diptopx(getActivity(),
				13.0F)), wordLength-5,
				wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.grey_a)),wordLength-5,
				wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.quesTitle.setText(msp);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_topA:
		// The top marker and the option text share one case, so tapping either selects the same
		// option.
		case R.id.item_A:
			otherChoose();
			view.item_topA
			.setBackgroundResource(R.drawable.btn_checked);
			view.item_topA.setTextColor(getResources().getColor(
					R.color.theme_color));
			A = 1;
			break;
		case R.id.item_topB:
		case R.id.item_B:
			otherChoose();
			view.item_topB
			.setBackgroundResource(R.drawable.btn_checked);
			view.item_topB.setTextColor(getResources().getColor(
					R.color.theme_color));
			B = 1;
			break;
		case R.id.item_topC:
		case R.id.item_C:
			otherChoose();
			view.item_topC
			.setBackgroundResource(R.drawable.btn_checked);
			view.item_topC.setTextColor(getResources().getColor(
					R.color.theme_color));
			C = 1;
			break;
		case R.id.item_topD:
		case R.id.item_D:
			otherChoose();
			view.item_topD
			.setBackgroundResource(R.drawable.btn_checked);
			view.item_topD.setTextColor(getResources().getColor(
					R.color.theme_color));
			D = 1;
			break;

		default:
			break;
		}
	}


	
	
	public void getChoosed(ApproverAnswerActivity.ChooseCallback callback) {
		// Takes the first flag set in A-to-D order. With no selection the letter is empty, so tid
		// 12 gives "12:".
		callback.getAnswer(answInfo.getTid() + ":" + (A == 1 ? "A" : B == 1 ? "B" : C == 1 ? "C" : D == 1 ? "D" : ""));
	}

	private void otherChoose() {
		view.item_topA.setBackgroundResource(R.drawable.btn_check);
		view.item_topA.setTextColor(getResources().getColor(
				R.color.grey_a));
		
		view.item_topB.setBackgroundResource(R.drawable.btn_check);
		view.item_topB.setTextColor(getResources().getColor(
				R.color.grey_a));
		
		view.item_topC.setBackgroundResource(R.drawable.btn_check);
		view.item_topC.setTextColor(getResources().getColor(
				R.color.grey_a));
		
		view.item_topD.setBackgroundResource(R.drawable.btn_check);
		view.item_topD.setTextColor(getResources().getColor(
				R.color.grey_a));
		// Clearing every flag here is what leaves exactly one choice recorded after each tap.
		A = 0;
		B = 0;
		C = 0;
		D = 0;
	}

}
