package com.snowfish.cn.ganga.helper;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (sign-in and billing), not the real service. Login signs in a local
 * user; billing answers unpaid; the role data the game reports is kept in {@link #data} and
 * {@link #roleData}; lifecycle calls are logged under the tag "SFOnlineHelper".
 */
public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";
	private static final String CHANNEL_ID = "local";
	private static final String USER_ID = UUID.randomUUID().toString();

	/** The login listener the game registered; answers to login and logout go through it. */
	public static SFOnlineLoginListener loginListener;
	/** What setData was given, by key. */
	public static final Map<String, String> data = new HashMap<String, String>();
	/** What setRoleData was given: role id, name, level, zone id, zone name. */
	public static String[] roleData;

	public static void onCreate(Context context, SFOnlineInitListener listener) {
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Context context, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Context context, Object customParams) {
		loginListener.onLoginSuccess(new SFOnlineUser(USER_ID, CHANNEL_ID, context.getPackageName(),
				UUID.randomUUID().toString()), customParams);
	}

	public static void logout(Context context, Object customParams) {
		loginListener.onLogout(customParams);
	}

	/** Has no exit dialog of its own: the game handles quitting. */
	public static void exit(Context context, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	/** No billing service here: every order is answered unpaid. */
	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		Log.d(TAG, "pay " + unitPrice + " x " + count + " " + itemName + " order " + callBackInfo);
		listener.onFailed("unpaid: " + callBackInfo);
	}

	public static void setData(Context context, String key, String value) {
		data.put(key, value);
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		roleData = new String[] { roleId, roleName, roleLevel, zoneId, zoneName };
	}

	public static boolean isMusicEnabled(Context context) {
		return true;
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onStop(Context context) {
		Log.d(TAG, "onStop");
	}

	public static void onRestart(Context context) {
		Log.d(TAG, "onRestart");
	}

	public static void onDestroy(Context context) {
		Log.d(TAG, "onDestroy");
	}
}
