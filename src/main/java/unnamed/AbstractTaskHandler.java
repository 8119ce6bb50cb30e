/*
 * Base handler for download tasks: it moves a task through numbered states, writes each change to
 * the callback store and reports events to the TaskManager. The constructor takes the shared P2P
 * engine, the task store and the callback from the TaskManager, so a handler must be built before
 * the static fillTaskInfo can use p2p. Each mark method sets the state and writes through the
 * callback when isStorable allows. It emits its event only when both shouldNotify and the notify
 * flag agree. Subclasses override the hooks isStorable, shouldNotify, shouldSaveDb and isPaused to
 * change that flow.
 */
package unnamed;

import com.baidu.video.download.JNIP2P;
import com.baidu.video.download.JNITaskInfo;

import java.util.Iterator;
import java.util.List;

abstract class AbstractTaskHandler implements TaskHandler2 {
    /**
     * Shared by all handlers and reassigned by every constructor; fillTaskInfo and hasLocalFile
     * read it.
     */
    protected static JNIP2P p2p = null;
    /**
     * Off by default, so the mark methods send no events until setNotify(true) is called.
     */
    private boolean notify;
    protected TaskCallback callback;
    protected TaskManager taskManager;
    protected TaskStore taskStore;

    /**
     * manager must be non-null because getTaskStore is called on it.
     */
    public AbstractTaskHandler(TaskManager manager) {
        this.notify = false;
        this.taskStore = null;
        this.taskManager = null;
        this.callback = null;
        this.taskManager = manager;
        p2p = TaskManager.getP2P();
        this.taskStore = TaskManager.getEngine();
        this.callback = this.taskManager.getTaskStore();
    }

    @Override
    public void onAdd(DownloadTask2 task) {
        // The folder is prepared before the insert, so a task that had no folder name is stored
        // with the generated one.
        if(this.isStorable(task)) {
            DownloadTaskUtils.prepareTaskFolder(task);
            this.callback.insert(task);
        }

        this.taskManager.onTaskEvent(10, task);
    }

    @Override
    public void deleteTask(DownloadTask2 task) {
        if(this.isStorable(task)) {
            this.callback.delete(task);
        }

        // File removal runs on a background thread, so event 11 can be reported before the folders
        // are gone.
        DownloadTaskUtils.deleteTaskFilesAsync(task);
        this.taskManager.onTaskEvent(11, task);
    }

    @Override
    public void prepareTask(DownloadTask2 task) {
    }

    @Override
    public void pauseTask(DownloadTask2 task) {
    }

    @Override
    public void resumeTask(DownloadTask2 task) {
    }

    @Override
    public void runTask(DownloadTask2 task) {
        // Event 15 is sent here regardless of the notify flag; markQueued sends its own only when
        // notify and shouldNotify allow.
        this.markQueued(task);
        this.taskManager.onTaskEvent(15, task);
    }

    public void fail(DownloadTask2 task) {
        this.markFailed(task);
        this.taskManager.onTaskEvent(17, task);
    }

    @Override
    public boolean canStart(DownloadTask2 task) {
        // States 2, 4 and 5 (set by markStopped, markFailed and markQueued) can start. State 3
        // from markComplete can start only when isPaused is false, which this base class always
        // returns. State 1 and any other value cannot.
        boolean ret = false;
        switch(task.state) {
            case 2:
            case 4:
            case 5:
                ret = true;
                break;
            case 3:
                if(!this.isPaused(task)) {
                    ret = true;
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public boolean isPaused(DownloadTask2 task) {
        return false;
    }

    public void onProgress(DownloadTask2 task) {
    }

    public void onRemove(DownloadTask2 task) {
    }

    /**
     * Fills only the target's empty url and title and its unset (-1) video type. A non-zero error
     * code always overwrites. The update callback receives the modified target.
     */
    @Override
    public void mergeTaskInfo(DownloadTask2 target, DownloadTask2 source) {
        // Works as a flag, so the callback is updated at most once and only if some field changed.
        int willUpdate = 0;
        if(!"".equals(source.url) && "".equals(target.url)) {
            target.url = source.url;
            willUpdate = 1;
        }

        if(!"".equals(source.title) && "".equals(target.title)) {
            target.title = source.title;
            willUpdate = 1;
        }

        if(source.videoType != -1 && target.videoType == -1) {
            target.videoType = source.videoType;
            willUpdate = 1;
        }

        if(source.errorCode != 0) {
            target.setErrorCode(source.errorCode);
            willUpdate = 1;
        }

        if(willUpdate != 0) {
            this.callback.update(target);
        }
    }

    protected boolean isStorable(DownloadTask2 task) {
        return true;
    }

    protected boolean shouldNotify(DownloadTask2 task) {
        return true;
    }

    protected boolean shouldSaveDb(DownloadTask2 task) {
        return true;
    }

    /**
     * Linear scan of the manager's list that matches keys ignoring case and returns the first
     * match. It returns null when the task is null or nothing matches, because ret is reset to
     * null before each step.
     */
    protected final DownloadTask2 findSameTask(DownloadTask2 task) {
        DownloadTask2 ret = null;
        if(task != null) {
            List list = this.taskManager.getTasks();
            Iterator iterator = list.iterator();
            do {
                ret = null;
                if(!iterator.hasNext()) {
                    break;
                }

                ret = (DownloadTask2)iterator.next();
            }
            while(!ret.getKey().equalsIgnoreCase(task.getKey()));
        }

        return ret;
    }

    protected final void markStarted(DownloadTask2 task) {
        String text = "setStart: " + task.tag;
        task.setState(1);
        if(this.isStorable(task)) {
            this.callback.update(task);
        }

        if(this.shouldNotify(task) && this.notify) {
            this.taskManager.onTaskEvent(12, task);
        }
    }

    protected final void markQueued(DownloadTask2 task) {
        String text = "setQueue: " + task.tag;
        task.setState(5);
        task.setSubState(0);
        if(this.isStorable(task)) {
            this.callback.update(task);
        }

        if(this.shouldNotify(task) && this.notify) {
            this.taskManager.onTaskEvent(15, task);
        }
    }

    protected final void markFailed(DownloadTask2 task) {
        String text = "setError: " + task.tag;
        task.setState(4);
        task.setSubState(0);
        if(this.isStorable(task)) {
            this.callback.update(task);
        }

        if(this.shouldNotify(task) && this.notify) {
            this.taskManager.onTaskEvent(17, task);
        }
    }

    protected final void markFailedWithCode(DownloadTask2 task) {
        // Error code 11 is set before markFailed, so the stored and reported task already carries
        // it.
        task.setErrorCode(11);
        this.markFailed(task);
    }

    protected final void markStopped(DownloadTask2 task) {
        String text = "setStop: " + task.tag;
        task.setState(2);
        task.setSubState(0);
        if(this.isStorable(task)) {
            this.callback.update(task);
        }

        if(this.shouldNotify(task) && this.notify) {
            this.taskManager.onTaskEvent(13, task);
        }
    }

    protected final void markComplete(DownloadTask2 task) {
        String text = "setComplete: " + task.tag;
        // downloadedSize is forced to totalSize and progress to 100, so 900 of 1000 bytes becomes
        // 1000 of 1000.
        task.downloadedSize = task.totalSize;
        task.progress = 100;
        task.setState(3);
        task.setSubState(0);
        // The config file is written before the callback update; type 2 uses the BDV writer and
        // every other type the single-file writer.
        if(this.shouldSaveDb(task)) {
            if(task.getType() == 2) {
                DownloadTaskUtils.saveTaskConfig(task.asBdvTask());
            } else {
                DownloadTaskUtils.saveSingleTaskConfig(task.asSingleFileTask());
            }
        }

        if(this.isStorable(task)) {
            this.callback.update(task);
        }

        if(this.shouldNotify(task) && this.notify) {
            this.taskManager.onTaskEvent(14, task);
        }
    }

    protected static void fillTaskInfo(DownloadTask2 task) {
        // Only type 1 tasks with a url are parsed. Blanks are filled from the parsed info: an
        // empty title also takes the file name, and a totalSize of 0 takes the parsed size. Other
        // types are left unchanged.
        switch(task.getType()) {
            case 1:
                if(!StringUtils.isEmpty(task.url)) {
                    JNITaskInfo ti = new JNITaskInfo();
                    p2p.parseUrl(task.url, ti);
                    if("".equals(task.fileName)) {
                        task.fileName = ti.getFileName();
                    }

                    if("".equals(task.title)) {
                        task.title = ti.getFileName();
                    }

                    if(task.totalSize == 0L) {
                        task.totalSize = ti.getTotalSize();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void postTaskMessage(DownloadTask2 task) {
        TaskStore store = this.taskStore;
        // Hands the task to the store's work handler as message code 7.
        store.workHandler.sendMessage(store.workHandler.obtainMessageWithObj(7, task));
    }

    public boolean hasLocalFile(DownloadTask2 task) {
        // True when the engine reports 1 for the file name and size in any of the three roots,
        // checked in the order data, player, external and stopping at the first hit.
        String dataDir = StoragePaths.fileDir + task.folderName;
        String playDir = StoragePaths.playerFileDir + task.folderName;
        String externalDir = StoragePaths.externalFileDir + task.folderName;
        return AbstractTaskHandler.p2p.isFileExist(dataDir, task.fileName, task.totalSize) == 1
                || AbstractTaskHandler.p2p.isFileExist(playDir, task.fileName, task.totalSize) == 1
                || AbstractTaskHandler.p2p.isFileExist(externalDir, task.fileName, task.totalSize) == 1;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
