/*
 * Maps user drags on the popup's seek bar to brightness 30 + progress, applies it to the window
 * and stores it in the controller.
 */
package unnamed;

import android.widget.SeekBar;

final class BrightnessPopupSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final BrightnessPopupController owner;

    BrightnessPopupSeekListener(BrightnessPopupController owner) {
        this.owner = owner;
        return;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: progress 0 gives 30 and progress 100 gives 130. Programmatic changes are
            // ignored.
            this.owner.applyBrightness(30 + progress);
            this.owner.brightnessValue = (30 + progress);
        }

        return;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        return;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        return;
    }
}
