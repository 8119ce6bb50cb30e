package unnamed;

/**
 * Sizes PlayerActivity's picture: the video's own shape fitted into the screen, or the whole
 * screen; ToggleClickListener switches between them once the video's size is known.
 */
public final class PlaybackTracker {
    final PlayerView view;
    public PlayerController player;
    /** The video's width and height, taken when it is prepared. */
    public int startTime = 0;
    public int endTime = 0;
    public boolean started = false;
    public boolean enabled = true;
    public boolean sizeSwitched = false;
    public int firstWidth;
    public int firstHeight;
    public int secondWidth;
    public int secondHeight;
    /** The screen's width and height. */
    public int position;
    public int duration;

    public PlaybackTracker(PlayerView view, PlayerController player) {
        this.view = view;
        this.player = player;
        position = view.getResources().getDisplayMetrics().widthPixels;
        duration = view.getResources().getDisplayMetrics().heightPixels;
        secondWidth = position;
        secondHeight = duration;
        firstWidth = position;
        firstHeight = duration;
    }

    /** Fits the video's shape into the screen and lays the picture out again. */
    public final void updateView() {
        if (started && startTime > 0 && endTime > 0) {
            if (startTime * duration > endTime * position) {
                firstWidth = position;
                firstHeight = endTime * position / startTime;
            } else {
                firstWidth = startTime * duration / endTime;
                firstHeight = duration;
            }
        }
        view.requestLayout();
    }
}
