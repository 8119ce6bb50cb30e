/*
 * Holds screen brightness state for a popup anchored to a view. It starts from the value saved
 * under "bright_value" in the "application" preferences and falls back to the system setting when
 * that value is 0. A static helper turns a 0–255 brightness into the window's 0–1
 * screenBrightness.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

public final class BrightnessController {
    public View anchorView = null;
    public PopupWindow popupWindow = null;
    public int brightnessValue = 0;
    public int systemBrightness = 0;
    public SeekBar seekBar = null;
    public TopBarCallback callback = null;

    public BrightnessController (View view) {
        this.anchorView = view;
        Context context = this.anchorView.getContext();
        SharedPreferences preferences = context.getSharedPreferences("application", 0);
        this.brightnessValue = preferences.getInt("bright_value", 0);
        // A stored 0 counts as nothing saved; systemBrightness is filled in only on this path and
        // stays 0 otherwise.
        if (this.brightnessValue == 0) {
            this.systemBrightness = this.brightnessValue = this.readSystemBrightness();
        }
    }

    private int readSystemBrightness() {
        int brightness = 0;
        try {
            // getInt without a default throws when the setting is missing; the catch then returns
            // 0.
            brightness = android.provider.Settings.System.getInt(this.anchorView.getContext().getContentResolver(), "screen_brightness");
            return brightness;
        } catch (Exception e) {
            e.printStackTrace();
            return brightness;
        }
    }

    public static void setActivityBrightness(Activity activity, int brightness) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Example: 128 * (1/255) gives about 0.502. A null activity is ignored.
            params.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            activity.getWindow().setAttributes(params);
        }
    }
}
