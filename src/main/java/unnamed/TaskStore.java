/*
 * Queues download commands onto its own "Download" handler thread and delivers their outcomes to a
 * handler supplied by the caller. start, stop, remove and query only enqueue a message with codes
 * 3 to 6. DownloadWorker then runs the command on the worker thread and calls postSuccess or
 * postError. These wrap the result in a DownloadEvent and send it to callbackHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.video.download.JNIP2P;

final class TaskStore
{
    JNIP2P downloader;
    private Handler callbackHandler;
    final WeakMessenger workHandler;

    public TaskStore(Handler handler, JNIP2P jNIP2P)
    {
        downloader = null;
        callbackHandler = null;

        downloader = jNIP2P;
        callbackHandler = handler;

        // A new thread is started for each TaskStore and keeps running until quit2 stops its
        // looper.
        HandlerThread handlerThread = new HandlerThread("Download");
        handlerThread.start();
        workHandler = new DownloadWorker(this, handlerThread.getLooper());
    }

    public final void start(DownloadTask2 task) {

        // The call returns at once; commands sent without delay run one at a time in sending order
        // on the single worker looper.
        workHandler.sendMessage(workHandler.obtainMessageWithObj(3, task));
    }

    public final void stop(DownloadTask2 task) {

        workHandler.sendMessage(workHandler.obtainMessageWithObj(4, task));
    }

    public final void remove(DownloadTask2 task) {

        workHandler.sendMessage(workHandler.obtainMessageWithObj(5, task));
    }

    public final void query(DownloadTask2 task) {

        workHandler.sendMessage(workHandler.obtainMessageWithObj(6, task));
    }

    final void postSuccess(int eventId, DownloadTask2 task) {
        String message = "postSuccess eventId : " + eventId + " " + task.describe();

        // The message code is 0 for every event, so receivers tell events apart by the eventId
        // inside DownloadEvent.
        callbackHandler.sendMessage(callbackHandler.obtainMessage(0, new DownloadEvent(task, eventId, 0)));
    }

    final void postError(int eventId, DownloadTask2 task, int errorCode)
    {
        String message = "postError eventId : " + eventId + " errorCode : " + errorCode + " " + task.describe();

        callbackHandler.sendMessage(callbackHandler.obtainMessage(0, new DownloadEvent(task, eventId, errorCode)));
    }

    public final void quit2() {
        workHandler.cancelAll();
        // Quitting the looper ends the worker thread, and messages still in its queue are not
        // processed.
        workHandler.handler.getLooper().quit();
    }
}
