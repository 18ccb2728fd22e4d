/*
 * Checks, under Robolectric, the game activity Cysc after each test launches it through
 * Start.launch(). The tests drive it as the script would, through Dispatcher.getInfo,
 * sendMessageToScript and recvMessageFromScript. They read results back from logs: Start.script
 * gives what the script received, and logs() here gives the message texts of any other tag.
 */
package com.milevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.welvavan.Start.platform;
import static org.welvavan.Start.script;

import android.content.Intent;
import android.os.Process;
import android.text.InputType;
import android.view.KeyEvent;

import com.ixdeto.lxyylh.R;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.brisarex.Dispatcher;
import org.cocos2dx.helpers.ThreadPoolUtil;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.welvavan.Start;

@RunWith(RobolectricTestRunner.class)
public class CyscTest {

	/**
	 * Keeps only the message texts, in logged order, so one toString can compare a whole sequence.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startOpensGameLayoutAndReportsKeyboardHeight() throws Exception {
		Cysc game = Start.launch().get();
		Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) game.findViewById(R.id.test_demo_gl_surfaceview);
		assertSame(game.findViewById(R.id.textField), gl.getTextField());
		// Exactly one keyboard-height message reaches the script during launch; only the presence
		// of its height key is checked, not the value.
		assertEquals(1, script("key_height").size());
		assertTrue(script("key_height").get(0).has("height"));
	}

	@Test
	public void scriptRequestsReachThePlatformAndMessagesReachTheScript() throws Exception {
		Start.launch();
		// The request itself returns an empty string, and the result arrives separately as a
		// "login" script message with error_code 0.
		assertEquals("", Dispatcher.getInfo(platform("login")));
		assertEquals(0, script("login").get(0).getInt("error_code"));

		Dispatcher.sendMessageToScript("{\"funcType\":\"hello\"}");
		assertEquals(1, script("hello").size());
	}

	@Test
	public void requestsWithoutTypeOrCollectorAreOnlyLogged() throws Exception {
		Start.launch();
		// Counted before the bad requests, so the final check shows that none of them produced a
		// script message. This covers a missing function_type, an unknown message_type, text that
		// is not JSON and a script message without function_type.
		int before = ShadowLog.getLogsForTag("LuaScript").size();
		assertEquals("", Dispatcher.getInfo("{\"message_type\":\"platform\"}"));
		assertEquals("", Dispatcher.getInfo("{\"message_type\":\"none\",\"function_type\":\"login\"}"));
		assertEquals("", Dispatcher.getInfo("not json"));
		Dispatcher.recvMessageFromScript("{\"path\":\"/sdcard/a.apk\"}");
		assertEquals(before, ShadowLog.getLogsForTag("LuaScript").size());
	}

	@Test
	public void keyboardSwitchesToSecondFieldAndTakesInputType() throws Exception {
		Cysc game = Start.launch().get();
		// The "set_keybord" request moves the view's input field from textField to textField1.
		Dispatcher.getInfo(platform("set_keybord"));
		Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) game.findViewById(R.id.test_demo_gl_surfaceview);
		assertSame(game.findViewById(R.id.textField1), gl.getTextField());

		game.setKeyBordType(InputType.TYPE_CLASS_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, gl.getTextField().getInputType());
	}

	@Test
	public void soundsPauseOnStopAndResumeOnlyAfterIt() {
		ActivityController<Cysc> controller = Start.launch();
		// A pause and resume without a stop log no sound calls. Only a stop followed by a restart
		// pauses effects and music and then resumes them, in the order asserted below.
		controller.pause().resume();
		assertTrue(logs("Cocos2dxActivity").isEmpty());

		controller.pause().stop().restart().start().resume();
		assertEquals("[pauseAllEffects, pauseBackgroundMusic, resumeAllEffects, resumeBackgroundMusic]",
				logs("Cocos2dxActivity").toString());
		assertTrue(logs("SFOnlineHelper").containsAll(Arrays.asList("onPause", "onStop", "onResume")));
	}

	@Test
	public void destroyAndBackKeyEndTheProcess() {
		ActivityController<Cysc> controller = Start.launch();
		// A fresh view on the running activity lets its key handling be tested directly: the menu
		// key leaves the process alive, and only back kills it.
		LuaGLSurfaceView view = new LuaGLSurfaceView(controller.get());
		view.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Clears the kill recorded by the back key, so the next assertion shows that destroy kills
		// the process by itself.
		ShadowProcess.clearKilledProcesses();
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(logs("SFOnlineHelper").contains("onDestroy"));
	}

	@Test
	public void installApkOpensInstallerOnlyWithPath() throws Exception {
		Cysc game = Start.launch().get();
		Dispatcher.recvMessageFromScript("{\"function_type\":\"installAPK\"}");
		// A request without a path starts no activity.
		assertNull(shadowOf(game).getNextStartedActivity());

		Dispatcher.recvMessageFromScript("{\"function_type\":\"installAPK\",\"path\":\"/sdcard/game.apk\"}");
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void smallPublicCallsWorkAsWritten() throws Exception {
		Cysc game = Start.launch().get();
		KeyStore store = KeyStore.getInstance("JKS");
		// Takes real DER certificate bytes from the JDK's cacerts store; a null password loads the
		// store without an integrity check.
		store.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
		Certificate cert = store.getCertificate(store.aliases().nextElement());
		game.parseSignature(cert.getEncoded());
		// A real certificate logs first a line starting "signName:" under the tag "aaa"; after the
		// three-byte array is also parsed, that tag holds four messages in all.
		assertTrue(logs("aaa").get(0).startsWith("signName:"));
		game.parseSignature(new byte[] { 1, 2, 3 });
		assertEquals(4, logs("aaa").size());

		assertFalse(Cysc.payAlipay("order"));
		assertFalse(Cysc.isExistAlipay());

		final CountDownLatch ran = new CountDownLatch(1);
		ThreadPoolUtil.submit(new Runnable() {
			public void run() {
				ran.countDown();
			}
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// After shutDown the pool rejects new work with RejectedExecutionException instead of
		// running it.
		ThreadPoolUtil.shutDown();
		try {
			ThreadPoolUtil.submit(ran::countDown);
			fail();
		} catch (RejectedExecutionException expected) {
		}
	}
}
