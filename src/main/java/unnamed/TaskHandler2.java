package unnamed;

/**
 * One implementation per task type; TaskManager picks it through stateMap using the task's type.
 */
public interface TaskHandler2 {

	/**
	 * 任务引擎任务事件通知
	 * @param event 任务事件
	 * @param task 任务
	 */
	void onEvent(int event, DownloadTask2 task);

	/**
	 * 添加任务
	 * @param task 任务
	 */
	void onAdd(DownloadTask2 task);

	/**
	 * 合并任务信息
	 * 
	 * @param task 任务
	 * @param newTask 新的任务
	 */
	void mergeTaskInfo(DownloadTask2 task, DownloadTask2 newTask);
	/**
	 * 任务引擎任务错误通知
	 * @param errorType 任务错误类型
	 * @param task 任务
	 */
	void onError(int errorType, DownloadTask2 task);

	/**
	 * 删除任务
	 * @param task 任务
	 */
	void deleteTask(DownloadTask2 task);

	/**
	 * 继续任务
	 * @param task 任务
	 */
	void resumeTask(DownloadTask2 task);

	/**
	 * 暂停任务
	 * @param task 任务
	 */
	void pauseTask(DownloadTask2 task);

	/**
	 * 停止任务
	 * @param task 任务
	 */
	void removeTask(DownloadTask2 task);

	/**
	 * 运行任务
	 * @param task 任务
	 */
	void runTask(DownloadTask2 task);

	/**
	 * 完成任务
	 * @param task 任务
	 */
	void finishTask(DownloadTask2 task);

	/**
	 * 是否可以启动任务
	 * @param task 任务
	 */
	boolean canStart(DownloadTask2 task);
	
	/**
	 * 判断是否暂停了
	 * @param task 任务
	 * @return  TRUE if paused
	 */
	boolean isPaused(DownloadTask2 task);

	/**
	 * 恢复任务,进程再次启动后
	 */
	void restore(DownloadTask2 task);
	
	/**
	 * Called for every task by TaskManager.stopAllTasks before shutdown.
	 */
	void prepareTask(DownloadTask2 task);
	
	void playTask(DownloadTask2 task);

	void stopPlaying(DownloadTask2 task);
}
