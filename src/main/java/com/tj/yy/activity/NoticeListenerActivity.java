/*
 * Base activity that shows the dialogs for question-time delays and tells the server when the app
 * enters or leaves the foreground. Dialog buttons start a worker thread that posts the stored
 * token, and for question requests the current Qid, to a server endpoint. The raw response string
 * comes back as a Message to mDrawHandler, which reads the sta field, dismisses the related dialog
 * and may show a toast. onStart and onStop keep a count that all activities share, so only the
 * first start and the last stop report state. setQid must be called before either question
 * request, or an empty qid is sent.
 */
package com.tj.yy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListenerActivity extends Activity implements OnClickListener {
	private String TAG = "NoticeListenerFragmentActivity";
	/**
	 * Created in onCreate, and every request runnable reads the token from it, so no request may
	 * start before onCreate has run.
	 */
	PreferencesConfig preferences;
	/**
	 * Question id sent as qid by the deal and delay requests. It stays empty until setQid is
	 * called.
	 */
	private String Qid = "";

	public void setQid(String qid) {
		this.Qid = qid;
	}

	private Dialog dialog_NoIGeXin; // 允许接收通知对话框

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new PreferencesConfig(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计数据分析
	}

	// 请求延时提醒对话框
	private Dialog delayRemindDialog;

	/**
	 * Asks the user whether to accept a delay request. Cancel sends type 0 and agree sends type 1
	 * to the deal endpoint, each after dismissing the dialog. The reference is kept in a field
	 * because the APPLY_RESULT branch of mDrawHandler dismisses it again on failure.
	 */
	public void delayRemindDialog() {
		LinearLayout delayRemindLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayremind, null);
		delayRemindDialog = new Dialog(this);
		delayRemindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayRemindDialog.setContentView(delayRemindLayout);
		// 调整栏目窗口大小、位置、属性
		Window dialogWindow = delayRemindDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Dialog width is three quarters of the screen width, truncated to whole pixels; a
		// 1080-pixel-wide screen gives 810.
		p.width = (int) (PhoneUtil.getDisplayMetrics(this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);

		if (!delayRemindDialog.isShowing()) {
			delayRemindDialog.show();
		}

		Button cancelBtn = (Button) delayRemindLayout
				.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delayRemindDialog.dismiss();
				AgreeDelayAppleRemind(0);
			}
		});

		Button agreeBtn = (Button) delayRemindLayout
				.findViewById(R.id.agreeBtn);
		agreeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delayRemindDialog.dismiss();
				AgreeDelayAppleRemind(1);
			}
		});

	}

	private Dialog delayReqTipDialog;

	/**
	 * Shows the outcome of a delay request. Tapping outside or pressing OK closes it, and no
	 * handler branch refers to it.
	 */
	public void delayReqTipDialog(int dealAgree) {
		LinearLayout delayReqTipLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreqtip, null);
		delayReqTipDialog = new Dialog(this);
		delayReqTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqTipDialog.setContentView(delayReqTipLayout);
		delayReqTipDialog.setCanceledOnTouchOutside(true);
		// 调整栏目窗口大小、位置、属性
		Window dialogWindow = delayReqTipDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (PhoneUtil.getDisplayMetrics(this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		if (!delayReqTipDialog.isShowing()) {
			delayReqTipDialog.show();
		}
		Button okBtn = (Button) delayReqTipLayout.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delayReqTipDialog.dismiss();
			}
		});

		TextView tipWordView = (TextView) delayReqTipLayout
				.findViewById(R.id.tipWordView);
		// Only 0 picks the rejection text; any other value, such as 1, picks the acceptance text.
		if (0 == dealAgree)
			tipWordView.setText("对方拒绝了延时申请，请于规定时间内完成提问");
		else
			tipWordView.setText("对方已接受延时申请，酬金已经打入对方账户");
	}

	// 请求延时确认对话框
	private Dialog delayReqDialog;
	/**
	 * Message code for the delay-request response. The four codes 0 to 3 must stay distinct
	 * because handleMessage switches on them.
	 */
	static final int APPLY_DELAY = 3;

	/**
	 * time is inserted into the prompt as given, as the minutes left to answer. It is not parsed
	 * or checked.
	 */
	public void delayReqDialog(String time) {
		LinearLayout delayReqLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.dialog_delayreq, null);
		delayReqDialog = new Dialog(this);
		delayReqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delayReqDialog.setContentView(delayReqLayout);
		delayReqDialog.setCanceledOnTouchOutside(true);
		// 调整栏目窗口大小、位置、属性
		Window dialogWindow = delayReqDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (PhoneUtil.getDisplayMetrics(this).widthPixels * 0.75);
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		if (!delayReqDialog.isShowing()) {
			delayReqDialog.show();
		}
		TextView txt_desc = (TextView) delayReqLayout
				.findViewById(R.id.dialog_delayreq_txt);
		txt_desc.setText("答题时间还有" + time
				+ "分钟，您的问题解决了吗？如果没解决可以选择延时，确认延时则悬赏金自动打入到对方账号");

		Button delaycancelBtn = (Button) delayReqLayout
				.findViewById(R.id.delaycancelBtn);
		delaycancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delayReqDialog.dismiss();
			}
		});

		Button delayagreeBtn = (Button) delayReqLayout
				.findViewById(R.id.delayagreeBtn);
		delayagreeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts before the dialog closes. The handler dismisses it again when
				// the response arrives, whatever the outcome.
				ApplyDelayRemind();
				delayReqDialog.dismiss();
			}

		});

	}

	/**
	 * Message code for the accept or reject response.
	 */
	static final int APPLY_RESULT = 0;
	/**
	 * Runs on a worker thread and reads dealFlag, which AgreeDelayAppleRemind sets just before
	 * starting the thread. The response string is passed to the handler as msg.obj.
	 */
	private Runnable apply_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", preferences.getTok());
			params.put("qid", Qid);
			params.put("type", "" + dealFlag);
			Message msg = mDrawHandler.obtainMessage(APPLY_RESULT, 0, 0,
					URLConnectionUtil.doPost(
							"http://service.example:52659/ques/deal",
							params));
			mDrawHandler.sendMessage(msg);
		}
	};

	/**
	 * Reports the app as in the foreground with bl set to 1. Started from onStart.
	 */
	static final int proscenium = 1;//前台
	private Runnable proscenium_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", preferences.getTok());
			params.put("bl", "1");
			Message msg = mDrawHandler.obtainMessage(proscenium, 0, 0,
					URLConnectionUtil.doPost(
							"http://service.example:52659/board/isinapp",
							params));
			mDrawHandler.sendMessage(msg);
		}
	};

	static final int backgroud = 2;//后台
	/**
	 * Same endpoint with bl set to 0. Started from onStop when the last started activity stops.
	 */
	private Runnable backgroud_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", preferences.getTok());
			params.put("bl", "0");
			Message msg = mDrawHandler.obtainMessage(backgroud, 0, 0,
					URLConnectionUtil.doPost(
							"http://service.example:52659/board/isinapp",
							params));
			mDrawHandler.sendMessage(msg);
		}
	};

	/**
	 * Requests a delay for the current Qid. Unlike the deal request, it sends no type parameter.
	 */
	private Runnable apply_delay_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", preferences.getTok());
			params.put("qid", Qid);
			Message msg = mDrawHandler.obtainMessage(APPLY_DELAY, 0, 0,
					URLConnectionUtil.doPost(
							"http://service.example:52659/ques/delay",
							params));
			mDrawHandler.sendMessage(msg);
		}
	};

	/**
	 * Holds -1 until a button in delayRemindDialog is pressed, then 0 for reject or 1 for agree.
	 */
	private int dealFlag = -1;
	/**
	 * Reset at the start of every message, so text from an earlier response is never shown again.
	 */
	private String pushErr = "";
	@SuppressLint("HandlerLeak")
	private Handler mDrawHandler = new Handler() {
		public void handleMessage(Message msg) {
			pushErr = "";
			String result = (String) msg.obj;
            JSONObject jsonObj;
            int sta;
            switch (msg.what) {
            case APPLY_RESULT:
                L.json(result);
                try {
                    jsonObj = new JSONObject(result);
                    sta = jsonObj.getInt("sta");
                    // A sta other than 1 means the server refused, and its err text is shown after
                    // ErrTip.errConvert maps it. On success pushErr stays empty and no toast
                    // appears.
                    if (1 != sta) { // 服务器处理状态不为1的错误时
                        pushErr = jsonObj.getString("err");
                        delayRemindDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "同意/拒绝申请：" + e);
                    pushErr = "网络不给力";
                    delayRemindDialog.dismiss();
                }
                if (!TextUtils.isEmpty(pushErr)) {
                    Toast.makeText(NoticeListenerActivity.this,
                            ErrTip.errConvert(pushErr, NoticeListenerActivity.this), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case APPLY_DELAY: {
                Log.i(TAG, "申请延时：" + result);
                try {
                    jsonObj = new JSONObject(result);
                    sta = jsonObj.getInt("sta");
                    // Unlike the deal branch, success also shows a toast, telling the user the
                    // request was sent and to wait.
                    if (1 == sta) {
                        delayReqDialog.dismiss();
                        pushErr = "延时申请已发出，请稍候...";
                    } else {
                        pushErr = jsonObj.getString("err");
                        delayReqDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "申请延时：" + e);
                    pushErr = "网络不给力";
                    delayReqDialog.dismiss();
                }
                if (!TextUtils.isEmpty(pushErr)) {
                    Toast.makeText(NoticeListenerActivity.this,
                            ErrTip.errConvert(pushErr, NoticeListenerActivity.this), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
			// The foreground and background reports only log. pushErr is filled on failure but
			// never shown, so the user sees nothing.
			case proscenium: {
                Log.i(TAG, "进入前台：" + result);
                try {
                    jsonObj = new JSONObject(result);
                    sta = jsonObj.getInt("sta");
                    if (1 != sta) { // 服务器处理状态不为1的错误时
                        pushErr = jsonObj.getString("err");
                        Log.e(TAG, "进入前台：err" + pushErr);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "进入前台：" + e);
                    pushErr = "网络不给力";
                }
				break;
            }
			case backgroud: {
			    Log.i(TAG, "进入后台：" + result);
                try {
                    jsonObj = new JSONObject(result);
                    sta = jsonObj.getInt("sta");
                    if (1 != sta) { // 服务器处理状态不为1的错误时
                        pushErr = jsonObj.getString("err");
                        Log.e(TAG, "进入前台：err" + pushErr);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "进入后台：" + e);
                    pushErr = "网络不给力";
                }
				break;
            }
            default:
                break;
            }
		}
	};

	/**
	 * Stores the choice before starting the thread, so the runnable reads the right type.
	 * Thread.start makes this write visible to the new thread.
	 */
	private void AgreeDelayAppleRemind(int dealFlag) {
		this.dealFlag = dealFlag;
		new Thread(apply_Runnable).start();
	}

	protected void onStart() {
		super.onStart();
		// The count is shared by all activities. Going from 0 to 1 means the app has just become
		// visible, for example at launch or on return from the home screen. Switching between two
		// activities moves it from 1 to 2 and back, because the new one starts before the old one
		// stops, so nothing is sent.
		YYApplication.startedActivityCount++;
		if (1 == YYApplication.startedActivityCount) {
			new Thread(proscenium_Runnable).start();
		}
	}

	protected void onStop() {
		super.onStop();
		// Reaching 0 means no activity of the app is started, so the background report is sent. It
		// is only sent at 0 itself, not on any other decrement.
		YYApplication.startedActivityCount--;
		if (0 == YYApplication.startedActivityCount) {
			new Thread(backgroud_Runnable).start();
		}
	}

	private void ApplyDelayRemind() {
		new Thread(apply_delay_Runnable).start();
	}

	public void onClick(View view) {}

	// 允许接收推送
	public void noIGeXinDialog() {
		// Shows a one-button notice at full screen width and full opacity. The left button is
		// hidden and the right one only dismisses the dialog, so nothing is sent to the server.
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_normal, null);
		dialog_NoIGeXin = new Dialog(this);
		dialog_NoIGeXin.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_NoIGeXin.setContentView(exitLayout);
		dialog_NoIGeXin.setCanceledOnTouchOutside(true);
		// 初始化控件
		TextView d_title = (TextView) exitLayout.findViewById(R.id.dialognormal_title_txt);
		TextView d_desc = (TextView) exitLayout.findViewById(R.id.dialognormal_desc_txt);
		Button d_leftbtn = (Button) exitLayout.findViewById(R.id.dialognormal_left_btn);
		Button d_rightbtn = (Button) exitLayout.findViewById(R.id.dialognormal_right_btn);
		// 设置文本内容
		d_title.setText(getResources().getString(R.string.dialog_normal_title));
		d_desc.setText(getResources().getString(R.string.dialog_noigexinpush));
		d_leftbtn.setVisibility(View.GONE);
		d_rightbtn.setText(getResources().getString(R.string.dialog_normal_right_btn));
		// 调整栏目窗口大小、位置、属性
		Window dialogWindow = dialog_NoIGeXin.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Unlike the delay dialogs, which use three quarters of the width, this one takes the
		// whole width of the display, for example 1080 pixels on a 1080-pixel-wide screen.
		DisplayMetrics d = PhoneUtil.getDisplayMetrics(this);
		p.width = d.widthPixels;
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		if (!dialog_NoIGeXin.isShowing()) {
			dialog_NoIGeXin.show();
		}
		d_rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_NoIGeXin.dismiss();
			}
		});
	}
}
