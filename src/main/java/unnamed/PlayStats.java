/*
 * Holds the values of one play-log report (identity, file name and extension, source, start time
 * and duration), which PlayStatsListener fills in and clears back to empty strings and zeros after
 * each report is sent.
 */
package unnamed;

public final class PlayStats
{
    final PlayStatsListener listener;
    String title;
    String fileExtension;
    String fileName;
    String videoId;
    long startTime;
    String source;
    /**
     * Playback length in milliseconds, taken from PlayTimer.
     */
    long duration;
    
    private PlayStats(final PlayStatsListener listener) {
        super();
        this.listener = listener;
        this.title = "";
        this.fileName = "";
        this.fileExtension = "";
        this.videoId = "";
        this.source = "";
        this.startTime = 0L;
        this.duration = 0L;
    }
    
    public PlayStats(final PlayStatsListener listener, final byte marker) {
        this(listener);
    }
    
    // clears the collected values after a report has been sent
    void reset() {
        this.title = "";
        this.fileName = "";
        this.fileExtension = "";
        this.videoId = "";
        this.source = "";
        this.startTime = 0L;
        this.duration = 0L;
    }
}
