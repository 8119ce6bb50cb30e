package unnamed;

import android.view.View;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

public final class DownloadButtonClickListener2 implements View.OnClickListener {
    final PlayerActivity activity;

    public DownloadButtonClickListener2(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        SdCardUtils.getInstance();
        if (SdCardUtils.isSdCardAvailable()) {
            PlaybackTimer playbacktimer = PlayerActivity.getPlaybackTimer(activity);
            // Online items are only flagged for download here; a local item is reported as already
            // downloaded.
            boolean flag1 = playbacktimer.currentItem.isLocal();
            boolean flag2;
            if (flag1) {
                flag2 = false;
            } else {
                playbacktimer.downloadState.requested = true;
                flag2 = true;
            }
            if (flag2) {
                Toast.makeText(activity, R.string.download_tip, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity,
                        R.string.download_exist_tip,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity,
                    R.string.dialog_sdcard_message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
