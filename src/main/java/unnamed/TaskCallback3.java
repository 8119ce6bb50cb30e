/*
 * Handles a sniffer result for one BdvTask. On success it stores the resolved url and adds a sub
 * task built from it to the manager's cache and list. On failure it sets error 9 and reports the
 * task as failed.
 */
package unnamed;

final class TaskCallback3 implements SnifferCallback2
{
    final LooperState manager;
    final BdvTask task;

    TaskCallback3(LooperState manager, BdvTask task)
    {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void onResult(boolean statusCode, String url)
    {
        if(statusCode) {
            task.url = url;
            BdvTask task = DownloadTaskUtils.createSubTask(this.task);
            manager.taskCache.add(task);
            manager.taskList.add(task);
            return;
        }

        task.setErrorCode(9);
        manager.onTaskFailed(task);
    }
}
