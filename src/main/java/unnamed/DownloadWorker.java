/*
 * Runs on the worker looper and turns each queued message into calls on the owning TaskStore's
 * native downloader. Codes 3 to 6 create-and-start, stop, remove and query a task. Each of these
 * works on a copy of the task and reports back through postSuccess or postError with an event id:
 * 10 create, 12 start, 13 stop, 11 remove, 1 query. Code 7 passes the task's playing flag to its
 * native handle.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.baidu.video.download.JNITaskCreateParam;
import com.baidu.video.download.JNITaskInfo;

final class DownloadWorker extends WeakMessenger
{
    /**
     * Supplies the downloader and the event posting for every case, and is the same TaskStore
     * whose public methods queue these messages.
     */
    final TaskStore owner;

    DownloadWorker(TaskStore taskStore, Looper looper)
    {
        super(looper);

        owner = taskStore;
    }

    @Override
    public final void onMessage(Message msg)
    {

        // Each code matches the one TaskStore sends for that command, so the two sides must change
        // together.
        switch(msg.what)
        {
        case 7:
        {
            TaskStore store = owner;
            DownloadTask2 task = (DownloadTask2)msg.obj;
            store.downloader.setPlaying(task.handle, task.playing);
            return;
        }

        case 3:
        {
            TaskStore handler = owner;
            DownloadTask2 task = (DownloadTask2)msg.obj;
            handler.getClass().getName();

            StringBuilder logBuilder = new StringBuilder("_start ");
            logBuilder.append(task.describe());

            String logMessage = logBuilder.toString();

            // Every event below carries clonedTask, and state changes are made on it rather than
            // on the task in msg.obj.
            DownloadTask2 clonedTask = DownloadTaskUtils.copyTask(task);

            // A native task is created only when the downloader does not know the handle; a known
            // handle goes straight to start.
            if (!handler.downloader.exist(clonedTask.handle)) {
                clonedTask.reset();
                String taskPath = DownloadTaskUtils.getTaskPath(clonedTask);
                JNITaskCreateParam createParam = new JNITaskCreateParam();
                createParam.setSavePath(taskPath);
                createParam.setUrl(clonedTask.url);
                createParam.setRefer(clonedTask.refer);
                createParam.setFileName(clonedTask.fileName);
                // Type 1 gets flag 3 in special mode and 2 otherwise; type 2 gets 3 when mode is 2
                // and 1 otherwise; any other type keeps 0. For example, a type 2 task in mode 1 is
                // created with flag 1.
                int downloadFlag = 0;

                int taskType = clonedTask.getType();

                if (taskType == 1) {
                    if (clonedTask.asSingleFileTask().isSpecialMode()) {
                        downloadFlag = 3;
                        handler.getClass().getName();
                    } else {
                        handler.getClass().getName();
                        downloadFlag = 2;
                    }
                } else if (taskType == 2) {
                    if (clonedTask.asBdvTask().mode == 2) {
                        downloadFlag = 3;
                    } else {
                        downloadFlag = 1;
                    }
                }

                createParam.setFlag(downloadFlag);

                long rcode = handler.downloader.create(createParam);

                // A negative create code is posted twice, as a create failure (10) and a start
                // failure (12), and the task is never started.
                if (rcode < 0) {
                    handler.postError(10, clonedTask, (int) rcode);
                    handler.postError(12, clonedTask, (int) rcode);
                    return;
                }

                // The new handle is read back from createParam into the copy, and event 10
                // delivers it to the receiver.
                clonedTask.handle = createParam.getHandle();

                handler.postSuccess(10, clonedTask);
            }

            // On success the copy is posted with state 1; on a negative code the state is left as
            // it was.
            int result = handler.downloader.start(clonedTask.handle);
            if(result < 0)
            {
                handler.postError(12, clonedTask, result);
                return;
            }

            clonedTask.setState(1);
            handler.postSuccess(12, clonedTask);
            return;
        }

        case 4:
        {
            TaskStore handler = owner;
            DownloadTask2 task = (DownloadTask2)msg.obj;
            handler.getClass().getName();

            StringBuilder logBuilder = new StringBuilder("_stop ");
            logBuilder.append(task.describe());
            String logMessage = logBuilder.toString();
            DownloadTask2 clonedTask = DownloadTaskUtils.copyTask(task);
            // Stopping a handle the downloader does not know is still reported as a successful
            // stop with state 2.
            if(!handler.downloader.exist(clonedTask.handle))
            {
                clonedTask.setState(2);
                handler.postSuccess(13, clonedTask);
                return;
            }

            int rcode = handler.downloader.stop(clonedTask.handle);
            if(rcode >= 0)
            {
                clonedTask.setState(2);
                handler.postSuccess(13, clonedTask);
                return;
            }
            // On failure the copy keeps its previous state.
            handler.postError(13, clonedTask, rcode);
            return;
        }

        case 5:
        {
            TaskStore handler = owner;
            DownloadTask2 task = (DownloadTask2)msg.obj;
            handler.getClass().getName();

            StringBuilder logBuilder = new StringBuilder("_remove ");
            logBuilder.append(task.describe());
            String logMessage = logBuilder.toString();

            DownloadTask2 clonedTask = DownloadTaskUtils.copyTask(task);

            // Whatever delete returns, the handle on the task in msg.obj, not the copy, is cleared
            // to 0. The posted copy keeps the old handle.
            if(handler.downloader.exist(clonedTask.handle))
            {
                int rcode = handler.downloader.delete(clonedTask.handle);
                if(rcode >= 0)
                {
                    handler.postSuccess(11, clonedTask);
                }
                else
                {
                    handler.postError(11, clonedTask, rcode);
                }
                task.handle = 0L;
                return;
            }

            // With no native task to delete, the copy is reset and the removal is still reported
            // as a success.
            clonedTask.reset();
            handler.postSuccess(11, clonedTask);

            return;
        }

        case 6:
        {
            TaskStore handler = owner;
            DownloadTask2 task = (DownloadTask2)msg.obj;
            handler.getClass().getName();

            StringBuilder logBuilder = new StringBuilder("_query ");
            logBuilder.append(task.describe());
            String logMessage = logBuilder.toString();

            DownloadTask2 clonedTask = DownloadTaskUtils.copyTask(task);

            // An unknown handle is answered with error -6 and no native query is made.
            if(!handler.downloader.exist(clonedTask.handle))
            {
                handler.postError(1, clonedTask, -6);
                return;
            }

            JNITaskInfo info = new JNITaskInfo();
            int result = handler.downloader.query(clonedTask.handle, info);
            if(result >= 0)
            {
                clonedTask.fileName = info.getFileName();
                int state = info.getState();

                // native states not mapped below keep state 2
                int task1Status=2;
                // Native 1 maps to 4, 5 to 3, and 3, 4 and 6 to 1. For example, native state 6 is
                // posted as state 1.
                if(state == 1) {
                    task1Status=4;
                } else if(state != 5) {
                    if(state == 3 || state == 4 || state == 6) {
                        task1Status=1;
                    }
                } else {
                    task1Status=3;
                }

                clonedTask.setState(task1Status);
                // Error code, sizes, speed and disk files are copied from the native info into the
                // copy before it is posted.
                clonedTask.setErrorCode(info.getErrorCode());
                clonedTask.totalSize = info.getTotalSize();
                clonedTask.downloadedSize = info.getDownloadedSize();
                clonedTask.setSpeed(info.getSpeed());
                clonedTask.diskFiles = info.getDiskFiles();
                handler.postSuccess(1, clonedTask);
                return;
            }

            handler.postError(1, clonedTask, result);
            return;
        }

        // Unknown codes are dropped without any event.
        default:
            return;
        }
    }
}
