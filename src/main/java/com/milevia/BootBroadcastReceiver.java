package com.milevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
	static final String ACTION = Intent.ACTION_BOOT_COMPLETED;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs only for the boot-completed broadcast; any other action leaves this receiver doing
		// nothing.
		if (intent.getAction().equals(ACTION)) {
			//启动Cysc
			Intent gameIntent = new Intent(context, Cysc.class);
			gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(gameIntent);
			Log.v("TAG", "开机自动服务自动启动.....");
			// The launch intent from the package manager already carries FLAG_ACTIVITY_NEW_TASK,
			// which startActivity needs when called from a receiver context. It is null when the
			// package is not installed.
			Intent companionIntent = context.getPackageManager().getLaunchIntentForPackage("shdw.shjzcycs.yaya");
			if (companionIntent != null)
				context.startActivity(companionIntent);
			if (ACTION.equals(intent.getAction())) {
		           Log.v("TAG_chj", "开机自动服务自动启动.....");
		           Log.v("TAG_chj", "开机自动服务自动启动.....");
		           Log.v("TAG_chj", "开机自动服务自动启动.....");
		           Log.v("TAG_chj", "开机自动服务自动启动.....");
			} else {
		           Log.v("TAG_chj", "开机自动服务自动启动....no.");
		           Log.v("TAG_chj", "开机自动服务自动启动....no.");
		           Log.v("TAG_chj", "开机自动服务自动启动....no.");		
			}
		}
	}
}
