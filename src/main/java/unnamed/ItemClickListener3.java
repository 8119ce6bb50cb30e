/*
 * Handles taps inside rows of the nearby-city video list, choosing an action by the tapped view's
 * Integer tag. The image area opens the video's detail screen, the download button checks its
 * preconditions before downloading, and the collect button flips the favourite flag. Each branch
 * also reports a usage event carrying the page name and the row's title.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PopupDialog;

final class ItemClickListener3 implements ItemActionListener {
    final NearbyWholeCityFragment fragment;
    
    ItemClickListener3(NearbyWholeCityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(BaseAdapter adapter, View view, int position, String data) {
        boolean isFavor;
        // The adapter passed in must be a NearbyVideoAdapter, because the row is read back from it
        // by position.
        VideoListItem videoListItem = (VideoListItem)((NearbyVideoAdapter)adapter).getItem(position);
        VideoItem videoItem = videoListItem.video;
        // A tag that matches none of the three ids leaves the tap ignored.
        switch (((Integer)view.getTag()).intValue()) {
            case R.id.img_area:
                data = videoListItem.worksId + "," + videoListItem.worksTypeCode;
                ((VideoActivity)fragment.getActivity()).openVideoDetail(videoListItem.worksId, videoListItem.worksTypeCode);
                StatsHelper.getInstance();
                StatsHelper.reportRadarClick(fragment.context, 10067);
                UsageTracker.getInstance(fragment.context).reportSearchEvent(fragment.context, fragment.pageName, "goto_detail", videoListItem.title);
                break;
            case R.id.download: {
                // Download needs a mounted sdcard, a network, enough free space and, off wifi, a confirmation
                NetworkMonitor networkMonitor = (NetworkMonitor)ContextHelper.getInstance(fragment.context);
                // Toast duration 1 is the long duration. The checks run in order and stop at the
                // first one that fails.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast.makeText(fragment.context, R.string.dialog_sdcard_message, 1).show();
                } else if (!networkMonitor.isNetworkAvailable()) {
                    Toast.makeText(fragment.context, R.string.network_not_available, 1).show();
                } else if (DeviceInfo.getAvailableSize() <= 104857600) {
                    Toast.makeText(fragment.context, R.string.task_sdcard_full_error, 1).show();
                } else if (!networkMonitor.isWifi()) {
                    // Off wifi, the download is deferred: the dialog's callback starts it only
                    // when the user confirms.
                    PopupDialog downloadPopupDialog = new PopupDialog(fragment.activity2, new DownloadConfirmCallback(fragment, videoItem));
                    downloadPopupDialog.setTitle(downloadPopupDialog.getString(R.string.downlaod_dialog_title)).setMessage(downloadPopupDialog.getString(R.string.dialog_not_wifi_download_message)).setPositiveText(downloadPopupDialog.getString(R.string.ok)).setNegativeText(downloadPopupDialog.getString(R.string.cancel)).show();
                } else {
                    fragment.adapter.downloadVideo(videoItem);
                }
                // The usage event is reported even when a check blocked the download or the dialog
                // is still open.
                UsageTracker.getInstance(fragment.context).reportSearchEvent(fragment.context, fragment.pageName, "download", videoListItem.title);
                break;
            }
            case R.id.collect:
                isFavor = videoItem.favorite;
                // Passes the opposite of the current flag. An item with favorite true is saved as
                // false, and one with false is saved as true.
                fragment.adapter.saveVideoInfo(videoItem, !isFavor);
                UsageTracker.getInstance(fragment.context).reportSearchEvent(fragment.context, fragment.pageName, "collect", videoListItem.title);
                break;
        }
    }
}
