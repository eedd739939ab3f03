/*
 * Base activity that turns two kinds of push callbacks into dialogs and answers them over HTTP.
 * Each push listener stores the incoming status object in a field and posts a numbered message to
 * mDrawHandler, which builds the matching dialog on the main thread. Dialog buttons call
 * ApplyDelayRemind or AgreeDelayAppleRemind, whose POST callbacks put a result text into pushErr
 * and post message 2457 so the handler shows it as a toast. Subclasses supply their setup through
 * initCreateView, which onCreate calls after the superclass setup; onDestroy clears pending
 * messages and dismisses any dialog still referenced.
 */
package com.tj.yy.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener,PushYYReceiver.onPUSH_DELAYREQ,PushYYReceiver.onPUSH_DELAYREMIND{
	/**
	 * Text for the next toast; the HTTP callbacks write it just before posting message 2457, and
	 * the handler passes it through ErrTip.errConvert.
	 */
	private String pushErr = "";
	/**
	 * Latest delay-request push; AgreeDelayAppleRemind sends its qid, so that method relies on
	 * this having been set by a push first.
	 */
	private DelayreqStatusVo delayReq;
	/**
	 * Latest delay-remind push; ApplyDelayRemind reads its qid when the user agrees.
	 */
	private DelayremindStatusVo delayremind;
	/**
	 * Each dialog field keeps only the most recent dialog of its kind, so a second push replaces
	 * the reference, and onDestroy dismisses only the dialogs still held here.
	 */
	private Dialog delayReqDialog;
	private Dialog delayReqTipDialog;
	private Dialog delayRemindDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so subclass setup runs on a fully created activity.
		initCreateView();
	}
	
	public abstract void initCreateView();

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Paired with the onPause call below so the analytics agent sees when this screen starts
	    // and stops.
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Removing queued messages first keeps the handler from building a dialog after
		// destruction; each held dialog is then dismissed so its window is not left attached to a
		// dead activity.
		mDrawHandler.removeCallbacksAndMessages(null);
		if (delayRemindDialog != null) delayRemindDialog.dismiss();
		if (delayReqDialog != null) delayReqDialog.dismiss();
		if (delayReqTipDialog != null) delayReqTipDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onPUSH_DELAYREQ_Listener(DelayreqStatusVo delayreq) {
		// Maps sta to a handler code: 2 posts 34 (the agreed tip), 3 posts 35 (the declined tip),
		// and any other value posts 2 (the accept or refuse dialog). A null argument still
		// overwrites the field but posts nothing.
		delayReq = delayreq;
		if(delayReq != null){
			if(delayReq.getSta().intValue() == 2){
				Message msg = mDrawHandler.obtainMessage(34);  
				msg.sendToTarget();
			}else if(delayReq.getSta().intValue() == 3){
				Message msg = mDrawHandler.obtainMessage(35);  
				msg.sendToTarget();
			}else{
				Message msg = mDrawHandler.obtainMessage(2);  
				msg.sendToTarget();					
			}
		}
	}
	@Override
	public void onPUSH_DELAYREMIND_Listener(DelayremindStatusVo delayremind) {
		// Posts code 1 whatever the object holds, so the remind dialog is built on the handler's
		// thread.
		this.delayremind = delayremind;
		Message msg = mDrawHandler.obtainMessage(1);  
		msg.sendToTarget();
	}
	
	/**
	 * Created without a Looper argument, so it binds to the thread building the activity; push and
	 * HTTP callbacks post here so all dialog and toast work runs on that thread.
	 */
	private Handler mDrawHandler = new Handler() {
		public void handleMessage(Message msg) {  
            switch (msg.what) {  
	            case 1:
	            		delayRemindDialog();
	            	break;
	            case 2:
	            		delayReqDialog();
	            	break;
	            case 35:
	            		delayReqTipDialog(0);
	            	break;
	            case 34:
	            		delayReqTipDialog(1);
	            	break;
	            case 2457:
	            	// Code 2457 shows whatever pushErr the HTTP callbacks set just before posting.
	            	Toast.makeText(BaseActivity.this, ErrTip.errConvert(pushErr, BaseActivity.this), Toast.LENGTH_SHORT).show();
	                break;
            }
		}
	};
	
	/**
	 * Builds a borderless centred dialog three quarters of the screen width at 95% opacity, for
	 * example 1080 px wide gives 810 px; Agree closes it and submits the delay request, Cancel
	 * only closes it.
	 */
	public void delayRemindDialog(){
		LinearLayout delayRemindLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_delayremind, null);
		delayRemindDialog = new Dialog(this);
		delayRemindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayRemindDialog.setContentView(delayRemindLayout);
		Window dialogWindow = delayRemindDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (PhoneUtil.getDisplayMetrics(BaseActivity.this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		
		// Showing is skipped once the activity is finishing, since a dialog needs a live window;
		// the buttons are still wired either way.
		if (!this.isFinishing()) {
			delayRemindDialog.show();
		}
		Button cancelBtn = (Button) delayRemindLayout.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayRemindDialog.dismiss();
			}
		});
		Button agreeBtn = (Button) delayRemindLayout.findViewById(R.id.agreeBtn);
		agreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayRemindDialog.dismiss();
				ApplyDelayRemind();
			}
		});
	}
	
	/**
	 * dealAgree 1 shows the text saying the other side agreed, 0 the text saying they did not; the
	 * OK button or a touch outside closes it.
	 */
	private void delayReqTipDialog(int dealAgree){
		LinearLayout delayReqTipLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_delayreqtip, null);
		delayReqTipDialog = new Dialog(this);
		delayReqTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqTipDialog.setContentView(delayReqTipLayout);
		delayReqTipDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = delayReqTipDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (PhoneUtil.getDisplayMetrics(BaseActivity.this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		if (!this.isFinishing()) {
			delayReqTipDialog.show();
		}
		Button okBtn = (Button) delayReqTipLayout.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayReqTipDialog.dismiss();
			}
		});
		TextView tipWordView = (TextView) delayReqTipLayout.findViewById(R.id.tipWordView);
		if(dealAgree == 0){
			tipWordView.setText("对方没有同意您的申请延迟哦，迅速解决这个问题吧.");
		}else{
			tipWordView.setText("对方已经同意了您的申请延迟了哦，继续努力的作答吧.");
		}
	}
	/**
	 * Asks the user to accept or refuse a delay; each button sends its choice, 1 for agree and 0
	 * for refuse, and then closes the dialog.
	 */
	private void delayReqDialog(){
		LinearLayout delayReqLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_delayreq, null);
		delayReqDialog = new Dialog(this);
		delayReqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqDialog.setContentView(delayReqLayout);
		delayReqDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = delayReqDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (PhoneUtil.getDisplayMetrics(BaseActivity.this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		if (!this.isFinishing()) {
			delayReqDialog.show();
		}
		Button delaycancelBtn = (Button) delayReqLayout.findViewById(R.id.delaycancelBtn);
		delaycancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgreeDelayAppleRemind(0);
				delayReqDialog.dismiss();
			}
		});
		Button delayagreeBtn = (Button) delayReqLayout.findViewById(R.id.delayagreeBtn);
		delayagreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgreeDelayAppleRemind(1);
				delayReqDialog.dismiss();
			}
		});
	}
	
	/**
	 * 同意或者拒绝延时申请
	 * @param dealFlag：同意或者拒绝的标志位
	 */
	private void AgreeDelayAppleRemind(final int dealFlag){
		// Posts the token, question id and flag as form fields with a 5000 timeout; every outcome,
		// success, server error or failure, closes the dialog and posts 2457 so a toast appears.
		PreferencesConfig preferences = new PreferencesConfig(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", preferences.getTok());
		params.addBodyParameter("qid", delayReq.getQid());
		params.addBodyParameter("type", dealFlag + "");
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/ques/deal", 
				params, new RequestCallBack<String>() {
		            @Override
		            public void onFailure(HttpException error, String msg) {
		                   Log.e(TAG,"同意/拒绝申请：" + msg);
		                   pushErr = "网络不给力";
		                   delayReqDialog.dismiss();
		                   Message msg2 = mDrawHandler.obtainMessage(2457);
		                   msg2.sendToTarget();
		            }
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		                   Log.i(TAG,"同意/拒绝申请：" + responseInfo.result);
		                   try {
								JSONObject jsonObj = new JSONObject(responseInfo.result);
								// Only sta equal to 1 counts as success and gets a local message
								// chosen by dealFlag; any other value shows the server's err text.
								if(jsonObj.getInt("sta") == 1){
									pushErr = dealFlag == 1 ? "已经同意延时了，继续作答吧." : "已经拒绝延时了.";
									delayReqDialog.dismiss();
				                    Message msg = mDrawHandler.obtainMessage(2457);
				                    msg.sendToTarget();
								}else{
									pushErr = jsonObj.getString("err");
									delayReqDialog.dismiss();
				                    Message msg = mDrawHandler.obtainMessage(2457);
				                    msg.sendToTarget();
								}
							} catch (JSONException e) {
								Log.e(TAG,"同意/拒绝申请：" + e);
								// A body that is not JSON, or lacks sta or err, is reported with
								// the same text as a network failure.
								pushErr = "网络不给力";
								delayReqDialog.dismiss();
			                    Message msg = mDrawHandler.obtainMessage(2457);
			                    msg.sendToTarget();
							}
		            }
		    });	
	}
	/**
	 * 提交延时申请
	 */
	private void ApplyDelayRemind(){
		// Same flow as AgreeDelayAppleRemind but to the delay endpoint with only token and
		// question id, closing the remind dialog and toasting a waiting message on success.
		PreferencesConfig preferences = new PreferencesConfig(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", preferences.getTok());
		params.addBodyParameter("qid", delayremind.getQid());
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/ques/delay", 
				params, new RequestCallBack<String>() {
		            @Override
		            public void onFailure(HttpException error, String msg) {
		                   Log.e(TAG,"申请延时：" + msg);
		                   pushErr = "网络不给力";
		                   delayRemindDialog.dismiss();
		                   Message msg2 = mDrawHandler.obtainMessage(2457);
		                   msg2.sendToTarget();
		            }
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		                   Log.i(TAG,"申请延时：" + responseInfo.result);
		                   try {
								JSONObject jsonObj = new JSONObject(responseInfo.result);
								if(jsonObj.getInt("sta") == 1){
									delayRemindDialog.dismiss();
									pushErr = "延时申请已发出，请稍候...";
				                    Message msg = mDrawHandler.obtainMessage(2457);
				                    msg.sendToTarget();
								}else{
									pushErr = jsonObj.getString("err");
									delayRemindDialog.dismiss();
				                    Message msg = mDrawHandler.obtainMessage(2457);
				                    msg.sendToTarget();
								}
							} catch (JSONException e) {
								Log.e(TAG,"申请延时：" + e);
								pushErr = "网络不给力";
								delayRemindDialog.dismiss();
			                    Message msg = mDrawHandler.obtainMessage(2457);
			                    msg.sendToTarget();
							}
		            }
		    });
	}
	
	/**
	 * Log tag used by both request callbacks.
	 */
	private String TAG = "NoticeListenerFragmentActivity";
}
