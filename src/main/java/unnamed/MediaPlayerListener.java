/*
 * Receives each callback of the MediaPlayer built in createPlayer and turns it into work for the
 * owner. Completion, preparation, seek end and error become message codes on the owner's
 * control-thread handler. Buffering info becomes posted listener tasks, and a size change triggers
 * a layout pass. Each send is skipped once the owner's handler is null, which is the case after
 * message 17.
 */
package unnamed;

import android.media.MediaPlayer;

final class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    final SystemVideoPlayer owner;

    private MediaPlayerListener(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    MediaPlayerListener(SystemVideoPlayer owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                owner.notifyBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                owner.notifyBufferingEnd();
                break;
        }
        // Returning true marks every info code as handled.
        return true;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (owner.handler != null) {
            // The 5 case does not read arg1 1000. Returning true tells MediaPlayer that the error
            // was handled, so MediaPlayer does not follow it with onCompletion.
            owner.handler.sendMessage(owner.handler.obtainMessage(5, 1000, 0));
        }
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Setting fullScreen first makes the toggle in adjustSpeed take its aspect-fit branch, so
        // a size change ends in the fitted layout rather than in full screen.
        owner.fullScreen = true;
        if (owner.container != null) {
            owner.container.post(new VideoSizeTask(owner));
        }
    }

}
