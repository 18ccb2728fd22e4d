package com.yunva.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the voice SDK's event hub: hands each event to the listeners of its code. */
public class MessageEventSource {
	private static final MessageEventSource singleton = new MessageEventSource();
	private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<Integer, List<MessageEventListener>>();

	public static MessageEventSource getSingleton() {
		return singleton;
	}

	public synchronized void addLinstener(int code, MessageEventListener listener) {
		List<MessageEventListener> list = listeners.get(code);
		if (list == null) {
			list = new ArrayList<MessageEventListener>();
			listeners.put(code, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeLinstener(MessageEventListener listener) {
		for (List<MessageEventListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	public void sendMessage(MessageEvent event) {
		List<MessageEventListener> list;
		synchronized (this) {
			list = listeners.get(event.getbCode());
			list = list == null ? new ArrayList<MessageEventListener>() : new ArrayList<MessageEventListener>(list);
		}
		for (MessageEventListener listener : list) {
			listener.handleMessageEvent(event);
		}
	}
}
