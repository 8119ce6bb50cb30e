/*
 * Starts the TestPlayer activity from any Context, with the album and video packed as bundle
 * extras. Before the start it broadcasts a pause command to the music service. After the start it
 * records a usage event when the application reports a launch from a push. Any exception is caught
 * and printed, so the caller never sees a failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.video.VideoApplication;
import com.baidu.video.player.TestPlayer;

/**
 * 用于从外部调用player
 */
public final class PlayerLauncher {

    /**
     * 启动TestPlayer
     * @param context
     * @param album
     * @param video
     */
    public static void launch(Context context, VideoItem album, MediaItem video) {
        try {
            // A broadcast with the music service command action and the command pause asks a
            // listening music player to stop before the video starts.
            Intent pauseMusic = new Intent();
            pauseMusic.setAction("com.android.music.musicservicecommand");
            pauseMusic.putExtra("command", "pause");
            context.sendBroadcast(pauseMusic);
            Intent i = new Intent();
            i.setClass(context, TestPlayer.class);
            // When album is null the album extra is still added, holding null; the same holds for
            // the video extra.
            Bundle albumBundle = null;
            if (album != null) {
                albumBundle = new Bundle();
                albumBundle.putLong("id", album.id);
                albumBundle.putString("refer", album.refer);
                albumBundle.putString("listid", album.listId);
                albumBundle.putString("listname", album.listName);
                albumBundle.putString("image", album.image);
                albumBundle.putFloat("rating", album.rating);
                albumBundle.putString("site", album.site);
                albumBundle.putString("year", album.year);
                albumBundle.putInt("type", album.category);
                // album.current must be set: a null value throws here, the catch swallows it, and
                // the activity is never started.
                Bundle currentInfo = album.current.toBundle();
                albumBundle.putBundle("current", currentInfo);
                albumBundle.putString("newest", album.newest);
                albumBundle.putBoolean("haveNew", album.haveNew);
                albumBundle.putBoolean("isfinish", album.finished);
                albumBundle.putBoolean("push", album.push);
                albumBundle.putBoolean("inHistoryList", album.inHistoryList);
                albumBundle.putBoolean("favorite", album.favorite);
            }
            i.putExtra("album", albumBundle);
            Bundle videoBundle = null;
            if (video != null) {
                videoBundle = video.toBundle();
            }
            i.putExtra("video", videoBundle);
            context.startActivity(i);
            if (VideoApplication.getInstance().isFromPush()) {
                UsageTracker.getInstance(context);
                UsageTracker.recordEvent(context, "play_from_push_msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
