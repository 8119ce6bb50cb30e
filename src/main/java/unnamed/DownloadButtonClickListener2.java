/*
 * Click handler for the player's download button. With an SD card mounted, it queues the current
 * online item with the app's download manager, building the task from the controller's task info
 * and play info. A toast then says whether a download started, the item already exists, or storage
 * is missing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.player.PlayerActivity;

public final class DownloadButtonClickListener2 implements View.OnClickListener {
    final PlayerActivity activity;

    public DownloadButtonClickListener2(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        if (DeviceInfo.isSdcardMounted()) {
            PlaybackController2 playbacktimer = PlayerActivity.getPlaybackTimer(activity);
            // An online item starts downloading; a local item is reported as already
            // downloaded.
            boolean flag1 = playbacktimer.taskInfo.isLocal();
            // flag2 records whether a download was started and chooses which toast follows.
            boolean flag2;
            if (flag1) {
                flag2 = false;
            } else {
                VideoApplication.getInstance().getDownloadManager().start(DownloadTaskUtils.toVideoTask(playbacktimer.taskInfo.asPlayData(), playbacktimer.playInfo));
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
