package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice SDK's answer body of the same name. */
public class ImAudioRecordResp {
	private final int time;
	private final String strfilepath;

	public ImAudioRecordResp(int time, String strfilepath) {
		this.time = time;
		this.strfilepath = strfilepath;
	}

	public int getTime() {
		return time;
	}

	public String getStrfilepath() {
		return strfilepath;
	}
}
