/*
 * List state for a pause-all: pauseAll switches the changer to ePause, pauses every task in state
 * 1 or 5 and records it in selection, and resumeAll restarts the recorded entries and switches
 * back to eRegular. Tasks that are paused, deleted or finished one by one in the meantime are
 * dropped from selection, so resumeAll leaves them alone, and resume and batch requests are
 * ignored in this state.
 */
package unnamed;

import com.baidu.video.download.task.state.ListState;
import com.baidu.video.download.task.state.ListStateChanger;
import com.baidu.video.download.task.state.ListStateChanger.Type;

import java.util.List;

/**
 * 批量暂停任务
 */

public final class BatchPauseState extends AbstractTaskState {

	/**
	 * 批量暂停时使用，记当时暂停集合
	 */
	TaskList selection = new TaskList();
	/**
	 * 构造方法
	 * @param manager 管理类
	 * @param changer 状态改变接口
	 */
	public BatchPauseState(TaskManager manager, ListStateChanger changer) {
		super(manager, changer);
	}

	@Override
	public final void onStart(DownloadTask2 task) {
		startTask(task);
	}

	@Override
	public final void onPause(DownloadTask2 task) {
		selection.remove(task);
		pauseTask(task);
	}

	@Override
	public final void onDelete(DownloadTask2 task) {
		selection.remove(task);
		deleteTask(task);
	}

	@Override
	public final void onFinish(DownloadTask2 task) {
		selection.remove(task);
		finishTask(task);
	}

	@Override
	public final void onResume(DownloadTask2 task) {
	}

	@Override
	public final void onBatchOperate(ListState.BatchOperate op) {
	}

	public final void pauseAll() {
		changer.changeState(Type.ePause);
		List<DownloadTask2> tasks = manager.getTasks();
		for (DownloadTask2 t : tasks) {
			// Tasks already in selection are skipped, so a second pauseAll adds no duplicates.
			if(!selection.contains(t)) {
				if(t.state == 1
						|| t.state == 5) {
					selection.add(t);
					pauseTask(t);
				}
			}
		}
	}

	public final void resumeAll() {
		// Two passes start all state-1 entries before any state-5 entries.
		for (TaskEntry t : (List<TaskEntry>) selection.items) {
			if(t.state == 1) {
				startTask(t.task);
			}
		}
		for (TaskEntry t : (List<TaskEntry>) selection.items) {
			if(t.state == 5) {
				startTask(t.task);
			}
		}
		selection.clear();
		changer.changeState(Type.eRegular);
	}
}
