/*
 * Once a second, looks up the host's download task in the download manager, copies its speed into
 * the CacheProgressView and refreshes the hint.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

final class ProgressPollHandler extends WeakMessenger {
    final CacheProgressView owner;

    ProgressPollHandler(CacheProgressView owner) {
        super();
        this.owner = owner;
    }

    public final void onMessage(Message message) {
        // Stops rescheduling once the host has no download task. A task the manager cannot find
        // only skips that update.
        if (owner.host.getDownloadTask() != null) {
            VideoTask task = VideoApplication.getInstance().getDownloadManager().find(owner.host.getDownloadTask().getKey());
            if (task != null) {
                owner.speed = task.getSpeed();
                owner.updateText();
            }
            postEmptyDelayed(0, 1000);
        }
    }
}
