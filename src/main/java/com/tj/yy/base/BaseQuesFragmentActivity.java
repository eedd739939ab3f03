/*
 * Base activity for fragment screens that also reacts to two kinds of push notice about delaying a
 * question's answer. onCreate runs the subclass's initView and then setClicker. The two push
 * callbacks only store their payload and post a message code to mDrawHandler, which builds and
 * shows the matching dialog. Dialog buttons send a POST to the server; each reply or failure
 * writes a text into pushErr and posts code 2457, which the handler shows as a toast. onDestroy
 * clears pending messages and dismisses any dialogs still held.
 */
package com.tj.yy.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tj.yy.push.service.receiver.PushYYReceiver.onPUSH_DELAYREMIND;
import com.tj.yy.push.service.receiver.PushYYReceiver.onPUSH_DELAYREQ;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply initView; the click and setClicker hooks are empty defaults, so a
 * subclass overrides only what it needs.
 */
public abstract class BaseQuesFragmentActivity extends FragmentActivity implements OnClickListener ,onPUSH_DELAYREQ,onPUSH_DELAYREMIND{

	/**
	 * Re-read from the activity on every getFragment call rather than cached once in onCreate.
	 */
	private FragmentManager mManager;
	/**初始化界面组件*/
	public abstract void initView();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before setClicker, so views looked up in initView already exist when
		// listeners are attached in setClicker.
		super.onCreate(savedInstanceState);
		
		//初始化
		initView();
		//初始化监听事件
		setClicker();
	}
	
	/**
	 * Empty hook for subclasses to attach listeners; called once from onCreate, right after
	 * initView.
	 */
	public void setClicker(){
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * 根据id获取碎片实例
	 */
	@SuppressWarnings("unchecked")
	public <A extends Fragment>A getFragment(int id){
		// The returned type is chosen by the caller's variable, so a wrong type fails with
		// ClassCastException at the call site, and an unknown id yields null.
		mManager=getSupportFragmentManager();
		return (A)mManager.findFragmentById(id);
	}
	
	/**
	 * 获取view
	 */
	@SuppressWarnings("unchecked")
	public <A extends View>A getView(int resId){
		// Same unchecked cast as getFragment: null if the id is not in the current content view,
		// ClassCastException if the caller expects the wrong view type.
		return (A)findViewById(resId);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Dropping queued messages stops a late push or network reply from opening a dialog or
        // toast after the activity is gone; the dismiss calls keep dialog windows from outliving
        // it.
        mDrawHandler.removeCallbacksAndMessages(null);
        if (delayRemindDialog != null) delayRemindDialog.dismiss();
        if (delayReqDialog != null) delayReqDialog.dismiss();
        if (delayReqTipDialog != null) delayReqTipDialog.dismiss();
        super.onDestroy();
    }
    
    
    //监听和处理申请拖延
    private final String TAG="NoticeListenerFragmentActivity";
	
	// 申请拖延通知
	private DelayreqStatusVo delayReq;

	// 提醒拖延通知
	private DelayremindStatusVo delayremind;
	/**
	 * Each dialog field holds the last dialog built by its method; a second push builds a new one
	 * and replaces the reference, so only the newest is dismissed here.
	 */
	private Dialog delayRemindDialog;
	private Dialog delayReqDialog;
	private Dialog delayReqTipDialog;
	/**
	 * Shared between the network callbacks, which write it, and handler case 2457, which reads it
	 * at display time and passes it through ErrTip.errConvert.
	 */
	private String pushErr="";
	// 响应员申请拖延文本提示
	private void delayReqTipDialog(int dealAgree)
	{
		LinearLayout delayReqTipLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreqtip, null);
		delayReqTipDialog = new Dialog(BaseQuesFragmentActivity.this);
		delayReqTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqTipDialog.setContentView(delayReqTipLayout);
		delayReqTipDialog.setCanceledOnTouchOutside(true); // 点击dialog之外可关闭
        Window dialogWindow = delayReqTipDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog width is three quarters of the screen width, truncated to int; for example 1080
        // px gives 810 px.
        p.width=(int) (PhoneUtil.getDisplayMetrics(BaseQuesFragmentActivity.this).widthPixels*0.75);
        p.alpha = 0.95f;
        dialogWindow.setAttributes(p);
        // Showing a dialog on a finishing activity is skipped; the buttons below are still wired,
        // but nothing is visible to press.
        if(!BaseQuesFragmentActivity.this.isFinishing())
        {delayReqTipDialog.show();}

		// 确定按钮
		Button okBtn = (Button)delayReqTipLayout.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				delayReqTipDialog.dismiss();
			}
		});
		//根据同意或拒绝响应相应文本(dealAgree 1同意，0拒绝)
		TextView tipWordView = (TextView)delayReqTipLayout.findViewById(R.id.tipWordView);
		// Only 0 picks the first text; any other value, not just 1, picks the second.
		if(dealAgree==0){tipWordView.setText("\u5bf9\u65b9\u6ca1\u6709\u540c\u610f\u60a8\u7684\u7533\u8bf7\u5ef6\u8fdf\u54e6\uff0c\u8fc5\u901f\u89e3\u51b3\u8fd9\u4e2a\u95ee\u9898\u5427.");}
		else{tipWordView.setText("\u5bf9\u65b9\u5df2\u7ecf\u540c\u610f\u4e86\u60a8\u7684\u7533\u8bf7\u5ef6\u8fdf\u4e86\u54e6\uff0c\u7ee7\u7eed\u52aa\u529b\u7684\u4f5c\u7b54\u5427.");}
	}
	// 提问方申请拖延弹出框
	private void delayReqDialog()
	{
		LinearLayout delayReqLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreq, null);
		delayReqDialog = new Dialog(BaseQuesFragmentActivity.this);
		delayReqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqDialog.setContentView(delayReqLayout);
		delayReqDialog.setCanceledOnTouchOutside(true); // 点击dialog之外可关闭
        Window dialogWindow = delayReqDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width=(int) (PhoneUtil.getDisplayMetrics(BaseQuesFragmentActivity.this).widthPixels*0.75);
        p.alpha = 0.95f;
        dialogWindow.setAttributes(p);
        if(!BaseQuesFragmentActivity.this.isFinishing())
        {delayReqDialog.show();}

		Button delaycancelBtn = (Button)delayReqLayout.findViewById(R.id.delaycancelBtn);
		delaycancelBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The cancel button sends type 0 and the agree button sends type 1 to the same
				// endpoint.
				AgreeDelayAppleRemind(0);
				delayReqDialog.dismiss();
			}
		});
		Button delayagreeBtn = (Button)delayReqLayout.findViewById(R.id.delayagreeBtn);
		delayagreeBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AgreeDelayAppleRemind(1);
				delayReqDialog.dismiss();
			}
		});
	}
	
	/**
	 * 处理申请拖延
	 * @param dealFlag 1同意，0拒绝
	 */
	private void AgreeDelayAppleRemind(int dealFlag)
	{
		PreferencesConfig preferences = new PreferencesConfig(this);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", preferences.getTok());
		// The question id comes from the payload last stored by onPUSH_DELAYREQ_Listener, which is
		// what opened this dialog.
		params.addBodyParameter("qid", delayReq.getQid());
		params.addBodyParameter("type", dealFlag+"");

		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:52659/ques/deal", params, new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0)
					{
						Log.i(TAG, "\u540c\u610f/\u62d2\u7edd\u7533\u8bf7\uff1a" + arg0.result);
						try
						{
							JSONObject jsonObj = new JSONObject(arg0.result);
							// A missing or non-integer sta throws JSONException and lands in the
							// catch below, so every path ends with the dialog dismissed and a 2457
							// toast posted.
							int sta = jsonObj.getInt("sta");
							if (sta == 1)
							{
								pushErr="\u5df2\u7ecf\u540c\u610f\u5ef6\u65f6\u4e86\uff0c\u7ee7\u7eed\u4f5c\u7b54\u5427.";
								delayReqDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
							else
							{
								// On any sta other than 1 the server's err text is shown; if err
								// is absent, getString throws and the catch path's text is used
								// instead.
								pushErr=jsonObj.getString("err");
								delayReqDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						}
						catch (JSONException e)
						{
							Log.e(TAG, "\u540c\u610f/\u62d2\u7edd\u7533\u8bf7\uff1a" +e);
							pushErr="\u7f51\u7edc\u4e0d\u7ed9\u529b";
							delayReqDialog.dismiss();
							Message msg = mDrawHandler.obtainMessage(2457);
							msg.sendToTarget();
						}
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1)
					{
						Log.e(TAG, "\u540c\u610f/\u62d2\u7edd\u7533\u8bf7\uff1a" +arg1);
						pushErr="\u7f51\u7edc\u4e0d\u7ed9\u529b";
						delayReqDialog.dismiss();
						Message msg = mDrawHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				});
	}

	// 响应方提醒拖延弹出框
	private void delayRemindDialog()
	{
		LinearLayout delayRemindLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayremind, null);
		delayRemindDialog = new Dialog(BaseQuesFragmentActivity.this);
		delayRemindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayRemindDialog.setContentView(delayRemindLayout);

        Window dialogWindow = delayRemindDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width=(int) (PhoneUtil.getDisplayMetrics(BaseQuesFragmentActivity.this).widthPixels*0.75);
        p.alpha = 0.95f;
        dialogWindow.setAttributes(p);
        if(!BaseQuesFragmentActivity.this.isFinishing())
        {delayRemindDialog.show();}

		Button cancelBtn = (Button)delayRemindLayout.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Cancel only closes the dialog; no request is sent.
				delayRemindDialog.dismiss();
			}
		});

		Button agreeBtn = (Button)delayRemindLayout.findViewById(R.id.agreeBtn);
		agreeBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				delayRemindDialog.dismiss();
				// The dialog is dismissed before the request starts; the later dismiss calls in
				// the callbacks act on an already closed dialog.
				ApplyDelayRemind();
			}
		});
	}
	
	/**
	 * 申请延时
	 */
	private void ApplyDelayRemind()
	{
		PreferencesConfig preferences = new PreferencesConfig(this);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", preferences.getTok());
		// Uses the question id from the payload last stored by onPUSH_DELAYREMIND_Listener.
		params.addBodyParameter("qid", delayremind.getQid());

		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:52659/ques/delay", params, new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0)
					{
						Log.i(TAG, "\u7533\u8bf7\u5ef6\u65f6\uff1a" + arg0.result);
						try
						{
							JSONObject jsonObj = new JSONObject(arg0.result);
							int sta = jsonObj.getInt("sta");
							if (sta == 1)
							{
								delayRemindDialog.dismiss();
								pushErr="\u5ef6\u65f6\u7533\u8bf7\u5df2\u53d1\u51fa\uff0c\u8bf7\u7a0d\u5019...";
								Message msg = mDrawHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
							else
							{
								pushErr=jsonObj.getString("err");
								delayRemindDialog.dismiss();
								Message msg = mDrawHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						}
						catch (JSONException e)
						{
							Log.e(TAG, "\u7533\u8bf7\u5ef6\u65f6\uff1a" +e);
							pushErr="\u7f51\u7edc\u4e0d\u7ed9\u529b";
							delayRemindDialog.dismiss();
							Message msg = mDrawHandler.obtainMessage(2457);
							msg.sendToTarget();
						}
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1)
					{
						Log.e(TAG, "\u7533\u8bf7\u5ef6\u65f6\uff1a" +arg1);
						pushErr="\u7f51\u7edc\u4e0d\u7ed9\u529b";
						delayRemindDialog.dismiss();
						Message msg = mDrawHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				});
	}

	@Override
	public void onPUSH_DELAYREQ_Listener(DelayreqStatusVo delayReq2)
	{
		// 接受延时申请
		this.delayReq=delayReq2;
		// A null payload is stored but otherwise ignored, so no dialog appears.
		if(delayReq!=null){
			// sta 2 posts code 34 (agreed tip), sta 3 posts 35 (refused tip), and any other value
			// posts 2, which opens the dialog asking this user to agree or refuse.
			if(delayReq.getSta().intValue()==2)
			{
			//提示对方已同意延迟
				Message msg = mDrawHandler.obtainMessage(34);
				msg.sendToTarget();
			}
			else if(delayReq.getSta().intValue()==3)
			{
				//提示对方未同意延迟
				Message msg = mDrawHandler.obtainMessage(35);
				msg.sendToTarget();
			}
			else
			{
			//要求对方处理延迟申请
				Message msg = mDrawHandler.obtainMessage(2);
				msg.sendToTarget();
			}
		}
	}

	@Override
	public void onPUSH_DELAYREMIND_Listener(DelayremindStatusVo delayremind)
	{
		// Unlike the delay request path, no null or status check is made; every call posts code 1.
		this.delayremind=delayremind;
		// 弹出提醒拖延框
		Message msg = mDrawHandler.obtainMessage(1);
		msg.sendToTarget();
	}
	

	// handler
	private Handler mDrawHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Codes 1 and 2 open the decision dialogs, 34 and 35 open the tip dialog with 1 and 0,
			// and 2457 shows pushErr; unknown codes are ignored.
			switch (msg.what)
			{
				case 1:
					// 申请拖延提醒
					delayRemindDialog();
					break;
					
				case 2:
					// 申请拖延
					delayReqDialog();
					break;
					
				case 2457:
					// pushErr is read when the message is handled, not when it was posted, so two
					// replies handled back to back both show the later text.
					Toast.makeText(BaseQuesFragmentActivity.this, ErrTip.errConvert(pushErr,BaseQuesFragmentActivity.this), Toast.LENGTH_SHORT).show();
					break;
					
				case 34:
					//延迟已同意的提示
					delayReqTipDialog(1);
					break;
					
				case 35:
					//延迟未同意的提示
					delayReqTipDialog(0);
					break;

				default:
					break;
			}

		}
	};

}
