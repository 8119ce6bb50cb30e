/*
 * Maps playback and download events to usage reports: play failures and finished plays go to
 * reportVideoPlay, and download errors and completions go to reportVideoDetail. A single PlayStats
 * object is reused as scratch space: it is filled from the event's media item, passed to the
 * tracker and then reset, so events must be handled one at a time. A PlayTimer records the start
 * time on eStartPlay and the end on eStopPlay. The stop handler reports only when the measured
 * span falls within the four-hour range.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.event.EventId;

import java.util.Date;

/**
 * Turns playback and download events into play-log reports.
 */
public final class PlayStatsListener implements EventListener
{
    public PlayStats stats;
    private PlayTimer playTimer;
    
    public PlayStatsListener() {
        super();
        this.playTimer = new PlayTimer();
        this.stats = new PlayStats(this, (byte) 0);
    }
    
    @Override
    public final void onEvent(final EventId eventId, final EventData eventData) {
        switch (eventId) {
            case ePlayFail: {
                final VideoItem2 videoItem2 = (VideoItem2)eventData;
                final MediaItem video = videoItem2.video;
                final int position = videoItem2.position;
                // Only remote items with play data are reported; a failure on a local item sends
                // nothing and leaves stats untouched.
                if (!video.isLocal() && video.asPlayData() != null) {
                    final PlayData asPlayData = video.asPlayData();
                    this.stats.videoId = asPlayData.id;
                    this.stats.title = asPlayData.refer;
                    this.stats.fileName = asPlayData.url;
                    try {
                        if (this.stats.fileName != null && !this.stats.fileName.trim().equals("")) {
                            // The extension keeps the dot: for "clip.mp4" lastIndexOf gives 4, so
                            // fileExtension becomes ".mp4"; a name whose only dot is at index 0
                            // gets no extension.
                            final int lastIndex = this.stats.fileName.lastIndexOf(".");
                            if (lastIndex > 0) {
                                this.stats.fileExtension = this.stats.fileName.substring(lastIndex);
                            }
                        }
                    }
                    catch (Exception ex2) {}
                    // The start time is the moment of failure, the duration is 0, and the playback
                    // position is sent as text.
                    UsageTracker.getInstance(VideoApplication.getInstance()).reportVideoPlay(VideoApplication.getInstance(), this.stats.title, PlayData.typeName(asPlayData.type), this.stats.videoId, this.stats.fileExtension, this.stats.fileName, System.currentTimeMillis(), 0L, "" + position, "fail");
                    this.stats.reset();
                }
                break;
            }
            case eStartPlay: {
                final PlayTimer playTimer = this.playTimer;
                // A new start overwrites any earlier one and clears the end, so only the latest
                // start counts.
                playTimer.startMillis = new Date().getTime();
                playTimer.endMillis = 0L;
                break;
            }
            case eStopPlay: {
                final MediaItem video2 = ((VideoItem2)eventData).video;
                this.playTimer.endMillis = new Date().getTime();
                final PlayTimer playTimer2 = this.playTimer;
                // If no eStartPlay was seen, startMillis is 0 and the difference is roughly the
                // current epoch time, far above the limit, so nothing is reported.
                final long _duration = playTimer2.endMillis - playTimer2.startMillis;
                // ignore negative or implausibly long (over four hours) sessions
                if (_duration >= 0L && _duration <= 14400000L) {
                    if (!video2.isLocal() && video2.asPlayData() != null) {
                        final PlayData asPlayData2 = video2.asPlayData();
                        this.stats.videoId = asPlayData2.id;
                        this.stats.fileName = asPlayData2.url;
                        this.stats.title = asPlayData2.refer;
                        try {
                            if (this.stats.fileName != null && !this.stats.fileName.trim().equals("")) {
                                final int lastIndex2 = this.stats.fileName.lastIndexOf(".");
                                if (lastIndex2 > 0) {
                                    this.stats.fileExtension = this.stats.fileName.substring(lastIndex2);
                                }
                            }
                        }
                        catch (Exception ex3) {}
                        this.stats.source = PlayData.typeName(asPlayData2.type);
                    }
                    else if (video2.isLocal()) {
                        // Local files use their path as both title and file name, the item id as
                        // videoId, and the fixed source "Local".
                        final LocalFileItem source = video2.getSource();
                        this.stats.fileName = source.getPath();
                        try {
                            if (this.stats.fileName != null && !this.stats.fileName.trim().equals("")) {
                                final int lastIndex3 = this.stats.fileName.lastIndexOf(".");
                                if (lastIndex3 > 0) {
                                    this.stats.fileExtension = this.stats.fileName.substring(lastIndex3);
                                }
                            }
                        }
                        catch (Exception ex4) {}
                        this.stats.videoId = "" + source.getId();
                        this.stats.title = source.getPath();
                        this.stats.source = "Local";
                    }
                    // A remote item without play data falls through both branches and is still
                    // reported, carrying the blank values left by the previous reset.
                    this.stats.duration = _duration;
                    this.stats.startTime = this.playTimer.startMillis;
                    UsageTracker.getInstance(VideoApplication.getInstance()).reportVideoPlay(VideoApplication.getInstance(), this.stats.title, this.stats.source, this.stats.videoId, this.stats.fileExtension, this.stats.fileName, this.stats.startTime, this.stats.duration, "", "succ");
                    this.stats.reset();
                    // Zeroing the timer means a second eStopPlay without a new start is rejected
                    // by the range check.
                    final PlayTimer playTimer3 = this.playTimer;
                    playTimer3.startMillis = 0L;
                    playTimer3.endMillis = 0L;
                }
                break;
            }
            case eTaskError: {
                // Download errors and completions send the same report with the task's title, type
                // name, URL and duration; only the final status string differs.
                final DownloadTask2 task = ((TaskEvent)eventData).task;
                if (!shouldSkipReport(task)) {
                    UsageTracker.getInstance(VideoApplication.getInstance()).reportVideoDetail(VideoApplication.getInstance(), task.title, PlayData.typeName(task.type), "", "", task.url, task.duration, "", "fail");
                }
                break;
            }
            case eTaskComplete: {
                final DownloadTask2 task = ((TaskEvent)eventData).task;
                if (!shouldSkipReport(task)) {
                    UsageTracker.getInstance(VideoApplication.getInstance()).reportVideoDetail(VideoApplication.getInstance(), task.title, PlayData.typeName(task.type), "", "", task.url, task.duration, "", "succ");
                }
                break;
            }
            default:
                break;
        }
    }
    
    // tasks of type 1 are reported only when they succeeded
    private static boolean shouldSkipReport(final DownloadTask2 task) {
        // Returns false for any type other than 1; for type 1 the result depends solely on
        // asSingleFileTask().isSuccess().
        boolean skip = true;
        if (task.getType() == 1) {
            if (task.asSingleFileTask().isSuccess()) {
                skip = false;
            }
        }
        else {
            skip = false;
        }
        return skip;
    }
}
