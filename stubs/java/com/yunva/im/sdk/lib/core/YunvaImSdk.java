package com.yunva.im.sdk.lib.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.tool.DownloadFileResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.yunva.im.sdk.lib.model.tool.ImUploadFileResp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the voice SDK, not the real service. Recording and playback use Android's recorder
 * and player; an upload is kept in a store folder of the app's and answered with its file url, and a
 * download copies such a url to the given path; speech recognition, a cloud service, is answered
 * with an error. Every answer goes to {@link MessageEventSource} under the SDK's event codes.
 */
public class YunvaImSdk {
	public static final int LOGIN = 69635;
	public static final int RECORD = 102402;
	public static final int PLAY = 102404;
	public static final int RECOGNIZE = 102409;
	public static final int UPLOAD = 102417;
	public static final int DOWNLOAD = 102419;
	private static final int OK = 0;
	private static final int FAILED = 1;

	private static YunvaImSdk instance = null;
	private String appId = null;
	private File store = null;
	private MediaRecorder recorder = null;
	private String recordPath = null;
	private long recordStart = 0;
	private int recordMaxSeconds = 60;
	private MediaPlayer player = null;

	public static synchronized YunvaImSdk getInstance() {
		if (instance == null) {
			instance = new YunvaImSdk();
		}
		return instance;
	}

	public void init(Context context, String appId, boolean test) {
		this.appId = appId;
		store = new File(context.getFilesDir(), "yunva_store");
	}

	public void setAppVesion(String version) {
	}

	public void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** Signs the game's user (json with "uid") in to the voice service. */
	public void Binding(String json, String serverId, ArrayList<String> params) {
		int code = FAILED;
		try {
			if (appId != null && new JSONObject(json).getString("uid").length() > 0) {
				code = OK;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(LOGIN, code, null);
	}

	public boolean setRecordConfig(int maxSeconds, boolean volume, byte type) {
		recordMaxSeconds = maxSeconds;
		return true;
	}

	public boolean startAudioRecord(String filePath, String ext, byte type) {
		if (recorder != null) {
			return false;
		}
		MediaRecorder r = new MediaRecorder();
		try {
			r.setAudioSource(MediaRecorder.AudioSource.MIC);
			r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			r.setOutputFile(filePath);
			r.setMaxDuration(recordMaxSeconds * 1000);
			r.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stopAudioRecord();
					}
				}
			});
			r.prepare();
			r.start();
		} catch (Exception e) {
			r.release();
			return false;
		}
		recorder = r;
		recordPath = filePath;
		recordStart = SystemClock.elapsedRealtime();
		return true;
	}

	/** Ends the recording and answers its length in seconds and its file. */
	public boolean stopAudioRecord() {
		if (recorder == null) {
			return false;
		}
		int code = OK;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			code = FAILED;
		}
		recorder.release();
		recorder = null;
		int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
		send(RECORD, code, new ImAudioRecordResp(seconds, recordPath));
		return true;
	}

	/** Plays filePath where that file exists, else url. */
	public boolean playAudio(String url, String filePath, String ext) {
		stopPlay(OK);
		String source = filePath != null && new File(filePath).exists() ? filePath : url;
		MediaPlayer p = new MediaPlayer();
		try {
			p.setDataSource(source);
		} catch (Exception e) {
			p.release();
			return false;
		}
		p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlay(OK);
			}
		});
		p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stopPlay(FAILED);
				return true;
			}
		});
		player = p;
		p.prepareAsync();
		return true;
	}

	public boolean stopPlayAudio() {
		return stopPlay(OK);
	}

	private boolean stopPlay(int code) {
		if (player == null) {
			return false;
		}
		player.release();
		player = null;
		send(PLAY, code, new ImAudioPlayResp(code));
		return true;
	}

	/**
	 * The copy stays on this device, so the file url answered opens only here, where the SDK's own
	 * upload gives a server url that other devices can fetch.
	 */
	public boolean uploadFile(String path, String fileId) {
		File source = new File(path);
		File stored = new File(store, UUID.randomUUID() + "_" + source.getName());
		try {
			store.mkdirs();
			Files.copy(source.toPath(), stored.toPath());
		} catch (IOException e) {
			send(UPLOAD, FAILED, new ImUploadFileResp(FAILED, null, 0));
			return false;
		}
		send(UPLOAD, OK, new ImUploadFileResp(OK, Uri.fromFile(stored).toString(), 100));
		return true;
	}

	/**
	 * Only a file url naming a file directly inside the store folder can succeed here; any other
	 * url, an http one included, is answered FAILED with percent 0, where the SDK itself fetches
	 * the file from its server.
	 */
	public boolean downloadFileReq(String url, String filePath, String fileId) {
		int code = FAILED;
		File stored = storedFile(url);
		if (stored != null) {
			try {
				Files.copy(stored.toPath(), new File(filePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
				code = OK;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		send(DOWNLOAD, code, new DownloadFileResp(code, filePath, fileId, code == OK ? 100 : 0));
		return code == OK;
	}

	public boolean isCacheFileExist(String url) {
		File stored = storedFile(url);
		return stored != null && stored.exists();
	}

	public boolean clearCache() {
		File[] files = store.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		return true;
	}

	public boolean startAudioRecognize(String fileName, String ext) {
		return recognize(null);
	}

	public boolean startAudioRecognizeAndReturnUrl(String fileName, String ext) {
		return recognize(null);
	}

	public boolean startAudioRecognizeUrl(String url, String ext) {
		return recognize(url);
	}

	public boolean setSpeech_language(int type, int outType) {
		return true;
	}

	// Recognition is a cloud service that this stand-in does not have.
	private boolean recognize(String url) {
		send(RECOGNIZE, FAILED, new ImAudioRecognizeResp(FAILED,
				"speech recognition service not available", null, url));
		return true;
	}

	// The store file a url names, or null when the url is not into the store.
	private File storedFile(String url) {
		Uri uri = Uri.parse(url);
		if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
			return null;
		}
		File file = new File(uri.getPath());
		return store.equals(file.getParentFile()) ? file : null;
	}

	private void send(int code, int result, Object body) {
		MessageEventSource.getSingleton().sendMessage(new MessageEvent(code, new RespInfo(result, body)));
	}
}
