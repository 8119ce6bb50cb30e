package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.widget.PopupDialog;

/**
 * Reacts to playback-level events by building the matching player and updating the UI through
 * playerController2.
 */
final class PlaybackEventHandler implements PlaybackListener {

    final PlaybackController controller;
    
    PlaybackEventHandler(PlaybackController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onStop() {
        if (controller.playerController2 != null) {
            controller.playerController2.updateVideoInfo(controller.getMediaItem());
        }
    }

    @Override
    public final void onResume() {
        if (controller.playerController2 != null) {
            PlayerUiController uiController = controller.playerController2;
            if (TestPlayer.getLoadingView(uiController.player) != null) {
                TestPlayer.getLoadingView(uiController.player).show();
            }
        }
    }

    @Override
    public final void onPlayUrl(String url) {
        String str = (new StringBuilder()).append("onPlay ").append(url).toString();
        if (controller.playerController2 != null) {
            controller.playerController2.prepareVideo(controller.getMediaItem());
            controller.player = new PlayerController3(controller.context
                    , controller.playerController2.getPlayerHolder());
            controller.player.play();
            controller.player.setSource(url, controller.getMediaItem().position);
        }
    }

    @Override
    public final void onPlayLocal(String mp4Url) {
        String str = (new StringBuilder()).append("onPlayMP4 ").append(mp4Url).toString();
        if (controller.playerController2 != null) {
            controller.playerController2.prepareVideo(controller.getMediaItem());
            controller.player = new SystemVideoPlayer(controller.context
                    , controller.playerController2.getPlayerHolder());
            controller.player.play();
            controller.player.setSource(mp4Url, controller.getMediaItem().position);
        }
    }

    @Override
    public final void onPlay(MediaItem media, VideoItem album) {
        if (controller.player != null) {
            controller.player.pause();
            controller.playerHolder.currentMedia.position = controller.player.getDuration();
        }
        controller.player = null;
        controller.playerHolder.setControlsVisible();
        controller.playerHolder.playVideo(media, album);
        if (controller.playerController2 != null) {
            controller.playerController2.playVideo(controller.getMediaItem()
                    , controller.getVideoItem());
        }
    }

    @Override
    public final void onStartPlay(MediaItem media, VideoItem album) {
        if (controller.player != null) {
            controller.player.pause();
            controller.playerHolder.currentMedia.position = controller.player.getDuration();
        }
        controller.player = null;
        controller.playerHolder.setControlsVisible();
        controller.playerHolder.playVideo(media, album);
        if (controller.playerController2 != null) {
            controller.playerController2.playVideo(controller.getMediaItem()
                    , controller.getVideoItem());
        }
    }

    @Override
    public final void onMessage(int errorCode) {
        String str = (new StringBuilder()).append("onError ").append(errorCode).toString();
        PlaybackController.handleError(controller, errorCode);
    }

    @Override
    public final void onSdCardMissing() {
        if (controller.playerController2 != null) {
            controller.playerController2.showVideoInfo(controller.getMediaItem());
        }
    }

    @Override
    public final void onPrompt(int contentTextRes, int okTextRes
            , PopupResultListener listener) {
        if (controller.playerController2 != null) {
            PopupDialog dialog = new PopupDialog(controller.playerController2
                    .player, listener);
            dialog.setTitle(dialog.getText(R.string.exit_dialog_title)).setMessage(dialog
                    .getText(contentTextRes));
            dialog.setPositiveText(dialog.getText(R.string.ok));
            // -1 means no second button; any other resource id is used as the negative button
            // text.
            if (okTextRes != -1) {
                dialog.setNegativeText(dialog.getText(okTextRes));
            }
            dialog.show();
        }
    }

    @Override
    public final void onCancelPrompt() {
        if (controller.playerController2 != null) {
            controller.playerController2.exitPlayer();
        }
    }

}
