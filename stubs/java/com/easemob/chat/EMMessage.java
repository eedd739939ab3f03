// Stand-in for the Easemob chat SDK's EMMessage: sender, receiver, body and time of one chat message.
package com.easemob.chat;

public class EMMessage {
	public enum Type {
		TXT
	}

	final String from, to;
	private final MessageBody body;
	private final long msgTime = System.currentTimeMillis();

	public EMMessage(String from, String to, MessageBody body) {
		this.from = from;
		this.to = to;
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return body.getType();
	}

	public long getMsgTime() {
		return msgTime;
	}
}
