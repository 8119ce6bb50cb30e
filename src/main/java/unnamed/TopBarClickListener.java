/*
 * Dispatches top bar button clicks by view id to the TopBar's callback, and each branch skips the
 * call when no callback is set. The like and download branches read state from the callback and
 * show a toast chosen by the returned boolean. The brightness branch builds a new popup with a
 * seek bar on the TopBar's BrightnessController before notifying the callback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.player.TopBar;
import com.baidu.video.util.PlayerTools;

public final class TopBarClickListener
        implements View.OnClickListener {
    final TopBar topBar;

    public TopBarClickListener(TopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resolutionSelect:
                if (TopBar.getCallback(topBar) != null)
                    TopBar.getCallback(topBar).showResolutions();
                break;
            case R.id.btn_episode:
                if (TopBar.getCallback(topBar) != null)
                    TopBar.getCallback(topBar).showEpisodes();
                break;
            case R.id.btn_like:
                if (TopBar.getCallback(topBar) != null) {
                    // The callback's answer, not a toggle kept here, sets the button: true shows
                    // favorite_info_add and false shows favorite_info_remove.
                    boolean favorite = TopBar.getCallback(topBar).isFavorite();
                    topBar.setFavorite(favorite);
                    ToastUtils.showToast(topBar.getContext(), topBar.getContext().getResources().getString(favorite ? R.string.favorite_info_add : R.string.favorite_info_remove));
                }
                break;
            case R.id.btn_download:
                if (TopBar.getCallback(topBar) != null) {
                    // Without a mounted SD card the callback is never asked and only the card
                    // message is shown; otherwise true gives download_tip and false gives
                    // download_exist_tip.
                    if (DeviceInfo.isSdcardMounted()) {
                        boolean added = TopBar.getCallback(topBar).isDownloadEnabled();
                        Toast.makeText(topBar.getContext(), added ? R.string.download_tip : R.string.download_exist_tip, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(topBar.getContext(), R.string.dialog_sdcard_message, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_bright:
                if (TopBar.getBrightnessController(topBar) != null) {
                    BrightnessController brightness = TopBar.getBrightnessController(topBar);
                    LayoutInflater inflater = LayoutInflater.from(brightness.anchorView.getContext());
                    View panel = inflater.inflate(R.layout.player_bright, null);
                    // A popup that is already showing is dismissed before the field is replaced,
                    // so repeated clicks never leave an earlier window on screen that nothing
                    // refers to.
                    if (brightness.popupWindow != null && brightness.popupWindow.isShowing())
                        brightness.popupWindow.dismiss();
                    brightness.popupWindow = new PopupWindow(panel, PlayerTools.dpToPx(brightness.anchorView.getContext(), 300.0F), PlayerTools.dpToPx(brightness.anchorView.getContext(), 80.0F));
                    brightness.popupWindow.setFocusable(false);
                    brightness.seekBar = ((SeekBar) panel.findViewById(R.id.seekbar_bright));
                    // The seek bar runs from 0 to 195 and sits 30 below brightnessValue: a value
                    // of 130 shows progress 100.
                    brightness.seekBar.setMax(195);
                    brightness.seekBar.setProgress(-30 + brightness.brightnessValue);
                    brightness.seekBar.setOnSeekBarChangeListener((new BrightnessSeekListener(brightness)));
                    // Gravity 17 is Gravity.CENTER, so the panel is centered in the anchor's
                    // window.
                    brightness.popupWindow.showAtLocation(brightness.anchorView, 17, 0, 0);
                }
                // This notification runs even when there is no brightness controller.
                if (TopBar.getCallback(topBar) != null)
                    TopBar.getCallback(topBar).showBrightPanel();
                break;
            case R.id.btn_back:
                if (TopBar.getCallback(topBar) != null)
                    TopBar.getCallback(topBar).onClose();
                break;
            default:
                break;
        }
    }
}
