/*
 * Turns playback events into player objects and screen updates on the PlayerPresenter it wraps.
 * onPlayUrl builds a PlayerController3 and onPlayLocal builds a SystemVideoPlayer. Each new player
 * is stored in controller.player, started, and given the URL plus the current video's saved
 * position. onPlay and onStartPlay do the same work: they drop the current player, restart the
 * playback controller with the new media and album, then ask the host to play. Every host step is
 * skipped while controller.host is null, and error codes go to the shared
 * PlayerPresenter.onPlayError.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.widget.PopupDialog;

/**
 * Reacts to playback-level events by building the matching player and updating the UI through
 * its host (PlayerController2).
 */
final class PlaybackEventHandler implements PlaybackListener {

    /**
     * Shared presenter whose host, player, playerListener and playbackController fields the
     * callbacks read and write.
     */
    final PlayerPresenter controller;
    
    PlaybackEventHandler(PlayerPresenter controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onStop() {
        if (controller.host != null) {
            controller.host.updateVideoInfo(controller.getVideo());
        }
    }

    @Override
    public final void onResume() {
        if (controller.host != null) {
            PlayerController2 uiController = controller.host;
            // The loading view is looked up through TestPlayer and may be null, so it is shown
            // only when present.
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).show();
            }
        }
    }

    @Override
    public final void onPlayUrl(String url) {
        String str = (new StringBuilder()).append("onPlay ").append(url).toString();
        // With no host, no player is built and controller.player keeps its previous value.
        if (controller.host != null) {
            controller.host.prepareVideo(controller.getVideo());
            // The new player reports back through the presenter's playerListener and draws into
            // the host's player holder.
            controller.player = new PlayerController3(controller.playerListener
                    , controller.host.getPlayerHolder());
            controller.player.play();
            // The start offset is the presenter video's position field, passed as startPos.
            controller.player.setSource(url, controller.getVideo().position);
        }
    }

    @Override
    public final void onPlayLocal(String mp4Url) {
        String str = (new StringBuilder()).append("onPlayMP4 ").append(mp4Url).toString();
        if (controller.host != null) {
            controller.host.prepareVideo(controller.getVideo());
            // Same sequence as onPlayUrl, but with a SystemVideoPlayer.
            controller.player = new SystemVideoPlayer(controller.playerListener
                    , controller.host.getPlayerHolder());
            controller.player.play();
            controller.player.setSource(mp4Url, controller.getVideo().position);
        }
    }

    @Override
    public final void onPlay(MediaItem media, VideoItem album) {
        // The old player is paused before its reference is cleared, and the playback controller is
        // stopped before play(media, album) starts the new item.
        if (controller.player != null) {
            controller.player.pause();
            controller.playbackController.taskInfo.position = controller.player.getDuration();
        }
        controller.player = null;
        controller.playbackController.stop();
        controller.playbackController.play(media, album);
        // The host call comes after the restart and reads the video and album back from the
        // presenter.
        if (controller.host != null) {
            controller.host.playVideo(controller.getVideo()
                    , controller.getAlbum());
        }
    }

    @Override
    public final void onStartPlay(MediaItem media, VideoItem album) {
        // Identical to onPlay, step for step.
        if (controller.player != null) {
            controller.player.pause();
            controller.playbackController.taskInfo.position = controller.player.getDuration();
        }
        controller.player = null;
        controller.playbackController.stop();
        controller.playbackController.play(media, album);
        if (controller.host != null) {
            controller.host.playVideo(controller.getVideo()
                    , controller.getAlbum());
        }
    }

    @Override
    public final void onMessage(int errorCode) {
        String str = (new StringBuilder()).append("onError ").append(errorCode).toString();
        PlayerPresenter.onPlayError(controller, errorCode);
    }

    @Override
    public final void onSdCardMissing() {
        if (controller.host != null) {
            controller.host.showVideoInfo(controller.getVideo());
        }
    }

    @Override
    public final void onPrompt(int contentTextRes, int okTextRes
            , PopupResultListener listener) {
        if (controller.host != null) {
            PopupDialog dialog = new PopupDialog(controller.host
                    .player, listener);
            dialog.setTitle(dialog.getString(R.string.exit_dialog_title)).setMessage(dialog
                    .getString(contentTextRes));
            dialog.setPositiveText(dialog.getString(R.string.ok));
            // An okTextRes of -1 leaves out the negative button; any other value is a string
            // resource for its label, while the positive label is always the ok string.
            if (okTextRes != -1) {
                dialog.setNegativeText(dialog.getString(okTextRes));
            }
            dialog.show();
        }
    }

    @Override
    public final void onCancelPrompt() {
        if (controller.host != null) {
            controller.host.exitPlayer();
        }
    }

}
