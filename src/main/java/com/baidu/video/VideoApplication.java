package com.baidu.video;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.JNIP2P;

import unnamed.BaseActivity;
import unnamed.DownloadApplication;
import unnamed.EventBus;
import unnamed.KirinAgent;
import unnamed.PlayStatsListener;
import unnamed.TaskManager;

/**
 * The application: the instance and crash handling of DownloadApplication, plus the open
 * activities, the download manager and the start-up of the update agent.
 */
public class VideoApplication extends DownloadApplication {
	private boolean fromPush = false;
	private DownloadManager downloadManager;

	public static VideoApplication getInstance() {
		return (VideoApplication) DownloadApplication.getInstance();
	}

	public static VideoApplication a() {
		return getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		KirinAgent.init(this);
		// play and download events become play logs
		EventBus.getInstance().subscribeAll(new PlayStatsListener());
	}

	public boolean isFromPush() {
		return fromPush;
	}

	/** Set when the main screen is opened from a push notification. */
	public void setFromPush(boolean fromPush) {
		this.fromPush = fromPush;
	}

	/** The download engine's facade; the engine starts with it, on first use. */
	public synchronized DownloadManager getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(this);
		}
		return downloadManager;
	}

	public DownloadManager d() {
		return getDownloadManager();
	}

	/** The native download engine. */
	public JNIP2P getEngine() {
		return TaskManager.getP2P();
	}

	/** Finishes every open activity of the app. */
	public static void clearActivities() {
		synchronized (BaseActivity.activities) {
			for (Activity activity : new ArrayList<Activity>(BaseActivity.activities)) {
				activity.finish();
			}
			BaseActivity.activities.clear();
		}
	}

	/** Ends the app's process. */
	public static void exitProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
