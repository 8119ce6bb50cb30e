/*
 * Broadcast receiver that acts only when the "videotask_notify" extra is 8; a missing extra reads
 * as 5 and is ignored. It then re-queries downloaded episode indices into the fragment's episode
 * list, but only when a download series is bound or the pending state is 1, and a controller
 * exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 广播接收
final class DownloadNotifyReceiver extends BroadcastReceiver {
	final VideoDetailFragment presenter;
	
	DownloadNotifyReceiver(VideoDetailFragment activity) {
		presenter = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		int status = intent.getIntExtra("videotask_notify", 5);
		if (status == 8) {
			if ((presenter.downloadSeriesBound || presenter.pendingDownloadState == 1)
					&& presenter.detailController != null) {
				presenter.detailController.queryDownloadedIndices(presenter.videoDetail, presenter.episodeList);
			}
		}
	}
}
