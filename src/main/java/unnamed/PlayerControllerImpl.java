/*
 * Implements PlayerHost for PlayerActivity. It reads playback state from the activity's tracker
 * and playback controller, queues play requests as message 5 on that controller's handler, and
 * arms or cancels the activity's delayed hide messages.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.util.Turple;

public final class PlayerControllerImpl implements PlayerHost {
	final PlayerActivity activity;

	private PlayerControllerImpl(PlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this public constructor, which delegates to
	 * the private one.
	 */
	public PlayerControllerImpl(PlayerActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final Turple getInfo() {
		// Position and duration are read from the activity's playback tracker at call time.
		PlaybackTracker tracker = PlayerActivity.getPlaybackTracker(this.activity);
		return new Turple(tracker.position, tracker.duration);
	}

	@Override
	public final void setVideo(MediaItem mediaItem) {
		PlaybackController2 timer = PlayerActivity.getPlaybackTimer(this.activity);
		PlayInfoHolder task = new PlayInfoHolder(timer, mediaItem, timer.playInfo);
		// Starts the item without the video-switch preparation that playVideo performs.
		timer.handler.sendMessage(timer.handler.obtainMessageWithObj(5, task));
	}

	@Override
	public final void playVideo(MediaItem mediaItem) {
		// Unlike setVideo, this runs the activity's video-switch preparation before queueing
		// message 5 with the item and the current album.
		PlayerActivity.prepareVideoSwitch(this.activity);
		PlaybackController2 timer = PlayerActivity.getPlaybackTimer(this.activity);
		PlayInfoHolder task = new PlayInfoHolder(timer, mediaItem, timer.playInfo);
		timer.handler.sendMessage(timer.handler.obtainMessageWithObj(5, task));
	}

	@Override
	public final VideoItem getAlbum() {
		PlaybackController2 timer = PlayerActivity.getPlaybackTimer(this.activity);
		return timer.playInfo;
	}

	@Override
	public final MediaItem getVideo() {
		PlaybackController2 timer = PlayerActivity.getPlaybackTimer(this.activity);
		return timer.taskInfo;
	}

	@Override
	public final VideoTask getDownloadTask() {
		PlaybackController2 timer = PlayerActivity.getPlaybackTimer(this.activity);
		return timer.taskHandler.task;
	}

	@Override
	public final Activity getActivity() {
		return this.activity;
	}

	@Override
	public final View getContainerView() {
		return this.activity.findViewById(R.id.player_holder);
	}

	@Override
	public final void showControls() {
		// Arms messages 1 and 2 to fire after 5 seconds; hideControls cancels the same pair.
		PlayerActivity.getHideHandler(this.activity)
			.postEmptyDelayed(1, 5000L);
		PlayerActivity.getHideHandler(this.activity)
			.postEmptyDelayed(2, 5000L);
	}

	@Override
	public final void hideControls() {
		PlayerActivity.getHideHandler(this.activity)
			.cancelMessages(1);
		PlayerActivity.getHideHandler(this.activity)
			.cancelMessages(2);
	}
}
