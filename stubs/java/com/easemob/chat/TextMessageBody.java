// Stand-in for the Easemob chat SDK's TextMessageBody: a text message; toString gives "txt:<text>", the form the app cuts after the first ':'.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	EMMessage.Type getType() {
		return EMMessage.Type.TXT;
	}

	@Override
	public String toString() {
		return "txt:" + message;
	}
}
