/*
 * Ties the music stream volume to a vertical seek bar shown in a popup beside the host's container
 * view. The constructor loads the current and maximum stream volume into the seek bar and attaches
 * VolumeSeekListener, which writes changes back to the AudioManager and to this object's fields.
 * syncVolume pulls the system value back in after outside changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.baidu.tvplay.R;
import com.baidu.video.player.view.VerticalSeekBar;

public final class VolumeController {
    PlayerHost host = null;
    private PopupWindow voicePopup = null;
    public AudioManager audioManager = null;
    private View voiceView = null;
    public VerticalSeekBar volumeSeekBar = null;
    ImageButton voiceButton = null;
    int currentVolume = 0;
    int scaledVolume = 0;

    public VolumeController(PlayerHost host) {
        this.host = host;
        audioManager = ((AudioManager) this.host.getActivity().getSystemService(Context.AUDIO_SERVICE));
        voiceButton = ((ImageButton) this.host.getActivity().findViewById(R.id.btn_voice));
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceView = LayoutInflater.from(this.host.getActivity()).inflate(R.layout.player_voice, null);
        volumeSeekBar = ((VerticalSeekBar) voiceView.findViewById(R.id.seekbar_voice));
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        if ((voiceButton != null) && (currentVolume <= 0))
            voiceButton.setImageResource(R.drawable.ic_mute_btn_videoplayer);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        volumeSeekBar.setProgress(currentVolume);
    }

    public final void release() {
        if (volumeSeekBar != null)
            volumeSeekBar.setOnSeekBarChangeListener(null);
        dismissPopup();
        volumeSeekBar = null;
        voiceButton = null;
    }

    /**
     * Reports whether a popup object exists; dismissPopup clears it, which is what lets showPopup
     * create a new one.
     */
    final boolean isPopupShowing() {
        return voicePopup != null;
    }

    public final void showPopup() {
        if (!isPopupShowing()) {
            // Width is 80 px and height is half of the host info's second value; gravity 21 is
            // right and centered vertically, with offsets 10 and -3.
            voicePopup = new PopupWindow(voiceView, 80, ((Integer) host.getInfo().getSecond()).intValue() / 2);
            voicePopup.showAtLocation(host.getContainerView(), 21, 10, -3);
        }
    }

    public final void syncVolume() {
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeSeekBar != null)
                volumeSeekBar.setProgress(currentVolume);
        }
    }

    public final void dismissPopup() {
        if (voicePopup != null) {
            voicePopup.dismiss();
            voicePopup = null;
        }
    }

    /**
     * Computed only while the cached value is 0: a volume of 7 gives 70, which then stays even
     * after the volume changes.
     */
    public final int getScaledVolume() {
        if (scaledVolume == 0)
            scaledVolume = (10 * currentVolume);
        return scaledVolume;
    }
}
