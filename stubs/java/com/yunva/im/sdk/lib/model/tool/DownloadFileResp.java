package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice SDK's answer body of the same name. */
public class DownloadFileResp {
	private final int result;
	private final String filename;
	private final String fileid;
	private final int percent;

	public DownloadFileResp(int result, String filename, String fileid, int percent) {
		this.result = result;
		this.filename = filename;
		this.fileid = fileid;
		this.percent = percent;
	}

	public int getResult() {
		return result;
	}

	public String getFilename() {
		return filename;
	}

	public String getFileid() {
		return fileid;
	}

	public int getPercent() {
		return percent;
	}
}
