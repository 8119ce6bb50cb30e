/*
 * Click handler that closes the player's menu and panels, then opens a centred brightness popup.
 * The popup window, its seek bar and the stored brightness value all live on the
 * BrightnessPopupController. This listener builds the view and hands seek-bar changes to a
 * BrightnessPopupSeekListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.util.PlayerTools;

public final class BrightnessClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public BrightnessClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity.getMenuPanel(activity).hide();
        PlayerActivity.setMenuShown(activity, false);
        PlayerActivity.setPanelShown(activity, false);
        BrightnessPopupController brightnessctrl = PlayerActivity
                .getBrightnessController(activity);
        View view1 = LayoutInflater
                .from(brightnessctrl.host.getActivity())
                .inflate(R.layout.player_bright, null);
        // Any earlier popup is dismissed before the field is replaced, so repeated clicks do not
        // stack windows.
        if (brightnessctrl.popupWindow != null)
            brightnessctrl.popupWindow.dismiss();
        brightnessctrl.popupWindow = new PopupWindow(
                view1,
                PlayerTools.dpToPx(
                        brightnessctrl.host.getActivity(),
                        300F),
                PlayerTools.dpToPx(
                        brightnessctrl.host.getActivity(),
                        80F));

        brightnessctrl.popupWindow.setFocusable(false);
        brightnessctrl.seekBar = (SeekBar) view1
                .findViewById(R.id.seekbar_bright);
        brightnessctrl.seekBar.setMax(195);
        // Division binds before subtraction, so the progress is brightnessValue minus 30 on a
        // 0–195 scale; a stored value of 130 shows as 100.
        brightnessctrl.seekBar
                .setProgress(brightnessctrl.brightnessValue -
                        60 /
                                2);
        brightnessctrl.seekBar
                .setOnSeekBarChangeListener(new BrightnessPopupSeekListener(
                                brightnessctrl));
        // Gravity 17 is Gravity.CENTER, which places the 300×80 dp popup in the middle of the
        // host's container view.
        brightnessctrl.popupWindow.showAtLocation(
                brightnessctrl.host.getContainerView(), 17, 0,
                0);
    }
}
