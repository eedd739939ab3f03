package com.tj.yy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMEventListener;
import com.squareup.picasso.Picasso;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.MyQuesEvluateActivity;
import com.tj.yy.R;
import com.tj.yy.ReSendPayActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.DialogUtil;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.Player;
import com.tj.yy.vo.Vo_AnwserInfo;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.ListViewShowAll;
import com.umeng.socialize.sso.UMSsoHandler;
import java.util.ArrayList;

/**
 * Screen for a single question. It builds the dialogs for finishing, rating, resending and
 * cancelling it, and it receives chat-login, push, chat-event, click and playback callbacks.
 */
public class A013_QuestionActivity extends NoticeListenerActivity implements 
		YYHuanXin.YYHuanXinFinished, PushYYReceiver.onReceviceMessage, EMEventListener, 
		OnClickListener, PlayListner{
	
	@Bind(R.id.a013_chosen_answer_cimg) 
	CircleImageView a013ChosenAnswerCimg;
	@Bind(R.id.a013_rob_users_ListViewShowAll) 
	ListViewShowAll a013RobUsersListViewShowAll;
	@Bind(R.id.a013_content_body_score_lin) 
	LinearLayout a013ContentBodyScoreLin;
	@Bind(R.id.a013_content_body_question_rob_state_txt) 
	TextView a013ContentBodyQuestionRobStateTxt;
	@Bind(R.id.a013_chosen_gender_img) 
	ImageView a013ChosenGenderImg;
	@Bind(R.id.a013_chosen_verity_cimg) 
	CircleImageView a013ChosenVerityCimg;
	@Bind(R.id.a013_content_body_question_rob_total_txt) 
	TextView a013ContentBodyQuestionRobTotalTxt;

	/**
	 * Starts as an empty string rather than null, so that it can be passed straight into intents
	 * and the adapter.
	 */
	private String qid="";
	private String phonenumber;
	
	private boolean fromPush = false;
	private ArrayList<Vo_AnwserInfo> arr_Anwsers = new ArrayList<Vo_AnwserInfo>();
	private ArrayList<Vo_AnwserInfo> arr_Robs = new ArrayList<Vo_AnwserInfo>();
	private A013_QuestionActivity_All_Adapter adapter_All;
	private PreferencesConfig preferences;
	private Player recPlayer;
	private YYHuanXin yyHuanXin;
	private Dialog noticeEvaluateDialog;
	private Dialog resendDialog;
	private Dialog finishQuesDialog;
	private Dialog cancelDialog;
	private Dialog questionCancelDialog;
	private Dialog dialog_UserPublishFirstQuestion;	
	
	private InitShare mToShare;
	
	
	/**
	 * Request code for MyQuesEvluateActivity opened from the rating dialog. onActivityResult tells
	 * the two codes apart, so they must stay distinct.
	 */
	private int EVLUATE_INFO = 1;
	private int EVLUATE_INFO_TO_ANSWER = 2;
	private boolean evluateFlagNoticeLuckyBag = false;
	private int screenWidth; 
	/**
	 * finishQuestion_Runnable is started only while this is false.
	 */
	private boolean isfinishingQuestion = false;
	/**
	 * issue_Runnable is started only while this is false.
	 */
	private boolean isResending = false;
	
	/**
	 * 设置提问者选择的答案显示UI
	 */
	private void showChosenAnswerLin(int stringID){
		a013ContentBodyScoreLin.setVisibility(View.VISIBLE);
		a013RobUsersListViewShowAll.setVisibility(View.VISIBLE);
		// The adapter is rebuilt on every call so that it always wraps the current answer and grab
		// lists.
		adapter_All = new A013_QuestionActivity_All_Adapter(this, arr_Anwsers, arr_Robs, qid, false);
		a013RobUsersListViewShowAll.setAdapter(adapter_All);
		
		LoadingDialog.createDialog(this);
		a013ContentBodyQuestionRobStateTxt.setText(stringID);
		a013ContentBodyQuestionRobTotalTxt.setText("");
		
		// The first answer is taken as the chosen one. If the list is empty, the avatar, gender
		// and badge views are left unchanged.
		if(arr_Anwsers.size()>0){
			if(!"".equals(arr_Anwsers.get(0).getUurl())){
				Picasso.with(this).load(arr_Anwsers.get(0).getUurl())
				  .placeholder(R.drawable.default_user_logo).resize(250, 250).centerCrop().into(a013ChosenAnswerCimg);
			}
			// "0" selects the boy icon. Any other value, including null, selects the girl icon.
			if("0".equals(arr_Anwsers.get(0).getSex())){
				a013ChosenGenderImg.setImageResource(R.drawable.boy);
			}else{
				a013ChosenGenderImg.setImageResource(R.drawable.gril);
			}
			// INVISIBLE rather than GONE, so the badge keeps its space in the layout and the row
			// does not shift.
			if("0".equals(arr_Anwsers.get(0).getIsava())){
				a013ChosenVerityCimg.setVisibility(View.INVISIBLE);
			}else{
				a013ChosenVerityCimg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// data is read only when the result is RESULT_OK. If the "evluate" extra is missing, it
		// counts as true.
		if(resultCode==RESULT_OK&&requestCode==EVLUATE_INFO){
			
			evluateFlagNoticeLuckyBag = data.getBooleanExtra("evluate", true);
			
			if(evluateFlagNoticeLuckyBag){
				showQuestionFinishedUI_6();
				new Thread(mustAsk_Runnable).start();
			}
		}
		if(resultCode==RESULT_OK&&requestCode==EVLUATE_INFO_TO_ANSWER){
			boolean evluateFlag =  data.getBooleanExtra("evluate", true);
			if(evluateFlag){
				showQuestionFinishedUI_6();
				new Thread(mustAsk_Runnable).start();
			}
		}
		// This runs for every result, whichever branch ran above, so the share SDK can finish its
		// SSO login. A null handler means the request code is not one of its own.
		UMSsoHandler ssoHandler = mToShare.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static push callback so that incoming messages stop reaching this destroyed
		// screen.
		PushYYReceiver.messageListener = null;
		if(recPlayer!=null){
			recPlayer.stop();
			recPlayer = null;
		}
	}
	
	/**
	 * 【提问者与回答者】进入聊天
	 */
	private void enterChat(boolean isShow){
		// Set before login because the login-finished callback on this activity reads it.
		isShowChatbar = isShow;
		yyHuanXin.HXLoginOnChating(preferences.getUserUid(), preferences.getPass(),this,preferences.getTok());
	}
	
	
	/**
	 * 【提问者】进入聊天
	 */
	private void enterAskerChat(boolean isShow){
		// Same steps as enterChat: the flag is set first, then the chat login runs with this
		// activity as the callback.
		isShowChatbar = isShow;
		yyHuanXin.HXLoginOnChating(preferences.getUserUid(), preferences.getPass(),this,preferences.getTok());
	}
	
	
	private boolean isShowChatbar = false;

	/**
	 * This dialog cannot be cancelled by back or an outside tap. Its only button opens
	 * AskQuestionActivity and finishes this screen.
	 */
	public void noticfyUserPublishFirstQuestion(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogTitle = (TextView) dialogParent.findViewById(R.id.dialogTitle);
		dialogTitle.setText(R.string.dialogs_user_first_question_title);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		dialogdesc.setText(R.string.dialogs_user_first_question_desc);
		dialog_UserPublishFirstQuestion = new Dialog(A013_QuestionActivity.this);
		dialog_UserPublishFirstQuestion.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_UserPublishFirstQuestion.setContentView(dialogParent);
		dialog_UserPublishFirstQuestion.setCanceledOnTouchOutside(false);
		dialog_UserPublishFirstQuestion.setCancelable(false);
		Window dialogWindow = dialog_UserPublishFirstQuestion.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 75% of the screen width, for example 1080 px gives 810 px.
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        // Skips show() while the activity is finishing, when its window can no longer host a
        // dialog.
        if(!dialog_UserPublishFirstQuestion.isShowing()&&!isFinishing()){
        	dialog_UserPublishFirstQuestion.show();
        }
          
        // Buttons are wired after show(). This works because clicks can only arrive later on the
        // UI thread.
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setVisibility(View.GONE);
        Button d_cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        d_cancelBtn.setText(R.string.dialogs_user_first_question_confirm);
        d_cancelBtn.setTextColor(getResources().getColor(R.color.blue_));
        d_cancelBtn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(A013_QuestionActivity.this, AskQuestionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				dialog_UserPublishFirstQuestion.dismiss();
				finish();
			}
		});
	}

	private void cancelTipDialog(){
		LinearLayout resendLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		cancelDialog = new Dialog(A013_QuestionActivity.this);
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.setContentView(resendLayout);
		cancelDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) resendLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
		TextView tipdescView = (TextView) resendLayout.findViewById(R.id.tipDesc);
		tipdescView.setText("每日只有3次取消机会，请珍惜");
		Window dialogWindow = cancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full display width. Unlike the 75% dialogs, this reads the metrics fresh rather than
        // using screenWidth.
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!cancelDialog.isShowing()){
        	cancelDialog.show();
        }
          
        Button cancelBtn = (Button) resendLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setText("确定");
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
			}
		});
        Button rightBtn = (Button) resendLayout.findViewById(R.id.rightBtn);
        rightBtn.setText("取消订单");
        rightBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
				// The cancel request runs off the UI thread, after the dialog has been dismissed.
				new Thread(cancel_Runnable).start();
			}
		});
	}
	
	private void tipResendDialog(){
		LinearLayout resendLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		resendDialog = new Dialog(A013_QuestionActivity.this);
		resendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resendDialog.setContentView(resendLayout);
		resendDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) resendLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.askuserinfo_redbag_tip));
		TextView tipdescView = (TextView) resendLayout.findViewById(R.id.tipDesc);
		tipdescView.setText("是否要重新发题");
		Window dialogWindow = resendDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!resendDialog.isShowing()){
        	resendDialog.show();
        }
          
        Button rightBtn = (Button) resendLayout.findViewById(R.id.rightBtn);
        rightBtn.setText("重新发题");
        rightBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				resendDialog.dismiss();
				// Keeps a second tap from starting another resend while one is flagged as running.
				if(!isResending){
					new Thread(issue_Runnable).start();
				}
			}
		});
        Button cancelBtn = (Button) resendLayout.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				resendDialog.dismiss();
				// Declining to resend leaves the screen, with the slide-back animation.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}
	
	private void finishQuesDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		String descStr = "确认完成了么？";
		dialogdesc.setText(descStr);
		finishQuesDialog = new Dialog(A013_QuestionActivity.this);
		finishQuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finishQuesDialog.setContentView(dialogParent);
		finishQuesDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = finishQuesDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        if(!finishQuesDialog.isShowing()){
        	finishQuesDialog.show();
        }
          
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setText("是的");
        callTelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishQuesDialog.dismiss();
				// Keeps a second confirmation from starting another finish request while one is
				// flagged as running.
				if(!isfinishingQuestion){
					new Thread(finishQuestion_Runnable).start();
				}
			}
		});
        Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        cancelBtn.setText("没有");
        cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishQuesDialog.dismiss();
			}
		});
	}
	private void gotoEvaluateDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
		View dialogParent = factory.inflate(R.layout.dialog_calluser, null);
		TextView dialogdesc = (TextView) dialogParent.findViewById(R.id.dialogdesc);
		String descStr = "您的问答已完成，给对方一个好评吧！您的评价是Ta前进的动力。";
		dialogdesc.setText(descStr);
		noticeEvaluateDialog = new Dialog(A013_QuestionActivity.this);
		noticeEvaluateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noticeEvaluateDialog.setContentView(dialogParent);
		noticeEvaluateDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = noticeEvaluateDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (screenWidth*0.75);
        p.alpha = 0.95f; 
        dialogWindow.setAttributes(p);
        if(!noticeEvaluateDialog.isShowing()){
        	noticeEvaluateDialog.show();
        }
          
        Button callTelBtn = (Button) dialogParent.findViewById(R.id.callTelBtn);
        callTelBtn.setText("好的");
        callTelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(A013_QuestionActivity.this, MyQuesEvluateActivity.class);
				intent.putExtra("qid", qid);
				// Precondition: arr_Anwsers has at least one entry when this is tapped, otherwise
				// get(0) throws.
				intent.putExtra("uid", arr_Anwsers.get(0).getUid());
				// The result comes back to onActivityResult under EVLUATE_INFO.
				startActivityForResult(intent, EVLUATE_INFO);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				noticeEvaluateDialog.dismiss();
			}
		});
        Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				noticeEvaluateDialog.dismiss();
			}
		});
	}
	
	
	private void callTelDialog(String nickname,String number){
		String descStr = "是否要呼叫“"+nickname+"”\n本地号码："+number;
		// Kept in a field because the click listener reads it when tapped, so a later call with
		// another number replaces it.
		phonenumber = number;
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		.setParams((int) (screenWidth*0.75), 0.95f).setDes(descStr);
		dialogUtil.setPositiveListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialogUtil.DialogDismiss();
				// ACTION_CALL dials at once without the dialer confirming, and needs the
				// CALL_PHONE permission.
				Intent telIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+phonenumber));
	        	startActivity(telIntent);
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 发题失败，没人抢单
	 */
	private void noAnswerCancelDialog(){
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		    .setOkString("立即发题")
		    .setCancleString("暂不发题")
		    .setParams((int) (screenWidth*0.75), 0.95f)
		    .setDes(getResources().getString(R.string.a013_dialog_noanswer_ques_cancel_desc));
		
		dialogUtil.setPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fromPush is cleared before leaving, in both buttons of this dialog and of
				// manualCancelDialog.
				fromPush = false;
				// finish() is called before startActivity, so ReSendPayActivity replaces this
				// screen rather than stacking on it.
				finish();
				Intent Intent1 = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
				Intent1.putExtra("qid", qid);
				startActivity(Intent1);
			}
		});
		dialogUtil.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				dialogUtil.DialogDismiss();
				finish();
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 用户主动取消问题
	 */
	private void manualCancelDialog(final String qid){
		final DialogUtil dialogUtil = new DialogUtil(this, true)
		    .setOkString("重新发布")
		    .setCancleString("我知道了")
		    .setParams(screenWidth, 0.95f)
		    .setDes(getResources().getString(R.string.a013_dialog_manual_ques_cancel_desc));
		
		dialogUtil.setPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				finish();
				Intent Intent1 = new Intent(A013_QuestionActivity.this, ReSendPayActivity.class);
				Intent1.putExtra("qid", qid);
				startActivity(Intent1);
			}
		});
		dialogUtil.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fromPush = false;
				dialogUtil.DialogDismiss();
				finish();
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 提问者主动取消问题的提示
	 */
	private void askerQuestionCancelDialog() {
		LinearLayout exitLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_tip, null);
		questionCancelDialog = new Dialog(A013_QuestionActivity.this);
		questionCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		questionCancelDialog.setContentView(exitLayout);
		questionCancelDialog.setCanceledOnTouchOutside(true);
		
		// Set Tile
		TextView tipView = (TextView) exitLayout.findViewById(R.id.tipTitle);
		tipView.setText(getResources().getString(R.string.a013_dialog_ques_cancel_title));
		
		TextView tipdescView = (TextView) exitLayout.findViewById(R.id.tipDesc);
		tipdescView.setText(getResources().getString(R.string.a013_dialog_asker_ques_cancel_desc));
		
		Window dialogWindow = questionCancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = PhoneUtil.getDisplayMetrics(this).widthPixels;
        p.alpha = 1.0f; 
        dialogWindow.setAttributes(p);
        if(!questionCancelDialog.isShowing()){
        	questionCancelDialog.show();
        }
          
        Button rightBtn = (Button) exitLayout.findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.a013_dialog_ques_cancel_ok));
        rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionCancelDialog.dismiss();
				finish();
			}
		});
        Button cancelBtn = (Button) exitLayout.findViewById(R.id.cancelBtn);
        // Only the confirm button is shown. It finishes the screen.
        cancelBtn.setVisibility(View.GONE);
	}
	
}
