/*
 * Applies seek bar changes to the controller: each progress value becomes the music stream volume
 * and currentVolume, and the button icon switches to mute at 0 or below and back to volume above
 * 0. Starting a drag hides the host's controls and ending it shows them again.
 */
package unnamed;

import android.media.AudioManager;

import com.baidu.tvplay.R;

final class VolumeSeekListener implements PlaybackCallback {
    final VolumeController controller;

    VolumeSeekListener(VolumeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgress(int progress) {
        controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 8);
        controller.currentVolume = progress;
        if ((controller.voiceButton != null) && (progress <= 0))
            controller.voiceButton.setImageResource(R.drawable.ic_mute_btn_videoplayer);
        else if ((controller.voiceButton != null) && (progress > 0))
            controller.voiceButton.setImageResource(R.drawable.ic_volume_btn_videoplayer);
    }

    @Override
    public final void onStart() {
        controller.host.hideControls();
    }

    @Override
    public final void onStop() {
        controller.host.showControls();
    }
}
