/*
 * Wraps the Cocos2d-x GL surface view only to log each key press and to end the whole process on
 * Back.
 */
package com.milevia;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
	
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("key", "code " + keyCode);
		// Back key kills the process
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Other keys go to the base view; for Back this line is not reached once the process dies.
		return super.onKeyDown(keyCode, event);
	}
}
