/*
 * Stand-in for the CyberPlayer SDK's native core (not part of the app; the SDK and its native libraries can't be
 * had). Only the members the SDK-internal classes of the app call (CoreEventHandler, PlayerOpenTask,
 * StartPlaybackTask, SurfaceCallback5), under the SDK's short names, handed on to android.media.MediaPlayer. Events
 * go to a CoreEventHandler with the SDK's codes: 1 prepared, 2 completed, 3 buffering, 4 video size, 5 started,
 * 7 seek done, 100 error, 200 info. No listener is registered through these members, so each listener getter
 * answers null.
 */
package com.baidu.cyberplayer.core.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import unnamed.CoreEventHandler;
import unnamed.MediaMetaData;
import unnamed.OnBufferingUpdateListener2;
import unnamed.OnCompletionListener2;
import unnamed.OnErrorListener2;
import unnamed.OnInfoListener2;
import unnamed.OnPlayingBufferCacheListener;
import unnamed.OnPreparedListener2;
import unnamed.OnSeekCompleteListener2;
import unnamed.OnStartListener;
import unnamed.OnVideoSizeListener2;
import unnamed.VideoSurfaceView;

public class CyberPlayerCore {
	public static Context mNativeContext;
	private static CyberPlayerCore current;
	private static final Object errorLock = new Object();
	private static final Object surfaceLock = new Object();
	private static VideoSurfaceView view;

	private final Handler events = new CoreEventHandler(this, this, Looper.getMainLooper());
	private MediaPlayer player;
	private String url;
	private boolean playing;
	private boolean surfaceReady;
	private OnBufferingUpdateListener2 bufferingListener;
	private OnCompletionListener2 completionListener;
	private OnErrorListener2 errorListener;
	private OnInfoListener2 infoListener;
	private OnSeekCompleteListener2 seekCompleteListener;
	private OnPlayingBufferCacheListener cacheListener;
	private OnPreparedListener2 preparedListener;
	private OnVideoSizeListener2 videoSizeListener;
	private OnStartListener startListener;

	/** The core that plays now. */
	public static CyberPlayerCore a() {
		return current;
	}

	/** The core that plays now, for the decoder's calls. */
	public static CyberPlayerCore a_12() {
		return current;
	}

	/** Reports an event of the current core. */
	public static void a(int what, int arg1, int arg2) {
		if (current != null) {
			current.events.sendMessage(current.events.obtainMessage(what, arg1, arg2));
		}
	}

	/** Opens a path: the decoder prepares it in the background. */
	public static void a(CyberPlayerCore core, int decodeMode, String path, String userAgent, Map headers) {
		current = core;
		core.url = path;
		core.player = new MediaPlayer();
		core.player.setOnPreparedListener(mp -> a(1, 0, 0));
		core.player.setOnCompletionListener(mp -> a(2, 0, 0));
		core.player.setOnBufferingUpdateListener((mp, percent) -> a(3, percent, 0));
		core.player.setOnVideoSizeChangedListener((mp, w, h) -> a(4, w, h));
		core.player.setOnSeekCompleteListener(mp -> a(7, mp.getCurrentPosition() / 1000, 0));
		core.player.setOnErrorListener((mp, what, extra) -> {
			a(100, what, extra);
			return true;
		});
		core.player.setOnInfoListener((mp, what, extra) -> {
			a(200, what, extra);
			return false;
		});
		try {
			core.player.setDataSource(path);
			if (view != null) {
				core.player.setDisplay(view.getHolder());
			}
			core.player.prepareAsync();
		} catch (Exception e) {
			a(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}

	/** The size of the video at a path, from its header. */
	public MediaMetaData nativeGetMetaData(String path) {
		android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
		try {
			retriever.setDataSource(path, new java.util.HashMap<String, String>());
			MediaMetaData metaData = new MediaMetaData();
			metaData.width = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			metaData.height = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			return metaData;
		} catch (Exception e) {
			return null;
		}
	}

	public void setDataSource(String path) {
		url = path;
	}

	/** Opens the path set before. */
	public void prepareAsync() {
		a(this, 1, url, null, null);
	}

	/** Starts the prepared media. */
	public void play() {
		player.start();
		playing = true;
	}

	/** Tells the listeners that playback started. */
	public static void b_3() {
		a(5, 0, 0);
	}

	/** Makes ready for a new path. */
	public void c() {
		d();
	}

	/** Stops the decoder. */
	public void d() {
		if (player != null) {
			player.release();
			player = null;
		}
		playing = false;
	}

	/** Releases what the current core holds. */
	public static void a_15() {
		if (current != null) {
			current.d();
		}
	}

	/** Sets the view the picture goes to. */
	public static void a(VideoSurfaceView surfaceView) {
		view = surfaceView;
	}

	/** Nothing plays on a thread of its own: the decoder's thread ends with it. */
	public void waitPlayingThreadQuit() {
	}

	public static Object a_13() {
		return errorLock;
	}

	public static Object b() {
		return surfaceLock;
	}

	public static void a(CyberPlayerCore core, boolean playing) {
		core.playing = playing;
	}

	public static String a_14(CyberPlayerCore core) {
		return core.url;
	}

	public static boolean a_16(CyberPlayerCore core) {
		return core.surfaceReady;
	}

	public static void a_17(CyberPlayerCore core, boolean ready) {
		core.surfaceReady = ready;
	}

	public static OnBufferingUpdateListener2 a(CyberPlayerCore core) {
		return core.bufferingListener;
	}

	public static OnCompletionListener2 a_4(CyberPlayerCore core) {
		return core.completionListener;
	}

	public static OnErrorListener2 a_5(CyberPlayerCore core) {
		return core.errorListener;
	}

	public static OnInfoListener2 a_6(CyberPlayerCore core) {
		return core.infoListener;
	}

	public static OnSeekCompleteListener2 a_7(CyberPlayerCore core) {
		return core.seekCompleteListener;
	}

	public static OnPlayingBufferCacheListener a_8(CyberPlayerCore core) {
		return core.cacheListener;
	}

	public static OnPreparedListener2 a_9(CyberPlayerCore core) {
		return core.preparedListener;
	}

	public static OnVideoSizeListener2 a_10(CyberPlayerCore core) {
		return core.videoSizeListener;
	}

	public static OnStartListener a_11(CyberPlayerCore core) {
		return core.startListener;
	}
}
