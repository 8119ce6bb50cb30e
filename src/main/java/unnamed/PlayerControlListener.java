/*
 * Reflects player events in PlayerActivity's UI. Cache progress updates the progress view, and the
 * status view too while it is caching. onCompletion takes its argument as the duration for the
 * seek bar maximum, shows the main view, starts the tracker, and settles the guide and a pending
 * pause. onProgress keeps the time labels and seek bar in step. togglePlayPause either resumes the
 * play state or tears the activity down.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

public final class PlayerControlListener implements PlayerListener2 {
    final PlayerActivity activity;

    public PlayerControlListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onCacheProgress(int progress)
    {
        CacheProgressView progressView = PlayerActivity.getCacheProgressView(activity);
        progressView.cacheProgress = progress;
        progressView.updateText();
        CacheStatusView statusView = PlayerActivity.getCacheStatusView(activity);
        // The progress view takes every value; the status view takes it only while its caching
        // flag is set.
        if (statusView.caching)
        {
            statusView.cacheProgress = progress;
            statusView.refreshCacheText();
        }
    }

    @Override
    public final void onCacheSpeed(int i, int j)
    {
    }

    @Override
    public final void onCompletion(int completion)
    {
        PlayerActivity.setDuration(activity, completion);
        PlayerActivity.updatePlayState(activity, true);
        PlayerActivity.getCacheStatusView(activity).showMainView();
        CacheProgressView progressView = PlayerActivity.getCacheProgressView(activity);
        progressView.getClass().getName();
        progressView.hideProgress();
        // The tracker records the player's getVideoWidth() and getResolution() as its start and
        // end times and is flagged started.
        if (PlayerActivity.getTracker(activity) != null)
        {
            PlaybackTracker tracker = PlayerActivity.getTracker(activity);
            tracker.startTime = tracker.player.getVideoWidth();
            tracker.endTime = tracker.player.getResolution();
            tracker.started = true;
        }
        PlayerActivity.getSeekBar(activity).setMax(completion);
        // With the guide pending, position 0 shows the resolution guide image and calls
        // isPlaying(), and a positive position ends the guide. A position of -1, as set by
        // togglePlayPause, matches neither branch.
        if (PlayerActivity.isGuidePending(activity) && PlayerActivity.getPlayState(activity).taskInfo.position == 0)
        {
            PlayerActivity.getGuideView(activity).setBackgroundResource(R.drawable.resolution_select_guide);
            PlayerActivity.getPlayer(activity).isPlaying();
        }
        else if (PlayerActivity.isGuidePending(activity) && PlayerActivity.getPlayState(activity).taskInfo.position > 0)
            PlayerActivity.finishGuide(activity);
        // The pending pause is cleared here so it is acted on only once.
        if (PlayerActivity.isPausePending(activity))
        {
            PlayerActivity.getPlayer(activity).isPlaying();
            PlayerActivity.clearPausePending(activity);
        }
        // getPosition() supplies the value for both the task's source type and the duration label.
        int duration = PlayerActivity.getPlayer(activity).getPosition();
        PlayerActivity.getPlayState(activity).taskInfo.setSourceType(duration);
        PlayerActivity.getDurationText(activity).setText(StringUtils.formatDuration(duration));
    }

    @Override
    public final void onError(int e)
    {
        PlayerActivity.handleError(activity, e);
    }

    @Override
    public final void onPause()
    {
        if (PlayerActivity.getCacheProgressView(activity) != null)
            PlayerActivity.getCacheProgressView(activity).showProgress();
    }

    @Override
    public final void onProgress(int position, int duration)
    {
        // A duration of 0 leaves the duration label and seek bar maximum as they were; for
        // example, onProgress(5000, 0) only moves the position labels and bar.
        if (duration != 0)
        {
            PlayerActivity.getDurationText(activity).setText(StringUtils.formatDuration(duration));
            PlayerActivity.getSeekBar(activity).setMax(duration);
        }
        PlayerActivity.getPositionText(activity).setText(StringUtils.formatDuration(position));
        PlayerActivity.getSeekPositionText(activity).setText(StringUtils.formatDuration(position));
        // This programmatic setProgress reports fromUser as false, so SeekBarListener does not
        // seek in response.
        if (PlayerActivity.getSeekBar(activity).getProgress() != position)
            PlayerActivity.getSeekBar(activity).setProgress(position);
    }

    @Override
    public final void onResume()
    {
        if (PlayerActivity.getCacheProgressView(activity) != null)
            PlayerActivity.getCacheProgressView(activity).hideProgress();
    }

    @Override
    public final boolean isSeekable()
    {
        return PlayerActivity.isPopupShowing(activity) || PlayerActivity.isControlsVisible(activity);
    }

    @Override
    public final void togglePlayPause()
    {
        if (PlayerActivity.getPlayState(activity).hasTask())
        {
            PlayerActivity.getPlayState(activity).resume();
        } else
        {
            if (PlayerActivity.getPlayer(activity) != null)
            {
                PlayerActivity.getPlayer(activity).pause();
                // The position is set to -1 before the player is dropped; nothing here saves the
                // player's current position.
                PlayerActivity.getPlayState(activity).taskInfo.position = -1;
                PlayerActivity.setPlayer(activity, (PlayerController) null);
            }
            // The cache progress view is stopped before finishing, a step ExitListener's teardown
            // paths do not take.
            PlayerActivity.getCacheProgressView(activity).stop();
            activity.finish();
            System.gc();
            PlayerActivity playeractivity = activity;
            PlayerActivity.cleanUp();
        }
    }

    @Override
    public final void onExit()
    {
        PlayerActivity.updatePlayState(activity, true);
    }
}
