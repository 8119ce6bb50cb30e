package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler of type 2 tasks (TaskManager.stateMap): drives each task through the engine and turns
 * the engine's events into task states. Runs on TaskManager's notify thread; while a task of its
 * type runs it queries the engine every second.
 */
class DownloadTaskHandler extends AbstractTaskHandler {
	private static final long QUERY_INTERVAL = 1000L;
	private boolean polling;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			polling = false;
			boolean running = false;
			for (DownloadTask2 t : tasks()) {
				if (t.state == 1 && TaskManager.getTaskHandler(t) == DownloadTaskHandler.this) {
					taskStore.query(t);
					running = true;
				}
			}
			if (running) {
				schedulePoll();
			}
		}
	};

	DownloadTaskHandler(TaskManager manager) {
		super(manager);
	}

	private List<DownloadTask2> tasks() {
		synchronized (taskManager.getTasks()) {
			return new ArrayList<DownloadTask2>(taskManager.getTasks());
		}
	}

	private void schedulePoll() {
		if (!polling) {
			polling = true;
			TaskManager.handler.postDelayed(poll, QUERY_INTERVAL);
		}
	}

	/** A new task gets its file name before the folder is made and the task is stored. */
	@Override
	public void onAdd(DownloadTask2 task) {
		if (StringUtils.isEmpty(task.fileName)) {
			task.fileName = FileUtils.sanitizeFileName(task.title + ".bdv");
		}
		super.onAdd(task);
	}

	/**
	 * Starts the task in the engine now; the engine's event 12 marks it started. A page task
	 * without a source URL has its page resolved first.
	 */
	@Override
	public void resumeTask(DownloadTask2 task) {
		task.setState(1);
		task.setErrorCode(0);
		if (StringUtils.isEmpty(task.url)) {
			resolve(task);
		} else {
			taskStore.start(task);
		}
	}

	/**
	 * Resolves the task's page to its source off the notify thread (ResolveTask2: the cloud source
	 * first when cloud transcoding is on); a page with none fails with 9.
	 */
	private void resolve(final DownloadTask2 task) {
		final SourceResolver resolver = new SourceResolver();
		resolver.callback = new SnifferCallback2() {
			@Override
			public void onResult(final boolean success, final String sourceUrl) {
				TaskManager.handler.post(new Runnable() {
					@Override
					public void run() {
						if (task.state != 1) {
							return;
						}
						if (success) {
							task.url = sourceUrl;
							callback.update(task);
							taskStore.start(task);
						} else {
							task.setErrorCode(9);
							markFailed(task);
						}
					}
				});
			}
		};
		new Thread(new ResolveTask2(resolver, task.asBdvTask()), "resolve").start();
	}

	@Override
	public void pauseTask(DownloadTask2 task) {
		task.setState(2);
		taskStore.stop(task);
	}

	/** Removes the task from the list and the engine before its row and files go. */
	@Override
	public void deleteTask(DownloadTask2 task) {
		synchronized (taskManager.getTasks()) {
			taskManager.getTasks().remove(task);
		}
		taskStore.remove(task);
		super.deleteTask(task);
	}

	@Override
	public void removeTask(DownloadTask2 task) {
		taskStore.remove(task);
	}

	@Override
	public void finishTask(DownloadTask2 task) {
		task.setSpeed(0);
		markComplete(task);
	}

	/**
	 * After a restart a task that was running or waiting runs again while fewer than 3 run, and
	 * waits otherwise; stopped, failed and finished tasks keep their state.
	 */
	@Override
	public void restore(DownloadTask2 task) {
		task.handle = 0;
		if (task.state == 1 || task.state == 5) {
			if (DownloadTaskUtils.hasEnoughRunning(taskManager.getTasks())) {
				markQueued(task);
			} else {
				resumeTask(task);
			}
		}
	}

	/** Stops the engine's work before shutdown and keeps the task's state for the next start. */
	@Override
	public void prepareTask(DownloadTask2 task) {
		if (p2p.exist(task.handle)) {
			p2p.stop(task.handle);
		}
	}

	@Override
	public void playTask(DownloadTask2 task) {
		task.playing = true;
		if (task.handle != 0) {
			postTaskMessage(task);
			taskManager.onTaskEvent(16, task);
		} else if (task.state != 3) {
			resumeTask(task);
		}
	}

	@Override
	public void stopPlaying(DownloadTask2 task) {
		task.playing = false;
		postTaskMessage(task);
	}

	@Override
	public void onEvent(int event, DownloadTask2 copy) {
		DownloadTask2 task = findSameTask(copy);
		if (task == null) {
			return;
		}
		switch (event) {
		case 10:
			task.handle = copy.handle;
			break;
		case 12:
			task.handle = copy.handle;
			if (task.state == 1) {
				markStarted(task);
				schedulePoll();
				if (task.playing) {
					postTaskMessage(task);
					taskManager.onTaskEvent(16, task);
				}
			}
			break;
		case 13:
			if (task.state == 2) {
				markStopped(task);
			}
			break;
		case 1:
			if (task.state != 1) {
				break;
			}
			task.fileName = copy.fileName;
			task.totalSize = copy.totalSize;
			task.downloadedSize = copy.downloadedSize;
			task.progress = copy.totalSize > 0 ? (int) (copy.downloadedSize * 100 / copy.totalSize) : 0;
			task.setSpeed(copy.speed);
			task.diskFiles = copy.diskFiles;
			if (copy.state == 3) {
				finishTask(task);
			} else if (copy.state == 4) {
				task.setSpeed(0);
				task.setErrorCode(copy.errorCode);
				markFailed(task);
			}
			break;
		default:
			break;
		}
	}

	/** A task the engine could not create or start fails; other errors leave it as it is. */
	@Override
	public void onError(int event, DownloadTask2 copy) {
		DownloadTask2 task = findSameTask(copy);
		if (task == null) {
			return;
		}
		if (event == 12 && task.state == 1) {
			markFailedWithCode(task);
		} else if (event == 13 && task.state == 2) {
			markStopped(task);
		}
	}
}
