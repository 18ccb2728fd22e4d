package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's listener of the same name. */
public interface SFOnlineLoginListener {
	void onLoginFailed(String status, Object customParams);
	void onLoginSuccess(SFOnlineUser user, Object customParams);
	void onLogout(Object customParams);
}
