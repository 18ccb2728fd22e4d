package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice SDK's event listener. */
public interface MessageEventListener {
	void handleMessageEvent(MessageEvent event);
}
