package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice SDK's answer: a result code (0 is success) and a body. */
public class RespInfo {
	private final int resultCode;
	private final Object resultBody;

	public RespInfo(int resultCode, Object resultBody) {
		this.resultCode = resultCode;
		this.resultBody = resultBody;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Object getResultBody() {
		return resultBody;
	}

	@Override
	public String toString() {
		return "RespInfo[" + resultCode + ", " + resultBody + "]";
	}
}
