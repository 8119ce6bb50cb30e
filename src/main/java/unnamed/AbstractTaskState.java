/*
 * Base for the list states: subclasses route task commands through the protected helpers, each of
 * which looks up the task's handler in TaskManager by task type and forwards the call, while
 * hasReachedLimit counts state-1 tasks in the manager's shared list against a threshold.
 */
package unnamed;

import com.baidu.video.download.task.state.ListState;
import com.baidu.video.download.task.state.ListStateChanger;

import java.util.List;

public abstract class AbstractTaskState implements ListState {
	protected ListStateChanger changer;

	protected TaskManager manager;
	/** 可下载任务数 */
	private int threshold;

	public AbstractTaskState(TaskManager manager, ListStateChanger changer) {
		this.manager = manager;
		this.changer = changer;
		// The threshold is fixed at 3 here, and nothing in this class changes it.
		threshold = 3;
	}

	protected final void startTask(DownloadTask2 task) {
		String tag = "startTask " + task.title;

		TaskHandler2 h = TaskManager.getTaskHandler(task);
		if(h.canStart(task)) {
			if(hasReachedLimit()) {
				TaskManager.getTaskHandler(task).runTask(task);
			} else {
				TaskManager.getTaskHandler(task).resumeTask(task);
			}
		} else {
			h.resumeTask(task);
		}
	}

	/**
	 * 暂停任务
	 * @param task 任务
	 */
	protected final void pauseTask(DownloadTask2 task) {
		TaskManager.getTaskHandler(task).pauseTask(task);
	}

	protected final void deleteTask(DownloadTask2 task) {
		TaskManager.getTaskHandler(task).deleteTask(task);
	}

	protected final void finishTask(DownloadTask2 task) {
		TaskManager.getTaskHandler(task).finishTask(task);
	}

	/**
	 * Counts tasks with state 1: for example, states 1, 1, 5, 1 give 3, which meets the threshold
	 * and returns true, while an empty list gives 0 and returns false.
	 */
	protected final boolean hasReachedLimit() {
		int count = 0;
		for(DownloadTask2 k : (List<DownloadTask2>) manager.getTasks()) {
			if (k.state == 1) {
				count++;
			}
		}
		if (count >= threshold) {
			return true;
		} else {
			return false;
		}
	}

	protected final void resumeTask(DownloadTask2 task) {
		TaskManager.getTaskHandler(task).resumeTask(task);
	}
}
