// Stand-in for the Easemob chat SDK's EMConversation: one user's messages with one peer, with an unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	synchronized void addMessage(EMMessage message, boolean isUnread) {
		messages.add(message);
		if (isUnread) {
			unread++;
		}
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}
}
