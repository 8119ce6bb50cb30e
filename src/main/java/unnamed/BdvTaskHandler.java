package unnamed;

/**
 * Handler of type 1 tasks (TaskManager.stateMap): single links, whose file name and size come
 * from the engine's parse of the link.
 */
class BdvTaskHandler extends DownloadTaskHandler {
	BdvTaskHandler(TaskManager manager) {
		super(manager);
	}

	@Override
	public void onAdd(DownloadTask2 task) {
		fillTaskInfo(task);
		super.onAdd(task);
	}
}
