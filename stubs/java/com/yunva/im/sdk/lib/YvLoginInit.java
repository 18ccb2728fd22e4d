package com.yunva.im.sdk.lib;

import android.app.Application;
import android.content.Context;

/** Stand-in for the voice SDK's start-up holder: the game hands it its context. */
public class YvLoginInit {
	public static Context context;

	public static void initApplicationOnCreate(Application application, String appId) {
	}
}
