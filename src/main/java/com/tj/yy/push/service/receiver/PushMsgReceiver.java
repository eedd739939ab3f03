/*
 * Receives the same kind of push broadcast and acknowledges it to PushManager. It then passes the
 * raw payload text, unparsed, to every listener in the static PUSH_data_Listeners list, and the
 * listeners decide what the message means. The public constants are codes for the payload type
 * strings, and analysisType maps those strings to them.
 */
package com.tj.yy.push.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.tj.yy.kevin.utils.L;

import java.util.ArrayList;

public class PushMsgReceiver extends BroadcastReceiver {
	
	/**
	 * The codes fall into groups by leading digit: 1xxx, 2xxx, 6xxx, 8001 and 9001. analysisType
	 * returns -1 for any string outside this set.
	 */
	public static final int PUSH_questiondetail = 1001;
	public static final int PUSH_myque          = 1002;
	public static final int PUSH_myans          = 1003;
	public static final int PUSH_cancael        = 1004;
	
	public static final int PUSH_classify       = 2001;
	public static final int PUSH_stag           = 2002;
	
	public static final int PUSH_sysmsg         = 8001;
	
	public static final int PUSH_delayreq       = 6001;
	public static final int PUSH_delayremind    = 6002;
	public static final int PUSH_board          = 6003;
	
	public static final int PUSH_cmd          = 9001;
	
	
	public interface onPUSH_DATA{
		public void onPUSH_DATA_Listener(String data);
	}
	/**
	 * The list is static and shared by all receiver instances. A listener that is added stays
	 * referenced, and keeps being called, until someone removes it from this list.
	 */
	public static ArrayList<onPUSH_DATA> PUSH_data_Listeners = new ArrayList<PushMsgReceiver.onPUSH_DATA>();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();
		if (bundle.getInt("action") == 10001) {
	      
			    // 获取透传（payload）数据
		        byte[] payload = bundle.getByteArray("payload");
		        String taskid = bundle.getString("taskid");
		        String messageid = bundle.getString("messageid");
		        
		        // 第三方回执调用接口
		        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		
			    if (payload != null) {
			        String data = new String(payload);
			        L.d("PushMsgReceiver", "接收到的数据： " + data);
			        // Listeners run one after another in index order, on the thread that runs
			        // onReceive, and each gets the same string, so a slow listener delays the ones
			        // after it.
			        if (PUSH_data_Listeners.size()>0) {
						for (int i = 0; i < PUSH_data_Listeners.size(); i++) {
							PUSH_data_Listeners.get(i).onPUSH_DATA_Listener(data);
						}
					}
			     
			    } 
		}
	}
	
	
	/**
	 * Matching is exact and case-sensitive, including the spelling "cancael". equals is called on
	 * the literal, so a null type matches nothing and returns -1 without throwing.
	 */
	private int analysisType(String type){
		if ("myans".equals(type)) {
			return PUSH_myans;
		}else if ("myque".equals(type)) {
			return PUSH_myque;
		}else if ("questiondetail".equals(type)) {
			return PUSH_questiondetail;
		}else if ("classify".equals(type)) {
			return PUSH_classify;
		}else if ("stag".equals(type)) {
			return PUSH_stag;
		}else if ("sysmsg".equals(type)) {
			return PUSH_sysmsg;
		}else if ("delayreq".equals(type)) {
			return PUSH_delayreq;
		}else if ("delayremind".equals(type)) {
			return PUSH_delayremind;
		}else if ("cmd".equals(type)) {
			return PUSH_cmd;
		}else if ("board".equals(type)) {
			return PUSH_board;
		}else if ("cancael".equals(type)) {
			return PUSH_cancael;
		}else{
			return -1;
		}
	}

}
