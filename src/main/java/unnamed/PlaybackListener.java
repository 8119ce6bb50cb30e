/*
 * Receives every outcome of PlaybackController2, mostly through MessageHandler. onMessage gets the
 * numeric codes given to sendMessage, and resume uses onPlay for the next queued item.
 */
package unnamed;

public interface PlaybackListener {
    void onMessage(int messageCode);

    void onPlay(MediaItem info, VideoItem playInfo);

    void onPlayLocal(String url);

    void onPlayUrl(String url);

    void onPrompt(int messageResId, int negativeResId,
                  PopupResultListener callback);

    void onCancelPrompt();

    void onResume();

    void onStartPlay(MediaItem info, VideoItem playInfo);

    void onStop();

    void onSdCardMissing();

}
