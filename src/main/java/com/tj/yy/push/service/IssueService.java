package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tj.yy.push.vo.IssuePushVo;

/**
 * 问题咨询消息
 * @ClassName: IssueService 
 */
public class IssueService extends Service {
	private IssuePushVo issue;
	private String TAG = "IssueService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The "issue" extra may be absent, so its getters are called only when it is present. This service
		// only logs the message and sends no broadcast.
		issue = intent == null ? null : (IssuePushVo) intent.getSerializableExtra("issue");
		if (issue != null) {
			Log.i(TAG, "issue msg:"+issue.getStatus()+"  qid："+issue.getQid());
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
