package org.cocos2dx.helpers;

import android.content.Context;
import android.os.Handler;

import com.snowfish.cn.ganga.helper.SFOnlineUser;

/**
 * Keeps the channel login state: the signed-in user and whether the game is logged in.
 */
public class LoginHelper {
	private static LoginHelper instance = null;
	private SFOnlineUser onlineUser = null;
	private boolean login = false;
	private Handler handler = null;

	public static LoginHelper instance() {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	public void setOnlineUser(SFOnlineUser user) {
		onlineUser = user;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	// Runs posted work on the main thread.
	public Handler getHandler(Context context) {
		if (handler == null) {
			handler = new Handler(context.getMainLooper());
		}
		return handler;
	}
}
