package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice SDK's event: its code and its answer. */
public class MessageEvent {
	private final int bCode;
	private final RespInfo message;

	public MessageEvent(int bCode, RespInfo message) {
		this.bCode = bCode;
		this.message = message;
	}

	public int getbCode() {
		return bCode;
	}

	public RespInfo getMessage() {
		return message;
	}
}
