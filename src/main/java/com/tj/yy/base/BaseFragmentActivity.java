/*
 * Abstract base activity that runs shared startup work: a network check, the subclass's view
 * setup, a version check and click wiring. It reports resume and pause to Umeng analytics and
 * turns push callbacks about answer delays into dialogs. The push listener methods only store the
 * payload and post a message code to mDrawHandler, so every dialog and toast is built on the
 * handler's thread. Dialog buttons call one of two POST helpers, whose callbacks store a text in
 * pushErr and post code 2457 to toast it. onDestroy drops pending messages and dismisses any
 * dialog still held.
 */
package com.tj.yy.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.tj.yy.utils.NetUtils;
import com.tj.yy.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于FragmentAcitivity的扩展Activity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, PushYYReceiver.onPUSH_DELAYREQ , PushYYReceiver.onPUSH_DELAYREMIND{
	/** 系统FragmentManager */
	private FragmentManager mManager;
	/**
	 * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
	 * press always warns.
	 */
	private long exitTimes;
	private Dialog delayRemindDialog;
	private Dialog delayReqDialog;
	/**
	 * Latest push payloads; the request helpers read their qid, so they must be set before a
	 * dialog button is pressed.
	 */
	private DelayreqStatusVo delayReq;
	private DelayremindStatusVo delayremind;
	/**
	 * Text shown by handler code 2457; it is written just before that message is posted, and
	 * ErrTip.errConvert maps it for display.
	 */
	private String pushErr="";
	private Dialog delayReqTipDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetUtils.checkNetwork(BaseFragmentActivity.this, true);
		// initView runs before the version check and setClicker, so setClicker overrides can use
		// views bound there.
		initView();
		
		// The full display size in pixels is handed to the version check.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels; 
		UpdateUtils.checkVersion(BaseFragmentActivity.this, screenWidth, screenHeight);
		setClicker();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(BaseFragmentActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseFragmentActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Double-back exit: a press more than 3000 ms after the recorded one only warns and
			// records its time. For example, presses at 10000 and 11500 finish the activity, while
			// presses at 10000 and 14000 only warn twice.
			if(System.currentTimeMillis() - exitTimes > 3000){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTimes = System.currentTimeMillis();
			} else { 
				this.finish();
			}
			// Back is consumed in both branches, so the default back handling never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Empty hook for subclasses to attach listeners; it is called last in onCreate.
	 */
	public void setClicker(){
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Looks up a fragment by id in the support manager and casts it to the caller's expected type.
	 * It returns null when none is found, and a wrong type fails with ClassCastException at the
	 * call site.
	 */
	@SuppressWarnings("unchecked")
	public <A extends Fragment> A getFragment(int id){
		mManager = getSupportFragmentManager();
		return (A) mManager.findFragmentById(id);
	}

	public abstract void initView();
	
	@Override
	protected void onDestroy() {
		// Pending dialog and toast messages are removed first, so none of them runs after
		// destruction.
		mDrawHandler.removeCallbacksAndMessages(null);
		if (delayRemindDialog != null) delayRemindDialog.dismiss();
		if (delayReqDialog != null) delayReqDialog.dismiss();
		if (delayReqTipDialog != null) delayReqTipDialog.dismiss();
		super.onDestroy();
	}
	
	@SuppressWarnings("unchecked")
	public <A extends View> A getView(int id){
		return (A)findViewById(id);
	}
	
	/**
	 * Message codes: 1 builds the delay-remind dialog and 2 the delay-request decision dialog. 34
	 * and 35 show the outcome tip as agreed or not agreed, and 2457 toasts pushErr. Other codes
	 * are ignored.
	 */
	private Handler mDrawHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 1:
				delayRemindDialog();
				break;
			case 2:
				delayReqDialog();
				break;
			case 2457:
				Toast.makeText(BaseFragmentActivity.this, 
						ErrTip.errConvert(pushErr,BaseFragmentActivity.this), 
						Toast.LENGTH_SHORT).show();
				break;
			case 34:
				delayReqTipDialog(1);
				break;
			case 35:
				delayReqTipDialog(0);
				break;
			}
		}
	};
	@Override
	public void onPUSH_DELAYREQ_Listener(DelayreqStatusVo delayreq) {
		delayReq = delayreq;
		// A null payload posts nothing but still overwrites delayReq. sta 2 and 3 are outcomes of
		// this user's own request and get a tip; any other value asks this user to decide, so sta
		// 1, for example, posts code 2.
		if(delayreq!=null){
			if(delayReq.getSta()==2){//同意
				  Message msg = mDrawHandler.obtainMessage(34);
	            	msg.sendToTarget();
			} else if (delayReq.getSta()==3) {//不同意
				 Message msg = mDrawHandler.obtainMessage(35);
	             msg.sendToTarget();
			} else { //申请同意or不同意
				 Message msg = mDrawHandler.obtainMessage(2);
	             msg.sendToTarget();
			}
		}
	}

	@Override
	public void onPUSH_DELAYREMIND_Listener(
			DelayremindStatusVo delayremind) {
		// Stores the payload for ApplyDelayRemind and posts code 1 unconditionally, even for null.
		this.delayremind = delayremind;
		 Message msg = mDrawHandler.obtainMessage(1);
         msg.sendToTarget();
	}
	
	/**
	 * Centered untitled dialog at 75% of screen width, so a 1080 px screen gives 810 px, at 0.95
	 * alpha. It is shown only while the activity is not finishing, though its buttons are wired
	 * either way. Agree dismisses it and sends the delay application.
	 */
	private void delayRemindDialog() {
		LinearLayout msgDialogLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayremind,
						null);	
		delayRemindDialog = new Dialog(BaseFragmentActivity.this);
		delayRemindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayRemindDialog.setContentView(msgDialogLayout);

		Window dialogWindow = delayRemindDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		int screenWidth = PhoneUtil
				.getDisplayMetrics(BaseFragmentActivity.this).widthPixels;
		lp.width = (int) (0.75 * screenWidth); // width
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
		if (!BaseFragmentActivity.this.isFinishing())
			delayRemindDialog.show();

		Button cancelBtn = (Button) msgDialogLayout
				.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delayRemindDialog.dismiss();
			}
		});
        
        Button agreeBtn = (Button) msgDialogLayout
        				.findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		delayRemindDialog.dismiss();
        		ApplyDelayRemind();
        	}
        });
	}
	

	/**
	 * Tip dialog that closes on an outside touch or OK. dealAgree 0 shows the not-agreed text, and
	 * any other value shows the agreed text.
	 */
	private void delayReqTipDialog(final int dealAgree) {
		LinearLayout msgDialogLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreqtip,
						null);
		delayReqTipDialog = new Dialog(BaseFragmentActivity.this);
		delayReqTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqTipDialog.setContentView(msgDialogLayout);
		delayReqTipDialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = delayReqTipDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		int screenWidth = PhoneUtil
				.getDisplayMetrics(BaseFragmentActivity.this).widthPixels;
		lp.width = (int) (0.75 * screenWidth); // width
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
		if (!BaseFragmentActivity.this.isFinishing())
			delayReqTipDialog.show();

		Button okBtn = (Button) msgDialogLayout
				.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delayReqTipDialog.dismiss();
			}
		});
       
        TextView tipWordView = (TextView) msgDialogLayout
        				.findViewById(R.id.tipWordView);
        if(dealAgree == 0){
        	tipWordView.setText("对方没有同意您的申请延迟哦，迅速解决这个问题吧.");
        } else {
        	tipWordView.setText("对方已经同意了您的申请延迟了哦，继续努力的作答吧.");
        }
	}
	/** 同意/拒绝对方延迟申请的对话框*/
	private void delayReqDialog() {
		LinearLayout msgDialogLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreq,
						null);
		delayReqDialog = new Dialog(BaseFragmentActivity.this);
		delayReqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqDialog.setContentView(msgDialogLayout);
		delayReqDialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = delayReqDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		int screenWidth = PhoneUtil
				.getDisplayMetrics(BaseFragmentActivity.this).widthPixels;
		lp.width = (int) (0.75 * screenWidth); // width
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
		if (!BaseFragmentActivity.this.isFinishing())
			delayReqDialog.show();

		// Cancel sends type 0 and agree sends type 1, then each dismisses. The response callbacks
		// dismiss the same field again.
		Button delaycancelBtn = (Button) msgDialogLayout
				.findViewById(R.id.delaycancelBtn);
		delaycancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AgreeDelayAppleRemind(0);
				delayReqDialog.dismiss();
			}
		});
        
        Button delayagreeBtn = (Button) msgDialogLayout
        				.findViewById(R.id.delayagreeBtn);
        delayagreeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	AgreeDelayAppleRemind(1);
                	delayReqDialog.dismiss();
                }
        });
	}
	/**
	 * 同意/拒绝延迟申请的提醒
	 */
	private void AgreeDelayAppleRemind( final int dealFlag){
		// Posts the stored token, the qid of the last delay request and the decision flag as a
		// string. Every outcome dismisses the dialog and posts 2457. sta 1 gives a confirmation
		// matching the flag, any other sta uses the server's err text, and a request failure or
		// JSON failure gives a generic network message.
		PreferencesConfig preferences=new PreferencesConfig(BaseFragmentActivity.this);
		RequestParams params=new RequestParams();
		params.addBodyParameter("tok",preferences.getTok());
		params.addBodyParameter("qid",delayReq.getQid());
		params.addBodyParameter("type",dealFlag+"");
		HttpUtils_2 utils=new HttpUtils_2(5*1000);
		utils.send(HttpRequest.HttpMethod.POST, "http://apps.yy-server.example:52659/ques/deal", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(TAG, "同意/拒绝申请：" + arg1);
						pushErr = "网络不给力";
						delayReqDialog.dismiss();
						Message msg = mDrawHandler.obtainMessage(2457);
		                msg.sendToTarget();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i(TAG, "同意/拒绝申请："+ arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							// getInt throws JSONException when sta is missing or not numeric,
							// which lands in the catch below.
							int sta = jsonObj.getInt("sta");
							if (sta == 1) {
								pushErr = dealFlag == 1 ? "已经同意延时了，继续作答吧." : "已经拒绝延时了.";
								delayReqDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
				                msg.sendToTarget();
							} else {
								pushErr = jsonObj.getString("err");
								delayReqDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
				                msg.sendToTarget();
							}
						} catch (JSONException e) {
							Log.e(TAG, "同意/拒绝申请：" + e);
							pushErr = "网络不给力";
							delayReqDialog.dismiss();
							Message msg = mDrawHandler.obtainMessage(2457);
			                msg.sendToTarget();

						}
					}

				});
	}
	/**
	 * 提醒主动申请延迟，申请延迟的提醒
	 */
	private void ApplyDelayRemind( ){
		// Posts the token and the qid of the last delay reminder. As with the decision request,
		// every outcome dismisses the remind dialog and toasts through code 2457.
		PreferencesConfig preferences=new PreferencesConfig(BaseFragmentActivity.this);
		RequestParams params=new RequestParams();
		params.addBodyParameter("tok",preferences.getTok());
		params.addBodyParameter("qid",delayremind.getQid());
		HttpUtils_2 utils=new HttpUtils_2(5*1000);
		utils.send(HttpRequest.HttpMethod.POST, "http://apps.yy-server.example:52659/ques/delay", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(TAG, "申请延时：" + arg1);
						pushErr = "网络不给力";
						delayRemindDialog.dismiss();
						Message msg = mDrawHandler.obtainMessage(2457);
		                msg.sendToTarget();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i(TAG, "申请延时："+ arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							int sta = jsonObj.getInt("sta");
							if (sta == 1) {
								delayRemindDialog.dismiss();
								pushErr = "延时申请已发出，请稍候...";
								Message msg = mDrawHandler.obtainMessage(2457);
				                msg.sendToTarget();
							} else {
								// getString throws JSONException when err is absent, so the
								// generic network text is shown instead.
								pushErr = jsonObj.getString("err");
								delayRemindDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
				                msg.sendToTarget();
							}
						} catch (JSONException e) {
							Log.e(TAG, "申请延时：" + e);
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
