/*
 * Same steps as ControlsRevealAltListener. Cancelling messages 2 and 1 before making the controls
 * and lock button visible and reposting them means only the new 5000 ms delays remain.
 */
package unnamed;

import com.baidu.video.player.PlayerActivity;

public final class ControlsRevealListener implements DismissCallback {
    final PlayerActivity activity;

    public ControlsRevealListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onDismiss()
    {
        PlayerActivity.getHandler(activity).cancelMessages(2);
        PlayerActivity.getHandler(activity).cancelMessages(1);
        PlayerActivity.setControlsVisible(activity, true);
        PlayerActivity.setLockButtonVisible(activity, true);
        PlayerActivity.getHandler(activity).postEmptyDelayed(1, 5000L);
        PlayerActivity.getHandler(activity).postEmptyDelayed(2, 5000L);
    }
}
