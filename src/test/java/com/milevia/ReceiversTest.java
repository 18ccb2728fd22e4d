/*
 * Checks, under Robolectric, the push alarms and the boot receiver. push() sends an add_push or
 * clear_push platform request. The tests then read the alarm and notification shadows and the
 * activities the application started.
 */
package com.milevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.welvavan.Start.platform;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.brisarex.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.welvavan.Start;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's alarm service, read for what the push requests scheduled.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private static void push(String type, int id) throws Exception {
		// Times are in milliseconds: 60000 is one minute before the first alarm and 3600000 is one
		// hour between repeats. The "tips" value becomes the notification text.
		Dispatcher.getInfo(platform(type, "id", id, "start_time", 60000, "interval_time", 3600000, "tips", "tips " + id));
	}

	@Test
	public void pushAlarmPostsNotificationThatOpensGame() throws Exception {
		Start.launch();
		push("add_push", 5);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(3600000, alarm.interval);
		alarms.fireAlarm(alarm);
		// Firing delivers the alarm's broadcast, and idling the main looper lets the receiver post
		// notification 5, the id from the request.
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
		assertEquals("tips 5", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Cysc.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void clearPushCancelsOnlyItsOwnId() throws Exception {
		Start.launch();
		push("add_push", 5);
		push("add_push", 6);
		// Clearing id 9, which was never added, leaves both alarms. Clearing 5 then cancels only
		// that alarm, so the one for id 6 remains.
		push("clear_push", 9);
		assertEquals(2, alarms.getScheduledAlarms().size());
		push("clear_push", 5);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(6, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", 0));
	}

	@Test
	public void bootStartsGameAndLaunchesCompanionPackage() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// While no companion package is installed, boot starts Cysc and nothing else.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Cysc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		ComponentName companion = new ComponentName("shdw.shjzcycs.yaya", "shdw.shjzcycs.yaya.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering an activity with a launcher filter lets the package manager resolve a launch
		// intent for that package.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(companion);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(companion, launcher);

		// A broadcast other than boot completed starts nothing.
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With the companion present, its launcher activity starts first and Cysc second.
		assertEquals(companion, shadowOf(app).getNextStartedActivity().getComponent());
		assertEquals(Cysc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
