/*
 * Every 2000 ms, looks up the host's download task in the download manager, copies its speed into
 * the CacheStatusView and refreshes the text.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

final class CacheStatusPollHandler extends WeakMessenger {
    final CacheStatusView owner;

    CacheStatusPollHandler(CacheStatusView owner) {
        super();
        this.owner = owner;
    }

    public final void onMessage(Message message) {
        // Polling ends once the host has no download task. A task missing from the manager only
        // skips that one refresh.
        if (owner.host.getDownloadTask() != null) {
            VideoTask task = VideoApplication.getInstance().getDownloadManager().find(owner.host.getDownloadTask().getKey());
            if (task != null) {
                owner.speed = task.getSpeed();
                owner.refreshCacheText();
            }
            postEmptyDelayed(0, 2000);
        }
    }
}
