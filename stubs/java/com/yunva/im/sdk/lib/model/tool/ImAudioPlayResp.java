package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice SDK's answer body of the same name. */
public class ImAudioPlayResp {
	private final int result;

	public ImAudioPlayResp(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
