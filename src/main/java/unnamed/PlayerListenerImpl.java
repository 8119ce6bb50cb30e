/*
 * Receives callbacks from the running player and pushes them into TestPlayer widgets reached
 * through controller.host.player. Cache progress, cache speed, pause and resume drive the loading
 * view, and progress drives the bottom bar and the current time text. Completion marks the bottom
 * bar prepared, sets the duration, hides the loading view and handles the first-launch guide and
 * portrait flags. togglePlayPause either resumes the playback controller's task or releases the
 * presenter, and onError hands the code to PlayerPresenter.onPlayError. Every widget step is
 * skipped while controller.host is null.
 */
package unnamed;

import android.view.View;
import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;

/**
 * Relays low-level player events to the presenter's UI; every UI step is skipped while
 * its host is null.
 */
final class PlayerListenerImpl implements PlayerListener2 {

    /**
     * Presenter whose host, video and playbackController the callbacks read.
     */
    final PlayerPresenter controller;

    PlayerListenerImpl(PlayerPresenter controller) {
        this.controller = controller;
    }

    @Override
    public final void onCacheProgress(int progress) {
        String str = (new StringBuilder()).append("onCache ").append(progress).toString();
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            // Loading view lookups can return null, so each call is guarded.
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).updateProgress(progress);
            }
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).updateProgress(progress);
            }
        }
    }

    @Override
    public final void onError(int encodedError) {
        String str = (new StringBuilder()).append("onError ").append(encodedError).toString();
        // Error decoding is left to PlayerPresenter.onPlayError, shared with
        // PlaybackEventHandler.onMessage.
        PlayerPresenter.onPlayError(controller, encodedError);
    }

    @Override
    public final void onCompletion(int duration) {
        MediaItem mediaItem = controller.getVideo();
        if (mediaItem != null) {
            mediaItem.setSourceType(duration);
        }
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            if (TestPlayer.getBottomBar(uiController.player) != null) {
                TestPlayer.getBottomBar(uiController.player).setPrepared(true);
                // A duration of 0 or less still marks the bar prepared but leaves the volume level
                // and the bar's duration as they were; a duration of 120000 updates both.
                if (duration > 0) {
                    TestPlayer.setVolumeLevel(uiController.player, duration);
                    TestPlayer.getBottomBar(uiController.player).setVideoDuration(duration);
                }
            }
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).hide();
            }
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).hide();
            }
            // Position 0 means a fresh start, so the guide is shown and playback paused; a
            // position above 0 finishes the guide instead.
            if (TestPlayer.isFirstLaunch(uiController.player)
                    && TestPlayer.getController(uiController.player).getVideo().position == 0) {
                // The guide view gets the resolution-select drawable and is made visible;
                // getGuideView has no null check, so the view must exist whenever the first-launch
                // flag is set.
                TestPlayer.getGuideView(uiController.player).setBackgroundResource(R.drawable.resolution_select_guide);
                TestPlayer.getGuideView(uiController.player).setVisibility(View.VISIBLE);
                TestPlayer.getController(uiController.player).isPlaying();
            } else if (TestPlayer.isFirstLaunch(uiController.player)
                    && TestPlayer.getController(uiController.player).getVideo().position > 0) {
                TestPlayer.clearFirstLaunch(uiController.player);
            }
            // The portrait flag is cleared here, so this branch runs once each time the flag is
            // set.
            if (TestPlayer.isPortrait(uiController.player)) {
                TestPlayer.getController(uiController.player).isPlaying();
                TestPlayer.clearPortrait(uiController.player);
            }
        }
    }

    @Override
    public final void togglePlayPause() {
        // A null playback controller, or one without a task, leads to release(true) instead of
        // resume.
        if (controller.playbackController != null && controller.playbackController.hasTask()) {
            // resume() goes to the playback controller, not to the low-level player.
            controller.playbackController.resume();
        } else {
            controller.release(true);
        }
    }

    @Override
    public final void onProgress(int currentPosition, int duration) {
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            if (TestPlayer.getBottomBar(uiController.player) != null) {
                // Duration updates are skipped for 0 or less, but the current position is always
                // written to the bar.
                if (duration > 0) {
                    TestPlayer.getBottomBar(uiController.player).setVideoDuration(duration);
                    TestPlayer.setVolumeLevel(uiController.player, duration);
                }
                TestPlayer.getBottomBar(uiController.player).setCurrentVideoPosition(currentPosition);
            }
            if (TestPlayer.getCurrentTimeText(uiController.player) != null) {
                // The time text shows currentPosition in the form that StringUtils.formatDuration
                // produces.
                TestPlayer.getCurrentTimeText(uiController.player).setText(StringUtils.formatDuration(currentPosition));
            }
        }
    }

    @Override
    public final boolean isSeekable() {
        // Returns false only when the host is null; otherwise both branches yield true,
        // because the lock check is a tautology.
        boolean seekable = false;
        if (controller.host != null) {
            if (TestPlayer.isTouching(controller.host.player)) {
                seekable = true;
            } else {
                seekable = TestPlayer.isScreenLocked(controller.host.player)
                        || !TestPlayer.isScreenLocked(controller.host.player);
            }
        }
        return seekable;
    }

    @Override
    public final void onPause() {
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            // A pause shows the loading view and onResume hides it again.
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).show();
            }
        }
    }

    @Override
    public final void onResume() {
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).hide();
            }
        }
    }

    @Override
    public final void onExit() {
        if (controller.host != null) {
            controller.host.initPlayback();
        }
    }

    @Override
    public final void onCacheSpeed(int progress, int cacheSpeed) {
        String str = (new StringBuilder()).append("onCache percent").append(progress).append(" speed ").append(cacheSpeed).toString();
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                // Both the cache percent and the speed go to the loading view in one call.
                TestPlayer.getLoadingView(uiController.player).updateProgressAndSpeed(progress, cacheSpeed);
            }
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).updateProgressAndSpeed(progress, cacheSpeed);
            }
        }
    }

}
