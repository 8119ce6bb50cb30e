/*
 * Holds a task in a TaskList with a state copied from the task when it was added; later changes to
 * the task do not update it.
 */
package unnamed;

public final class TaskEntry {
    final TaskList owner;
    int state;
    DownloadTask2 task;
    
    public TaskEntry(TaskList paramTaskList, DownloadTask2 paramDownloadTask2, int paramInt) {
        owner = paramTaskList;
        state = 2;
        task = null;
        task = paramDownloadTask2;
        state = paramInt;
    }
}
