/*
 * Relays the ChatBoardVo in the "board" extra of each start request to receivers inside this app
 * as a com.tj.yy.board broadcast; the service supports no binding.
 */
package com.tj.yy.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tj.yy.push.vo.ChatBoardVo;

/**
 * 广播post服务
 * @ClassName: BoardService 
 */
public class BoardService extends Service{
	private ChatBoardVo board;
	
	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// super.onStartCommand returns the sticky mode by default, and a sticky restart can
		// deliver a null intent, so nothing is relayed in that case.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		board = new ChatBoardVo();
		board = (ChatBoardVo) intent.getSerializableExtra("board");
		//sendBroadcast
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("board", board);
		Intent receiverIntent = new Intent("com.tj.yy.board");
		// setPackage limits delivery to this app's own receivers.
		receiverIntent.setPackage(getPackageName());
		receiverIntent.putExtras(mBundle);
		sendBroadcast(receiverIntent);
		
		return super.onStartCommand(intent, flags, startId);
	}
}
