/*
 * List state for batch editing: single-task commands go straight to the handler helpers, and the
 * batch operation is only stored, except that returning to eNone may start one waiting task.
 */
package unnamed;

import com.baidu.video.download.task.state.ListState.BatchOperate;
import com.baidu.video.download.task.state.ListStateChanger;

import java.util.List;

/**
 * 批量操作时状态类
 *
 */

public final class BatchOperateState extends AbstractTaskState {

	private BatchOperate batchOperate = BatchOperate.eNone;

	/**
	 * 构造方法
	 * @param manager 管理类
	 * @param changer 状态改变接口
	 */
	public BatchOperateState(TaskManager manager, ListStateChanger changer) {
		super(manager, changer);
	}

	@Override
	public final void onStart(DownloadTask2 task) {
		startTask(task);
	}

	@Override
	public final void onPause(DownloadTask2 task) {
		pauseTask(task);
	}

	@Override
	public final void onResume(DownloadTask2 task) {
		resumeTask(task);
	}

	@Override
	public final void onDelete(DownloadTask2 task) {
		deleteTask(task);
	}

	@Override
	public final void onFinish(DownloadTask2 task) {
		finishTask(task);
	}

	@Override
	public final void onBatchOperate(final BatchOperate op) {
		batchOperate = op;
		if(batchOperate == BatchOperate.eNone) {
			// Only when fewer than 3 tasks have state 1 is the first task in list order with state
			// 5 started, and break limits this to one task per call.
			if(!hasReachedLimit()) {
				List<DownloadTask2> tasks = manager.getTasks();
				for (DownloadTask2 t : tasks) {
					if(t.state == 5) {
						startTask(t);
						break;
					}
				}
			}
		}
	}
}
