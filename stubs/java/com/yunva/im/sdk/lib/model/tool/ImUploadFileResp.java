package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice SDK's answer body of the same name. */
public class ImUploadFileResp {
	private final int result;
	private final String fileUrl;
	private final int percent;

	public ImUploadFileResp(int result, String fileUrl, int percent) {
		this.result = result;
		this.fileUrl = fileUrl;
		this.percent = percent;
	}

	public int getResult() {
		return result;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getPercent() {
		return percent;
	}
}
