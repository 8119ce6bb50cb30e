/*
 * Implements four cache-view callbacks: back, hand-off to a local player, hand-off to a web
 * player, and retry. The first three pause and drop the player, finish the activity, request
 * garbage collection and call PlayerActivity.cleanUp(). onRetry instead rebuilds the session in
 * place: new timer, restarted play state, new player and tracker, then loading and cache progress
 * start again.
 */
package unnamed;

import com.baidu.video.player.PlayerActivity;

public final class ExitListener implements CacheViewCallbacks {
    final PlayerActivity activity;

    public ExitListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onBack()
    {
        if (PlayerActivity.getPlayer(activity) != null)
        {
            PlayerActivity.getPlayer(activity).pause();
            // The player's getDuration() value is stored as the task position while the player is
            // still reachable, since setPlayer(null) follows.
            PlayerActivity.getPlayState(activity).taskInfo.position = PlayerActivity.getPlayer(activity).getDuration();
            PlayerActivity.setPlayer(activity, (PlayerController) null);
        }
        activity.finish();
        System.gc();
        PlayerActivity playeractivity = activity;
        PlayerActivity.cleanUp();
    }

    @Override
    public final void onPlayLocal()
    {
        if (PlayerActivity.getPlayer(activity) != null)
        {
            PlayerActivity.getPlayer(activity).pause();
            PlayerActivity.setPlayer(activity, (PlayerController) null);
        }
        // If the play state or its taskInfo is null, the local player is opened with an empty
        // search key instead.
        if (PlayerActivity.getPlayState(activity) != null && PlayerActivity.getPlayState(activity).taskInfo != null)
        {
            String s = PlayerActivity.getPlayState(activity).taskInfo.getName();
            (new StringBuilder("go2yingyin with search key:")).append(s).toString();
            PlayerActivity.openYingyin(activity, s);
        } else
        {
            PlayerActivity.openYingyin(activity, "");
        }
        activity.finish();
        System.gc();
        PlayerActivity playeractivity = activity;
        PlayerActivity.cleanUp();
    }

    @Override
    public final void onPlayWeb()
    {
        if (PlayerActivity.getPlayer(activity) != null)
        {
            PlayerActivity.getPlayer(activity).pause();
            PlayerActivity.setPlayer(activity, (PlayerController) null);
        }
        if (PlayerActivity.getPlayState(activity) != null && PlayerActivity.getPlayState(activity).taskInfo != null)
        {
            PlayData playdata = PlayerActivity.getPlayState(activity).taskInfo.asPlayData();
            // With no PlayData, no web player opens, but the activity still finishes below.
            if (playdata != null)
            {
                (new StringBuilder("go2webplayer with refer:")).append(playdata.refer).toString();
                PlayerActivity.openWebPlayer(activity, playdata.refer);
            }
        }
        activity.finish();
        System.gc();
        PlayerActivity playeractivity = activity;
        PlayerActivity.cleanUp();
    }

    @Override
    public final void onRetry()
    {
        PlayerActivity.getCacheStatusView(activity).showMainView();
        // Unlike the other callbacks, the play state is not null-checked here. Its current item
        // and video are read first so the same pair is replayed.
        MediaItem mediaitem = PlayerActivity.getPlayState(activity).taskInfo;
        VideoItem videoitem = PlayerActivity.getPlayState(activity).playInfo;
        // Order matters: the timer is replaced, the play state restarted, and the player created
        // before the tracker is built, so the tracker wraps the new player rather than the
        // previous one.
        PlayerActivity.setTimer(activity, new PlaybackController2(PlayerActivity.getTimerListener(activity)));

        PlayerActivity.getPlayState(activity).play(mediaitem, videoitem);
        PlayerActivity.createPlayer(activity);
        PlayerActivity.setTracker(activity, new PlaybackTracker(PlayerActivity.getPlayerView(activity), PlayerActivity.getPlayer(activity)));
        // The cache view is shown and loading begins only after the new player and tracker exist.
        PlayerActivity.getCacheStatusView(activity).showCacheView();
        PlayerActivity.beginLoading(activity);
        PlayerActivity.getCacheProgressView(activity).start();
    }
}
