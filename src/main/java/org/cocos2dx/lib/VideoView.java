/*
 * Plays an asset's video through a MediaPlayer drawn on this surface view, then reports the end to
 * the listener once. setVideo builds the player and prepares it asynchronously, and onPrepared
 * starts it. Either onCompletion or an outside stop() releases the player and posts finish() to
 * the main looper, where the mFinished flag lets only the first end through.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays a video asset on its surface. The end of playback, or stop(), tells the listener once, on
 * the main thread.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		public void onVideoFinish();
	}

	private MediaPlayer mPlayer = null;
	private OnFinishListener mListener = null;
	/**
	 * Set on the first report and never cleared, so each view notifies its listener at most once.
	 */
	private boolean mFinished = false;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
		mPlayer.prepareAsync();
	}

	public void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		// Runs even when no player exists, so calling stop() before setVideo still reports the
		// finish.
		finish();
	}

	private void finish() {
		// Posting to the main looper runs the listener on the UI thread, whichever thread called
		// stop().
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mFinished && mListener != null) {
					mFinished = true;
					mListener.onVideoFinish();
				}
			}
		});
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
