package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice SDK's answer body of the same name. */
public class ImAudioRecognizeResp {
	private final int errId;
	private final String errMsg;
	private final String resultInfo;
	private final String url;

	public ImAudioRecognizeResp(int errId, String errMsg, String resultInfo, String url) {
		this.errId = errId;
		this.errMsg = errMsg;
		this.resultInfo = resultInfo;
		this.url = url;
	}

	public int getErrId() {
		return errId;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public String getUrl() {
		return url;
	}
}
