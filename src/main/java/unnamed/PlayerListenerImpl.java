package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;

/**
 * Relays low-level player events to the PlaybackController's UI; every UI step is skipped while
 * playerController2 is null.
 */
final class PlayerListenerImpl implements PlayerListener2 {

    final PlaybackController controller;

    PlayerListenerImpl(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCacheProgress(int progress) {
        String str = (new StringBuilder()).append("onCache ").append(progress).toString();
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).updateProgress(progress);
            }
            if (TestPlayer.getBufferingView(uiController.player) != null) {
                TestPlayer.getBufferingView(uiController.player).updateProgress(progress);
            }
        }
    }

    @Override
    public final void onError(int encodedError) {
        String str = (new StringBuilder()).append("onError ").append(encodedError).toString();
        // Error decoding is left to PlaybackController.handleError, shared with
        // PlaybackEventHandler.onMessage.
        PlaybackController.handleError(controller, encodedError);
    }

    @Override
    public final void onCompletion(int duration) {
        MediaItem mediaItem = controller.getMediaItem();
        if (mediaItem != null) {
            mediaItem.setSourceType(duration);
        }
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getMediaControlBar(uiController.player) != null) {
                TestPlayer.getMediaControlBar(uiController.player).setPrepared(true);
                // A duration of 0 or less is ignored so a valid duration already shown is not
                // overwritten.
                if (duration > 0) {
                    TestPlayer.setDuration(uiController.player, duration);
                    TestPlayer.getMediaControlBar(uiController.player).setVideoDuration(duration);
                }
            }
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).hide();
            }
            if (TestPlayer.getBufferingView(uiController.player) != null) {
                TestPlayer.getBufferingView(uiController.player).hide();
            }
            // Position 0 means a fresh start, so the guide is shown and playback paused; a
            // position above 0 shows the resume tip instead.
            if (TestPlayer.shouldShowResolutionGuide(uiController.player)
                    && TestPlayer.getPlaybackController(uiController.player).getMediaItem().position == 0) {
                TestPlayer.getGuideView(uiController.player).setBackgroundResource(R.drawable.resolution_select_guide);
                TestPlayer.getGuideView(uiController.player).setVisibility(0);
                TestPlayer.getPlaybackController(uiController.player).pausePlayback();
            } else if (TestPlayer.shouldShowResolutionGuide(uiController.player)
                    && TestPlayer.getPlaybackController(uiController.player).getMediaItem().position > 0) {
                TestPlayer.showResumeTip(uiController.player);
            }
            // A pause requested before preparation finished is applied now and then cleared so it
            // fires only once.
            if (TestPlayer.isPauseRequested(uiController.player)) {
                TestPlayer.getPlaybackController(uiController.player).pausePlayback();
                TestPlayer.resetPauseRequest(uiController.player);
            }
        }
        // playerHolder's progress bar gets the duration even when it is 0 or negative.
        if (controller.playerHolder != null) {
            controller.playerHolder.progressBar.setDuration(duration);
        }
    }

    @Override
    public final void togglePlayPause() {
        // With no playerHolder, playback is started rather than paused.
        if (controller.playerHolder != null && controller.playerHolder.isPlaying()) {
            controller.playerHolder.pause();
        } else {
            controller.startPlayback(true);
        }
    }

    @Override
    public final void onProgress(int currentPosition, int duration) {
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getMediaControlBar(uiController.player) != null) {
                if (duration > 0) {
                    TestPlayer.getMediaControlBar(uiController.player).setVideoDuration(duration);
                    TestPlayer.setDuration(uiController.player, duration);
                }
                TestPlayer.getMediaControlBar(uiController.player).setCurrentVideoPosition(currentPosition);
            }
            if (TestPlayer.getPositionText(uiController.player) != null) {
                TestPlayer.getPositionText(uiController.player).setText(TimeUtil.formatTime(currentPosition));
            }
        }
    }

    @Override
    public final boolean isSeekable() {
        // Returns false only when playerController2 is null; otherwise both branches yield true,
        // because the lock check is a tautology.
        boolean seekable = false;
        if (controller.playerController2 != null) {
            if (TestPlayer.isTouching(controller.playerController2.player)) {
                seekable = true;
            } else {
                seekable = controller.playerController2.isControlLocked()
                        || !controller.playerController2.isControlLocked();
            }
        }
        return seekable;
    }

    @Override
    public final void onPause() {
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getBufferingView(uiController.player) != null) {
                TestPlayer.getBufferingView(uiController.player).show();
            }
        }
    }

    @Override
    public final void onResume() {
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getBufferingView(uiController.player) != null) {
                TestPlayer.getBufferingView(uiController.player).hide();
            }
        }
    }

    @Override
    public final void onExit() {
        if (controller.playerController2 != null) {
            controller.playerController2.onLockControlForFull();
        }
    }

    @Override
    public final void onCacheSpeed(int progress, int cacheSpeed) {
        String str = (new StringBuilder()).append("onCache percent").append(progress).append(" speed ").append(cacheSpeed).toString();
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).updateProgressAndSpeed(progress, cacheSpeed);
            }
            if (TestPlayer.getBufferingView(uiController.player) != null) {
                TestPlayer.getBufferingView(uiController.player).updateProgressAndSpeed(progress, cacheSpeed);
            }
        }
    }

}
