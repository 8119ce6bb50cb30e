/*
 * Counterpart of DownloadedDataLoader for tasks whose state is not 3: it holds the caller's list,
 * the download manager and the handler, and load starts a DownloadingRefreshTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.LinkedList;
import java.util.List;

public final class DownloadingDataLoader extends ContextHandlerHolder {

    DownloadingDataLoader(Context context, Handler handler, List tasks) {
        super(context, handler);
        mTasks = new LinkedList();
        downloadManager = null;
        this.context = context;
        // Storing the caller's list itself lets refills by DownloadingRefreshTask reach whoever
        // passed it in.
        mTasks = tasks;
        downloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    public final void load() {
        (new DownloadingRefreshTask(this)).startTask();
    }

    List mTasks;
    DownloadManager downloadManager;
}
