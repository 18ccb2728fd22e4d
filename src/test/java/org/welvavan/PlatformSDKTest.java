package org.welvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.welvavan.Start.platform;
import static org.welvavan.Start.script;

import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.brisarex.Dispatcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {

	/**
	 * Key-value pairs for Start.platform: the full role, including balance, vip, party and the two
	 * times, which enter_game needs.
	 */
	private static final Object[] ROLE = { "roleId", "7", "roleName", "hero", "roleLevel", "3",
			"serverId", "s1", "serverName", "one", "balance", "10", "vip", "1", "partyName", "p",
			"roleCTime", "100", "roleLevelMTime", "200" };

	@Test
	public void loginSendsUserOrFailure() throws Exception {
		Start.launch();
		Dispatcher.getInfo(platform("login"));
		JSONObject login = script("login").get(0);
		assertEquals(0, login.getInt("error_code"));
		assertTrue(login.getString("userId").length() > 0);
		assertTrue(login.getString("token").length() > 0);
		assertEquals("com.ixdeto.lxyylh", login.getString("appId"));

		// Calls the registered listener directly to stand for a failed sign-in, and the script
		// then gets error_code 1.
		SFOnlineHelper.loginListener.onLoginFailed("fail", "cancelled");
		assertEquals(1, script("login").get(1).getInt("error_code"));
	}

	@Test
	public void logoutSendsTabAfter200ms() throws Exception {
		Start.launch();
		Dispatcher.getInfo(platform("login_out"));
		// The "tab" message is posted with a 200 ms delay: there is none at 199 ms and one at 200
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(199, TimeUnit.MILLISECONDS);
		assertTrue(script("tab").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
		assertEquals(0, script("tab").get(0).getInt("error_code"));
	}

	@Test
	public void payOrdersGetTheUnpaidAnswer() throws Exception {
		Start.launch();
		for (String type : new String[] { "pay", "charge", "extendpay" }) {
			Dispatcher.getInfo(platform(type, "product_name", "gold", "amount", "6", "count", "1", "extra", type + "-1"));
		}
		String answers = ShadowLog.getLogsForTag("zengsi").toString();
		for (String type : new String[] { "pay", "charge", "extendpay" }) {
			assertTrue(answers, answers.contains("支付失败remain=unpaid: " + type + "-1"));
		}
	}

	@Test
	public void nonNumericAmountReachesNoBilling() throws Exception {
		Start.launch();
		try {
			// "six" cannot be parsed, so NumberFormatException leaves getInfo before any pay call
			// is logged.
			Dispatcher.getInfo(platform("pay", "product_name", "gold", "amount", "six", "count", "1", "extra", "x"));
			fail();
		} catch (NumberFormatException expected) {
		}
		assertFalse(ShadowLog.getLogsForTag("SFOnlineHelper").toString().contains("pay "));
	}

	@Test
	public void quitRunsExitOnMainThread() throws Exception {
		Start.launch();
		Dispatcher.getInfo(platform("quit"));
		// Exit runs in posted main-thread work: there is no quit message until the looper idles,
		// and then it carries error_code 1.
		assertTrue(script("quit").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, script("quit").get(0).getInt("error_code"));
	}

	@Test
	public void roleReportsReachChannelAndMissingKeyStopsThem() throws Exception {
		Start.launch();
		// These static fields outlive a test, so they are cleared so that earlier calls cannot
		// satisfy the checks.
		SFOnlineHelper.data.clear();
		SFOnlineHelper.roleData = null;
		Dispatcher.getInfo(platform("create_role", ROLE));
		Dispatcher.getInfo(platform("level_up", ROLE));
		// The createrole data carries serverId under the name zoneId.
		assertEquals("s1", new JSONObject(SFOnlineHelper.data.get("createrole")).getString("zoneId"));
		assertEquals("3", new JSONObject(SFOnlineHelper.data.get("levelup")).getString("roleLevel"));

		// Without balance, vip, party or the times, enter_game reports nothing to setData or
		// setRoleData.
		Dispatcher.getInfo(platform("enter_game", "roleId", "7", "roleName", "hero", "roleLevel", "3",
				"serverId", "s1", "serverName", "one"));
		assertNull(SFOnlineHelper.data.get("enterServer"));
		assertNull(SFOnlineHelper.roleData);

		Dispatcher.getInfo(platform("enter_game", ROLE));
		assertEquals("hero", new JSONObject(SFOnlineHelper.data.get("enterServer")).getString("roleName"));
		// setRoleData receives role id, name, level, server id and server name, in that order.
		assertEquals("[7, hero, 3, s1, one]", Arrays.toString(SFOnlineHelper.roleData));
	}

	@Test
	public void crashUserDataReachesCrashReport() throws Exception {
		Start.launch();
		Dispatcher.getInfo(platform("crash_uid", "uid", "u42"));
		Dispatcher.getInfo(platform("crash_info", "key", "stage", "value", "boss"));
		// Nothing starts Bugly here, so it answers the user id with its not-initialised warning.
		assertEquals(1, ShadowLog.getLogsForTag("CrashReport").size());
		// The custom key and value reach the crash reporter's user data.
		assertEquals("boss", CrashReport.getUserData(RuntimeEnvironment.getApplication(), "stage"));
	}
}
