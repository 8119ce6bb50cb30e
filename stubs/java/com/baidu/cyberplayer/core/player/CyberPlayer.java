/*
 * Stand-in for the CyberPlayer SDK's player (not part of the app; the SDK and its native libraries can't be had).
 * Only the members the app calls, under the SDK's short names, handed on to android.media.MediaPlayer. Keys and the
 * library folder are accepted and not checked. When the media is prepared the seek-complete listener hears it
 * first (the app treats that as "prepared") and then the prepared listener (the app starts playback there).
 * Positions are in seconds. A url that can't be opened is reported to the error listener when it is opened, as
 * the SDK reports it. A download engine link (p2p://<handle>) is opened as the engine serves it (JNIP2P.open).
 */
package com.baidu.cyberplayer.core.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.utils.CyberPlayerUtils;
import com.baidu.video.download.JNIP2P;

import unnamed.MediaMetaData;
import unnamed.OnBufferingUpdateListener2;
import unnamed.OnCompletionListener2;
import unnamed.OnErrorListener2;
import unnamed.OnInfoListener2;
import unnamed.OnPlayingBufferCacheListener;
import unnamed.OnPreparedListener2;
import unnamed.OnSeekCompleteListener2;
import unnamed.VideoSurfaceView;

public class CyberPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
	private MediaPlayer player;
	private boolean completed;
	private boolean openFailed;
	private OnCompletionListener2 completionListener;
	private OnErrorListener2 errorListener;
	private OnPreparedListener2 preparedListener;
	private OnBufferingUpdateListener2 bufferingListener;
	private OnSeekCompleteListener2 seekCompleteListener;
	private OnPlayingBufferCacheListener cacheListener;
	private OnInfoListener2 infoListener;
	private static String accessKey;
	private static String secretKey;
	private final Context context;
	private String url;
	private CyberPlayer$b state;
	private MediaMetaData metaData;

	/** Sets the access and secret keys. */
	public static void a(String ak, String sk) {
		accessKey = ak;
		secretKey = sk;
	}

	/** Initialises the SDK. */
	public static void a() {
	}

	/** Names the folder of the downloaded native libraries. */
	public static void a(String libraryDir) {
	}

	public CyberPlayer(Context context) {
		this.context = context;
	}

	/** Creates the decoder. */
	public void b() {
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnBufferingUpdateListener(this);
	}

	/** Draws into the view; null releases the decoder. */
	public void a(VideoSurfaceView view) {
		if (player == null) {
			return;
		}
		if (view != null) {
			player.setDisplay(view.getHolder());
		} else {
			player.release();
			player = null;
		}
	}

	public void a(OnCompletionListener2 listener) {
		completionListener = listener;
	}

	public void a(OnErrorListener2 listener) {
		errorListener = listener;
	}

	public void a(OnPreparedListener2 listener) {
		preparedListener = listener;
	}

	public void a(OnBufferingUpdateListener2 listener) {
		bufferingListener = listener;
	}

	public void a(OnSeekCompleteListener2 listener) {
		seekCompleteListener = listener;
	}

	public void a(OnPlayingBufferCacheListener listener) {
		cacheListener = listener;
	}

	public void a(OnInfoListener2 listener) {
		infoListener = listener;
	}

	/** Sets the url. */
	public void b(String url) {
		completed = false;
		this.url = url;
		try {
			player.setDataSource(JNIP2P.open(url));
			openFailed = false;
		} catch (Exception e) {
			openFailed = true;
		}
	}

	/** Opens the url in the background. */
	public void c() {
		if (openFailed) {
			new Handler(Looper.getMainLooper()).post(() -> onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
					MediaPlayer.MEDIA_ERROR_IO));
		} else {
			player.prepareAsync();
		}
	}

	/** Starts or resumes. */
	public void d() {
		completed = false;
		player.start();
	}

	/** Pauses. */
	public void e() {
		player.pause();
	}

	public int f() {
		return player.getVideoWidth();
	}

	public int g() {
		return player.getVideoHeight();
	}

	public boolean h() {
		return player.isPlaying();
	}

	/** The position in seconds; at the real end it is the duration. */
	public int i() {
		return completed ? j() : openFailed ? 0 : player.getCurrentPosition() / 1000;
	}

	/** The duration in seconds. */
	public int j() {
		return player.getDuration() / 1000;
	}

	/** Seeks to a position in seconds. */
	public void a(int seconds) {
		player.seekTo(seconds * 1000);
	}

	public void k() {
		player.stop();
	}

	public void l() {
		completed = false;
		player.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(0);
		}
		if (preparedListener != null) {
			preparedListener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int duration = mp.getDuration();
		completed = duration > 0 && mp.getCurrentPosition() >= duration - 1000;
		if (completionListener != null) {
			completionListener.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return errorListener != null && errorListener.onError(what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return infoListener != null && infoListener.onInfo(what);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (bufferingListener != null) {
			bufferingListener.onBufferingUpdate(percent);
		}
		if (cacheListener != null) {
			cacheListener.onPlayingBufferCache(percent);
		}
	}

	// The SDK's own opening steps (unnamed.PlayerEventHandler) reach its state through the members below. This
	// stand-in decodes with MediaPlayer (decode mode 0) and has no cloud transcoding.

	public static void a(CyberPlayer p, CyberPlayer$b state) {
		p.state = state;
	}

	public static void a(CyberPlayer p, MediaMetaData metaData) {
		p.metaData = metaData;
	}

	public static void a(CyberPlayer p, String url) {
		p.url = url;
	}

	/** Whether cloud transcoding is on. */
	public static boolean a(CyberPlayer p) {
		return false;
	}

	/** The software decoder: none, MediaPlayer decodes. */
	public static CyberPlayerCore b(CyberPlayer p) {
		return null;
	}

	public static String c(CyberPlayer p) {
		return p.url;
	}

	/** The log tag. */
	public static String d(CyberPlayer p) {
		return "CyberPlayer";
	}

	/** The decode mode: 0, hardware (MediaPlayer). */
	public static int e(CyberPlayer p) {
		return 0;
	}

	public static MediaMetaData f(CyberPlayer p) {
		return p.metaData;
	}

	public static MediaPlayer g(CyberPlayer p) {
		return p.player;
	}

	public static Context h(CyberPlayer p) {
		return p.context;
	}

	public static String q() {
		return secretKey;
	}

	public static String r() {
		return accessKey;
	}

	/** The output size a video of this size is transcoded to: none without transcoding. */
	public static String a(CyberPlayer p, int width, int height) {
		return null;
	}

	/** Signs a text with a key. */
	public static String b(String text, String key) {
		return CyberPlayerUtils.a(text + key);
	}
}
