// Stand-in for the Easemob chat SDK's EMEventListener: told of chat events such as a new message.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
