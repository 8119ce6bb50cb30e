package unnamed;

/**
 * Event payload for the download task events (eTaskError, eTaskComplete): the task concerned.
 */
public final class TaskEvent extends EventData {
	public DownloadTask2 task;
}
