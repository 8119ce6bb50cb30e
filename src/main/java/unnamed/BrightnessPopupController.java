/*
 * Loads and applies the player window's brightness. The saved "bright_value" preference, or the
 * system brightness when that is 0, is applied at construction if it is at least 30, the same
 * floor BrightnessPopupSeekListener uses. popupWindow doubles as the showing flag: dismissPopup
 * dismisses and clears it, and isPopupShowing tests it for null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

public final class BrightnessPopupController {
    public PlayerHost host = null;
    public int brightnessValue = 0;
    public int systemBrightness = 0;
    SeekBar seekBar = null;
    PopupWindow popupWindow = null;

    public BrightnessPopupController(PlayerHost host) {
        this.host = host;
        Context context = this.host.getActivity();
        SharedPreferences preferences = context.getSharedPreferences("application", 0);
        this.brightnessValue = preferences.getInt("bright_value", 0);
        if (this.brightnessValue == 0) {
            int brightness = this.readSystemBrightness();
            this.systemBrightness = brightness;
            this.brightnessValue = brightness;
        }

        // Values under 30 leave the window brightness untouched. This includes the 0 from a failed
        // system read.
        if (this.brightnessValue >= 30) {
            this.applyBrightness(this.brightnessValue);
        }
    }

    public final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public final boolean isPopupShowing() {
        boolean showing;
        if (this.popupWindow == null) {
            showing = false;
        } else {
            showing = true;
        }
        return showing;
    }

    /**
     * Any failure returns 0, which the constructor's 30 threshold then skips.
     */
    private int readSystemBrightness() {
        try {
            int brightness = android.provider.Settings.System.getInt(this.host.getActivity().getContentResolver(), "screen_brightness");
            return brightness;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void applyBrightness(int brightness) {
        WindowManager.LayoutParams params = this.host.getActivity().getWindow().getAttributes();
        // Scales 0–255 into the window's 0–1 range; for example, 30 gives about 0.118.
        params.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        this.host.getActivity().getWindow().setAttributes(params);
    }
}
