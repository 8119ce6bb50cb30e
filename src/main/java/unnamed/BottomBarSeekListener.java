/*
 * Forwards a SeekBar's touch and progress events to the control returned by BottomBar.getControl,
 * and does nothing while that control is null: touch start calls beginSeek, drags call
 * updateProgress, and release calls seekTo.
 */
package unnamed;

import android.widget.SeekBar;

import com.baidu.video.player.BottomBar;

public final class BottomBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public BottomBarSeekListener(BottomBar bar) {
        this.bottomBar = bar;
    }

    final BottomBar bottomBar;

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (BottomBar.getControl(bottomBar) != null) {
            BottomBar.getControl(bottomBar).seekTo(seekBar.getProgress());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (BottomBar.getControl(bottomBar) != null) {
            BottomBar.getControl(bottomBar).beginSeek();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes (fromUser false) are skipped, so only the user's drags
        // reach updateProgress.
        if (fromUser && BottomBar.getControl(bottomBar) != null) {
            BottomBar.getControl(bottomBar).updateProgress(progress);
        }
    }
}
