// Stand-in for the Easemob sample's ChatActivity: a plain screen, built in code, showing the conversation with the "userId" extra and sending a typed message; it has no drawing board, so DrawView's calls are ignored.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class ChatActivity extends Activity implements EMEventListener {
	public static ChatActivity activityInstance;
	private String userId, username;
	private LinearLayout messageList;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		userId = getIntent().getStringExtra("userId");
		username = getIntent().getStringExtra("username");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(username != null ? username : userId);
		title.setTextSize(18);
		root.addView(title);
		ScrollView scroll = new ScrollView(this);
		messageList = new LinearLayout(this);
		messageList.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(messageList);
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
		EMChatManager.getInstance().registerEventListener(this);
		showMessages();
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		EMChatManager manager = EMChatManager.getInstance();
		manager.sendMessage(new EMMessage(manager.getCurrentUser(), userId, new TextMessageBody(text)));
		input.setText("");
		showMessages();
	}

	/**
	 * Shows only text messages, rebuilt as one plain line each whenever the conversation changes,
	 * where the sample's chat screen also shows image and voice messages in a list.
	 */
	private void showMessages() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
		conversation.markAllMessagesAsRead();
		messageList.removeAllViews();
		for (EMMessage m : conversation.getAllMessages()) {
			TextView line = new TextView(this);
			String who = userId.equals(m.getFrom()) ? (username != null ? username : userId) : "我";
			line.setText(who + ": " + ((TextMessageBody) m.getBody()).getMessage());
			messageList.addView(line);
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (userId.equals(((EMMessage) event.getData()).getFrom())) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showMessages();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().unregisterEventListener(this);
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

	public void setWordDialog() {
	}

	public void sendWordMsg(int size, String point, String word) {
	}

	public void sendDrawMsg(String points, int stroke, int color) {
	}
}
