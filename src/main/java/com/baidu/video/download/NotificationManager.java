package com.baidu.video.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

import unnamed.DownloadTask2;

/**
 * The download engine's notices: one notification that tells which download finished and how many
 * still run; tapping it opens the app.
 */
public class NotificationManager {
	static final int NOTIFY_ID = 4097;
	static final String CHANNEL = "download";
	private final Context context;
	private final android.app.NotificationManager manager;

	public NotificationManager(Context context) {
		this.context = context;
		manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.download_notify_channel),
					android.app.NotificationManager.IMPORTANCE_LOW));
		}
	}

	public void showDownloadFinishNotify(DownloadTask2 task) {
		show(context.getString(R.string.download_finish_notify, task.title), context.getString(R.string.download_all_finished));
	}

	public void showDownloadFinishNotify(DownloadTask2 task, int running) {
		show(context.getString(R.string.download_finish_notify, task.title), context.getString(R.string.download_running_count, running));
	}

	private void show(String title, String text) {
		manager.notify(NOTIFY_ID, build(context, title, text));
	}

	/** The notice that also keeps the download service in the foreground. */
	static Notification build(Context context, String title, String text) {
		Intent intent = new Intent(context, VideoActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
		return b.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text).setContentIntent(pi)
				.setAutoCancel(true).build();
	}

	public void cancelAll() {
		manager.cancelAll();
	}
}
