/*
 * Seek bar listener that acts only when touch tracking stops. It moves the view's segment display
 * to the bar's progress and invalidates it so it redraws. Changes while dragging are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.baidu.video.debug.P2PDownloadView;

public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final P2PDownloadView view;

    public SeekBarListener2(P2PDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        P2PDownloadView.getSegmentView(view).setIndex(seekBar.getProgress());
        P2PDownloadView.getSegmentView(view).invalidate();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
