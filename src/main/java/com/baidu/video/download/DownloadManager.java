package com.baidu.video.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadTask2;
import unnamed.DownloadTaskUtils;
import unnamed.TaskManager;
import unnamed.TaskStateMachine;

/**
 * The screens' way to the download engine (VideoApplication.getDownloadManager()). Commands run
 * on the engine's notify thread through the list's current state; queries return copies of the
 * tasks as VideoTasks.
 */
public class DownloadManager {
	private final Context context;
	private final TaskManager taskManager;
	private final TaskStateMachine stateMachine;
	private final Handler handler;

	public DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		taskManager = DownloadService.getTaskManager(this.context);
		stateMachine = DownloadService.getStateMachine(this.context);
		handler = TaskManager.getHandler();
	}

	/** Queues a new task, or restarts a stopped or failed one with the same key. */
	public void start(final VideoTask vt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadTask2 task = findTask(vt.getKey());
				if (task == null) {
					task = DownloadTaskUtils.fromVideoTask(vt);
					synchronized (taskManager.getTasks()) {
						taskManager.getTasks().add(task);
					}
					TaskManager.getTaskHandler(task).onAdd(task);
					stateMachine.currentState.onStart(task);
				} else if (task.state == 2 || task.state == 4) {
					stateMachine.currentState.onStart(task);
				}
			}
		});
	}

	/** Pauses a running or waiting task. */
	public void stop(final VideoTask vt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadTask2 task = findTask(vt.getKey());
				if (task != null) {
					stateMachine.currentState.onPause(task);
				}
			}
		});
	}

	/** Deletes the task and its files. */
	public void remove(final VideoTask vt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadTask2 task = findTask(vt.getKey());
				if (task != null) {
					stateMachine.currentState.onDelete(task);
				}
			}
		});
	}

	/** Restarts every stopped or failed task of the lists. */
	public void startAllVisible() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (DownloadTask2 task : tasks()) {
					if (task.isVideoTask && (task.state == 2 || task.state == 4)) {
						stateMachine.currentState.onStart(task);
					}
				}
			}
		});
	}

	public VideoTask find(String key) {
		DownloadTask2 task = findTask(key);
		return task == null ? null : DownloadTaskUtils.copyToVideoTask(task);
	}

	public List<VideoTask> getAll() {
		List<VideoTask> list = new ArrayList<VideoTask>();
		for (DownloadTask2 task : tasks()) {
			list.add(DownloadTaskUtils.copyToVideoTask(task));
		}
		return list;
	}

	/** The tasks the lists show: those made from the app's videos. */
	public List<VideoTask> getAllVisible() {
		List<VideoTask> list = new ArrayList<VideoTask>();
		for (DownloadTask2 task : tasks()) {
			if (task.isVideoTask) {
				list.add(DownloadTaskUtils.copyToVideoTask(task));
			}
		}
		return list;
	}

	public List<VideoTask> multiQuery(List<String> keys) {
		List<VideoTask> list = new ArrayList<VideoTask>();
		for (String key : keys) {
			VideoTask vt = find(key);
			if (vt != null) {
				list.add(vt);
			}
		}
		return list;
	}

	/** Keeps the engine running in the foreground service after the screens close. */
	public void startForeground() {
		context.startService(new Intent(context, DownloadService.class).setAction(DownloadService.ACTION_FOREGROUND));
	}

	/** Stops every download, keeping their states for the next start, and ends the service. */
	public void stopService() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				taskManager.stopAllTasks();
			}
		});
		context.stopService(new Intent(context, DownloadService.class));
	}

	private List<DownloadTask2> tasks() {
		synchronized (taskManager.getTasks()) {
			return new ArrayList<DownloadTask2>(taskManager.getTasks());
		}
	}

	private DownloadTask2 findTask(String key) {
		if (key == null) {
			return null;
		}
		for (DownloadTask2 task : tasks()) {
			if (task.getKey().equalsIgnoreCase(key)) {
				return task;
			}
		}
		return null;
	}
}
