/*
 * Handles push broadcasts: for action 10001 it reports receipt to the push SDK, decodes the JSON
 * payload and turns its type and status into an internal code with analysisType, then routes by
 * that code. Depending on the code, parsed data goes to one of the static listener slots, is
 * written to the database, updates the stored unread count, or becomes a system notification. A
 * tap on that notification opens a back stack built by makeIntentStack and getDefalutIntent.
 * unBackground limits most UI callbacks to the foreground and, the other way round, allows
 * notifications only in the background. The shared state is the static listener fields, the static
 * NOTIFICATION_ID counter, and the context field that onReceive sets before any helper reads it.
 */
package com.tj.yy.push.service.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.tj.yy.AllEvluationActivity;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.AskUserInfoActivity;
import com.tj.yy.FeedbackActivity;
import com.tj.yy.InviteFriendActivity;
import com.tj.yy.MyCouponsActivity;
import com.tj.yy.PriceDetailActivity;
import com.tj.yy.R;
import com.tj.yy.ReceiveCouponsActivity;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.WebPageActivity;
import com.tj.yy.activity.A001_WelcomeActivity;
import com.tj.yy.activity.A0020_EveryDayQuesActivity;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.activity.A015_ChooseSkillActivity;
import com.tj.yy.activity.A016_QuesScreenActivity;
import com.tj.yy.activity.A019_OfficalQuesDetailsActivity;
import com.tj.yy.activity.OfficalQuesActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.push.analysis.PushReceiverAnalysis;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.tj.yy.push.vo.MyqueRaceStatusVo;
import com.tj.yy.push.vo.NotifyVo;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.PayIssue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推 透传消息接收
 * 
 * 透传数据 payload 为 byte[]；taskid 为该条消息任务的id；messageid 为该条消息唯一的标识ID。
 * 解析后分发给各监听器，或发送通知。
 */
public class PushYYReceiver extends BroadcastReceiver {
    /**
     * Next notification id and PendingIntent request code, cycled through 1 to 9 by
     * sendNotify(NotifyVo). Being static, the count is shared by every receiver instance in the
     * process and starts over at 1 when the process restarts.
     */
    private static int NOTIFICATION_ID = 1;

    /**
     * Each listener slot holds at most one callback: assigning a new one replaces the old, and a
     * null slot makes onReceive skip that callback after parsing. messageListener receives the raw
     * JSON string of every payload, ptag ones included, but only while the app is in the
     * foreground.
     */
    public static onReceviceMessage messageListener;
    public static onPUSH_INFO push_InfoListeners;//刷新小红点
    public static onPUSH_ISSUE push_IssueListeners;//刷新立即支付
    public static onPUSH_QUES_STATUS push_ques_StatusListeners;//刷新回答正文
    public static onPUSH_QUES_RACE push_ques_RaceListeners;//刷新回答抢单
    public static onPUSH_DETAIL_RACE push_Detail_RaceListeners;//刷新提问详情抢单
    public static onPUSH_DELAYREQ push_DelayreqListeners;//超时延时请求
    public static onPUSH_DELAYREMIND push_DelayremindListeners;//超时延时通知
    public static SysAndTaskMessageComingListener sysAndTaskMessageComingListener;
    
    /**
     * Stored at the start of every onReceive; sendNotify and all the goto/intent builders read it,
     * so they must only run after onReceive has set it.
     */
    private Context context;
    /**
     * Only action 10001 is handled; any other action value, including the 0 that getInt returns
     * when the key is absent, falls through without work.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	this.context=context;
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                // Receipt is reported to the push SDK before the payload is checked, so a message
                // with no payload is still acknowledged. new String(byte[]) decodes with the
                // platform default charset.
                if(payload != null){
                	String data = new String(payload);
                	Logger.json(data);
                	// The raw-message callback runs before type dispatch and only in the
                	// foreground.
                	if(unBackground(context) && messageListener!=null){
                		messageListener.receviceMessage(data);
                	}

                	// Messages whose push type is ptag stop here; everything else gets an internal
                	// code from analysisType. Codes with no case below, such as 0 for an unknown
                	// type or status, 2305 for board and 2457 for unparseable JSON, reach default
                	// and are dropped.
                	if (!"ptag".equals(Anal_JsonResult.getPushType(data))) {
                		PushReceiverAnalysis push_analysis = new PushReceiverAnalysis();
                		int type = analysisType(data);
                		// Foreground rule: status updates (17, 18, 33, 34, 35's status part, 36,
                		// 41, 49, 51, 52) and the 144 callbacks run only in the foreground. Codes
                		// 96, 97, 50, 64 and 35's race part call their listeners in any state, 65
                		// and 81 write to the database regardless, and 128 shows a notification
                		// only in the background.
                		switch (type) {
                		case  96:
                			DelayreqStatusVo delayreq_status = push_analysis.analysisDelayreq(data);
                			if(delayreq_status != null && push_DelayreqListeners != null){
                				push_DelayreqListeners.onPUSH_DELAYREQ_Listener(delayreq_status);
                			}    
                			break;
                		case  97:
                			DelayremindStatusVo delayremind_status = push_analysis.analysisDelayremind(data);
                			if(delayremind_status != null && push_DelayremindListeners != null){
                				push_DelayremindListeners.onPUSH_DELAYREMIND_Listener(delayremind_status);
                			}    
                			break;
                		case  17:
                			PushStatusVo myans_evaluate = push_analysis.analysis_status(data);
                			if(unBackground(context) && myans_evaluate != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myans_evaluate);
                			}    
                			break;

                		case  18:
                			PushStatusVo myans_finish = push_analysis.analysis_status(data);
                			if(unBackground(context) && myans_finish != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myans_finish);
                			}    
                			break;
                		case  33:
                			PushStatusVo myque_choose = push_analysis.analysis_status(data);
                			if(unBackground(context) && myque_choose != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myque_choose);
                			}    
                			break;
                		case  35:
                			// Status 10 on a myque message is parsed twice from the same JSON:
                			// once as race data for the race listener, which fires even in the
                			// background, and once as a generic status for the status listener,
                			// which needs the foreground.
                			MyqueRaceStatusVo myque_race = push_analysis.analysis_queRace(data);
                			PushStatusVo statuse_race = push_analysis.analysis_status(data);
                			if(myque_race != null && push_ques_RaceListeners != null){
                				push_ques_RaceListeners.onPUSH_QUES_RACE_Listener(myque_race);
                			}    
                			if(unBackground(context) && statuse_race != null &&  push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(statuse_race);
                			}    
                			break;
                		case  34:
                			PushStatusVo myque_evaluate = push_analysis.analysis_status(data);
                			if(unBackground(context) && myque_evaluate != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myque_evaluate);
                			}    
                			break;

                		case  36:
                			PushStatusVo myque_screen = push_analysis.analysis_status(data);
                			if(unBackground(context) && myque_screen != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myque_screen);
                			}    
                			break;
                		case  49:
                			PushStatusVo quesdetail_choose = push_analysis.analysis_status(data);
                			if(unBackground(context) && quesdetail_choose != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(quesdetail_choose);
                			}    
                			break;
                		case  50:
                			QuestionRaceStatusVo quesdetail_race = push_analysis.analysis_quesRace(data);
                			if(quesdetail_race != null && push_Detail_RaceListeners != null){
                				push_Detail_RaceListeners.onPUSH_DETAIL_RACE_Listener(quesdetail_race);
                			}   
                			break;
                		case  51:
                			PushStatusVo quesdetail_read = push_analysis.analysis_status(data);
                			if(unBackground(context) && quesdetail_read != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(quesdetail_read);
                			}    
                			break;
                		case  52:
                			PushStatusVo quesdetail_screen = push_analysis.analysis_status(data);
                			if(unBackground(context) && quesdetail_screen != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(quesdetail_screen);
                			}    
                			break;
                		case  41:
                			PushStatusVo myque_cancel = push_analysis.analysis_status(data);
                			if(unBackground(context) && myque_cancel != null && push_ques_StatusListeners != null){
                				push_ques_StatusListeners.onPUSH_QUES_STATUS_Listener(myque_cancel);
                			}   
                			break;
                		case  64: //问题支付
                			// Payment prompts go to the issue listener without a foreground check.
                			PayIssue  pay_issue=push_analysis.analysisIssue(data);
                			if(pay_issue != null && push_IssueListeners != null){
                				push_IssueListeners.onPUSH_ISSUE_Listener(pay_issue);
                			}   
                			break;
                		case  65:   //动态分类推送
                			// Dynamic classifications are persisted through ClfsDao; a null parse
                			// result skips the write, and no listener is told.
                			ArrayList<Push_ClassifyVo> push_clfs = push_analysis.analysisPushClassify(data);
                			if(push_clfs != null){
                				ClfsDao clfsDao = new ClfsDao(context);
                				clfsDao.insertPushClfs(push_clfs);
                			}
                			break;
                		case  81:   //动态标签推送
                			// Dynamic tags are stored the same way through StagDao.
                			ArrayList<String> push_stags = push_analysis.analysisPushStag(data);
                			if(push_stags != null ){
                				StagDao stagDao = new StagDao(context);
                				stagDao.insertPushStag(push_stags);
                			}
                			break;
                		case  128:   //notice 详情
                			// cmd messages become system notifications; sendNotify itself returns
                			// without posting when the app is in the foreground.
                			NotifyVo  notify=push_analysis.analysisNotify(data);
                			if(notify != null){
                				sendNotify(notify);
                			}
                			break;
                		case 144:   //未读消息推送
                			// The unread count is saved before the foreground check, so the stored
                			// value stays current while in the background. A count of 0 skips the
                			// red-dot listener, but sysAndTaskMessageComingListener is still told
                			// a message arrived.
                			PreferencesConfig preference = new PreferencesConfig(context);

                			int  noReanNum=   push_analysis.analysisSysnoRead(data);
                			preference.SaveUpdateNrNum(noReanNum);
                			if(unBackground(context)){
                				if(noReanNum != 0 && push_InfoListeners != null){
                					push_InfoListeners.onPUSH_INFO_Listener(noReanNum);
                				}      
                				if (sysAndTaskMessageComingListener != null) {
                					sysAndTaskMessageComingListener.onSysAndTaskMessageComing();
                				}
                			}
                			break;
                		default:
                			break;
                		}
                	}
                }
                break;
        }
    }
    
    /**
     * @param data
     *  解析获取type-status
     */
    private int analysisType(String data){
        // Returns 0 when type or status matches no branch, 2457 when the JSON cannot be parsed or
        // lacks a required field, otherwise the case code used by onReceive. Example:
        // {"type":"myque","status":10} goes through the myque branch to 35;
        // {"type":"myans","status":3} gives 41.
        int type=0;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(data);
            // getString throws JSONException when type is missing, which lands in the catch and
            // yields 2457.
            String typeObj=jsonObj.getString("type");//type
            if("myans".equals(typeObj)){
            	// getInt throws when status is absent or not numeric, so a myans message without
            	// status also yields 2457; the boxed Integer is unboxed by each == comparison.
            	Integer  statusObj=jsonObj.getInt("status");//status
            	if(6 == statusObj){
            		type=17;
            	}else if(5 == statusObj){
            		type=18;
            	}else if(7 == statusObj){
            		type=41;
            	}else if(3 == statusObj){
            		type=41;
            	}
            }else if("myque".equals(typeObj)){
            	Integer  statusObj=jsonObj.getInt("status");//status
            	if(3 == statusObj){
            		type=33;
            	}else if(6 == statusObj){
            		type=34;
            	}else if(10 == statusObj){
            		type=35;
            	}else if(2 == statusObj||1 == statusObj){
            		// Statuses 1 and 2 share code 36 here, whereas questiondetail splits them into
            		// 51 and 52.
            		type=36;
            	}else if(7 == statusObj){
            		type=41;
            	}else if(5 == statusObj){
            		type=41;
            	}
            }else if("questiondetail".equals(typeObj)){
            	Integer  statusObj=jsonObj.getInt("status");//status
            	if(3 == statusObj){
            		type=49;
            	}else if(10 == statusObj){
            		type=50;
            	}else if(1 == statusObj){
            		type=51;
            	}else if(2 == statusObj){
            		type=52;
            	}else if(7 == statusObj){
            		type=41;
            	}else if(5 == statusObj){
            		type=41;
            	}
            }else if("classify".equals(typeObj)){
            	// The types from here on read no status field, so a missing status does not matter
            	// for them.
            	type=65;
            }else if("stag".equals(typeObj)){
            	type=81;
            }else if("sysmsg".equals(typeObj)){
            	type=144;
            }else if("delayreq".equals(typeObj)){
            	type=96;
            }else if("delayremind".equals(typeObj)){
            	type=97;
            }else if("cmd".equals(typeObj)){
            	type=128;     // cmd
            	 
            }else if("board".equals(typeObj)){
            	// 2305 has no case in onReceive, so board messages are parsed but ignored.
            	type=2305;   //board
            }else if("cancael".equals(typeObj)){
            	type=41;
            }else if("issue".equals(typeObj)){
            	type=64;
            }
        } catch (JSONException e1) {
        	// 数据无法解析
        	type=2457;
        }

        return type;
    }
    
    /**
     * Builds a fixed-text notification with no content intent, only when the app is not in the
     * foreground. Its id is the current time cast to int, so successive calls normally post
     * separate notifications rather than replacing one.
     */
    private void sendNotify(){
    	if (!unBackground(context)) {
    		NotificationManager mNotificationManager;
    		mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context);
				mBuilder.setContentTitle("fsdafasdfa")
						.setAutoCancel(true)
						.setContentText("fasdfasdf")
						.setTicker("您有一条sdafsadfasdfsa新的消息，请注意查收.")
						.setWhen(System.currentTimeMillis())
						.setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
						.setSmallIcon(R.drawable.ic_launcher);
				PreferencesConfig preference = new PreferencesConfig(context);
				if(preference.getRemindDesign_VOL()){
				}
				mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
		}
    }

	/**
	 * Returns the back stack a notification tap opens: the main activity as root, with the
	 * cmd-specific screen from getDefalutIntent on top when there is one. makeRestartActivityTask
	 * clears any existing task so the main activity becomes its root. For cmd 99, 98, 41 and 43
	 * the sys extra (3, 2, 0, 1) matches what getDefalutIntent puts on the top intent, so both
	 * layers carry the same sys value.
	 */
	Intent[] makeIntentStack(Context context,NotifyVo notify) {  
		Intent[] intents = new Intent[2];  
		Intent  entryIntent = Intent.makeRestartActivityTask(new ComponentName(context, A002_MainActivity.class));
		entryIntent.putExtra("entryType",0); 
		if("99".equals(notify.getCmd())){
			entryIntent.putExtra("sys","3");
		}else if("98".equals(notify.getCmd())){
			entryIntent.putExtra("sys","2");
		}else if("41".equals(notify.getCmd())){
			entryIntent.putExtra("sys","0");
		}else if("43".equals(notify.getCmd())){
			entryIntent.putExtra("sys","1");
		}
		intents[0]=entryIntent;
		Intent	 homeIntent=   getDefalutIntent(notify);
		// When cmd has no target the array shrinks to the root intent alone, so no null entry
		// reaches PendingIntent.getActivities.
		if (homeIntent == null) {
			return new Intent[] { entryIntent };
		}
		intents[1]=homeIntent;
		return intents;
	}  
    
	/**
	 * 发送notification
	 */
	private void sendNotify(NotifyVo notify){
		// Posts only while the app is in the background; in the foreground the cmd message is
		// dropped here.
		if (!unBackground(context)) {
			NotificationManager mNotificationManager;
			mNotificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context);
			// NOTIFICATION_ID doubles as the request code, so each of the nine slots keeps its own
			// PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of the one left in a
			// reused slot. getActivities starts the intents in array order, leaving the last one
			// on top.
			PendingIntent resultPendingIntent = PendingIntent.getActivities(context, NOTIFICATION_ID, makeIntentStack(context,notify), PendingIntent.FLAG_UPDATE_CURRENT); 
			mBuilder.setContentIntent(resultPendingIntent);
			mBuilder.setContentTitle(notify.getTitle())
			.setContentText(notify.getContext())
			.setTicker("您有一条新的消息，请注意查收.")
			.setWhen(System.currentTimeMillis())
			.setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
			.setSmallIcon(R.drawable.ic_launcher);
			PreferencesConfig preference = new PreferencesConfig(context);
			// When the reminder-sound preference is on, the raw start_order resource is played
			// through an android.resource URI built from the package name and resource id.
			if(preference.getRemindDesign_VOL()){
				mBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.start_order));
			}
			// Post-increment: the notification uses the current id and the counter moves on.
			// Trace: with id 9 the notification is posted as 9, the counter becomes 10,
			// notification 1 is cancelled and the counter resets to 1. Ids thus cycle through 1 to
			// 9, and a reused id replaces the older notification.
			mNotificationManager.notify(NOTIFICATION_ID++, mBuilder.build());
			if(NOTIFICATION_ID == 10){
				mNotificationManager.cancel(NOTIFICATION_ID-9);
				NOTIFICATION_ID = 1;
			}

		}
	}
	
       
    /**
     * 根据推送指令 cmd 生成点击通知后跳转的 Intent
     */
    private Intent  getDefalutIntent(NotifyVo notify){   
     
    	// Returns null when cmd is null, unknown, one of 7 to 10, or 46/47 with empty data;
    	// makeIntentStack then opens only the main activity. Most branches add SINGLE_TOP,
    	// NEW_TASK and CLEAR_TOP, so an instance already in the task is brought forward with the
    	// activities above it cleared instead of being stacked again. notify.getData() is passed
    	// on as qid, url, oid or eid depending on cmd.
    	Intent i=null;
    	String cmd=notify.getCmd();
    	L.i("intent----",cmd);
    	// Many cmd codes share targets: 12, 19, 20, 22 and 25 go through intentGoAsk, and 13, 14,
    	// 18, 21, 23, 24, 26 and 28 through intentGoQues; both build the same
    	// A013_QuestionActivity intent with qid.
    	if("12".equals(cmd)){
    		i =  intentGoAsk(notify.getData());
    	}else if("13".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("14".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("15".equals(cmd)){
    		i =  intentAskNeedDelay(notify.getData());
    	}else if("16".equals(cmd)){
    		// 16 and 17 open the evaluation list for the qid carried in data.
    		i =  gotoAllEvluationActivity(notify.getData());
    	}else if("17".equals(cmd)){
    		i =  gotoAllEvluationActivity(notify.getData());
    	}else if("18".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("19".equals(cmd)){
    		i =  intentGoAsk(notify.getData());
    	}else if("20".equals(cmd)){
    		i =  intentGoAsk(notify.getData());
    	}else if("21".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("22".equals(cmd)){
    		i =  intentGoAsk(notify.getData());
    	}else if("23".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("24".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("25".equals(cmd)){
    		i =  intentGoAsk(notify.getData());
    	}else if("26".equals(cmd)){
    		i =  intentGoQues(notify.getData());
    	}else if("27".equals(cmd)){
    		Intent  askIntent=new Intent(context,A013_QuestionActivity.class);
    		askIntent.putExtra("qid",notify.getData());
    		// 27 is the only question branch that marks the launch with isPush.
    		askIntent.putExtra("isPush", true);  
    		askIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		askIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=askIntent;
    	}else if("28".equals(cmd)){
            i =  intentGoQues(notify.getData());
        }else if("0".equals(cmd)){
    		// 0 uses the application instance as context and sets no launch flags, so the welcome
    		// screen opens with no extras.
    		Intent  matchIntent=new Intent(YYApplication.getInstance(), A001_WelcomeActivity.class);
    		i=matchIntent;
    	}
    	
    	else if("3".equals(cmd)){
    		Intent  myquesIntent=new Intent(context,A013_QuestionActivity.class);
    		myquesIntent.putExtra("qid",notify.getData());
    		myquesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		myquesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=myquesIntent;
    	}else if("4".equals(cmd)){
    		Intent askuserinfoIntent=new Intent(context,AskUserInfoActivity.class);
    		askuserinfoIntent.putExtra("qid",notify.getData());
    		// The uid comes from the stored preferences of the current user, not from the push
    		// data.
    		PreferencesConfig preference = new PreferencesConfig(context);
    		askuserinfoIntent.putExtra("uid",preference.getUserUid());
    		askuserinfoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		askuserinfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=askuserinfoIntent;
    	}else if("2".equals(cmd) ){
    		i =  intentNoitceAskDelay(notify.getData());
    	} else if("5".equals(cmd) ){
    		Intent urlIntent=new Intent(context,WebPageActivity.class);
    		urlIntent.putExtra("url",notify.getData());
    		urlIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		urlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=urlIntent;
    	}
    	else if("6".equals(cmd)){
    		Intent cashDetailIntent=new Intent(context,PriceDetailActivity.class);
    		cashDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		cashDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=cashDetailIntent;
    	}
    	else if("99".equals(cmd)){
    		Intent  informationlIntent=new Intent(context,A002_MainActivity.class);
    		informationlIntent.putExtra("sys","3");
    		informationlIntent.putExtra("entryType",0);
    		L.i("sys---",cmd);
    		informationlIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		informationlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=informationlIntent;
    	}
    	else if("7".equals(cmd) ||"8".equals(cmd)||"9".equals(cmd)  ||"10".equals(cmd)){
    		// 这些指令不跳转
    	}else if("11".equals(cmd)){
    		Intent cashDetailIntent=new Intent(context,MyCouponsActivity.class);
    		cashDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    		cashDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		i=cashDetailIntent;
    	}else if("35".equals(cmd)){
    		i =  gotoAskQuesActivity();
    	}else if("29".equals(cmd)){
    		i =  gotoRemindDesignActivity();
    	}
    	else if("30".equals(cmd)){
    		i =  gotoScreenActivity();
    	}
    	else if("31".equals(cmd)){
    		i =  gotoMyCouponsActivity();
    	}
    	else if("37".equals(cmd)){
    		i =  gotoReceiveCouponsActivity();
    	}
    	else if("32".equals(cmd)){
    		i =  gotoInviteFriendActivity();
    	}
    	else if("33".equals(cmd)){
    		i =  gotoFeedbackActivity();
    	}
    	else if("98".equals(cmd)){
    		i =  gotoMessagectivity("2");
    	}
    	else if("40".equals(cmd)){
    		// 40 uses the no-argument overload, so no qid is passed.
    		i = gotoAllEvluationActivity();
    	}else if("41".equals(cmd)){
    		i =  gotoMessagectivity("0");
    	}else if("43".equals(cmd)){
    		i =  gotoMessagectivity("1");
    	}else if("44".equals(cmd)){
    		i = gotoOfficalQuesActivity();
    	}
    	
        /**每日一题**/
    	else if("45".equals(cmd)){
    		 i = gotoEveryDayQuesActivity();
        }else if("48".equals(cmd)){
        	//选择技能
        	i=gotoChooseSkillActivity();
        }
    	
        /**官方问题详情**/
    	else if("46".equals(cmd)){
    		// 46 and 47 need a non-empty id in data; without it no target is built.
    		String oid = notify.getData();
    		if(!TextUtils.isEmpty(oid)){
    			i = gotoOfficalQuesDetailsActivity(oid);
    		}
    	}else if("47".equals(cmd)){
    		String eid = notify.getData();
    		if(!TextUtils.isEmpty(notify.getData())){
    			i=gotoEverydayQuesDetailsActivity(eid);
    		}
    	}
    	return  i;
    }
    /**
     * 我的提问界面 全部评价界面
     * @return
     */
    private  Intent   gotoAllEvluationActivity(String qid){
    	// Used for cmd 16 and 17; differs from gotoAllEvluationActivity() only by the qid extra.
    	Intent  quesIntent=new Intent(context,AllEvluationActivity.class);  
    	quesIntent.putExtra("qid",qid);
		quesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		quesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return  quesIntent;
    }
    /**
     * 提问界面 提问问题界面
     * @return
     */
    private  Intent   gotoAskQuesActivity(){
    	Intent  askQuesIntent=new Intent(context,AskQuestionActivity.class);  
    	askQuesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	askQuesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return askQuesIntent;
    }
    /**
     * 消息界面  设置消息提醒界面
     * @return
     */
    private  Intent   gotoRemindDesignActivity(){
    	Intent  remindIntent=new Intent(context,RemindDesignActivity.class);  
    	remindIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	remindIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return remindIntent;
    }
    /**
     * 提问界面 问题筛选界面
     * @return
     */
    private  Intent   gotoScreenActivity(){
    	Intent  screenIntent=new Intent(context,A016_QuesScreenActivity.class);  
    	screenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	screenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return screenIntent;
    }
    /**
     * 我的-我的代金券界面
     * @return
     */
    private  Intent   gotoMyCouponsActivity(){
    	Intent  myCouponsIntent=new Intent(context,MyCouponsActivity.class);  
    	myCouponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	myCouponsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return myCouponsIntent;
    }
    /**
     * 我的-领取代金券界面
     * @return
     */
    private  Intent   gotoReceiveCouponsActivity(){
    	Intent  receiveCouponsIntent=new Intent(context,ReceiveCouponsActivity.class);  
    	receiveCouponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	receiveCouponsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return receiveCouponsIntent;
    }
    
    /**
     * 我的-邀请好友界面
     * @return
     */
    private  Intent   gotoInviteFriendActivity(){
    	Intent  inviteFriendIntent=new Intent(context,InviteFriendActivity.class);  
    	inviteFriendIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	inviteFriendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return inviteFriendIntent;
    }
    
    /**
     * 我的-反馈界面
     * @return
     */
    private  Intent   gotoFeedbackActivity(){
    	Intent  feedbackIntent=new Intent(context,FeedbackActivity.class);  
    	feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return feedbackIntent;
    }
    
    /**
     * 我的-所有评价
     * @return
     */
    private  Intent   gotoAllEvluationActivity(){
    	Intent  allEvluationIntent=new Intent(context,AllEvluationActivity.class);  
    	allEvluationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	allEvluationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return allEvluationIntent;
    }
    
    
    
    /**
     * 官方问题
     * @return
     */
    private  Intent   gotoOfficalQuesActivity(){
    	Intent  officalQuesIntent=new Intent(context,OfficalQuesActivity.class);  
    	officalQuesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	officalQuesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return officalQuesIntent;
    } 
    
    
    /**
     * 跳转消息详情界面
     * @return
     */
    private  Intent   gotoMessagectivity(String position){
    	// position becomes the sys extra; cmd 98, 41 and 43 pass 2, 0 and 1, and the cmd 99 branch
    	// builds the same intent by hand with 3.
    	Intent  MessagelIntent=new Intent(context,A002_MainActivity.class);
    	MessagelIntent.putExtra("sys",position);
    	MessagelIntent.putExtra("entryType",0);
    	MessagelIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	MessagelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return MessagelIntent;
    } 
    
    /**
     * 跳转官方问题详情界面
     * @return
     */
    private  Intent   gotoOfficalQuesDetailsActivity(String oid){
    	Intent  officalQuesDetailsIntent=new Intent(context,A019_OfficalQuesDetailsActivity.class);
    	officalQuesDetailsIntent.putExtra("oid", oid);
    	officalQuesDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	officalQuesDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return officalQuesDetailsIntent;
    } 
    
    
    /**
     * 跳转每日一题详情界面
     * @return
     */
    private  Intent   gotoEverydayQuesDetailsActivity(String eid){
    	// Same activity as gotoEveryDayQuesActivity, but with an eid extra.
    	Intent  everydayQuesDetailsIntent=new Intent(context,A0020_EveryDayQuesActivity.class);
    	everydayQuesDetailsIntent.putExtra("eid", eid);
    	everydayQuesDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	everydayQuesDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return everydayQuesDetailsIntent;
    } 
    
    
    /**
     * 跳转每日一题答题界面
     * @return
     */
    private  Intent   gotoEveryDayQuesActivity(){
    	Intent  everyDayQuesIntent=new Intent(context,A0020_EveryDayQuesActivity.class);
    	everyDayQuesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	everyDayQuesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return everyDayQuesIntent;
    } 
    
    /**
     * 跳转选择技能
     * @return
     */
    private  Intent   gotoChooseSkillActivity(){
        Intent i_ChooseSkill = new Intent(context, A015_ChooseSkillActivity.class);
        i_ChooseSkill.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        i_ChooseSkill.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i_ChooseSkill;
    } 
    
    /**
     * 老板 发送 延时提醒-回答
     * @return
     */
    private  Intent  intentAskNeedDelay(String qid){
    	// Besides the AskNeedDelay extra, it sets a static flag on A013_QuestionActivity while the
    	// notification is being built, before any tap, so the flag changes even if the
    	// notification is never opened.
    	Intent  askIntent=new Intent(context,A013_QuestionActivity.class);
    	askIntent.putExtra("qid",qid);
    	askIntent.putExtra("AskNeedDelay",true);
    	A013_QuestionActivity.setAskNeedDelay(true);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return askIntent;
    } 
    /**
     * 老板 接受 延时提醒-回答
     * @return
     */
    private  Intent  intentNoitceAskDelay(String qid){
    	// Counterpart for cmd 2, setting the NoitceAskDelay extra and static flag the same way,
    	// also at build time.
    	Intent  askIntent=new Intent(context,A013_QuestionActivity.class);
    	askIntent.putExtra("qid",qid);
    	askIntent.putExtra("NoitceAskDelay",true);
    	A013_QuestionActivity.setNoitceAskDelay(true);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return askIntent;
    } 
    
    /**
     * 老板-回答
     * @return
     */
    private  Intent  intentGoAsk(String qid){
    	// Identical to intentGoQues: A013_QuestionActivity with qid and the same three launch
    	// flags.
    	Intent  askIntent=new Intent(context,A013_QuestionActivity.class);
    	askIntent.putExtra("qid",qid);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	askIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return askIntent;
    } 
    
    /**
     * 专家-回答
     * @return
     */
    private  Intent  intentGoQues(String qid){
    	Intent  quesIntent=new Intent(context,A013_QuestionActivity.class);  
    	quesIntent.putExtra("qid",qid);
    	quesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	quesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return quesIntent;
    } 

    /**
     * 校验是否处于前台
     */
    public static boolean unBackground(Context ctx) {
    	// True only when a running process named after the package exists and the top activity of
    	// the most recent task belongs to the package. Example: app process alive but another
    	// app's activity on top gives false. It returns on the first matching process; if reading
    	// the task list throws, it keeps looking and falls back to false.
    	boolean result = false;
    	ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
    	for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
    		if (appProcess.processName.equals(ctx.getPackageName())) {
    			try {
    				// getRunningTasks(1) asks for just the most recent task; an empty list makes
    				// get(0) throw, which the catch absorbs.
    				ComponentName  cn = mActivityManager.getRunningTasks(1).get(0).topActivity;
    				String currentPackageName =cn.getPackageName();
    				if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(ctx.getPackageName())) {
    					result = true;
    					L.i(ctx.getPackageName(), "处于前台" + appProcess.processName);
    					
    				} else {
    					L.i(ctx.getPackageName(), "处于后台" + appProcess.processName);
    				}
    				return result;
    			} catch (Exception e) {
    				// 获取任务栈失败时继续检查下一个进程
    			}
    		}
    	}
    	return result;
    }

    /**
     * Receives the decoded payload string for every action-10001 message with a payload, only in
     * the foreground, before type dispatch.
     */
    public interface onReceviceMessage {    
        public void receviceMessage(String message);
        
    }
    /**
     * Called for sysmsg (code 144) in the foreground, after the unread count is saved, whatever
     * that count is.
     */
    public interface SysAndTaskMessageComingListener {    
        public void onSysAndTaskMessageComing();
        
    }
    /**
     * status here is the unread count from a sysmsg, never 0, delivered only in the foreground.
     */
    public interface onPUSH_INFO {    //刷新小红点
        public void onPUSH_INFO_Listener(int status);
        
    }
    /**
     * Gets issue messages (code 64) in any app state when parsing returns non-null.
     */
    public interface onPUSH_ISSUE {    //刷新立即支付
    	public void onPUSH_ISSUE_Listener(PayIssue  payVo);
    	
    }
    /**
     * Shared by every status code (17, 18, 33, 34, 35, 36, 41, 49, 51, 52), always in the
     * foreground.
     */
    public interface onPUSH_QUES_STATUS {    //刷新回答正文
    	public void onPUSH_QUES_STATUS_Listener(PushStatusVo  status);
    	
    }
    /**
     * Called for delayreq (96) in any app state.
     */
    public interface onPUSH_DELAYREQ{    //超时延时请求
    	public void onPUSH_DELAYREQ_Listener(DelayreqStatusVo  delayreqVo);
    	
    }
    /**
     * Called for delayremind (97) in any app state.
     */
    public interface onPUSH_DELAYREMIND {    //超时延时通知
        public void onPUSH_DELAYREMIND_Listener(DelayremindStatusVo  remindVo);
        
    }
    /**
     * Called for myque status 10 (35) in any app state, before the status listener.
     */
    public interface onPUSH_QUES_RACE{    //刷新回答抢单
        public void onPUSH_QUES_RACE_Listener(MyqueRaceStatusVo  status);
        
    }
    /**
     * Called for questiondetail status 10 (50) in any app state.
     */
    public interface onPUSH_DETAIL_RACE{    //刷新提问详情抢单
    	public void onPUSH_DETAIL_RACE_Listener(QuestionRaceStatusVo  status);
    	
    }
    
    
    
}
