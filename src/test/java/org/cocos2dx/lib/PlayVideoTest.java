/*
 * Checks, under Robolectric, PlayVideo's video view and skip button on the activity's decor view.
 * These are removed when playback ends, when it is skipped, or when the asset is missing. The
 * media provider makes every source last three seconds. assertFinished checks the end state and a
 * single "video_finish" script message.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvavan.Start.script;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixdeto.lxyylh.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.welvavan.Start;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
	private ViewGroup decor;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Gives every data source a 3000 ms duration and a 0 ms preparation delay.
				return new ShadowMediaPlayer.MediaInfo(3000, 0);
			}
		});
		decor = (ViewGroup) Start.launch().get().getWindow().getDecorView();
	}

	private int videoViews() {
		int count = 0;
		for (int i = 0; i < decor.getChildCount(); i++) {
			// Counts only the direct children of the decor view.
			count += decor.getChildAt(i) instanceof VideoView ? 1 : 0;
		}
		return count;
	}

	private void assertFinished() throws Exception {
		assertEquals(0, videoViews());
		assertNull(decor.findViewById(R.id.skipbutton));
		assertTrue(PlayVideo.isVideoFinished());
		assertEquals(1, script("video_finish").size());
	}

	@Test
	public void skipRemovesVideoAndTellsScript() throws Exception {
		PlayVideo.playVideo("intro.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		View skip = decor.findViewById(R.id.skipbutton);
		assertNotNull(skip);
		assertEquals(1, videoViews());

		skip.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFinished();

		// A new play after a finish sets the finished flag back to false.
		PlayVideo.playVideo("intro.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PlayVideo.isVideoFinished());
	}

	@Test
	public void endOfVideoFinishesOnce() throws Exception {
		PlayVideo.playVideo("intro.mp4");
		// After one of the three seconds the video is still playing; three more seconds take it
		// past its end.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(1, videoViews());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertFinished();
	}

	@Test
	public void missingAssetEndsWithoutCrash() throws Exception {
		// An asset that cannot be opened ends the same way, with one finish message.
		PlayVideo.playVideo("missing.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		assertFinished();
	}
}
