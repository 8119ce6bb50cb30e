/*
 * List state used while a video plays: play switches the changer to ePlay, pauses every other task
 * in state 1 or 5, records it in selection and then starts playback of the given task. stop ends
 * playback, then restarts the recorded tasks or keeps them paused depending on Wi-Fi, and returns
 * to eRegular. Tasks that are paused, deleted or finished one by one leave selection, so stop does
 * not restart them.
 */
package unnamed;

import com.baidu.video.download.task.state.ListState;
import com.baidu.video.download.task.state.ListStateChanger;
import com.baidu.video.download.task.state.ListStateChanger.Type;

import java.util.List;

/**
 * 播放时的任务列表状态
 *
 */

public final class PlayingState extends AbstractTaskState {

	/**
	 * 播放时使用，记录被暂停的任务集合
	 */
	TaskList selection = new TaskList();
	
	private DownloadTask2 currentTask = null;


	/**
	 * 构造方法
	 * @param manager 管理类
	 * @param changer 状态切换接口
	 */
	public PlayingState(TaskManager manager, ListStateChanger changer) {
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
	public final void onResume(DownloadTask2 task) {
		resumeTask(task);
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
	public final void onBatchOperate(ListState.BatchOperate op) {
	}

	public final void play(DownloadTask2 task) {
		changer.changeState(Type.ePlay);
		// pauseOthers runs before the null check, so play(null) pauses all tasks in state 1 or 5.
		pauseOthers(task);
		if(task != null) {
			currentTask = task;
			TaskManager.getTaskHandler(task).playTask(task);
		}
		
	}

	public final void stop(DownloadTask2 task) {
		if(task != null) {
			TaskManager.getTaskHandler(task).stopPlaying(task);
			currentTask = null;
		}

		// On Wi-Fi the paused tasks restart, recorded state 1 before state 5. Off Wi-Fi everything
		// active stays paused.
		if (NetworkUtils.isWifi()) {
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
		} else {
			// Off Wi-Fi, selection is kept, and any task that became active during playback is
			// also paused and added to it.
			pauseOthers(null);
		}
		changer.changeState(Type.eRegular);
	}

	/**
	 * 暂停掉其他的任务（除了传进来的任务，传进来为空表示都暂停掉）
	 * @param task 任务
	 */
	private void pauseOthers(DownloadTask2 task) {
		for (DownloadTask2 t : (List<DownloadTask2>) manager.getTasks()) {
			// Tasks already recorded are skipped, so repeated play calls add no duplicates, and
			// isSameTask, not identity, decides which task is spared.
			if(!selection.contains(t)) {
				if(task == null || !t.isSameTask(task)) {
					if(t.state == 1
							|| t.state == 5) {
						selection.add(t);
						pauseTask(t);
					}
				}
			}
		}
	}
}
