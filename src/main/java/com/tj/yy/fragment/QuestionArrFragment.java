/*
 * Lists questions in a pull-to-refresh list and opens a question's detail screen on tap. The first
 * list comes from the "tempArr" argument and is shown through message 1 on mUIHandler. After that,
 * a resume, a pull-down, a filter result or refreshData posts the token and filters to the
 * question endpoint on a new thread. The reply returns to mUIHandler as message 2 (full list) or 3
 * (more by id), which parses it, swaps in a new adapter and hides the loading dialog. Filters from
 * the screening screen are stored as pipe-joined strings, and race-status broadcasts update
 * matching rows through pushHandler.
 */
package com.tj.yy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.tj.yy.R;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.A016_QuesScreenActivity;
import com.tj.yy.adapter.QuestionArrAdapter;
import com.tj.yy.analysis.QuestionArrAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.view.QuestionView;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.QuestionArrVo;
import com.tj.yy.widget.view.RecentListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class QuestionArrFragment extends Fragment implements OnClickListener{
	private String TAG = "QuestionArrFragment";  
	private QuestionView quesView;
	private int SCREEN_INFO = 1;
	/**
	 * Set in onCreateView and cleared in onDestroy only while it still points at this fragment, so
	 * a newer fragment's reference survives.
	 */
	public static QuestionArrFragment instance;
	
	private ArrayList<LoginInfo_list> quesArr = new ArrayList<LoginInfo_list>();
	private QuestionArrAdapter adapter;

	/**
	 * Counter used by submitRefreshId: it cycles 1, 2, 3 and back to 1, and a successful full load
	 * adds one.
	 */
	private int refreshFlag = 1;
	private ArrayList<String> qids;
	private Integer refreshTime = 30;
	
	private String tok  = "";
	private QuestionArrAnalysis analysis;
	private String errorStr = "";
	/**
	 * classify and price hold filter values joined with "|", where empty means no filter. Both are
	 * sent with every full-list request.
	 */
	private String classify="" ;
	private String price="" ;
	
	private Dialog loadingDialog=null;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		loadingDialog = LoadingDialog.createDialog(getActivity());
		loadingDialog.show();
		instance = this;
		PreferencesConfig preferences = new PreferencesConfig(getActivity());
		tok = preferences.getTok();
		refreshTime = preferences.getRefreshTime();
		initView();
		quesArr = (ArrayList<LoginInfo_list>) getArguments().getSerializable("tempArr");
		// Message 1 carries no reply. It only binds the argument list to a new adapter, ends the
		// refresh state and dismisses the dialog.
		Message msg = mUIHandler.obtainMessage(1);
		msg.sendToTarget();
		quesView.designView.setOnClickListener(this);
		
		//下拉刷新模块
		quesView.quesListView.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadingDialog.show();
				// Setting the flag to 1 makes every pull-down start a full-list load with an
				// emptied list.
				refreshFlag = 1;
				if (refreshFlag == 1) {
					quesArr = new ArrayList<LoginInfo_list>();
					refreshArr();
				} else {
					quesArr = new ArrayList<LoginInfo_list>();
					if (refreshFlag == 2) {
						submitRefreshId(qids.get(0));
					} else {
						submitRefreshId(qids.get(1));
					}
				}
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		
		
		//listView点击事件
		quesView.quesListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// List positions are shifted by one against quesArr: position 1 opens index 0, and
				// positions past the last item do nothing.
				if (position - 1 >= quesArr.size()) {
					return;
				}
				Bundle mBundle = new Bundle();
				mBundle.putInt("isver", quesArr.get(position-1).getIsver());
				mBundle.putString("qid", quesArr.get(position-1).getQid());
				Intent intent = new Intent(getActivity(),
						A013_QuestionActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		return quesView.view;
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Recreates the dialog if missing, then reloads with the token and refresh time read again
		// from preferences, so values changed elsewhere apply on return.
		if(loadingDialog==null){
			loadingDialog = LoadingDialog.createDialog(getActivity());
		}
		loadingDialog.show();
		PreferencesConfig preferences = new PreferencesConfig(getActivity());
		tok = preferences.getTok();
		refreshTime = preferences.getRefreshTime();
		refreshArr();
	}



	public void initView(){
		quesView = new QuestionView(getActivity());
		quesView.topRight2btn.setOnClickListener(this);
		
		analysis = new QuestionArrAnalysis();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topRight2btn:
			Intent screenIntent = new Intent(getActivity(),
					A016_QuesScreenActivity.class);
			startActivityForResult(screenIntent, SCREEN_INFO);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.designView:
			Intent remindIntent = new Intent(getActivity(),
					RemindDesignActivity.class);
			startActivity(remindIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			
			break;
		default:
			break;
		}
	}
	
	
	//刷新列表
	private void refreshArr(){
		// Network work runs on a new thread each call, and the results come back only through
		// mUIHandler.
		new Thread(refreshArr_Runnable).start();
	}
	private Runnable refreshArr_Runnable = new Runnable(){ 
		@Override 
		public void run() { 
			HashMap<String,Object> params = new HashMap<String,Object>();
			params.put("tok", tok);
			params.put("classify", classify);
			params.put("price", price);
			// The POST reply string travels as msg.obj with what 2, so parsing and view updates
			// happen in mUIHandler rather than on the worker thread.
			Message msg = mUIHandler.obtainMessage(2,1,0,URLConnectionUtil.doPost("http://api.qa-service.example:52659/ques/ques", params));
			mUIHandler.sendMessage(msg);
		} 
	};
		
	//提交刷新ID
	private String qids_num ="";
		private void submitRefreshId(String qids_num){
			
			// Stored in a field because the runnable reads it only when it runs.
			this.qids_num = qids_num;
			// Worked cycle: flag 1 becomes 2, 2 becomes 3, and 3 wraps to 1.
			if (refreshFlag >= 3) {
				refreshFlag = 1;
			} else {
				refreshFlag++;
			}
			
			new Thread(rsubmitRefreshId_Runnable).start();
		}
		private Runnable rsubmitRefreshId_Runnable = new Runnable(){ 
			@Override 
			public void run() { 
			
				HashMap<String,Object> params = new HashMap<String,Object>();
				params.put("tok", tok);
				params.put("list", qids_num);
				// Sends the stored id string as "list" and returns the reply as message 3.
				Message msg = mUIHandler.obtainMessage(3,1,0,URLConnectionUtil.doPost("http://api.qa-service.example:52659/ques/more", params));
				mUIHandler.sendMessage(msg);
			} 
		};
		
		
		private Handler mUIHandler = new Handler() {

			public void handleMessage(Message msg) {
				// Reset for each message so an earlier error is not shown again.
				errorStr = "";
				String result = (String) msg.obj;
				switch(msg.what){
				case 1:
					adapter = new QuestionArrAdapter(getActivity(), quesArr);
					quesView.quesListView.setAdapter(adapter);
					quesView.quesListView.onRefreshComplete();
					loadingDialog.dismiss();
					break;
					
				case 2:
					Log.d(TAG,"读取列表正确："+result);
					//记住分页标识
					try {
						// A status of 1 means success. Any other status puts the server's error
						// text into errorStr.
						QuestionArrVo questionVo = analysis.analysisRefreshArr(result);
						int sta = questionVo.getSta();
						if(sta==1){
							// The returned ids are kept for later submitRefreshId calls.
							qids = questionVo.getQids();
							quesArr = questionVo.getQuesArr();
							
							adapter = new QuestionArrAdapter(getActivity(), quesArr);
							quesView.quesListView.setAdapter(adapter);
							refreshFlag++;
							quesView.quesListView.onRefreshComplete();
							loadingDialog.dismiss();
						}else{
							errorStr = questionVo.getErr();
						}
					} catch (JSONException e) {
						Log.d(TAG,"服务器解析错误："+e);
						errorStr = "网络不给力";
					}
					break;
				case 3:
					Log.d(TAG,(refreshFlag-1)+"刷新正确："+result);
					try {
						QuestionArrVo questionVo = analysis.analysisQuesArr(result);
						int sta = questionVo.getSta();
						if(sta==1){
							quesArr = questionVo.getQuesArr();
							
							adapter = new QuestionArrAdapter(getActivity(), quesArr);
							quesView.quesListView.setAdapter(adapter);
							quesView.quesListView.onRefreshComplete();
							loadingDialog.dismiss();
						}else{
							errorStr = questionVo.getErr();
						}
					} catch (JSONException e) {
						Log.d(TAG,"服务器解析错误："+e);
						errorStr = "网络不给力";
					}
					break;
					
				}
				
				// Any failure, either a non-1 status or a parse error, shows a short toast with
				// the converted error text, ends the refresh and dismisses the dialog.
				if(!TextUtils.isEmpty(errorStr)){
					T.showShort(getActivity(), ErrTip.errConvert(errorStr, getActivity()));
					quesView.quesListView.onRefreshComplete();
					loadingDialog.dismiss();
				}
			}
		};
		
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the screening request rebuilds the filters.
		if (resultCode == Activity.RESULT_OK && requestCode == SCREEN_INFO) {
			
			// Each list is joined with "|", so ["10","50"] gives "10|50", and an empty list clears
			// that filter.
			ArrayList<String> priceArr = data.getStringArrayListExtra("price");
			ArrayList<String> typeArr = data.getStringArrayListExtra("type");
			
			//价格筛选
			if(priceArr.size()>0){
				price = priceArr.get(0);
				for(int i=1;i<priceArr.size();i++){
					price = price+"|"+priceArr.get(i);
				}
			}else{
				price = "";
			}
			//类型筛选
			if(typeArr.size()>0){
				classify = typeArr.get(0);
				for(int i=1;i<typeArr.size();i++){
					classify = classify+"|"+typeArr.get(i);
				}
			}else{
				classify = "";
			}
			
			// Empties the list and reloads with the new filters.
			quesArr = new ArrayList<LoginInfo_list>();
			refreshArr();
			
		
		}
	}
	
	
	
	
	
	
	//刷新数据
	public void refreshData(){
		// Shows the dialog first, and the reply handled as message 2 dismisses it.
		loadingDialog.show();
		refreshArr();
	}
	

	//推送的抢答状态更新到列表
	private QuestionRaceStatusVo quesdetail_race;
	private Handler pushHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					// Every item whose qid equals the pushed qid gets the new status and rob
					// count, and then the adapter redraws.
					for(LoginInfo_list item:quesArr){
						if(item.getQid().equals(quesdetail_race.getQid())){
							item.setStatus(quesdetail_race.getStatus());
							item.setRobnum(quesdetail_race.getRobnum());
						}
					}
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	public class UIBroadCaseReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries a QuestionRaceStatusVo under "raceinfo". It is kept in a field
			// and applied when pushHandler handles message 1.
			quesdetail_race = (QuestionRaceStatusVo)intent.getSerializableExtra("raceinfo");
			Message msg = pushHandler.obtainMessage(1);
			msg.sendToTarget();
		}
	}
}
