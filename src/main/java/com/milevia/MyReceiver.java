/*
 * Turns a broadcast into a notification whose tap opens Cysc. The intent's "id" extra (default 1)
 * serves as both the notification ID and the PendingIntent request code, and its "text" extra
 * becomes the body.
 */
package com.milevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixdeto.lxyylh.R;

public class MyReceiver extends BroadcastReceiver {
    private NotificationManager manager;
	@Override
	public void onReceive(Context context, Intent intent) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		int notificationID = intent.getIntExtra("id", 1);
		String notifyMsg = intent.getStringExtra("text");
    	
    	Intent gameIntent = new Intent(context, Cysc.class);
    	gameIntent.putExtra("id", notificationID);
        // With the ID as request code and FLAG_UPDATE_CURRENT, a repeat broadcast with the same ID
        // refreshes the existing PendingIntent's extras and replaces that notification. Distinct
        // IDs stay separate.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 
        		notificationID, 
             gameIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL adds the default
        // sound, vibration and lights.
        builder
        .setContentTitle("")
        .setContentText(notifyMsg)
        .setSmallIcon(R.drawable.icon)
        .setDefaults(Notification.DEFAULT_ALL)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSubText("");
        manager.notify(notificationID, builder.build());
	}
}
