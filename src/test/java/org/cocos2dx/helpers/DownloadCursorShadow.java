package org.cocos2dx.helpers;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Test host's DownloadManager: Robolectric's, with the cursor's isAfterLast, which its fake cursor
 * lacks and the updater reads. Named in robolectric.properties, so every test has one sandbox.
 */
@Implements(DownloadManager.class)
public class DownloadCursorShadow extends ShadowDownloadManager {
	@Implementation
	@Override
	protected Cursor query(DownloadManager.Query query) {
		return new CursorWrapper(super.query(query)) {
			@Override
			public boolean isAfterLast() {
				return getPosition() >= getCount();
			}
		};
	}
}
