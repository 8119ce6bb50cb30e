/*
 * Turns user drags on a BrightnessController's seek bar into brightness 30 + progress. The value
 * goes to the callback's setPlayState when a callback is set, and is stored in brightnessValue
 * even without one.
 */
package unnamed;

import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessController owner;

    BrightnessSeekListener(BrightnessController owner) {
        this.owner = owner;
        return;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 50 yields 80. Changes with fromUser false are ignored.
        if (fromUser) {
            if (this.owner.callback != null) {
                this.owner.callback.setPlayState(progress + 30);
            }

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
