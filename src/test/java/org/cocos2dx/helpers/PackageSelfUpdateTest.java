/*
 * Checks, under Robolectric, the APK self-updater's download path. Each test launches the game and
 * sets up the updater singleton with version "2" and app name "Game". It then enqueues one
 * unrelated download, so the updater's own request is number 1 and the request count starts at
 * one.
 */
package org.cocos2dx.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.milevia.Cysc;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.welvavan.Start;

@RunWith(RobolectricTestRunner.class)
public class PackageSelfUpdateTest {
	private static final String URL = "http://localhost/update/game.apk";
	private Cysc game;
	private PackageSelfUpdate updater;
	private ShadowDownloadManager downloads;

	@Before
	public void setUp() {
		game = Start.launch().get();
		updater = PackageSelfUpdate.getSingleton();
		updater.initialize(game, "Game");
		updater.setParameters("2", "Game");
		updater.setInstallMessage("");
		DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		// Robolectric numbers downloads from 0, which the updater takes for none; Android starts at 1.
		manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other")));
		downloads = shadowOf(manager);
	}

	/**
	 * Runs pending main-thread work first, since the dialog is shown by posted work; returns null
	 * when no dialog has appeared.
	 */
	private static AlertDialog idleForDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void finishedDownloadBringsInstallDialog() {
		updater.setInstallMessage("Install version 2?");
		// Result 0 means a new download was queued: the request count rises from one to two, and
		// only a toast appears, with no dialog yet.
		assertEquals(0, updater.update(URL, "2"));
		assertEquals(2, downloads.getRequestCount());
		assertNull(idleForDialog());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("添加下载到下载管理器"));

		DownloadManager.Request request = downloads.getRequest(1);
		// Marks the updater's download, request 1, as successful, then sends the completion
		// broadcast that the updater listens for.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		AlertDialog dialog = idleForDialog();
		assertEquals("Install version 2?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the positive button starts the package installer on the downloaded file.
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("/game.apk"));
	}

	@Test
	public void downloadedUrlShowsDialogAtOnce() throws Exception {
		updater.update(URL, "2");
		DownloadManager.Request request = downloads.getRequest(1);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(Uri.parse(shadowOf(request).getDestination().toString()).getPath());
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		// The file now exists at the download's destination, so a second update for the same URL
		// returns 2, shows a dialog naming the app and queues nothing new. Resetting the dialog
		// shadows makes sure the dialog read next is a new one.
		ShadowAlertDialog.reset();

		assertEquals(2, updater.update(URL, "2"));
		assertTrue(shadowOf(idleForDialog()).getMessage().toString().contains("Game"));
		assertEquals(2, downloads.getRequestCount());
	}

	@Test
	public void nonNetworkUrlIsRefused() {
		// An ftp URL gets result 5 and enqueues nothing beyond the setup's request.
		assertEquals(5, updater.update("ftp://localhost/game.apk", "2"));
		assertEquals(1, downloads.getRequestCount());
	}
}
