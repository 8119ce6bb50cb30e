/*
 * Declares what a top bar asks its owner for: favorite and download state, panel requests,
 * closing, and progress updates.
 */
package unnamed;

/**
 * Callback interface for TopBar events
 */
public interface TopBarCallback {
    boolean isFavorite();

    boolean isDownloadEnabled();

    void showControls();

    void hideControls();

    void showEpisodes();

    void showResolutions();

    void showBrightPanel();

    void onClose();

    void setPlayState(int seekerPosition);

    void setProgress(int position);

    void setProgressMax(int max);
}
