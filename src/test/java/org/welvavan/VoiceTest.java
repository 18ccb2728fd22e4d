/*
 * Checks, under Robolectric, the voice requests: sign-in, recording, file upload and download,
 * recognition and playback. Each is sent as a platform request and answered through script
 * messages or log lines. Files live in the application's cache directory.
 */
package org.welvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvavan.Start.platform;
import static org.welvavan.Start.script;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.brisarex.Dispatcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

	@Test
	public void loginAndRecordingReachScript() throws Exception {
		Start.launch();
		Dispatcher.getInfo(platform("yayaLogin", "uid", "u1", "roleName", "hero", "serverId", "s1"));
		// An empty uid is refused with error_code -1, while a non-empty one gets 0.
		Dispatcher.getInfo(platform("yayaLogin", "uid", "", "roleName", "hero", "serverId", "s1"));
		assertEquals(0, script("yaya_login").get(0).getInt("error_code"));
		assertEquals(-1, script("yaya_login").get(1).getInt("error_code"));

		String path = new File(dir, "voice.amr").getPath();
		Dispatcher.getInfo(platform("setRecordMaxDuration", "maxTime", 30, "openVolume", true));
		Dispatcher.getInfo(platform("startAudioRecord", "filePath", path, "recordExt", ""));
		// Three seconds of main-looper time pass while recording, so the record message reports
		// time 3 along with the path given.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Dispatcher.getInfo(platform("stopAudioRecord"));
		JSONObject record = script("record").get(0);
		assertEquals(3, record.getInt("time"));
		assertEquals(path, record.getString("filePath"));
	}

	@Test
	public void uploadAndDownloadGoThroughTheStore() throws Exception {
		Start.launch();
		File voice = new File(dir, "up.amr");
		Files.write(voice.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
		Dispatcher.getInfo(platform("uploadFile", "picPath", voice.getPath(), "fileId", "f1"));
		// Uploading a file that does not exist sends no upload message, so only the upload of f1
		// reaches the script.
		Dispatcher.getInfo(platform("uploadFile", "picPath", new File(dir, "none").getPath(), "fileId", "f2"));
		assertEquals(1, script("upload").size());
		String url = script("upload").get(0).getString("url");

		File copy = new File(dir, "down.amr");
		// Downloading by the URL returned from the upload writes the same five bytes to the new
		// path.
		Dispatcher.getInfo(platform("downloadFileReq", "fileId", "f1", "url", url, "filePath", copy.getPath()));
		JSONObject download = script("download").get(0);
		assertEquals(0, download.getInt("error_code"));
		assertEquals("f1", download.getString("fileId"));
		assertEquals("voice", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

		// After clearCache the same download fails with error_code 1.
		Dispatcher.getInfo(platform("clearCache"));
		Dispatcher.getInfo(platform("downloadFileReq", "fileId", "f1", "url", url, "filePath", copy.getPath()));
		assertEquals(1, script("download").get(1).getInt("error_code"));
	}

	@Test
	public void recognitionAnswersThatTheServiceIsMissing() throws Exception {
		Start.launch();
		// Of the four types, only three produce a recognize message, and the first of these
		// carries a non-zero error_code and an errmsg.
		for (String type : new String[] { "location", "locationUrl", "url", "other" }) {
			Dispatcher.getInfo(platform("startAudioRecognize", "type", type, "fileName", "a.amr", "url", "file:///a.amr"));
		}
		assertEquals(3, script("recognize").size());
		assertTrue(script("recognize").get(0).getInt("error_code") != 0);
		assertTrue(script("recognize").get(0).has("errmsg"));
	}

	@Test
	public void playbackUsesThePlayer() throws Exception {
		Start.launch();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Gives every source a 1000 ms duration and no preparation delay.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		Dispatcher.getInfo(platform("setSpeech_language", "speechType", 1, "speechOutType", 0));
		Dispatcher.getInfo(platform("playAudio", "url", "file:///a.amr", "filePath", "", "playExt", ""));
		// Playback reports "ret : true" under the tag "playAudio1".
		assertEquals("ret : true", ShadowLog.getLogsForTag("playAudio1").get(0).msg);
	}
}
