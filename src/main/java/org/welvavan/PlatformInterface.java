/*
 * Contract an SDK integration implements: Activity lifecycle hooks, SDK setup with the host
 * Activity, and a string-command entry point.
 */
package org.welvavan;

import android.app.Activity;
import android.content.Intent;

public interface PlatformInterface {
	public void onStart();
	public void onPause();
	public void onResume();
	public void onStop();
	public void onNewIntent(Intent intent) ;
	public void onDestroy();
	public int onActivityResult(int requestCode, int resultCode, Intent data);
	public void doFunction(String data);
	public void initSDK(Activity mMainActivity);
	public void onBackPressed();
	public void initLister();
}
