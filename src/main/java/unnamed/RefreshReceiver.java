/*
 * Reloads DownloadedFragment's list when a broadcast carries videotask_notify 6.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // A missing extra reads as 5, which does not reload; mLoader is null until the fragment's
        // view is built.
        int i = paramIntent.getIntExtra("videotask_notify", 5);
        boolean intentFromDownload = i == 6;
        if (intentFromDownload && fragment.mLoader != null) {
            fragment.mLoader.load();
        }
    }

    private final DownloadedFragment fragment;
    RefreshReceiver(DownloadedFragment fragment2) {
        super();
        fragment = fragment2;
    }
}
