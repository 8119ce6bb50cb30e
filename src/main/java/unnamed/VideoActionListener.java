/*
 * Acts on play and download taps for a row. It reads the row's NearbyVideoInfo, builds a VideoItem
 * from it, and either launches the player or starts a download after checking storage, network and
 * free space. Downloads over a network that is not Wi-Fi go through a confirmation dialog handled
 * by DownloadConfirmListener. Each tap on a known area is also reported as a usage event.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyVideoInfo;
import com.baidu.video.ui.widget.PopupDialog;

final class VideoActionListener implements ItemActionListener2 {
    final NearbyVideoFragment fragment;

    VideoActionListener(NearbyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(View view, int position) {
        VideoItem videoItem;
        NearbyVideoInfo nearbyVideoInfo = ((NearbyVideoWrapper) this.fragment.adapter.getItems().get(position)).video;
        if (nearbyVideoInfo != null) {
            // The tag is the area's resource id set in the adapter's getView, which is how play
            // and download are told apart.
            switch ((Integer) view.getTag()) {
                case R.id.download_area:
                    if (nearbyVideoInfo != null && nearbyVideoInfo.a() != null) {
                        VideoItem downloadItem = new VideoItem();
                        downloadItem.category = 6;
                        // The list id comes from an MD5 of the video URL, so the same URL yields
                        // the same id.
                        downloadItem.listId = "nearby_video_" + DensityUtil.md5(nearbyVideoInfo.a());
                        PlayData playData = downloadItem.current;
                        playData.url = nearbyVideoInfo.a();
                        playData.refer = nearbyVideoInfo.e();
                        playData.type = 6;
                        playData.subtitle = nearbyVideoInfo.c();
                        playData.name = nearbyVideoInfo.c();
                        videoItem = downloadItem;
                        NetworkMonitor networkMonitor = (NetworkMonitor) ContextHelper.getInstance(this.fragment.context);
                        // Checks run in order and stop at the first failure, each with a long
                        // toast. The order is: external storage not mounted, no network, then
                        // available space of at most 104857600 (100 × 1024 × 1024) as DeviceInfo
                        // measures it.
                        if (!Environment.getExternalStorageState().equals("mounted")) {
                            Toast.makeText(this.fragment.context, R.string.dialog_sdcard_message, 1).show();
                        } else if (!networkMonitor.isNetworkAvailable()) {
                            Toast.makeText(this.fragment.context, R.string.network_not_available, 1).show();
                        } else if (DeviceInfo.getAvailableSize() <= 104857600) {
                            Toast.makeText(this.fragment.context, R.string.task_sdcard_full_error, 1).show();
                        } else if (!networkMonitor.isWifi()) {
                            PopupDialog popupDialog = new PopupDialog(this.fragment.activity2, new DownloadConfirmListener(this.fragment, videoItem));
                            popupDialog.setTitle(popupDialog.getString(R.string.downlaod_dialog_title)).setMessage(popupDialog.getString(R.string.dialog_not_wifi_download_message)).setPositiveText(popupDialog.getString(R.string.ok)).setNegativeText(popupDialog.getString(R.string.cancel)).show();
                        } else {
                            new DownloadTaskLoader(this.fragment, videoItem).execute(new Void[0]);
                        }
                    }
                    // The usage event is reported even when no download was started.
                    UsageTracker.getInstance(this.fragment.context).reportSearchEvent(this.fragment.context, this.fragment.pageName, "download", nearbyVideoInfo.c());
                    return;
                case R.id.play_area:
                    if (nearbyVideoInfo != null && nearbyVideoInfo.a() != null) {
                        videoItem = new VideoItem();
                        videoItem.category = 6;
                        videoItem.listId = "nearby_video_" + DensityUtil.md5(nearbyVideoInfo.a());
                        videoItem.listName = nearbyVideoInfo.c();
                        PlayData playInfo = videoItem.current;
                        playInfo.url = nearbyVideoInfo.a();
                        playInfo.refer = nearbyVideoInfo.e();
                        playInfo.type = 6;
                        // For playback the title is trimmed and also used as the list name before
                        // the player is launched.
                        playInfo.subtitle = nearbyVideoInfo.c().trim();
                        playInfo.name = nearbyVideoInfo.c().trim();

                        PlayerLauncher.launch(this.fragment.activity2, videoItem, videoItem.current);
                    }
                    UsageTracker.getInstance(this.fragment.context).reportSearchEvent(this.fragment.context, this.fragment.pageName, "play", nearbyVideoInfo.c());
                    return;
                default:
                    return;
            }
        }
    }
}
