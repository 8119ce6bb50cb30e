/*
 * Operations a bottom bar's seek bar drives: play state, seeking and progress.
 */
package unnamed;

public interface BottomBarControl {
    void startPlayback();
    void pausePlayback();
    boolean isPlaying();
    boolean isSeekable();
    void seekTo(int progress);
    void beginSeek();
    void updateProgress(int progress);
}
