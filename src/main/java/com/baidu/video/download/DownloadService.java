package com.baidu.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.tvplay.R;

import unnamed.TaskManager;
import unnamed.TaskStateMachine;

/**
 * The service that runs the download engine: it holds the one TaskManager and its list state
 * machine, and keeps downloads going in the foreground after the screens have closed.
 */
public class DownloadService extends Service {
	static final String ACTION_FOREGROUND = "com.baidu.video.download.FOREGROUND";
	private static TaskManager taskManager;
	private static TaskStateMachine stateMachine;

	/** Creates the engine on first use: saved tasks come back and the ones that ran start again. */
	static synchronized TaskManager getTaskManager(Context context) {
		if (taskManager == null) {
			taskManager = new TaskManager(context.getApplicationContext());
			stateMachine = new TaskStateMachine(taskManager);
		}
		return taskManager;
	}

	static synchronized TaskStateMachine getStateMachine(Context context) {
		getTaskManager(context);
		return stateMachine;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getTaskManager(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_FOREGROUND.equals(intent.getAction())) {
			startForeground(NotificationManager.NOTIFY_ID + 1, NotificationManager.build(this,
					getString(R.string.app_name), getString(R.string.download_running_background)));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
