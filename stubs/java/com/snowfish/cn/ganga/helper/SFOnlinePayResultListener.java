package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's listener of the same name. */
public interface SFOnlinePayResultListener {
	void onFailed(String remain);
	void onOderNo(String orderNo);
	void onSuccess(String remain);
}
