package org.welvavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.milevia.Cysc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host: Robolectric runs the app as a phone's launcher would. {@link #launch()} opens the
 * launcher activity, lets its splash end and opens the activity it starts. Run alone, it prints the
 * app's log, where the script's side shows what it receives under the tag "LuaScript".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static ActivityController<Cysc> launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<?> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		Intent game = shadowOf(splash.get()).getNextStartedActivity();
		ActivityController<Cysc> controller = Robolectric.buildActivity(Cysc.class, game).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** What the script received with this funcType, oldest first. */
	public static List<JSONObject> script(String funcType) throws JSONException {
		List<JSONObject> received = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaScript")) {
			JSONObject message = new JSONObject(item.msg);
			if (funcType.equals(message.optString("funcType"))) {
				received.add(message);
			}
		}
		return received;
	}

	/** A script request to the platform, as the script would pass to Dispatcher.getInfo. */
	public static String platform(String functionType, Object... keysAndValues) throws JSONException {
		JSONObject message = new JSONObject().put("message_type", "platform").put("function_type", functionType);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			message.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return message.toString();
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		launch();
	}
}
