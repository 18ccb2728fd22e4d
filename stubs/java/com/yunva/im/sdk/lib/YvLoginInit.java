package com.yunva.im.sdk.lib;

import android.app.Application;
import android.content.Context;

/** Stand-in for the voice SDK's start-up holder: keeps the context and the app id. */
public class YvLoginInit {
	public static Context context;
	public static String appId;

	public static void initApplicationOnCreate(Application application, String appId) {
		YvLoginInit.appId = appId;
	}
}
