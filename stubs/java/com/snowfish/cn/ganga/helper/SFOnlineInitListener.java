package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's listener of the same name. */
public interface SFOnlineInitListener {
	void onResponse(String status, String remain);
}
