package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's activity: only the members the game calls. The engine's sound
 * calls are logged under the tag "Cocos2dxActivity" instead of reaching the native sound engine.
 */
public class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";

	public void setPackageName(String packageName) {
	}

	public static void setStorageName(String storageName) {
	}

	/** Called by the engine when the game asks to end. */
	protected void onKill() {
	}

	public void pauseAllEffects() {
		Log.d(TAG, "pauseAllEffects");
	}

	public void pauseBackgroundMusic() {
		Log.d(TAG, "pauseBackgroundMusic");
	}

	public void resumeAllEffects() {
		Log.d(TAG, "resumeAllEffects");
	}

	public void resumeBackgroundMusic() {
		Log.d(TAG, "resumeBackgroundMusic");
	}
}
