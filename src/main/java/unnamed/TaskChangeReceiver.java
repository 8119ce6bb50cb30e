/*
 * Reacts to task-list broadcasts registered by DownloadingFragment, reloading or repainting the
 * list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskChangeReceiver extends BroadcastReceiver {
    final DownloadingFragment fragment;

    TaskChangeReceiver(DownloadingFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 5, which matches no case; 6 reloads the tasks and 7 only
        // repaints.
        int taskNotifyId = intent.getIntExtra("videotask_notify", 5);
        if (taskNotifyId == 6) {
            // The null checks cover broadcasts that arrive after onCreate registers the receiver
            // but before onCreateView builds the views.
            if (fragment.downloadAdapter != null) {
                fragment.downloadAdapter.load();
            }
        } else if (taskNotifyId == 7) {
            if (fragment.taskListAdapter != null) {
                fragment.taskListAdapter.notifyDataSetChanged();
            }
        }
    }
}
