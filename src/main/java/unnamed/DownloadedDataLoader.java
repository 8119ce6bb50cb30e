/*
 * Gives the refresh and delete tasks their shared state: the caller's task list, the app's
 * download manager and the handler passed to ContextHandlerHolder.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.LinkedList;
import java.util.List;

public final class DownloadedDataLoader extends ContextHandlerHolder {

    DownloadedDataLoader(Context context, Handler handler, List tasks) {
        super(context, handler);
        mDownloadManager = null;
        mTasks = new LinkedList();
        this.context = context;
        // The caller's list object is kept, so refills made by the tasks reach the fragment that
        // passed it in.
        mTasks = tasks;
        mDownloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    public final void load() {
        (new DownloadedRefreshTask(this)).startTask();
    }

    DownloadManager mDownloadManager;
    List mTasks;
}
