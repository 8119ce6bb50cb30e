/*
 * Drives a TestPlayer activity's overlay UI through the player's static accessors: top and bottom
 * bars, loading view, lock view and a hide handler. Overlay visibility is read from the first
 * overlay view, and showing or hiding it is paired with the lock view. initPlayback schedules hide
 * messages 1 and 2 after 5000 ms, and callers restart that timer by calling it again. Other
 * methods push item details into the top bar, turn gestures into volume, brightness and seek
 * changes, and leave the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.player.TestPlayer;

public final class PlayerController2 {
    final TestPlayer player;

    public PlayerController2(TestPlayer player) {
        this.player = player;
    }

    /**
     * The overlay is toggled first, so each call flips its visibility; the bar updates that follow
     * are skipped for any bar that is null.
     */
    public final void updateControls(boolean nextEnabled, boolean lastEnabled, boolean playListEnabled, boolean favorite, boolean likeVisible, boolean hasResolutions, boolean hasEpisodes) {
        if (isOverlayShowing())
            pausePlayback();
        else
            initPlayback();
        if (TestPlayer.getBottomBar(player) != null) {
            TestPlayer.getBottomBar(player).setNextEnabled(nextEnabled);
            TestPlayer.getBottomBar(player).setLastEnabled(lastEnabled);
        }
        if (TestPlayer.getTopBar(player) != null) {
            if (hasResolutions)
                TestPlayer.getTopBar(player).showResolutionButton();
            else
                TestPlayer.getTopBar(player).hideResolutionButton();
            TestPlayer.getTopBar(player).setPlayListBtnEnabled(playListEnabled);
            if (hasEpisodes)
                TestPlayer.getTopBar(player).showEpisodeButton();
            else
                TestPlayer.getTopBar(player).hideEpisodeButton();
            // The download button is enabled on every call regardless of the flags.
            TestPlayer.getTopBar(player).setDownloadBtnEnabled(true);
            if (likeVisible)
                TestPlayer.getTopBar(player).showLikeButton();
            else
                TestPlayer.getTopBar(player).hideLikeButton();
            TestPlayer.getTopBar(player).setFavorite(favorite);
        }
    }

    public final void setControlsVisible() {
        if (TestPlayer.getBottomBar(player) != null)
            TestPlayer.getBottomBar(player).setBarVisible(true);
    }

    public final void prepareVideo(MediaItem item) {
        if (TestPlayer.getTopBar(player) != null)
            TestPlayer.getTopBar(player).clear();
        if (TestPlayer.getTopBar(player) != null)
            TestPlayer.getTopBar(player).bindVideo(item);
    }

    /**
     * When item is null, only the controller refresh at the end runs.
     */
    public final void playVideo(MediaItem item, VideoItem video) {
        if (item != null) {
            if (TestPlayer.getTopBar(player) != null)
                TestPlayer.getTopBar(player).setPlaying(item, video);
            if (TestPlayer.getLoadingView(player) != null)
                TestPlayer.getLoadingView(player).show();
            updateVideoInfo(item);
        }
        if (TestPlayer.getController(player) != null)
            TestPlayer.getController(player).updateControls();
    }

    public final void updateVideoInfo(MediaItem item) {
        if (item != null) {
            if (TestPlayer.getTopBar(player) != null) {
                TestPlayer.getTopBar(player).setVideoName(item);
                TestPlayer.getTopBar(player).setVideoOrigin(item);
            }
            if (TestPlayer.getTopBar(player) != null)
                TestPlayer.getTopBar(player).setCurrentItem(item);
        }
    }

    public final void showVideoInfo(MediaItem item) {
        if (TestPlayer.getTopBar(player) != null)
            TestPlayer.getTopBar(player).bindVideo(item);
    }

    /**
     * Both hide messages are cancelled before being posted again, so only one of each is pending
     * and the 5000 ms countdown starts over on every call.
     */
    public final void initPlayback() {
        TestPlayer.getHideHandler(player).cancelMessages(2);
        TestPlayer.getHideHandler(player).cancelMessages(1);
        TestPlayer.setOverlaysVisible(player, true);
        TestPlayer.setLockVisible(player, true);
        TestPlayer.getHideHandler(player).postEmptyDelayed(1, 5000L);
        TestPlayer.getHideHandler(player).postEmptyDelayed(2, 5000L);
    }

    /**
     * Hides the bottom bar along with the overlays and lock view; no hide messages are cancelled,
     * so ones already posted still arrive.
     */
    public final void pausePlayback() {
        TestPlayer.getBottomBar(player).hideBar();
        TestPlayer.setOverlaysVisible(player, false);
        TestPlayer.setLockVisible(player, false);
    }

    public final RelativeLayout getPlayerHolder() {
        return (RelativeLayout) player.findViewById(R.id.player_holder);
    }

    /**
     * Only the first overlay view decides the answer; a null or empty list counts as hidden.
     */
    public final boolean isOverlayShowing() {
        if ((TestPlayer.getOverlayViews(player) != null) && (TestPlayer.getOverlayViews(player).size() > 0)) {
            View overlay = (View) TestPlayer.getOverlayViews(player).get(0);
            if ((overlay != null) && (overlay.getVisibility() == View.VISIBLE))
                return true;
        }
        return false;
    }

    /**
     * Shows only the lock view and restarts message 2's 5000 ms timer, leaving message 1 and the
     * overlays as they are.
     */
    public final void hideControlsDelayed() {
        TestPlayer.getHideHandler(player).cancelMessages(2);
        TestPlayer.setLockVisible(player, true);
        TestPlayer.getHideHandler(player).postEmptyDelayed(2, 5000L);
    }

    /**
     * Returns false only when the screen is unlocked and the episode or resolution panel is open,
     * which leaves the back press to the caller; every other path consumes it. While locked, a
     * visible lock view is hidden, and otherwise it is shown again for 5000 ms.
     */
    public final boolean handleBack() {
        boolean handled = true;
        if (TestPlayer.isScreenLocked(player)) {
            if (TestPlayer.getLockScreenView(player).getVisibility() == View.VISIBLE)
                TestPlayer.setLockVisible(player, false);
            else
                hideControlsDelayed();
        } else {
            TestPlayer.getTopBar(player).dismissBrightPopup();
            if (!TestPlayer.getTopBar(player).isEpisodePanelShowing() && !TestPlayer.getTopBar(player).isResolutionPanelShowing()) {
                if (isOverlayShowing())
                    pausePlayback();
                else
                    initPlayback();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public final void adjustVolume(int delta) {
        TestPlayer.getBottomBar(player).setIncreaseVol(delta);
        // The gesture volume is scaled against 150: a value of 75 gives 100 * 75 / 150 = 50.0 for
        // the format string.
        float percent = 100.0F * (TestPlayer.getBottomBar(player).getGestureVol() / 150.0F);
        TestPlayer.getBrightVolumeText(player).setText(String.format(player.getString(R.string.gestrue_volume), new Object[]{Float.valueOf(percent)}));
        TestPlayer.getBrightVolumeText(player).setVisibility(View.VISIBLE);
    }

    public final void adjustBrightness(int delta) {
        TestPlayer.getTopBar(player).changeBrightness(player, delta);
        // Same scheme with 225 as the divisor: a brightness value of 90 shows 40.0.
        float percent = 100.0F * (TestPlayer.getTopBar(player).getBrightValue() / 225.0F);
        TestPlayer.getBrightVolumeText(player).setText(String.format(player.getString(R.string.gestrue_bright), new Object[]{Float.valueOf(percent)}));
        TestPlayer.getBrightVolumeText(player).setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when there is no controller or its player is null, since the start value is
     * then -1.
     */
    public final void seekBy(int offset) {
        if (TestPlayer.getController(player) != null) {
            TestPlayer.getController(player).beginSeek();
            PlayerPresenter presenter = TestPlayer.getController(player);
            int position;
            if (presenter.player != null)
                position = presenter.player.getBufferPercent();
            else
                position = -1;
            if (position != -1) {
                // a seek shortly after the previous one continues from its target
                if ((TestPlayer.getSavedProgress(player) != -1) && (TestPlayer.getPendingSeekPosition(player) - TestPlayer.getLastSeekPosition(player) < 500L))
                    TestPlayer.setProgressValue(player, TestPlayer.getSavedProgress(player) + offset);
                else
                    TestPlayer.setProgressValue(player, position + offset);
                // Clamps into [0, getVolumeLevel]: with an upper bound of 1000, a start of 900 and
                // an offset of 300 give 1200, stored as 1000; a start of 100 and an offset of -300
                // give 0.
                TestPlayer.setProgressValue(player, Math.min(Math.max(0, TestPlayer.getProgressValue(player)), TestPlayer.getVolumeLevel(player)));
                TestPlayer.getController(player).updateProgress(TestPlayer.getProgressValue(player));
                if (TestPlayer.getBottomBar(player) != null) {
                    TestPlayer.getBottomBar(player).setBarVisible(true);
                    TestPlayer.getBottomBar(player).setCurrentVideoPosition(TestPlayer.getProgressValue(player));
                }
            }
        }
    }

    public final void exitPlayer() {
        player.finish();
        System.gc();
    }

    /**
     * Starts the browser home activity with the keyword under the "searchKey" extra, then finishes
     * this player so going back does not return to it.
     */
    public final void searchInBrowser(String keyword) {
        Intent intent = new Intent(player, BrowserHomeActivity.class);
        intent.putExtra("searchKey", keyword);
        player.startActivity(intent);
        player.finish();
        System.gc();
    }
}
