// Stand-in for the Easemob chat SDK's EMChatManager: accounts, login, and per-user conversations kept in memory; a message to the logged-in user is told to the listeners.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Accounts are kept only in this process's memory, where the SDK registers them on the Easemob
	 * server.
	 */
	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || username.length() == 0) {
			throw new EaseMobException(-1025, "illegal user name");
		}
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exists");
		}
		accounts.put(username, password);
	}

	/** Called by the backend stand-in when the app resets a user's chat password (/user/repass_hx). */
	public synchronized void resetPassword(String username, String password) {
		if (accounts.containsKey(username)) {
			accounts.put(username, password);
		}
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				String known;
				synchronized (EMChatManager.this) {
					known = accounts.get(username);
					if (known != null && known.equals(password)) {
						currentUser = username;
					}
				}
				if (known == null || !known.equals(password)) {
					callback.onError(-1005, "invalid user name or password");
				} else {
					callback.onSuccess();
				}
			}
		}).start();
	}

	public void logout(final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				synchronized (EMChatManager.this) {
					currentUser = null;
				}
				callback.onSuccess();
			}
		}).start();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Stores and sends no nickname; the result only tells whether a user is logged in.
	 */
	public synchronized boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public synchronized EMConversation getConversation(String peer) {
		return conversation(currentUser, peer);
	}

	private EMConversation conversation(String user, String peer) {
		Map<String, EMConversation> ofUser = conversations.get(user);
		if (ofUser == null) {
			ofUser = new HashMap<String, EMConversation>();
			conversations.put(user, ofUser);
		}
		EMConversation c = ofUser.get(peer);
		if (c == null) {
			c = new EMConversation();
			ofUser.put(peer, c);
		}
		return c;
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		listeners.put(listener, null);
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Nothing goes over the network: the message is filed in both users' conversations here, and
	 * listeners hear of it only when its receiver is logged in on this device.
	 */
	public void sendMessage(EMMessage message) {
		List<EMEventListener> told = new ArrayList<EMEventListener>();
		synchronized (this) {
			conversation(message.from, message.to).addMessage(message, false);
			conversation(message.to, message.from).addMessage(message, true);
			if (message.to.equals(currentUser)) {
				for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
					if (e.getValue() == null || e.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
						told.add(e.getKey());
					}
				}
			}
		}
		for (EMEventListener l : told) {
			l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		}
	}
}
